/*
 * Click listener that cancels its dialog; CardLongClickListener attaches it to the close icon of
 * the reward-video prompt.
 */
package app.card.ui;

import android.app.Dialog;
import android.view.View;

public class CloseDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CloseDialogClickListener(Dialog dialog1) {
        this.dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
