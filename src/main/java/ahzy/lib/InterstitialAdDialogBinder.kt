package ahzy.lib

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import clicks.DialogClickListener
import com.welsalia.common.databinding.AhzyDialogInterstitialAdBinding
import com.umeng.analytics.MobclickAgent
import config.OnlineConfig
import events.EventClickListener

class InterstitialAdDialogBinder(
    private val activity: FragmentActivity,
    private val url: String,
    ) : (AhzyDialogInterstitialAdBinding, Dialog) -> Unit {
    override fun invoke(binding: AhzyDialogInterstitialAdBinding, dialog: Dialog) {
        binding.url = url
        binding.onClickBack = DialogClickListener(dialog, 2)
        // The show event carries the remotely configured target url, not the displayed url, and
        // the jump listener gets the same map.
        val targetUrl = OnlineConfig.getString("interactive_ad_interstitial_url")
        val gogoEventMap = mapOf("url" to targetUrl)
        MobclickAgent.onEvent(
            activity,
            "interactive_ad_interstitial_show",
            gogoEventMap
        )
        binding.onClickJump = EventClickListener(1, activity, gogoEventMap, dialog)
    }
}
