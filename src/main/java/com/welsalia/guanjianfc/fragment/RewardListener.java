/*
 * Reward video callbacks for the home screen's unlock flow, acting on the HomeFragment held by the
 * click listener. Play start, replay start and close each dismiss the progress dialog if it is
 * still visible. onReward marks the fragment as rewarded. A close after a reward unlocks card
 * reading for the whole app, then opens the reading activity or the NFC settings and clears the
 * flag.
 */
package com.welsalia.guanjianfc.fragment;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import reward.RewardEventListener;

import com.welsalia.comm.base.BaseFragment;
import com.welsalia.guanjianfc.NFCApplication;
import com.anythink.core.api.ATAdInfo;

public final class RewardListener extends RewardEventListener {
  public final ShowProgressClickListener clickListener;

  public RewardListener(ShowProgressClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override public void onReward(@Nullable ATAdInfo entity) {
    clickListener.fragment.rewarded = true;
  }

  @Override
  public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
    if (clickListener.fragment.progressDialog.isVisible()) {
      clickListener.fragment.progressDialog.dismissAllowingStateLoss();
    }
    // Unlike the first-play override, the replay start also calls super.
    super.onRewardedVideoAdAgainPlayStart(entity);
  }


  @Override public void onRewardedVideoAdPlayStart(@Nullable ATAdInfo entity) {
    if (clickListener.fragment.progressDialog.isVisible()) {
      clickListener.fragment.progressDialog.dismissAllowingStateLoss();
    }
  }

  @Override public void onRewardedVideoAdClosed(@Nullable ATAdInfo entity) {
    if (clickListener.fragment.progressDialog.isVisible()) {
      clickListener.fragment.progressDialog.dismissAllowingStateLoss();
    }
    if (clickListener.fragment.rewarded) {
      NFCApplication.readCardUnlocked = true;
      FragmentActivity activity = clickListener.fragment.getActivity();

      NfcAdapter nfcAdapter = clickListener.fragment.nfcAdapter;
      // With a non-null activity, reaching the else branch means NFC hardware is present but
      // disabled.
      if (activity != null && (nfcAdapter == null || nfcAdapter.isEnabled())) {
        BaseFragment.startActivityByClassName(clickListener.fragment.getActivity(), "com.welsalia.guanjianfc.activity.ToReadCardActivity");
      } else {
        Intent setNfc = new Intent(android.provider.Settings.ACTION_NFC_SETTINGS);

        // The toast and the settings screen need an attached activity, so a detached fragment
        // (which also lands here) opens nothing.
        if (activity != null) {
          Toast.makeText(activity, "请打开NFC设置", Toast.LENGTH_SHORT).show();
          clickListener.fragment.startActivity(setNfc);
        }

      }
      // Cleared after handling, so a later close without a new reward does nothing.
      clickListener.fragment.rewarded = false;
    }
  }
}
