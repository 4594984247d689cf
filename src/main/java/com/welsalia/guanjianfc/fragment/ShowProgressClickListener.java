/*
 * Click handler for the NFC dialog's action. It shows the fragment's progress dialog with a 55 dp
 * side margin, creates the reward video loader on first use, starts loading with AutoLoadListener
 * and cancels the NFC dialog. RewardListener and AutoLoadListener later reach the same fragment
 * fields through this object.
 */
package com.welsalia.guanjianfc.fragment;

import android.app.Dialog;
import android.view.View;

import reward.RewardVideoLoader;

import com.welsalia.guanjianfc.dialog.ProgressDialog;

public final class ShowProgressClickListener implements View.OnClickListener {
  public final HomeFragment fragment;
  public final Dialog dialog;

  public ShowProgressClickListener(HomeFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (fragment.progressDialog == null) {
      fragment.progressDialog = ProgressDialog.newInstance2();
    }
    fragment.progressDialog.horizontalMarginDp = 55;
    fragment.progressDialog.cancelable = true;
    // The child fragment manager ties the progress dialog to this fragment's lifecycle.
    fragment.progressDialog.showDialog(fragment.getChildFragmentManager());

    if (fragment.rewardVideoLoader == null) {
      // The loader is kept on the fragment, so later clicks reuse it and only call load again.
      fragment.rewardVideoLoader = new RewardVideoLoader(fragment.getActivity(), fragment, new RewardListener(this));
    }
    fragment.rewardVideoLoader.load(new AutoLoadListener(this));
    dialog.cancel();
  }
}
