package ads

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.common.AuditManager
import app.interstitial.InterstitialAdHelper

/**
 * Shows the interstitial that belongs to a remote switch (main start and each tab).
 */
object InterstitialHelper {

    /**
     * Does nothing while the switch is off; otherwise loads the interstitial and shows it once it
     * is ready and the owner is resumed.
     */
    @JvmStatic
    fun show(activity: FragmentActivity, owner: LifecycleOwner, switchKey: String) {
        if (!AuditManager.isOperationEnabled(switchKey)) {
            return
        }
        InterstitialAdHelper(activity, owner).apply { autoShow = true }
            .show(InterstitialAdHelper.PLACEMENT_ID)
    }
}
