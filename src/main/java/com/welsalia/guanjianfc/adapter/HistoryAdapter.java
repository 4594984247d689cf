/*
 * Binds CardHistory entries into his_item_layout rows. Each row shows the entry's read date as
 * text and an image taken from the entry's resource id.
 */
package com.welsalia.guanjianfc.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.modle.CardHistory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class HistoryAdapter extends BaseQuickAdapter<CardHistory, BaseViewHolder> {

    public HistoryAdapter(@Nullable List<CardHistory> data) {
        super(R.layout.his_item_layout, data);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder baseViewHolder, CardHistory history) {
        baseViewHolder.setText(R.id.item_history_date, history.getReadDate());
        // The stored value is passed to setImageResource, so it must be a valid drawable resource
        // id.
        baseViewHolder.setImageResource(R.id.cardHistoryImg,history.getHistory_img_id());
    }
}
