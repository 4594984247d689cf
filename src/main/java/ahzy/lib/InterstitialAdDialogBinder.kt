/*
 * Binds the interstitial dialog, showing the given url and dismissing on back. It logs a show
 * event to the analytics agent on every bind. A click logs a click event, opens a web page for the
 * audit-config url and dismisses the dialog.
 */
package ahzy.lib

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import android.view.View
import com.welsalia.common.databinding.AhzyDialogInterstitialAdBinding
import com.umeng.analytics.MobclickAgent
import app.common.AuditManager
import com.welsalia.common.module.web.WebPageFragment

class InterstitialAdDialogBinder(
    private val activity: FragmentActivity,
    private val url: String,
    ) : (AhzyDialogInterstitialAdBinding, Dialog) -> Unit {
    override fun invoke(binding: AhzyDialogInterstitialAdBinding, dialog: Dialog) {
        binding.url = url
        binding.onClickBack = View.OnClickListener { dialog.dismiss() }
        // The jump target comes from the audit config key, not from the url parameter bound for
        // display.
        val targetUrl = AuditManager.getString("interactive_ad_interstitial_url")
        // The same map is sent with both the show and click events, and it supplies the url opened
        // on click.
        val gogoEventMap = mapOf("url" to targetUrl)
        MobclickAgent.onEvent(
            activity,
            "interactive_ad_interstitial_show",
            gogoEventMap
        )
        binding.onClickJump = View.OnClickListener {
            MobclickAgent.onEvent(activity, "interactive_ad_interstitial_click", gogoEventMap)
            // The web page is started before dismissing, while the activity reference is still in
            // use.
            WebPageFragment.Launcher.start(activity, gogoEventMap["url"], "", false, null, true, true)
            dialog.dismiss()
        }
    }
}
