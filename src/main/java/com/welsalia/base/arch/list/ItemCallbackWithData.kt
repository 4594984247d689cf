package com.welsalia.base.arch.list

import androidx.recyclerview.widget.DiffUtil

/**
 * A DiffUtil callback that also hears each list switch of its adapter.
 */
abstract class ItemCallbackWithData<T : Any> : DiffUtil.ItemCallback<T>() {

    /** Called after the adapter's current list changed from [previousList] to [currentList]. */
    open fun onListChanged(previousList: List<T>, currentList: List<T>) {}
}
