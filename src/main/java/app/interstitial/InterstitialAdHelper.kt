package app.interstitial

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.anythink.interstitial.api.ATInterstitialAutoAd

/**
 * Interstitial per placement id. A show waits until the lifecycle owner is resumed; one asked for
 * before the ad is ready stays pending and AutoShowLoadListener carries it out after the load,
 * as long as [autoShow] is on.
 */
class InterstitialAdHelper(
    @JvmField val activity: FragmentActivity,
    @JvmField val lifecycleOwner: LifecycleOwner
) {
    companion object {
        const val PLACEMENT_ID = "YOUR_TOPON_PLACEMENT_ID"
    }

    @JvmField
    val eventListener = InterstitialEventRelay(this)

    @JvmField
    var autoShow = false

    @JvmField
    var autoShowPending = false

    private var initialized = false

    fun load(placementId: String) {
        // The first load starts the auto-loader with this helper's listener; later ones only add
        // the placement (loading it again).
        if (!initialized) {
            initialized = true
            ATInterstitialAutoAd.init(activity, arrayOf(placementId), AutoShowLoadListener(this, null, placementId))
        } else {
            ATInterstitialAutoAd.addPlacementId(placementId)
        }
    }

    fun show(placementId: String) {
        load(placementId)
        if (ATInterstitialAutoAd.isAdReady(placementId)) {
            @Suppress("DEPRECATION")
            lifecycleOwner.lifecycleScope.launchWhenResumed {
                ATInterstitialAutoAd.show(activity, placementId, eventListener)
            }
        } else {
            autoShowPending = true
        }
    }
}
