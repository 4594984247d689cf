/*
 * Handles interstitial auto-load results for InterstitialAd. On a successful load it shows the ad
 * at once if a show is pending and the owner's page state is 1, then clears the pending flag,
 * forwards to an optional delegate and reports to the global callback. Unlike the lifecycle-based
 * listener, the show runs synchronously inside the callback.
 */
package app.interstitial;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;

import ads.AdCallbackHolder;
import ads.AdEventCallback;
import log.Logger;

public final class InterstitialAutoLoadDelegate implements ATInterstitialAutoLoadListener {
    public final String placementId;
    public final InterstitialAd owner;
    public final ATInterstitialAutoLoadListener delegate;

    public InterstitialAutoLoadDelegate(InterstitialAd owner, ATInterstitialAutoLoadListener delegate) {
        this.owner = owner;
        // Fixed here rather than passed in; show uses it, while the status lookup below uses the
        // p0 the SDK reports.
        this.placementId = "YOUR_TOPON_PLACEMENT_ID";
        this.delegate = delegate;
    }

    @Override
    public void onInterstitialAutoLoaded(String p0) {
        Logger.INSTANCE.debug("onInterstitialAutoLoaded, p0: " + p0);
        // A show that was requested before the ad finished loading runs now
        if (owner.autoShowPending && owner.state.getPageState() == 1) {
            ATInterstitialAutoAd.show(owner.activity, placementId, owner.eventListener);
        }
        // Cleared even when the page state blocked the show, so that request is dropped rather
        // than retried on the next load.
        owner.autoShowPending = false;
        if (delegate != null) {
            delegate.onInterstitialAutoLoaded(p0);
        }
        AdEventCallback callback = AdCallbackHolder.callback;
        if (callback != null) {
            ATAdStatusInfo status = ATInterstitialAutoAd.checkAdStatus(p0);
            callback.onAdLoad(AdEventCallback.AdType.INTERSTITIAL, status == null ? null : status.getATTopAdInfo());
        }
    }

    @Override
    public void onInterstitialAutoLoadFail(String p0, AdError p1) {
        Logger.INSTANCE.debug("onInterstitialAutoLoadFail, p0: " + p0 + ", p1: " + (p1 == null ? null : p1.getFullErrorInfo()));
        if (delegate != null) {
            delegate.onInterstitialAutoLoadFail(p0, p1);
        }
        AdEventCallback callback = AdCallbackHolder.callback;
        if (callback != null) {
            callback.onAdError(AdEventCallback.AdType.INTERSTITIAL, p1);
        }
    }
}
