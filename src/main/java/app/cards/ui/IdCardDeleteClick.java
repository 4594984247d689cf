/*
 * Confirms deletion of one ID card: it removes the card from the activity's list, deletes the
 * stored record, then refreshes the adapter, toggles the empty-state image and text, and cancels
 * the dialog.
 */
package app.cards.ui;

import android.app.Dialog;
import android.view.View;

import com.welsalia.guanjianfc.activity.IDCardActivity;
import com.welsalia.guanjianfc.modle.IDCard;

public final class IdCardDeleteClick implements View.OnClickListener {
    public final IDCardActivity activity;
    public final IDCard card;
    public final Dialog dialog;

    public IdCardDeleteClick(IDCardActivity activity, IDCard card, Dialog dialog) {
        this.activity = activity;
        this.card = card;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.cards.remove(card);
        card.delete();
        // Here the record is deleted before the adapter refresh, unlike the other card types'
        // delete handlers.
        activity.adapter.notifyDataSetChanged();
        int visibility;
        // Example: with one card before the click, size becomes 0 and the placeholder shows; with
        // three, it hides.
        if (activity.cards == null || activity.cards.size() == 0) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        activity.emptyImageView.setVisibility(visibility);
        activity.emptyTextView.setVisibility(visibility);
        dialog.cancel();
    }
}
