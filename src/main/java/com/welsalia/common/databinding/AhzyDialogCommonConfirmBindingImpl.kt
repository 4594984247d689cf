/*
 * Pushes a ConfirmDialogModel into the confirm dialog's four text views. Any call to setViewModel
 * or invalidateAll sets a dirty bit and requests a rebind. The next executeBindings then rewrites
 * all four texts and both listeners at once rather than per bit.
 */
package com.welsalia.common.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.welsalia.common.BR
import dialog.ConfirmDialogModel

/**
 * ahzy_dialog_common_confirm: the texts come from the ConfirmDialogModel, and the two buttons call
 * its onClickNegative / onClickPositive.
 */
class AhzyDialogCommonConfirmBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : AhzyDialogCommonConfirmBinding(
    bindingComponent, root, 0,
    bindings[2] as TextView, bindings[3] as TextView, bindings[4] as TextView, bindings[1] as TextView
) {
    private var mDirtyFlags: Long = -1

    /**
     * Five slots, all found through binding tags since no id map is given.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null)
    )

    init {
        (bindings[0] as View).tag = null
        tvTitle.tag = null
        tvContent.tag = null
        tvNegative.tag = null
        tvPositive.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Any set bit, 0x1 for the model or 0x2 for everything, redoes all the views below.
        if (dirtyFlags == 0L) return
        val model = mViewModel
        // With a null model every text becomes null and both listeners below are removed.
        TextViewBindingAdapter.setText(tvTitle, model?.title)
        TextViewBindingAdapter.setText(tvContent, model?.content)
        TextViewBindingAdapter.setText(tvNegative, model?.negativeText)
        TextViewBindingAdapter.setText(tvPositive, model?.positiveText)
        tvNegative.setOnClickListener(if (model == null) null else View.OnClickListener { model.onClickNegative() })
        tvPositive.setOnClickListener(if (model == null) null else View.OnClickListener { model.onClickPositive() })
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    override fun invalidateAll() {
        // 0x2 differs from the model bit 0x1, but both pass the single non-zero check in
        // executeBindings.
        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId == BR.viewModel) {
            setViewModel(variable as ConfirmDialogModel?)
            return true
        }
        return false
    }

    override fun setViewModel(viewModel: ConfirmDialogModel?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    /**
     * The model's fields are not observed, so changing its texts after binding shows only after
     * setViewModel or invalidateAll runs again.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
