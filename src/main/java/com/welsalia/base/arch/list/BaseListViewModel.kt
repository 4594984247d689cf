/*
 * Holds paging state and the accumulated items for a list screen and launches each load through
 * launchRequest with start, success, error and finally callbacks, the last of which clears
 * isLoading. loadMore records the current offset and item count before a MORE load, while
 * resetAndLoad zeroes them for a FETCH load. Items grow through appendItems and reach observers
 * only when notifyItems publishes them.
 */
package com.welsalia.base.arch.list

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.welsalia.base.arch.BaseViewModel
import coroutine.Coroutine
import app.handlers.LoadType
import paging.ListContract
import app.list.loadDataFail
import app.list.loadDataFirst
import app.list.onLoadStart
import app.list.onLoadSuccess

abstract class BaseListViewModel<T : Any>(application: Application) : BaseViewModel(application), ListContract<T> {

    val loadingLiveData = MutableLiveData(false)

    var previousOffset = 0
    var currentOffset = 0
    var loadedSize = 0
    val listLiveData = MutableLiveData<List<T>>()
    val items: MutableList<T> = mutableListOf()
    var isLoading = false
    var isFinished = false

    fun canLoadMore(): Boolean {
        // Reads both flags under the model's own monitor.
        return synchronized(this) { !isLoading && !isFinished }
    }

    fun canRefresh(): Boolean = !isLoading

    fun loadData(loadType: LoadType) {
        launchRequest { loadDataFirst() }.apply {
            onStart = Coroutine.Block(null) { onLoadStart(this, loadType) }
            onSuccess = Coroutine.Callback(null) { onLoadSuccess(it, loadType) }
            onError = Coroutine.Callback(null) { loadDataFail(it, loadType) }
            // Resetting isLoading here lets canLoadMore and canRefresh pass again for the next
            // request.
            onFinally = Coroutine.Block(null) { isLoading = false }
        }
    }

    fun loadMore(){
        previousOffset = currentOffset
        loadedSize = items.size
        loadData(LoadType.MORE)
    }

    fun notifyItems() {
        // Publishes the mutable items list itself rather than a copy; setValue must be called on
        // the main thread.
        listLiveData.value = items
    }

    final override fun resetAndLoad() {
        loadedSize = 0
        previousOffset = 0
        currentOffset = 0
        loadData(LoadType.FETCH)
    }

    companion object {
        @JvmStatic
        fun <T : Any> appendItems(model: BaseListViewModel<T>, list: List<T>) {
            model.items.addAll(list)
        }
    }
}
