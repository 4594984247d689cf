/*
 * Holds the page and viewModel variables of fragment_account_setting and, on a binding pass, wires
 * the logout row's click to the current page. Setters store the value, OR a bit into mDirtyFlags
 * and, for page, request a rebind. executeBindings takes and clears the flags under the lock, then
 * redoes only the work whose bits are set. Bit 0x1 is page, 0x2 is viewModel and 0x4 is the full
 * invalidation from invalidateAll.
 */
package com.welsalia.common.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.welsalia.common.BR
import com.welsalia.common.R
import com.welsalia.common.module.mine.accountsetting.AccountSettingFragment
import com.welsalia.common.module.mine.accountsetting.AccountSettingViewModel

/**
 * fragment_account_setting: the logout row calls page.showConfirmDialog(view).
 */
class FragmentAccountSettingBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FragmentAccountSettingBinding(
    bindingComponent, root, 0, bindings[1] as View, bindings[2] as QMUITopBarLayout
) {
    private var mDirtyFlags: Long = -1

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds)
    )

    init {
        (bindings[0] as View).tag = null
        llLogout.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Mask 0x5 covers page (0x1) and full invalidation (0x4), so a viewModel-only change (0x2)
        // leaves the listener as it is. For example, after init the flags are 0x4, 0x4 and 0x5 is
        // nonzero, and the listener is set.
        if (dirtyFlags and 0x5L != 0L) {
            val page = mPage
            // A null page removes the listener, so a tap does nothing until a page is bound. The
            // lambda captures the page read here, not the field.
            llLogout.setOnClickListener(if (page == null) null else View.OnClickListener { page.showConfirmDialog(it) })
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x4L }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            BR.page -> setPage(variable as AccountSettingFragment?)
            BR.viewModel -> setViewModel(variable as AccountSettingViewModel?)
            else -> return false
        }
        return true
    }

    override fun setPage(page: AccountSettingFragment?) {
        mPage = page
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(BR.page)
        super.requestRebind()
    }

    /**
     * Unlike setPage it requests no rebind, so the 0x2 bit waits for a pass started by something
     * else.
     */
    override fun setViewModel(viewModel: AccountSettingViewModel?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyPropertyChanged(BR.viewModel)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        private val sViewsWithIds = SparseIntArray().apply {
            put(R.id.top_bar, 2)
        }
    }
}
