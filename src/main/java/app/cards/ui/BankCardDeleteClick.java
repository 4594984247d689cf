/*
 * Confirms deletion of one bank card: it removes the card from the activity's list, refreshes the
 * adapter, deletes the stored record, shows or hides the empty-state image and text, then cancels
 * the dialog.
 */
package app.cards.ui;

import android.app.Dialog;
import android.view.View;

import com.welsalia.guanjianfc.activity.BankCardActivity;
import com.welsalia.guanjianfc.modle.BankCard;

public final class BankCardDeleteClick implements View.OnClickListener {
    public final BankCardActivity activity;
    public final BankCard card;
    public final Dialog dialog;

    public BankCardDeleteClick(BankCardActivity activity, BankCard card, Dialog dialog) {
        this.activity = activity;
        this.card = card;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.cards.remove(card);
        // The adapter is told right after removal so the list stops showing the removed row.
        activity.adapter.notifyDataSetChanged();
        card.delete();
        int visibility;
        // Example: with one card before the click, size becomes 0 and the placeholder shows; with
        // three, two remain and it hides.
        if (activity.cards == null || activity.cards.size() == 0) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        activity.emptyImage.setVisibility(visibility);
        activity.emptyText.setVisibility(visibility);
        dialog.cancel();
    }
}
