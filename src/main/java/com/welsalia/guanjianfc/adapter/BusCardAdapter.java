/*
 * Binds BusCard items into rows built from chirld_card_item_layout. Each row has only a title: the
 * bus name followed by a fixed bus-card suffix.
 */
package com.welsalia.guanjianfc.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.modle.BusCard;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BusCardAdapter extends BaseQuickAdapter<BusCard, BaseViewHolder> {

    public BusCardAdapter(@Nullable List<BusCard> data) {
        super(R.layout.chirld_card_item_layout, data);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder baseViewHolder, BusCard busCard) {
        // The suffix is appended directly with no separator, so any spacing must come from
        // getBusName itself.
        baseViewHolder.setText(R.id.item_title, busCard.getBusName() + "公交卡");
    }
}
