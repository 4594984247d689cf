/*
 * Fills the ad-failure dialog binding with a fixed "ad load failed" title, plus a message that
 * names the ad type and the error's description.
 */
package ahzy.lib

import ads.AdEventCallback
import android.app.Dialog
import com.welsalia.common.databinding.AhzyDialogResponseExceptionBinding
import com.anythink.core.api.AdError

class AdErrorDialogBinder(
    private val adType: AdEventCallback.AdType,
    private val error: AdError?
) : (AhzyDialogResponseExceptionBinding, Dialog) -> Unit {
    override fun invoke(binding: AhzyDialogResponseExceptionBinding, dialog: Dialog) {
        binding.title.text = "广告加载失败"
        // A null error leaves no description, so Kotlin's template prints the word "null" after
        // the colon.
        binding.msg.text = "${adType.name}广告加载失败：${error?.desc}"
    }
}
