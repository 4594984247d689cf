/*
 * Maps the response exception dialog's three views by id. On the first binding pass it gives the
 * close button a listener that looks up its enclosing DialogFragment. No variables or observed
 * fields exist, so later passes only reattach the same kind of listener.
 */
package com.welsalia.common.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welsalia.common.R

/**
 * ahzy_dialog_response_exception: title and message are set by the dialog's binder; the close
 * button dismisses the dialog fragment that shows this view.
 */
class AhzyDialogResponseExceptionBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : AhzyDialogResponseExceptionBinding(
    bindingComponent, root, 0,
    bindings[1] as TextView, bindings[2] as TextView, bindings[3] as TextView
) {
    private var mDirtyFlags: Long = -1

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds)
    )

    init {
        (bindings[0] as View).tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        if (dirtyFlags != 0L) {
            // The view passed to the listener is the button itself, from which findFragment walks
            // up to its owning fragment.
            btnClose.setOnClickListener { v ->
                val fragment = try {
                    // Throws IllegalStateException when the view sits in no fragment; the catch
                    // turns that into null, so the click does nothing.
                    FragmentManager.findFragment<DialogFragment>(v)
                } catch (e: IllegalStateException) {
                    null
                }
                // Dismisses even after the host's state was saved, where a plain dismiss would
                // throw.
                fragment?.dismissAllowingStateLoss()
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x1L }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        private val sViewsWithIds = SparseIntArray().apply {
            // The three views are found by id at slots 1 to 3, matching the casts in the
            // constructor.
            put(R.id.btn_close, 1)
            put(R.id.msg, 2)
            put(R.id.title, 3)
        }
    }
}
