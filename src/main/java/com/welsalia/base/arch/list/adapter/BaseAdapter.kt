/*
 * Backs a RecyclerView ListAdapter whose rows are data-binding layouts and which can add one
 * footer row for a LoadMoreState. The footer exists only while the state is not STATE_NONE. Item
 * counting, view types, holder creation and binding all branch on that state and on view type 999,
 * so the state must change through setLoadMoreState to send the matching insert, remove or change
 * notification. Each list change is passed on to the callback, and each data row gets its item,
 * click helpers, position and any extra variables.
 */
package com.welsalia.base.arch.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.welsalia.base.R
import com.welsalia.common.BR
import com.welsalia.base.arch.list.ItemCallbackWithData
import listener.ItemClickBinding
import listener.ItemClickListener
import listener.ItemLongClickBinding
import listener.ItemLongClickListener
import listener.OnItemClickListener
import listener.OnItemLongClickListener
import listener.ItemBindingExtra
import model.LoadMoreState
import log.Logger

@Suppress("UNUSED_PARAMETER")
abstract class BaseAdapter<T : Any, V : ViewDataBinding>(
    open val itemVariableId: Int = 0,
    open val clickVariableId: Int = 0,
    open val longClickVariableId: Int = 0, // dataBinding 中 用户自定点击监听
    open val callback: ItemCallbackWithData<T>,
    open val clickListener: OnItemClickListener<T>? = null,
    open val longClickListener: OnItemLongClickListener<T>? = null,  // 适配器统一长按监听
    open val extraBinding: ItemBindingExtra? = null,
    open val extraBindings: Map<Int, Any>? = null, // 可以绑定其他参数
    open val positionVariableId: Int = 0, //绑定当前postion
) : ListAdapter<T, RecyclerView.ViewHolder>(callback) {

    /**
     * Backing value of loadMoreState; it is declared before loadMoreStateField because that
     * field's initializer reads it, and properties initialize in order.
     */
    private var current = LoadMoreState.STATE_NONE
    var loadMoreState: LoadMoreState
        get() = current
        /**
         * JvmName stops this setter from clashing on the JVM with the explicit setLoadMoreState
         * function; both routes run the same notification logic.
         */
        @JvmName("assignLoadMoreState") set(state) = setLoadMoreState(state)

    abstract val itemLayoutId: Int

    /**
     * Observable copy of the state given to the footer binding, so a state change reaches a footer
     * that is already bound without a full rebind.
     */
    private val loadMoreStateField = ObservableField(loadMoreState)

    init {
        // Logs every change notification the adapter sends; each override calls super first and
        // changes no behavior.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                super.onItemRangeChanged(positionStart, itemCount, payload)
                Logger.log("onItemRangeChanged() called with: positionStart = [$positionStart], itemCount = [$itemCount], payload = [$payload]")
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                Logger.log("onItemRangeMoved() called with: fromPosition = [$fromPosition], toPosition = [$toPosition], itemCount = [$itemCount]")

            }

            override fun onChanged() {
                super.onChanged()
                Logger.log("onChanged: ")
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                Logger.log("onItemRangeChanged() called with: positionStart = [$positionStart], itemCount = [$itemCount]")
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                Logger.log("onItemRangeInserted() called with: positionStart = [$positionStart], itemCount = [$itemCount]")
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                Logger.log("onItemRangeRemoved() called with: positionStart = [$positionStart], itemCount = [$itemCount]")
            }

        })
    }


    fun setLoadMoreState(state: LoadMoreState) {
        val oldState = loadMoreState
        val preIsNone = loadMoreState == LoadMoreState.STATE_NONE
        this.current = state
        this.loadMoreStateField.set(state)
        val newIsNone = loadMoreState == LoadMoreState.STATE_NONE
        if (preIsNone != newIsNone) {
            // The data-row count is also the footer's position: with 10 items, going from
            // STATE_NONE to STATE_LOADING inserts at 10, and going back to STATE_NONE removes
            // position 10.
            val itemCount = super.getItemCount()
            if (preIsNone) {
                notifyItemInserted(itemCount)
            } else {
                notifyItemRemoved(itemCount)
            }
        } else {
            if (newIsNone.not()) {
                if (oldState != state) {
                    // Here itemCount is the overridden count that includes the footer, so
                    // itemCount - 1 is the footer row; the new state goes as payload, and nothing
                    // is sent if the state did not change.
                    notifyItemChanged(itemCount - 1, loadMoreState)
                }
            }
        }
    }

    /**
     * Adds one for the footer while a load-more state is active: 10 items give 11.
     */
    final override fun getItemCount() = super.getItemCount() + if (loadMoreState == LoadMoreState.STATE_NONE) 0 else 1

    final override fun getItemViewType(position: Int): Int {
        // The footer is only ever the last position and only while a state is active; every other
        // row uses the inherited view type.
        return if (loadMoreState != LoadMoreState.STATE_NONE && (position == itemCount - 1)) {
            999
        } else {
            super.getItemViewType(position)
        }
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, which only builds BaseViewHolder.
        holder as BaseViewHolder<V>
        val viewType = getItemViewType(position)
        val binding = holder.binding
        // keep the bound position on the item view
        binding.root.setTag(2131296959, position)
        if (viewType == 999) {
            binding.setVariable(BR.loadMoreState, loadMoreStateField)
            // The retry click listener is attached only when the footer is bound in STATE_ERROR; a
            // tap first moves to STATE_LOADING, which notifies the footer row to change, and then
            // calls retry.
            if (loadMoreState == LoadMoreState.STATE_ERROR) {
                binding.root.setOnClickListener {
                    setLoadMoreState(LoadMoreState.STATE_LOADING)
                    extraBinding?.retry()
                }
            }
        } else {
            val item = getItem(position)
            if (itemVariableId != 0) {
                binding.setVariable(itemVariableId, item)
            }
            // The root click listener and the click-helper variable both depend on an
            // adapter-level click listener; a nonzero clickVariableId alone binds nothing.
            if (clickListener != null) {
                binding.root.setOnClickListener(ItemClickListener<T>(this, holder, item))
                if (clickVariableId > 0) {
                    val data = ItemClickBinding(this, holder, item)
                    binding.setVariable(clickVariableId, data)
                }
            }
            if (longClickListener != null) {
                binding.root.setOnLongClickListener(ItemLongClickListener<T>(this, holder, item))
                if (longClickVariableId > 0) {
                    val data = ItemLongClickBinding(this, holder, item)
                    binding.setVariable(longClickVariableId, data)
                }
            }
            if (positionVariableId > 0) {
                binding.setVariable(positionVariableId, position)
            }
            // Extra variables are set last, so an entry with the same id as a variable above
            // replaces it.
            extraBindings?.run {
                forEach {
                    binding.setVariable(it.key, it.value)
                }
            }
        }

        // Gives the binding the lifecycle owner that onCreateViewHolder placed on the root, so
        // lifecycle-aware values in the layout can be observed.
        binding.lifecycleOwner = binding.root.findViewTreeLifecycleOwner()
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewId = if (viewType == 999) {
            R.layout.base_load_more_layout
        } else {
            itemLayoutId
        }
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewId, parent, false)
        // Copies the parent's view-tree lifecycle owner onto the new root, where onBindViewHolder
        // looks it up.
        ViewTreeLifecycleOwner.set(binding.root, parent.findViewTreeLifecycleOwner())
        return BaseViewHolder(binding)
    }

    final override fun getItemId(position: Int) = position.toLong()

    final override fun onCurrentListChanged(previousList: MutableList<T>, currentList: MutableList<T>) {
        super.onCurrentListChanged(previousList, currentList)
        callback.onListChanged(previousList, currentList)

        Logger.log("onCurrentListChanged called")
    }
}
