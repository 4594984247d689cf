/*
 * Wraps the ad SDK's reward-video auto-load listener for a RewardAdHelper2: each failure or load
 * is logged, passed to an optional delegate, and reported to the global AdCallbackHolder.callback
 * as a REWARD event. On a load it also starts the show sequence when the helper is mid-load and
 * not preload-only, launching AutoShowLaunchCoroutine in the helper's lifecycle scope, which
 * defers the show until the owner is resumed.
 */
package reward;

import androidx.lifecycle.LifecycleOwnerKt;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;

import log.Logger;

import ads.AdCallbackHolder;
import ads.AdEventCallback;

public final class AutoLoadListenerWithShow implements ATRewardVideoAutoLoadListener {
    public final RewardAdHelper2 helper;
    public final ATRewardVideoAutoLoadListener listener;
    public final String placementId;

    public AutoLoadListenerWithShow(RewardAdHelper2 rewardAdHelper, ATRewardVideoAutoLoadListener delegate, String placementId) {
        this.helper = rewardAdHelper;
        this.listener = delegate;
        this.placementId = placementId;
    }

    @Override
    public final void onRewardVideoAutoLoadFail(String adUnitId, AdError adError) {
        // adError may be null; the log then prints null instead of calling getFullErrorInfo.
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
        RewardAdHelper2 rewardAdHelper = this.helper;
        // Both must hold: a load that arrives while isLoading is false, or for a preload-only
        // helper, is only reported and not shown.
        if (!rewardAdHelper.preloadOnly && rewardAdHelper.isLoading) {
            // launch with default context and start
            kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(rewardAdHelper.lifecycleOwner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AutoShowLaunchCoroutine(rewardAdHelper, this.placementId, null));
        }
        // Cleared after the check so a later auto-load callback on the same helper does not start
        // a second show.
        rewardAdHelper.isLoading = false;
        ATRewardVideoAutoLoadListener delegate = this.listener;
        if (delegate != null) {
            delegate.onRewardVideoAutoLoaded(adUnitId);
        }
        AdEventCallback adCallback = AdCallbackHolder.callback;
        if (adCallback != null) {
            AdEventCallback.AdType adType = AdEventCallback.AdType.REWARD;
            // The top ad info comes from a fresh status check; a null status passes null.
            ATAdStatusInfo checkAdStatus = ATRewardVideoAutoAd.checkAdStatus(adUnitId);
            adCallback.onAdLoad(adType, checkAdStatus != null ? checkAdStatus.getATTopAdInfo() : null);
        }
    }
}
