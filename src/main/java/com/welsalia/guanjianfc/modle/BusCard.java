/*
 * A LitePal-persisted bus card saved after an NFC read, holding only the name the user gave it.
 */
package com.welsalia.guanjianfc.modle;

import org.litepal.crud.LitePalSupport;

public class BusCard extends LitePalSupport {

    private String busName;

    public BusCard(String busName) {
        this.busName = busName;
    }

    public String getBusName() {
        return busName;
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }
}
