/*
 * Binds Card items into home_card_item_layout rows with title, comment, image and an add-button
 * caption. The caption depends on the adapter-wide mode and the card's own data flag.
 */
package com.welsalia.guanjianfc.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.modle.Card;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class CardAdapter extends BaseQuickAdapter<Card, BaseViewHolder> {

    /**
     * Fixed at construction; 0 makes every row show the "add" caption whatever the card holds.
     */
    public final int mode;

    public CardAdapter(@Nullable ArrayList<Card> data, int mode) {
        super(R.layout.home_card_item_layout, data);
        this.mode = mode;
    }

    @Override
    public final void convert(@NonNull BaseViewHolder baseViewHolder, Card card) {
        baseViewHolder.setText(R.id.item_card_title, card.getCardName());
        baseViewHolder.setText(R.id.item_card_content, card.getCardComment());
        baseViewHolder.setImageResource(R.id.home_card_img, card.gethome_img_id());
        // Only a nonzero mode with isHaveData true shows "already added"; for example mode 1 with
        // data shows it, while mode 0 with data still shows "add".
        baseViewHolder.setText(R.id.add_btn,
                mode == 0 || !card.isHaveData() ? "添加" : "已添加");
    }
}
