/*
 * Callbacks for the automatic loading of the reward video started from the home screen's progress
 * dialog. On success they dismiss that dialog and show a toast; on failure they only show a toast
 * and leave the dialog up.
 */
package com.welsalia.guanjianfc.fragment;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;

public final class AutoLoadListener implements ATRewardVideoAutoLoadListener {
  public final ShowProgressClickListener clickListener;

  public AutoLoadListener(ShowProgressClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override public void onRewardVideoAutoLoaded(String s) {
    // dismissAllowingStateLoss avoids an exception if the activity has already saved its state.
    clickListener.fragment.progressDialog.dismissAllowingStateLoss();
    FragmentActivity activity = clickListener.fragment.getActivity();
    if (activity != null) {
      Toast.makeText(activity, "视频加载成功", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onRewardVideoAutoLoadFail(String s, AdError adError) {
    FragmentActivity activity = clickListener.fragment.getActivity();
    if (activity != null) {
      Toast.makeText(activity, "加载有点慢，请稍后...", Toast.LENGTH_SHORT).show();
    }
  }
}
