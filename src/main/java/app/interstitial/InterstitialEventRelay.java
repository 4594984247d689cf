/*
 * Relays the interstitial click, show, close and video events raised for InterstitialAdHelper to
 * the global AdCallbackHolder.callback under the INTERSTITIAL type, and drops each event when no
 * callback is set. It reports exactly as InterstitialEventForwarder does, so both helpers produce
 * the same callback sequence.
 */
package app.interstitial;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;

import ads.AdCallbackHolder;
import ads.AdEventCallback;

public final class InterstitialEventRelay extends ATInterstitialAutoEventListener {
    public final InterstitialAdHelper owner;

    public InterstitialEventRelay(InterstitialAdHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        // Each handler reads the shared callback into a local once, so a callback set or cleared
        // between events takes effect on the next one.
        AdEventCallback callback = AdCallbackHolder.callback;
        if (callback != null) {
            callback.onAdClick(AdEventCallback.AdType.INTERSTITIAL, atAdInfo);
        }
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
        AdEventCallback callback = AdCallbackHolder.callback;
        if (callback != null) {
            callback.onAdShow(AdEventCallback.AdType.INTERSTITIAL, atAdInfo);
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
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        AdEventCallback callback = AdCallbackHolder.callback;
        if (callback != null) {
            callback.onAdVideoStart(AdEventCallback.AdType.INTERSTITIAL, atAdInfo);
        }
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        AdEventCallback callback = AdCallbackHolder.callback;
        if (callback != null) {
            // true is passed unconditionally as the third argument.
            callback.onAdVideoEnd(AdEventCallback.AdType.INTERSTITIAL, atAdInfo, true);
        }
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        AdEventCallback callback = AdCallbackHolder.callback;
        if (callback != null) {
            // Playback errors reach onAdError just like the load failures reported by the load
            // listeners.
            callback.onAdError(AdEventCallback.AdType.INTERSTITIAL, adError);
        }
    }
}
