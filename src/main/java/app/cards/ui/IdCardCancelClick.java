/*
 * Click listener that simply cancels the dialog it was given, touching no card data.
 */
package app.cards.ui;

import android.app.Dialog;
import android.view.View;

public final class IdCardCancelClick implements View.OnClickListener {
    public final Dialog dialog;

    public IdCardCancelClick(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
