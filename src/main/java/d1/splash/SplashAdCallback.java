/*
 * Redeclares six splash listener callbacks as a caller-facing type that SplashAdForwarder relays
 * events to, each call made only when its handler is non-null.
 */
package d1.splash;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

public interface SplashAdCallback extends ATSplashAdListener {
    @Override
    void onAdClick(ATAdInfo adInfo);

    @Override
    void onAdDismiss(ATAdInfo adInfo, ATSplashAdExtraInfo extraInfo);

    @Override
    void onAdLoadTimeout();

    @Override
    void onAdLoaded(boolean isTimeout);

    @Override
    void onAdShow(ATAdInfo adInfo);

    @Override
    void onNoAdError(AdError adError);
}
