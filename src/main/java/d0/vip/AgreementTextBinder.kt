/*
 * Renders "支付即同意" followed by a clickable agreement link into the given TextView. It is invoked
 * with the agreement text, after the "{$}" placeholder is filled in with the app's name.
 */
package d0.vip

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.welsalia.common.module.mine.vip.AhzyVipFragment
import com.welsalia.common.module.mine.vip.AhzyVipViewModel
import util.buildAgreementText

/**
 * 协议文本绑定器。
 * 将协议文案作为富文本渲染到 agreement TextView 中。
 */
internal class AgreementTextBinder(
    val agreementView: TextView,
    val fragment: AhzyVipFragment<ViewBinding, AhzyVipViewModel>,
) : (String) -> Unit {

    override fun invoke(agreement: String) {
        val textView = agreementView
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpan links.
        textView.movementMethod = LinkMovementMethod.getInstance()
        // The text is cleared first so that calling the binder again replaces the text instead of
        // appending to it.
        textView.text = ""
        textView.append("支付即同意")
        val context = fragment.requireContext()
        // The label comes from the manifest's label resource; e.g. "欢迎使用{$}" becomes "欢迎使用"
        // followed by that label.
        val appLabel = fragment.getString(fragment.requireContext().applicationInfo.labelRes)
        // 将占位符 {$} 替换为应用名称
        val tagReplacedAgreement = agreement.replace("{$}", appLabel)
        textView.append(
            buildAgreementText(
                context, fragment.getAgreementColor(), "《会员服务协议》", tagReplacedAgreement,
            ),
        )
    }
}
