/*
 * Specializes BaseAdapter with only an item variable, a SimpleItemCallback cast to the item type,
 * and an optional click listener; subclasses still supply itemLayoutId.
 */
package com.welsalia.base.arch.list.adapter

import androidx.databinding.ViewDataBinding
import com.welsalia.base.arch.list.ItemCallbackWithData
import com.welsalia.base.arch.list.SimpleItemCallback
import listener.OnItemClickListener

abstract class CommonAdapter<T : Any>(
    val commonVariableId: Int,
    val commonCallback: SimpleItemCallback,
    val commonClickListener: OnItemClickListener<T>? = null
) : BaseAdapter<T, ViewDataBinding>(
    itemVariableId = commonVariableId,
    callback = commonCallback as ItemCallbackWithData<T>,
    clickListener = commonClickListener
)
