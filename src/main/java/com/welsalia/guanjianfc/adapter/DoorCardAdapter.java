/*
 * Binds DoorCard items into door_card_item_layout rows. Each row shows a single title made from
 * the door name followed by a fixed door-card suffix.
 */
package com.welsalia.guanjianfc.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.modle.DoorCard;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DoorCardAdapter extends BaseQuickAdapter<DoorCard, BaseViewHolder> {

    public DoorCardAdapter(@Nullable List<DoorCard> data) {
        super(R.layout.door_card_item_layout, data);
    }

    @Override
    public final void convert(@NonNull BaseViewHolder baseViewHolder, DoorCard doorCard) {
        // The name and suffix are joined with no separator.
        baseViewHolder.setText(R.id.item_door_title, doorCard.getDoorName()+"门禁卡");
    }
}
