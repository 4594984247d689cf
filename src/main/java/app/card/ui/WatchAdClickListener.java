/*
 * Handles the confirm button of the reward-video prompt shown by CardLongClickListener. Each click
 * shows a cancelable progress dialog, creates the fragment's RewardVideoLoader on first use,
 * starts a load and closes the prompt straight away. The loader's event listener works through the
 * fragment's rewardPending flag. A granted reward sets it, and closing the video while it is set
 * turns on NFCApplication.readCardUnlocked and opens ToReadCardActivity.
 */
package app.card.ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.welsalia.comm.base.BaseFragment;
import com.welsalia.guanjianfc.NFCApplication;
import com.welsalia.guanjianfc.dialog.ProgressDialog;
import com.welsalia.guanjianfc.fragment.CardPackgeFragment;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;

import reward.RewardEventListener;
import reward.RewardVideoLoader;

public class WatchAdClickListener implements View.OnClickListener {
    public final CardPackgeFragment fragment;
    public final Dialog dialog;

    public WatchAdClickListener(CardPackgeFragment fragmentCardPackge, Dialog dialog1) {
        this.fragment = fragmentCardPackge;
        this.dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        ProgressDialog progressDialog = ProgressDialog.newInstance2();
        progressDialog.horizontalMarginDp = 55;
        progressDialog.cancelable = true;
        CardPackgeFragment cardPackgeFragment = this.fragment;
        progressDialog.showDialog(cardPackgeFragment.getChildFragmentManager());
        // The loader is stored on the fragment and built once, so later clicks reuse it along with
        // the reward listener created here.
        if (cardPackgeFragment.watchAdLoader == null) {
            cardPackgeFragment.watchAdLoader = new RewardVideoLoader(
                    cardPackgeFragment.getActivity(),
                    new CardPackageSpanProvider(cardPackgeFragment),
                    new RewardEventListener() {
                        @Override
                        public void onReward(@Nullable ATAdInfo atAdInfo) {
                            // Only marks the reward; the unlock waits until the video is closed.
                            cardPackgeFragment.rewardPending = true;
                        }

                        @Override
                        public void onRewardedVideoAdClosed(@Nullable ATAdInfo atAdInfo) {
                            if (cardPackgeFragment.rewardPending) {
                                NFCApplication.readCardUnlocked = true;
                                Log.e("TAG", "onRewardedVideoAdClosed");
                                // The toast and the read screen need the fragment's activity, which
                                // is gone once the fragment is detached.
                                if (cardPackgeFragment.getActivity() != null) {
                                    Toast.makeText(cardPackgeFragment.getActivity(), "观看视频成功", Toast.LENGTH_SHORT).show();
                                    BaseFragment.startActivityByClassName(cardPackgeFragment.getActivity(), "com.welsalia.guanjianfc.activity.ToReadCardActivity");
                                }
                                // Clearing the flag keeps a later close without a new reward from
                                // reopening the read screen.
                                cardPackgeFragment.rewardPending = false;
                            }
                        }
                    }
            );
        }
        // A new auto-load listener is passed on every click, while the reward listener stays the
        // one bound when the loader was created.
        cardPackgeFragment.watchAdLoader.load(new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoaded(String s) {
                // The toasts are skipped when the fragment is detached.
                if (cardPackgeFragment.getContext() != null)
                    Toast.makeText(cardPackgeFragment.getActivity(), "视频加载成功", Toast.LENGTH_SHORT).show();
                // dismissAllowingStateLoss lets the progress dialog close even if this callback
                // arrives after the fragment's state has been saved.
                progressDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onRewardVideoAutoLoadFail(String s, AdError adError) {
                if (cardPackgeFragment.getContext() != null)
                    Toast.makeText(cardPackgeFragment.getActivity(), "加载有点慢，请稍后...", Toast.LENGTH_SHORT).show();
                // Failure leaves the progress dialog open; cancelable was set to true before it
                // was shown.
                Log.e("adErrorRewardPackage", adError.toString());
            }
        });
        // The prompt closes as soon as loading starts, without waiting for either load callback.
        this.dialog.cancel();


    }
}
