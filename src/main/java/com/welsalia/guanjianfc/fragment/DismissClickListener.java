/*
 * Click handler that cancels the dialog it was given, used for the NFC dialog's close icon.
 */
package com.welsalia.guanjianfc.fragment;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
  public final Dialog dialog;

  public DismissClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    dialog.cancel();
  }
}
