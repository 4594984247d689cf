package d1.splash;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashSkipInfo;

/**
 * Owns one splash ad load. SplashAdForwarder shows the ad into adContainer when it loads while the
 * activity is resumed, then calls release(); the container is kept so the dismiss can clear it.
 */
public final class SplashAdHolder {
    public final LifecycleOwner lifecycleOwner;
    public FragmentActivity activity;
    public ViewGroup adContainer;
    public ATSplashSkipInfo skipInfo;
    public ATSplashAd splashAd;
    public boolean shouldShow = true;

    public SplashAdHolder(FragmentActivity activity, ViewGroup adContainer, ATSplashSkipInfo skipInfo) {
        this.lifecycleOwner = activity;
        this.activity = activity;
        this.adContainer = adContainer;
        this.skipInfo = skipInfo;
    }

    public final void load(String placementId, int timeoutMs, SplashAdCallback callback) {
        splashAd = new ATSplashAd(activity, placementId, new SplashAdForwarder(this, callback), timeoutMs);
        splashAd.setAdSourceStatusListener(new AdSourceStatusReporter());
        splashAd.loadAd();
    }

    /** Ends the load: drops the ad, the activity and the skip info, but keeps adContainer. */
    public final void release() {
        shouldShow = false;
        if (splashAd != null) {
            splashAd.onDestory();
            splashAd = null;
        }
        if (skipInfo != null) {
            skipInfo.destroy();
            skipInfo = null;
        }
        activity = null;
    }
}
