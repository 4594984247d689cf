package com.welsalia.base.arch.list

import android.annotation.SuppressLint
import app.list.KeyedItem

class SimpleItemCallback : ItemCallbackWithData<Any>() {

    /**
     * Keyed items count as unchanged when they are equal, so new data under the same key is
     * rebound. Unkeyed items never count as unchanged, so they are always rebound.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is KeyedItem && newItem is KeyedItem) {
            return oldItem == newItem
        }
        return false
    }

    /**
     * Keyed items are matched by key, and any other pair by equals().
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        var oldItem: Any? = oldItem
        var newItem: Any? = newItem
        if (oldItem is KeyedItem && newItem is KeyedItem) {
            oldItem = (oldItem as KeyedItem).key
            newItem = (newItem as KeyedItem).key
        }

        return oldItem == newItem
    }
}
