package com.welsalia.base.arch.list

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.welsalia.base.arch.BaseViewModel
import coroutine.CoroutineRequest
import app.handlers.LoadType
import paging.Dependent
import paging.ListContract
import app.list.LoadDataFailCoroutine
import app.list.LoadDataFirstCoroutine
import app.list.LoadDataStartCoroutine
import app.list.LoadDataSuccessCoroutine

/**
 * Paged list state: items build up across pages, and listLiveData publishes them.
 */
abstract class BaseListViewModel<T>(application: Application) : BaseViewModel(application), ListContract<T> {

    val loadingLiveData = MutableLiveData(false)

    var previousOffset = 0
    var currentOffset = 0
    var loadedSize = 0
    val listLiveData = MutableLiveData<List<T>>()
    val items: MutableList<T> = mutableListOf()
    var isLoading = false
    var isFinished = false

    fun canLoadMore(): Boolean {
        // Both flags are read under this view model's lock.
        return synchronized(this) { !isLoading && !isFinished }
    }

    fun loadData(loadType: LoadType) {
        // Every load passes its loadType to the start, success and error hooks.
        val request = BaseViewModel.launchRequest(this, LoadDataFirstCoroutine(this, null))
        request.onStart = CoroutineRequest.Block(null, LoadDataStartCoroutine(this, loadType, null))
        request.onSuccess = CoroutineRequest.ParamBlock(null, LoadDataSuccessCoroutine(this, loadType, null))
        request.onError = CoroutineRequest.ParamBlock(null, LoadDataFailCoroutine(this, loadType, null))
        request.onFinally = CoroutineRequest.Block(null, Dependent(this, null))
    }

    fun loadMore(){
        // Stores the offset and item count as they were before the next page is requested.
        previousOffset = currentOffset
        loadedSize = items.size
        loadData(LoadType.MORE)
    }

    fun notifyItems() {
        // Publishes the items list itself, not a copy.
        listLiveData.value = items
    }

    final override fun resetAndLoad() {
        // Offsets and counters go back to zero, but items are not cleared here.
        loadedSize = 0
        previousOffset = 0
        currentOffset = 0
        loadData(LoadType.FETCH)
    }

    companion object {
        @JvmStatic
        fun <T> appendItems(model: BaseListViewModel<T>, list: List<T>) {
            // Appends in place without notifying; notifyItems publishes the result.
            model.items.addAll(list)
        }
    }
}
