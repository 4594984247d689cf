/*
 * Deletes one card history entry when the dialog's delete button is clicked, in a fixed order: the
 * entry leaves the fragment's histories list, the adapter is told to redraw, the entry's own
 * delete() runs, and the dialog closes.
 */
package app.card.ui;

import android.app.Dialog;
import android.view.View;

import com.welsalia.guanjianfc.fragment.CardHistoryFragment;
import com.welsalia.guanjianfc.modle.CardHistory;

import java.util.List;

public class DeleteHistoryClickListener implements View.OnClickListener {
    public final CardHistoryFragment fragment;
    public final CardHistory cardHistory;
    public final Dialog dialog;

    public DeleteHistoryClickListener(CardHistoryFragment cardHistoryFragment, CardHistory cardHistory, Dialog dialog1) {
        this.fragment = cardHistoryFragment;
        this.cardHistory = cardHistory;
        this.dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        CardHistoryFragment f = this.fragment;
        List<CardHistory> l = f.histories;
        CardHistory cardHistory = this.cardHistory;
        l.remove(cardHistory);
        // The list is changed before notifyDataSetChanged, so the redraw already reflects the
        // removal.
        f.adapter.notifyDataSetChanged();
        cardHistory.delete();
        dialog.cancel();
    }
}
