/*
 * Marks a list load as started: it sets isLoading under a lock on the given scope, logs the paging
 * counters, and publishes page state 1 tagged with the load type.
 */
package app.list

import app.handlers.LoadType
import app.handlers.PageState
import com.welsalia.base.arch.list.BaseListViewModel
import log.Logger
import kotlinx.coroutines.CoroutineScope

/**
 * 请求开始，标记状态并提交对应加载类型的页面状态
 */
fun <T : Any> BaseListViewModel<T>.onLoadStart(scope: CoroutineScope, loadType: LoadType) {
    synchronized(scope) {
        isLoading = true
    }

    Logger.debug("onLoadStart:${this.hashCode()} loadType $loadType mPagetIndex $previousOffset mStartIndex $loadedSize")

    // All four load types give state 1.
    pages.value = when (loadType) {
        LoadType.FETCH -> PageState(1)
        LoadType.REFRESH -> PageState(1)
        LoadType.MORE -> PageState(1)
        LoadType.PRE -> PageState(1)
    }.also { it.loadType = loadType }
}
