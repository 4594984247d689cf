/*
 * Holds login screen state and routes a login request. performLogin either starts login at once or
 * asks the activity to show the agreement check first. startLogin pauses the splash ad, then the
 * WeChat path reports a fixed failure through WeChatLoginCallback, and the other path hands an
 * AuthAction to onAuthCallback.
 */
package com.welsalia.common.module.wechatlogin

import android.app.Application
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import com.welsalia.base.arch.BaseViewModel
import com.welsalia.common.data.bean.LoginChannel
import com.welsalia.common.data.bean.User
import com.welsalia.common.module.base.AhzyViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ahzy.lib.AhzyApplication
import lib.CommonLib
import log.Logger
import login.AuthAction
import login.WeChatLoginCallback
import org.koin.java.KoinJavaComponent

open class WeChatLoginViewModel(app: Application, bundle: Bundle) : AhzyViewModel(app) {

    // Say activity call this function to authorize qq
    var onAuthCallback: (((() -> Unit)) -> Unit)? = null

    // The activity sets this function to get the login result
    var onLoginResult: ((success: Boolean, user: User?, code: Int?, message: String?) -> Unit)? =
        null

    // The login button needs to check the callback function of the agreement
    var onLoginCheck: ((isEnableRandomPwd: Boolean) -> Unit)? = null

    val loading = MutableLiveData(false)

    val appName = MutableLiveData<String>("")

    @DrawableRes
    val appIcon = MutableLiveData<Int>()

    /**
     * valueOf throws on an unknown name. Every branch of the filter returns false, so a list such
     * as ["WECHAT"] maps to WECHAT, then drops out, leaving channels empty.
     */
    val channels: ArrayList<LoginChannel> =
        bundle.getStringArrayList("login_channel_list")!!.map {
            LoginChannel.valueOf(it)
        }.filterTo(ArrayList()) {
            // no login channel is supported here
            when (it) {
                LoginChannel.WECHAT -> false
                else -> false
            }
        }

    fun startLogin(isWechat: Boolean) {
        Logger.log("pauseBgSplashAd")
        // Cancels any earlier pause job before replacing it; the new job only waits 30000 ms, so
        // it stays active for 30 seconds unless cancelled.
        CommonLib.splashPauseJob?.cancel()
        (KoinJavaComponent.inject<Application>(Application::class.java).value as AhzyApplication).splashEnabled = false
        CommonLib.splashPauseJob = GlobalScope.launch {
            delay(30000)
        }
        if (isWechat) {
            showLoading()
            val callback = WeChatLoginCallback(this)
            KoinJavaComponent.inject<Application>(Application::class.java).value
            callback.invoke(false, null, 10001, "please register wechat plugin first!!!")
        } else {
            showLoading()
            onAuthCallback?.invoke(AuthAction(this))
        }
    }

    fun performLogin(loginChannel: LoginChannel) {
        // When loading is already true, as it is after ClickLoginAction, login starts directly;
        // otherwise the agreement check runs first.
        if (loading.value == true) {
            startLogin(loginChannel == LoginChannel.WECHAT)
        } else {
            onLoginCheck?.invoke(loginChannel == LoginChannel.WECHAT)
        }
    }
}
