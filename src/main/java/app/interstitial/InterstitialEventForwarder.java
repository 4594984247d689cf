/*
 * Relays each interstitial playback event for InterstitialAd to the global
 * AdCallbackHolder.callback, tagged as INTERSTITIAL. The callback is read fresh on every event and
 * the event is dropped when none is set, so a callback registered later only sees later events.
 */
package app.interstitial;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;

import ads.AdCallbackHolder;
import ads.AdEventCallback;

public final class InterstitialEventForwarder extends ATInterstitialAutoEventListener {
    public final InterstitialAd owner;

    public InterstitialEventForwarder(InterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        // Copied to a local so the null check and the call use the same object.
        AdEventCallback callback = AdCallbackHolder.callback;
        if (callback != null) {
            callback.onAdShow(AdEventCallback.AdType.INTERSTITIAL, atAdInfo);
        }
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        AdEventCallback callback = AdCallbackHolder.callback;
        if (callback != null) {
            // Always passes true as the third argument; nothing in this event decides it.
            callback.onAdVideoEnd(AdEventCallback.AdType.INTERSTITIAL, atAdInfo, true);
        }
    }

    @Override
    public void onInterstitialAdVideoError(AdError p0) {
        AdEventCallback callback = AdCallbackHolder.callback;
        if (callback != null) {
            // Playback errors go through onAdError, the same method the load listeners use for
            // load failures, so receivers see both through one method.
            callback.onAdError(AdEventCallback.AdType.INTERSTITIAL, p0);
        }
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        AdEventCallback callback = AdCallbackHolder.callback;
        if (callback != null) {
            callback.onAdVideoStart(AdEventCallback.AdType.INTERSTITIAL, atAdInfo);
        }
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        AdEventCallback callback = AdCallbackHolder.callback;
        if (callback != null) {
            callback.onAdClose(AdEventCallback.AdType.INTERSTITIAL, atAdInfo);
        }
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        AdEventCallback callback = AdCallbackHolder.callback;
        if (callback != null) {
            callback.onAdClick(AdEventCallback.AdType.INTERSTITIAL, atAdInfo);
        }
    }
}
