package app.interstitial;

import android.app.Activity;

import com.anythink.interstitial.api.ATInterstitialAutoAd;

import log.Logger;
import page.PageContract;

/**
 * Interstitial on the fixed placement. A show asked for while the ad is not ready, or while the
 * page is not resumed, is left pending and carried out by InterstitialAutoLoadDelegate once the
 * ad has loaded.
 */
public final class InterstitialAd {
    public static final String PLACEMENT_ID = "YOUR_TOPON_PLACEMENT_ID";

    public final Activity activity;
    public final PageContract state;
    public boolean autoShowPending;
    public final InterstitialEventForwarder eventListener;
    private boolean initialized;

    public InterstitialAd(Activity activity, PageContract state) {
        this.activity = activity;
        this.state = state;
        this.eventListener = new InterstitialEventForwarder(this);
    }

    /** Same as show; a missing width counts as 0 (the SDK then picks the size). */
    public final void load(Integer width, Integer height) {
        show(width == null ? 0 : width, height);
    }

    public final void show(int width, Integer height) {
        Logger.INSTANCE.debug("interstitial show, width: " + width + ", height: " + height);
        // The first call starts the auto-loader with this owner's delegate; later calls only make
        // sure the placement is loaded again.
        if (!initialized) {
            initialized = true;
            ATInterstitialAutoAd.init(activity, new String[]{PLACEMENT_ID}, new InterstitialAutoLoadDelegate(this, null));
        } else {
            ATInterstitialAutoAd.addPlacementId(PLACEMENT_ID);
        }
        if (ATInterstitialAutoAd.isAdReady(PLACEMENT_ID) && state.getPageState() == 1) {
            ATInterstitialAutoAd.show(activity, PLACEMENT_ID, eventListener);
        } else {
            autoShowPending = true;
        }
    }

    public final void destroy() {
        ATInterstitialAutoAd.removePlacementId(PLACEMENT_ID);
    }
}
