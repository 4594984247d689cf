/*
 * Supplies the Alipay signing dialog's binding: it only maps the views and keeps the dirty flags
 * the base class expects, pushing no values into the views.
 */
package com.welsalia.common.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.welsalia.common.R

/**
 * ahzy_dialog_alipay_signing: a view-only binding (no variables); whoever shows the dialog fills the views.
 */
class AhzyDialogAlipaySigningBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : AhzyDialogAlipaySigningBinding(bindingComponent, root, 0, bindings[1] as TextView) {
    private var mDirtyFlags: Long = -1

    /**
     * Two slots: the root at index 0, and tv_sign_status, found by its id, at index 1.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds)
    )

    init {
        (bindings[0] as View).tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * With nothing to bind, a pass only clears the flags so hasPendingBindings turns false.
     */
    override fun executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x1L }
        requestRebind()
    }

    /**
     * Reports every variable id as unknown, since the layout declares none.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        private val sViewsWithIds = SparseIntArray().apply {
            put(R.id.tv_sign_status, 1)
        }
    }
}
