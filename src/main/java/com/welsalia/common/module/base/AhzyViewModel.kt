/*
 * Base view model that gives each of its coroutines a check callback reacting to the HTTP status
 * of a failure. On 401 it clears the login state and opens WeChatLoginActivity with the login
 * channels as an extra. On 424 it uses the stored refresh token to get a new token and reruns the
 * request when one comes back. Other codes report false, and only the test channel also posts the
 * raw response and error body as an ErrorMessageEvent.
 */
package com.welsalia.common.module.base

import android.app.Application
import android.content.Intent
import coroutine.Coroutine
import com.welsalia.base.arch.BaseViewModel
import com.welsalia.common.data.bean.LoginChannel
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity
import lib.CommonLib
import intent.IntentBuilder
import user.UserStore
import event.ErrorMessageEvent
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException

open class AhzyViewModel(val app: Application) : BaseViewModel(app) {

    final override fun <T> onCheckCoroutineCallback(callback: Coroutine<T>) {
        callback.checkCallback = Coroutine.CheckCallback(null) {
            if (it !is HttpException) return@CheckCallback false
            when (it.code()) {
                401 -> {
                    // 退出登录
                    CommonLib.clearLoginState(app)
                    // 重新打开登录页
                    val loginTypeList = listOf(LoginChannel.WECHAT, LoginChannel.QQ)
                    if (loginTypeList.isEmpty()) {
                        throw Exception("loginTypeList must not empty")
                    }
                    val intentBuilder = IntentBuilder(app)
                    intentBuilder.requestCode = 1102
                    // The builder is given the Application context, not an Activity, so the new
                    // activity has to start in its own task.
                    intentBuilder.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // Channels are passed as their enum names, for example "WECHAT" and "QQ",
                    // under the key login_channel_list.
                    intentBuilder.putExtras("login_channel_list", loginTypeList.map { channel -> channel.name })
                    intentBuilder.startActivity(WeChatLoginActivity::class.java, null)
                    ctlTokenExpired()
                    true
                }
                424 -> {
                    // 刷新token后重新执行请求
                    val authTokenInfo = UserStore.getAuthTokenInfo(app)
                    // Without stored auth info there is no refresh token to send, so the error is
                    // reported as not handled.
                    authTokenInfo ?: return@CheckCallback false
                    val newToken = CommonLib.refreshToken(app, authTokenInfo.refresh_token)
                    if (newToken != null) {
                        callback.run()
                        return@CheckCallback true
                    }
                    false
                }
                else -> {
                    if (CommonLib.getChannel(app) == "test") {
                        // 只在test渠道下显示错误日志
                        EventBus.getDefault().post(ErrorMessageEvent("${it.response()?.raw()}\n${it.response()?.errorBody()?.string()}"))
                    }
                    false
                }
            }
        }
    }
}
