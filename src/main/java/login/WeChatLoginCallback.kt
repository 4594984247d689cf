package login

import com.welsalia.common.data.bean.User
import com.welsalia.common.module.wechatlogin.WeChatLoginViewModel

/**
 * Result of a login attempt: hides the loading dialog and hands the result to the view model's
 * onLoginResult.
 */
class WeChatLoginCallback(private val vm: WeChatLoginViewModel) : (Boolean, User?, Int?, String?) -> Unit {
    override fun invoke(success: Boolean, user: User?, code: Int?, message: String?) {
        vm.hideLoading()
        vm.onLoginResult?.invoke(success, user, code, message)
    }
}
