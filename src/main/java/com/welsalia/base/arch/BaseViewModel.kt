package com.welsalia.base.arch

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.handlers.PageState
import app.handlers.PageStateType
import coroutine.Coroutine
import kotlinx.coroutines.CoroutineScope

/**
 * View model base: runs background work through [Coroutine] and reports page states and the
 * loading dialog through LiveData.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    val pages = MutableLiveData<PageState>()
    val loadingDialog = MutableLiveData<Boolean>()

    /** The last run that failed; retry() runs it again. */
    private var lastFailed: Coroutine<*>? = null

    open val isCache: Boolean = false

    /** Runs [block] and posts LOADING, then SUCCESS or ERROR to [pages]. */
    fun <T> execute(block: suspend CoroutineScope.() -> T): Coroutine<T> = start(block, true)

    /** Runs [block] without posting page states. */
    fun <T> executeTask(block: suspend CoroutineScope.() -> T): Coroutine<T> = start(block, false)

    /** Runs [block] without posting page states. */
    fun <T> launch(block: suspend CoroutineScope.() -> T): Coroutine<T> = start(block, false)

    /** Runs [block] without posting page states. */
    fun <T> launchRequest(block: suspend CoroutineScope.() -> T): Coroutine<T> = start(block, false)

    private fun <T> start(block: suspend CoroutineScope.() -> T, postStates: Boolean): Coroutine<T> {
        val coroutine = Coroutine(viewModelScope, block = block)
        coroutine.ownerHook = { stage, error ->
            when (stage) {
                0 -> if (postStates) pages.value = PageState(PageStateType.LOADING)
                1 -> if (postStates) pages.value = PageState(PageStateType.SUCCESS)
                else -> {
                    lastFailed = coroutine
                    if (postStates) {
                        pages.value = PageState(PageStateType.ERROR, error?.message, error)
                    }
                }
            }
        }
        onCheckCoroutineCallback(coroutine)
        return coroutine.run()
    }

    fun showLoading() {
        loadingDialog.value = true
    }

    fun hideLoading() {
        loadingDialog.value = false
    }

    /** Runs the last failed task again. */
    fun retry() {
        val failed = lastFailed ?: return
        lastFailed = null
        failed.run()
    }

    /** Applied to every task before it starts, e.g. to install a check callback. */
    open fun <T> onCheckCoroutineCallback(callback: Coroutine<T>) {}

    open fun ctlTokenExpired() {}
}
