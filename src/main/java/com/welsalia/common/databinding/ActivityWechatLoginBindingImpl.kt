/*
 * Keeps the login screen's views in step with its WeChatLoginActivity page and
 * WeChatLoginViewModel. Setters and LiveData callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later reads and clears the bits and touches only the views whose inputs
 * changed. The two LiveData sources are watched through observer slots 0 and 1, whose change
 * callbacks land in onFieldChange.
 */
package com.welsalia.common.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.LiveData
import com.welsalia.common.BR
import com.welsalia.common.R
import com.welsalia.common.data.bean.LoginChannel
import com.welsalia.common.module.wechatlogin.WeChatLoginActivity
import com.welsalia.common.module.wechatlogin.WeChatLoginViewModel

/**
 * activity_wechat_login: app name and icon follow the view model's LiveData; back calls
 * page.onClickBack, the two login buttons call viewModel.performLogin(WECHAT / QQ).
 */
class ActivityWechatLoginBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ActivityWechatLoginBinding(
    bindingComponent, root, 2,
    bindings[5] as View, bindings[4] as View, bindings[2] as ImageView,
    bindings[1] as ImageView, bindings[3] as TextView, bindings[6] as TextView
) {
    /** 0x1 appName, 0x2 appIcon, 0x4 page, 0x8 viewModel, 0x10 everything. */
    private var mDirtyFlags: Long = -1

    /**
     * Maps seven slots: views are found through their binding tags, and tv_user, which no
     * expression uses, is found through its id at index 6.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds)
    )

    /**
     * Clears the binding tags now that the views are mapped, then invalidateAll schedules the
     * first full bind.
     */
    init {
        (bindings[0] as View).tag = null
        ivBack.tag = null
        ivAppIcon.tag = null
        tvAppName.tag = null
        btnLoginWechat.tag = null
        btnLoginQq.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        // Copying and zeroing the flags under the lock means any bit set while the views are being
        // updated survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val page = mPage
        val viewModel = mViewModel
        // 0x19 is appName, viewModel and everything. For example, after setViewModel the flags are
        // 0x8, and 0x8 and 0x19 gives 0x8, so the name is re-read.
        if (dirtyFlags and 0x19L != 0L) {
            val appName: LiveData<String>? = viewModel?.appName
            // Moves observer slot 0 to the current LiveData, or drops it when the view model is
            // null, so later changes reach onFieldChange with id 0.
            updateLiveDataRegistration(0, appName)
            TextViewBindingAdapter.setText(tvAppName, appName?.value)
        }
        if (dirtyFlags and 0x1aL != 0L) {
            val appIcon: LiveData<Int>? = viewModel?.appIcon
            updateLiveDataRegistration(1, appIcon)
            val icon = appIcon?.value
            // A null or zero resource id leaves whatever image the view already shows.
            if (icon != null && icon != 0) ivAppIcon.setImageResource(icon)
        }
        // 0x14 is page or everything; a null page removes the back listener.
        if (dirtyFlags and 0x14L != 0L) {
            ivBack.setOnClickListener(if (page == null) null else View.OnClickListener { page.onClickBack(it) })
        }
        // 0x18 is viewModel or everything; both buttons share it, and a null view model removes
        // both listeners.
        if (dirtyFlags and 0x18L != 0L) {
            btnLoginWechat.setOnClickListener(
                if (viewModel == null) null else View.OnClickListener { viewModel.performLogin(LoginChannel.WECHAT) }
            )
            btnLoginQq.setOnClickListener(
                if (viewModel == null) null else View.OnClickListener { viewModel.performLogin(LoginChannel.QQ) }
            )
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    override fun invalidateAll() {
        // 0x10 is part of every mask checked in executeBindings, so this rebinds all views.
        synchronized(this) { mDirtyFlags = 0x10L }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            BR.page -> setPage(variable as WeChatLoginActivity?)
            BR.viewModel -> setViewModel(variable as WeChatLoginViewModel?)
            else -> return false
        }
        return true
    }

    override fun setPage(page: WeChatLoginActivity?) {
        mPage = page
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
        notifyPropertyChanged(BR.page)
        super.requestRebind()
    }

    override fun setViewModel(viewModel: WeChatLoginViewModel?) {
        mViewModel = viewModel
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x8L }
        notifyPropertyChanged(BR.viewModel)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Only whole-value LiveData changes, reported as BR._all, mark a view dirty; returning
        // true asks the base class to rebind.
        if (fieldId != BR._all) return false
        when (localFieldId) {
            0 -> synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
            1 -> synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
            else -> return false
        }
        return true
    }

    companion object {
        private val sViewsWithIds = SparseIntArray().apply {
            put(R.id.tv_user, 6)
        }
    }
}
