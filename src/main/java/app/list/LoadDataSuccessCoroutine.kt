/*
 * Applies a successful page of results to the list view model. Depending on the load type it
 * replaces, appends or prepends items, moves currentOffset and sets isFinished. It then publishes
 * page state 3 for an empty result or state 4 otherwise, tagged with the load type.
 */
package app.list

import app.handlers.LoadType
import app.handlers.PageState
import com.welsalia.base.arch.list.BaseListViewModel
import log.Logger

/**
 * 加载成功，按加载类型更新列表、页码和页面状态
 */
fun <T : Any> BaseListViewModel<T>.onLoadSuccess(t: List<T>, loadType: LoadType) {
    Logger.debug(String.format("onLoadSuccess:@%s loadType %s datasize %s", this.hashCode(), loadType, t.size))

    // Whether this page is empty is the only thing that chooses between the state 3 and state 4
    // branches below.
    val isNullOrEmpty: Boolean =
        t.isEmpty()
    val itemList: MutableList<T> = items
    when (loadType) {
        LoadType.FETCH -> when {
            isNullOrEmpty -> {
                // A first fetch with no data clears the list and marks paging finished.
                itemList.clear()
                notifyItems()
                isFinished = true
                pages.value = PageState(3).also { it.loadType = loadType }
            }
            else -> {
                isFinished = false
                itemList.clear()
                items.addAll(t)
                notifyItems()
                // Each non-empty FETCH or MORE advances currentOffset by one.
                currentOffset++
                pages.value = PageState(4).also { it.loadType = loadType }
            }
        }
        LoadType.REFRESH -> {
            itemList.clear()
            when {
                isNullOrEmpty -> {
                    notifyItems()
                    // An empty refresh leaves isFinished false, unlike an empty FETCH.
                    isFinished = false
                    pages.value = PageState(3).also { it.loadType = loadType }
                }
                else -> {
                    items.addAll(t)
                    isFinished = false
                    notifyItems()
                    // Refresh sets currentOffset to 1 outright, because the list now holds just
                    // this first page.
                    currentOffset = 1
                    pages.value = PageState(4).also { it.loadType = loadType }
                }
            }
        }
        LoadType.MORE -> {
            when {
                isNullOrEmpty -> {
                    // An empty next page keeps the existing items and only marks the end.
                    isFinished = true
                    pages.value = PageState(3).also { it.loadType = loadType }
                }
                else -> {
                    isFinished = false
                    items.addAll(t)
                    currentOffset++
                    notifyItems()

                    pages.value = PageState(4).also { it.loadType = loadType }
                }
            }
        }
        LoadType.PRE -> {
            when {
                isNullOrEmpty -> {
                    isFinished = true
                    pages.value = PageState(3).also { it.loadType = loadType }
                }
                else -> {
                    isFinished = false
                    // PRE inserts at index 0 and decrements currentOffset, so the page window
                    // moves backwards.
                    itemList.addAll(0, t)
                    currentOffset--
                    pages.value = PageState(4).also { it.loadType = loadType }
                    notifyItems()
                }
            }
        }
    }
}
