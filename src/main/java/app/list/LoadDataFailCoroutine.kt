/*
 * Records a failed list load by logging the error message, then publishing page state 2 holding
 * the throwable and the load type.
 */
package app.list

import app.handlers.LoadType
import app.handlers.PageState
import com.welsalia.base.arch.list.BaseListViewModel
import log.Logger

/**
 * 加载失败，记录日志并提交带异常的失败状态
 */
fun <T : Any> BaseListViewModel<T>.loadDataFail(t: Throwable, loadType: LoadType) {
    Logger.debug(String.format("onLoadFail:@%s loadType %s fail %s", this.hashCode(), loadType, t.message))
    pages.value = PageState(2, throwable = t).also { it.loadType = loadType }
}
