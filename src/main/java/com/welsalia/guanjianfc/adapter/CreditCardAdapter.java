/*
 * Binds CreditCard items into credit_card_item_layout rows. Each row shows the credit card name as
 * its title and the card number after a fixed label.
 */
package com.welsalia.guanjianfc.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.modle.CreditCard;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CreditCardAdapter extends BaseQuickAdapter<CreditCard, BaseViewHolder> {

    public CreditCardAdapter(@Nullable List<CreditCard> data) {
        super(R.layout.credit_card_item_layout, data);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder baseViewHolder, CreditCard creditCard) {
        baseViewHolder.setText(R.id.item_credit_title, creditCard.getCreditName());
        // The label here uses an ASCII colon, unlike the full-width colon in the bank and ID card
        // rows.
        baseViewHolder.setText(R.id.item_content,"卡号:"+creditCard.getCreditCardCount());
    }
}
