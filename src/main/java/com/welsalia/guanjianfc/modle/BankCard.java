/*
 * A LitePal-persisted record holding a bank name and a card number as plain strings.
 */
package com.welsalia.guanjianfc.modle;

import org.litepal.crud.LitePalSupport;

public class BankCard extends LitePalSupport {
    /**
     * 卡号
     */
    private String bankCardCount; //卡号
    private String bankName;    //银行名

    /**
     * The bank name comes first in the argument list, even though the number field is declared
     * first.
     */
    public BankCard(String bankName, String bankCardCount) {
        this.bankName = bankName;
        this.bankCardCount = bankCardCount;
    }

    public String getBankCardCount() {
        return bankCardCount;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankCardCount(String bankCardCount) {
        this.bankCardCount = bankCardCount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
