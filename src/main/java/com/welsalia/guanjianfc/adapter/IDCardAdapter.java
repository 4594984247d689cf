/*
 * Binds IDCard items into id_item_layout rows. Each row shows a title built from the owner's name
 * plus a fixed ID-card suffix, and the ID number after a fixed label.
 */
package com.welsalia.guanjianfc.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.modle.IDCard;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class IDCardAdapter extends BaseQuickAdapter<IDCard, BaseViewHolder> {

    public IDCardAdapter(@Nullable List<IDCard> data) {
        super(R.layout.id_item_layout, data);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder baseViewHolder, IDCard idCard) {
        baseViewHolder.setText(R.id.item_id_title, idCard.getUserName()+"的身份证");
        // The label and the number are joined into one text value.
        baseViewHolder.setText(R.id.item_id_content,"身份证号："+idCard.getIDCardCount());
    }
}
