/*
 * Click listener that simply cancels the dialog it was given, touching no other state.
 */
package app.cards.ui;

import android.app.Dialog;
import android.view.View;

public final class CancelDialogClick implements View.OnClickListener {
    public final Dialog dialog;

    public CancelDialogClick(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
