/*
 * Click listener that cancels the dialog given to its constructor; CardHistoryLongClickListener
 * attaches it to the history dialog's cancel button.
 */
package app.card.ui;

import android.app.Dialog;
import android.view.View;

public class CancelDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelDialogClickListener(Dialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
