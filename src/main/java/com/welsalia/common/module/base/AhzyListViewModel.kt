package com.welsalia.common.module.base

import android.app.Application
import androidx.lifecycle.MutableLiveData
import coroutine.CoroutineCallback
import app.handlers.LoadType
import com.welsalia.base.arch.list.BaseListViewModel
import lib.CommonLib
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException
import store.AuthTokenStore
import event.ErrorMessageEvent
import event.UserLoginEvent

abstract class AhzyListViewModel<T>(val app: Application) : BaseListViewModel<T>(app) {
    final override val isCache: Boolean
        get() = true

    val tokenExpired = MutableLiveData(false)

    /**
     * Only 401 and 424 are acted on. 401 clears login and sets tokenExpired; 424 refreshes the
     * token and reruns the request. Every other code returns false.
     */
    final override fun <T> onCheckCoroutineCallback(callback: CoroutineCallback<T>) {
        callback.checkCallback = CoroutineCallback.Callback(null) {
            it as HttpException
            when (it.code()) {
                401 -> {
                    // 退出登录
                    CommonLib.clearLoginState(app)
                    tokenExpired.value = true
                    ctlTokenExpired()
                    true
                }
                424 -> {
                    // 刷新token后重新执行请求
                    val authTokenInfo = AuthTokenStore.get(app)
                    // Without stored auth info there is no refresh token, so the error is left
                    // unhandled.
                    authTokenInfo ?: return@Callback false
                    val newToken = CommonLib.refreshToken(app, authTokenInfo.refresh_token)
                    if (newToken != null) {
                        // The request is rerun only after a new token is obtained; a null token
                        // returns false without retrying.
                        callback.run()
                        return@Callback true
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

    /**
     * Must run on the main thread because tokenExpired.value is set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userLoginEvent(userLoginEvent: UserLoginEvent) {
        if (tokenExpired.value == true) {
            tokenExpired.value = false
        }
        // Zeroing both counters makes REFRESH start over instead of continuing from the offset
        // reached before login.
        loadedSize = 0
        previousOffset = 0
        loadData(LoadType.REFRESH)
    }
}
