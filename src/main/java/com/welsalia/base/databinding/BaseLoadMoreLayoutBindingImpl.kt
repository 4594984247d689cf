/*
 * Data-binding implementation for the load-more footer layout, tracking one ObservableField of
 * LoadMoreState. Setting the variable or a change in the field sets dirty bit 0x1, and
 * invalidateAll sets 0x2. executeBindings takes and clears these bits, and when either is set it
 * shows the progress bar and the text chosen by the state's ordinal.
 */
package com.welsalia.base.databinding

import android.annotation.SuppressLint
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import model.LoadMoreState

class BaseLoadMoreLayoutBindingImpl : BaseLoadMoreLayoutBinding {

    /**
     * Starts with every bit set, so bindings count as pending until the first executeBindings.
     */
    private var mDirtyFlags: Long = -1

    @SuppressLint("RestrictedApi")
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds)
    )

    /**
     * Slots in the mapped array are 0 FrameLayout, 1 ProgressBar, 2 TextView and 3 LinearLayout;
     * the 1 passed to super is the count of observed fields.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
        super(bindingComponent, root, 1, bindings[3] as LinearLayout?, bindings[0] as FrameLayout?,
            bindings[1] as ProgressBar?, bindings[2] as TextView?) {
        loadMoreRoot.setTag(null)
        pbLoadMore.setTag(null)
        tvLoadMore.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    @SuppressLint("RestrictedApi")
    public override fun executeBindings() {
        val dirtyFlags: Long
        // Takes and clears the flags under the lock, so a change made during binding marks a fresh
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val loadMoreStateField = mLoadMoreState
        var state: LoadMoreState? = null
        if (dirtyFlags and 0x3L != 0L && loadMoreStateField != null) {
            state = loadMoreStateField.get()
        }
        if (dirtyFlags and 0x3L != 0L) {
            // A missing field binds as STATE_NONE.
            val currentState = state ?: LoadMoreState.STATE_NONE
            // only the first state (ordinal 0) shows the progress bar
            pbLoadMore.visibility = if (currentState.ordinal == 0) View.VISIBLE else View.GONE
            // Ordinals 0, 1, 2 and 4 each pick a string; any other ordinal leaves the text empty.
            val text = when (currentState.ordinal) {
                0 -> tvLoadMore.resources.getString(2131886628)
                1 -> tvLoadMore.resources.getString(2131886627)
                2 -> tvLoadMore.resources.getString(2131886626)
                4 -> tvLoadMore.resources.getString(2131886629)
                else -> ""
            }
            tvLoadMore.setText(text)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            1 -> {
                setLoadMoreState(variable as ObservableField<LoadMoreState>?)
                return true
            }
        }
        return false
    }

    override fun setLoadMoreState(state: ObservableField<LoadMoreState>?) {
        // Registers the field under local id 0, so its later set calls arrive in onFieldChange
        // with that id.
        updateRegistration(0, state)
        this.mLoadMoreState = state
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeLoadMoreState(`object` as ObservableField<LoadMoreState?>?, fieldId)
        }
        return false
    }

    private fun onChangeLoadMoreState(
        LoadMoreState: ObservableField<LoadMoreState?>?,
        fieldId: Int
    ): Boolean {
        // Field id 0 is the whole-object change an ObservableField sends on set; returning true
        // makes the binding schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    companion object {
        @SuppressLint("RestrictedApi")
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null

        /**
         * Maps a view id to slot 3, the LinearLayout passed to super.
         */
        private val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131297587, 3)
        }
    }
}
