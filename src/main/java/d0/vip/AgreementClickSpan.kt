/*
 * Click handler for the agreement link on the VIP screen. If the user is not logged in, it
 * launches the login activity through the fragment's shared result launcher and stores a
 * VipStatusCheckAction as the success callback. If the user is logged in, it runs that check at
 * once. It also draws the link in the fragment's agreement color.
 */
package d0.vip

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.viewbinding.ViewBinding
import com.welsalia.common.data.bean.LoginChannel
import com.welsalia.common.module.mine.vip.AhzyVipFragment
import com.welsalia.common.module.mine.vip.AhzyVipViewModel
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity
import lib.CommonLib
import log.Logger

/**
 * 协议点击 Span。
 * 触发后先登录检查，登录成功后请求 VIP 状态校验；已登录则直接校验。
 */
internal class AgreementClickSpan(
    val fragment: AhzyVipFragment<ViewBinding, AhzyVipViewModel>,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // 获取登录结果监听器
        val activityResult = fragment.loginResultLauncherLifecycleObserver
        val context = fragment.requireContext()
        val statusCheck = VipStatusCheckAction(fragment)
        if (!CommonLib.isLoggedIn(context)) {
            // 登录渠道：微信 + QQ
            val resultChannelPairList = listOf(LoginChannel.WECHAT, LoginChannel.QQ)
            if (resultChannelPairList.isEmpty()) {
                throw Exception("loginTypeList must not empty")
            }
            // A non-null onSuccess means a login launched by an earlier click is still pending, so
            // repeated taps only log and never start a second login.
            if (activityResult.onSuccess != null) {
                Logger.log("please wait for the login result")
            } else {
                // Callbacks must be set before launch so the result lands on this check; onFailure
                // is cleared so a handler left from an earlier launch cannot fire.
                activityResult.onSuccess = statusCheck
                activityResult.onFailure = null
                val launcher = activityResult.launcher
                val intent = Intent(context, WeChatLoginActivity::class.java)
                // The channels are sent as their enum names under "login_channel_list", e.g.
                // ["WECHAT", "QQ"].
                intent.putStringArrayListExtra(
                    "login_channel_list",
                    ArrayList<String>(resultChannelPairList.size).apply {
                        resultChannelPairList.forEach { add(it.name) }
                    },
                )
                launcher.launch(intent)
            }
        } else {
            statusCheck.invoke()
        }
    }

    /**
     * The link uses the same color as the rest of the fragment's agreement text, with no
     * underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.color = fragment.getAgreementColor()
        ds.isUnderlineText = false
    }
}
