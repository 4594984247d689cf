package login

import com.welsalia.common.module.wechatlogin.WeChatLoginViewModel

/**
 * Follow-up handed to the authorization callback. No authorization plugin is present, so there
 * is nothing to continue with.
 */
class AuthAction(@Suppress("unused") private val vm: WeChatLoginViewModel) : () -> Unit {
    override fun invoke() {}
}
