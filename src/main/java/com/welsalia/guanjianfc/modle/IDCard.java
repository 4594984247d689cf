/*
 * A LitePal-persisted record pairing a user name with an ID number, both stored as strings.
 */
package com.welsalia.guanjianfc.modle;

import org.litepal.crud.LitePalSupport;

public class IDCard extends LitePalSupport {

    /**
     * 身份证号
     */
    private String IDCardCount;

    private String UserName;

    /**
     * The user name comes first in the argument list, even though the ID field is declared first.
     */
    public IDCard( String userName,String IDCardCount) {
        UserName=userName;
        this.IDCardCount = IDCardCount;
    }

    public String getIDCardCount() {
        return IDCardCount;
    }

    public String getUserName() {

        return UserName;
    }

    public void setIDCardCount(String IDCardCount) {
        this.IDCardCount = IDCardCount;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }



}
