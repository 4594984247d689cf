/*
 * Adapts the four-argument login result type to an object that forwards each call to the activity
 * view model's onLoginResult, doing nothing while that is unset.
 */
package com.welsalia.common.module.wechatlogin

import com.welsalia.common.data.bean.User

class LoginResultCallback(private val activity: AhzyLoginActivity<*>) :
    (Boolean, User?, Int?, String?) -> Unit {
    override fun invoke(success: Boolean, user: User?, code: Int?, message: String?) {
        activity.getLoginViewModel().onLoginResult?.invoke(success, user, code, message)
    }

}
