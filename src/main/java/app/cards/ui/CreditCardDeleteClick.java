/*
 * Confirms deletion of one credit card: it removes the card from the activity's list, refreshes
 * the adapter, deletes the stored record, shows or hides the empty-state image and text, then
 * cancels the dialog.
 */
package app.cards.ui;

import android.app.Dialog;
import android.view.View;

import com.welsalia.guanjianfc.activity.CreditCardActivity;
import com.welsalia.guanjianfc.modle.CreditCard;

public final class CreditCardDeleteClick implements View.OnClickListener {
    public final CreditCardActivity activity;
    public final CreditCard card;
    public final Dialog dialog;

    public CreditCardDeleteClick(CreditCardActivity activity, CreditCard card, Dialog dialog) {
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
