/*
 * Wraps the ad SDK's reward-video auto-load listener for a RewardVideoLoader: failures and loads
 * are logged, passed to an optional delegate and reported to AdCallbackHolder.callback as REWARD
 * events. On a load it shows the ad directly with the loader's activity and showCallback, but only
 * while the loader is waiting (isNotReady) and its page state is 1.
 */
package reward;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;

import log.Logger;

import ads.AdCallbackHolder;
import ads.AdEventCallback;

public final class AutoLoadListenerWrapper implements ATRewardVideoAutoLoadListener {
    public final RewardVideoLoader adHelper;
    public final ATRewardVideoAutoLoadListener listener;
    public final String placementId;

    public AutoLoadListenerWrapper(RewardVideoLoader rewardVideoLoader, ATRewardVideoAutoLoadListener delegate) {
        this.adHelper = rewardVideoLoader;
        // The placement used for the auto-show is fixed here, not taken from the constructor.
        this.placementId = "YOUR_PLACEMENT_ID";
        this.listener = delegate;
    }

    @Override
    public final void onRewardVideoAutoLoadFail(String adUnitId, AdError adError) {
        Logger.INSTANCE.debug(new StringBuilder().append("onRewardVideoAutoLoadFail, p0: ").append(adUnitId).append(", p1: ").append(adError != null ? adError.getFullErrorInfo() : null).toString());
        ATRewardVideoAutoLoadListener delegate = this.listener;
        if (delegate != null) {
            delegate.onRewardVideoAutoLoadFail(adUnitId, adError);
        }
        AdEventCallback adCallback = AdCallbackHolder.callback;
        if (adCallback != null) {
            adCallback.onAdError(AdEventCallback.AdType.REWARD, adError);
        }
    }

    @Override
    public final void onRewardVideoAutoLoaded(String adUnitId) {
        Logger.INSTANCE.debug("onRewardVideoAutoLoaded, p0: " + adUnitId);
        RewardVideoLoader rewardVideoLoader = this.adHelper;
        // If the page state is anything other than 1, isNotReady is still cleared below, so a
        // later load will not show the ad unless isNotReady is set again.
        if (rewardVideoLoader.isNotReady && rewardVideoLoader.stateHolder.getPageState() == 1) {
            ATRewardVideoAutoAd.show(rewardVideoLoader.activity, this.placementId, rewardVideoLoader.showCallback);
        }
        rewardVideoLoader.isNotReady = false;
        ATRewardVideoAutoLoadListener delegate = this.listener;
        if (delegate != null) {
            delegate.onRewardVideoAutoLoaded(adUnitId);
        }
        AdEventCallback adCallback = AdCallbackHolder.callback;
        if (adCallback != null) {
            AdEventCallback.AdType adType = AdEventCallback.AdType.REWARD;
            ATAdStatusInfo checkAdStatus = ATRewardVideoAutoAd.checkAdStatus(adUnitId);
            // A null status from the check passes null ad info to onAdLoad.
            adCallback.onAdLoad(adType, checkAdStatus != null ? checkAdStatus.getATTopAdInfo() : null);
        }
    }
}
