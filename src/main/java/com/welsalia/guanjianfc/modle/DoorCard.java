/*
 * A LitePal-persisted door card saved after an NFC read, holding only the name the user gave it.
 */
package com.welsalia.guanjianfc.modle;

import org.litepal.crud.LitePalSupport;

public class DoorCard extends LitePalSupport {

    private String doorName;

    public DoorCard(String doorName) {
        this.doorName = doorName;
    }

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }
}
