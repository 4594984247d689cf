package reward

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd

/**
 * Reward video per placement id, used by the splash preload. [placementIds] records the
 * placements already handed to the auto-loader; [adLoader] relays play events to [listener] and
 * to the global sink.
 */
class RewardAdHelper2(
    @JvmField val activity: FragmentActivity,
    @JvmField val lifecycleOwner: LifecycleOwner
) {
    /** Load only: a finished load does not show the ad. */
    @JvmField
    var preloadOnly = false

    /** A load is under way (the ad was not ready when asked for). */
    @JvmField
    var isLoading = false

    @JvmField
    val placementIds: MutableList<String> = mutableListOf()

    @JvmField
    val adLoader = RewardEventForwarder2(this)

    @JvmField
    var listener: RewardEventListener? = null

    suspend fun show(placementId: String) {
        ATRewardVideoAutoAd.show(activity, placementId, adLoader)
    }
}
