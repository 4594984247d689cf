/*
 * A LitePal-persisted history entry pairing a read date, stored as a string, with an image id.
 */
package com.welsalia.guanjianfc.modle;

import org.litepal.crud.LitePalSupport;

public class CardHistory extends LitePalSupport {

    private String readDate;
    private int imgHistoryId;

    public CardHistory(String readDate, int imgHistoryId) {
        this.readDate = readDate;
        this.imgHistoryId = imgHistoryId;
    }

    /**
     * This and setHistory_img_id read and write imgHistoryId despite their differing names.
     */
    public int getHistory_img_id() {
        return imgHistoryId;
    }

    public String getReadDate() {
        return readDate;
    }
    public void setHistory_img_id(int history_img_id) {
        this.imgHistoryId= history_img_id;
    }

    public void setReadDate(String readDate) {
        this.readDate = readDate;
    }
}
