/*
 * Watches per-source splash ad status and reports only successful loads to the global
 * AdCallbackHolder callback, tagged as SPLASH; attempt, bidding and failure events are ignored.
 */
package d1.splash;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;

import ads.AdCallbackHolder;
import ads.AdEventCallback;

public final class AdSourceStatusReporter implements ATAdSourceStatusListener {

    @Override
    public void onAdSourceAttempt(ATAdInfo entity) {
    }

    @Override
    public void onAdSourceLoadFilled(ATAdInfo entity) {
        // The global callback is read on each event and may be null, in which case the fill goes
        // unreported.
        AdEventCallback adEventCallback = AdCallbackHolder.callback;
        if (adEventCallback != null) {
            adEventCallback.onAdLoad(AdEventCallback.AdType.SPLASH, entity);
        }
    }

    @Override
    public void onAdSourceLoadFail(ATAdInfo entity, AdError adError) {
    }

    @Override
    public void onAdSourceBiddingAttempt(ATAdInfo entity) {
    }

    @Override
    public void onAdSourceBiddingFilled(ATAdInfo entity) {
    }

    @Override
    public void onAdSourceBiddingFail(ATAdInfo entity, AdError adError) {
    }
}
