/*
 * A LitePal-persisted record holding a credit card name and its number as plain strings.
 */
package com.welsalia.guanjianfc.modle;

import org.litepal.crud.LitePalSupport;

public class CreditCard extends LitePalSupport {

    private String creditCardCount;

    private String creditName;

    /**
     * The name comes first in the argument list, even though the number field is declared first.
     */
    public CreditCard(String creditName, String creditCardCount) {
        this.creditName = creditName;
        this.creditCardCount = creditCardCount;
    }

    public String getCreditCardCount() {
        return creditCardCount;
    }

    public String getCreditName() {
        return creditName;
    }

    public void setCreditCardCount(String creditCardCount) {
        this.creditCardCount = creditCardCount;
    }

    public void setCreditName(String creditName) {
        this.creditName = creditName;
    }
}
