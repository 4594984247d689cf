/*
 * Base view model for paged lists that turns HTTP failures of its coroutines into login-state
 * handling and reloads the list after a login. Each coroutine passed to onCheckCoroutineCallback
 * gets a check callback: 401 clears the login state and sets tokenExpired, 424 refreshes the token
 * and reruns the request, and other codes post an error message only on the test channel. The
 * instance registers with EventBus when it is constructed and unregisters in onCleared, so
 * userLoginEvent receives LoginEvent only while the view model is alive.
 */
package com.welsalia.common.module.base

import android.app.Application
import androidx.lifecycle.MutableLiveData
import coroutine.Coroutine
import app.handlers.LoadType
import com.welsalia.base.arch.list.BaseListViewModel
import lib.CommonLib
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.HttpException
import user.UserStore
import event.ErrorMessageEvent
import event.LoginEvent

abstract class AhzyListViewModel<T : Any>(val app: Application) : BaseListViewModel<T>(app) {
    final override val isCache: Boolean
        get() = true

    val tokenExpired = MutableLiveData(false)

    init {
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    final override fun <T> onCheckCoroutineCallback(callback: Coroutine<T>) {
        callback.checkCallback = Coroutine.CheckCallback(null) {
            // Only HttpException is examined; any other throwable yields false straight away.
            if (it !is HttpException) return@CheckCallback false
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
                    val authTokenInfo = UserStore.getAuthTokenInfo(app)
                    authTokenInfo ?: return@CheckCallback false
                    val newToken = CommonLib.refreshToken(app, authTokenInfo.refresh_token)
                    if (newToken != null) {
                        // The same callback runs again only when refreshToken returns a non-null
                        // token; with no stored auth info or a null token, the result is false.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun userLoginEvent(userLoginEvent: LoginEvent) {
        if (tokenExpired.value == true) {
            tokenExpired.value = false
        }
        // Both counters are zeroed before the refresh, so the reload starts from the first page
        // rather than from the last offset.
        loadedSize = 0
        previousOffset = 0
        loadData(LoadType.REFRESH)
    }
}
