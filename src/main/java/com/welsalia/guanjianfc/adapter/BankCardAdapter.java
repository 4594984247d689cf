/*
 * Binds BankCard items into rows built from card_item_layout, one row per item. Each row shows the
 * bank name as its title and the card number after a fixed label.
 */
package com.welsalia.guanjianfc.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.modle.BankCard;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BankCardAdapter extends BaseQuickAdapter<BankCard, BaseViewHolder> {

    public BankCardAdapter(@Nullable List<BankCard> data) {
        super(R.layout.card_item_layout, data);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder baseViewHolder, BankCard bankCard) {
        baseViewHolder.setText(R.id.item_bank_title, bankCard.getBankName());
        // The label and the number are joined into one string, so a single text view shows both.
        baseViewHolder.setText(R.id.item_bank_content,"卡号："+bankCard.getBankCardCount());
    }
}
