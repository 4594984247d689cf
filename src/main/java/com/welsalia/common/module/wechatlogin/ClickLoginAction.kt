/*
 * Acts as the agreement dialog's confirm action: it marks the login view model as loading, then
 * starts login with the stored flag.
 */
package com.welsalia.common.module.wechatlogin

class ClickLoginAction(
    private val activity: AhzyLoginActivity<*>,
    private val loginFlag: Boolean
) : Function0<Unit> {
    override fun invoke() {
        activity.getLoginViewModel().loading.value = true
        activity.getLoginViewModel().startLogin(loginFlag)
    }

}
