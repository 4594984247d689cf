/*
 * Applies the interstitial ad dialog's three variables to its views, each setter OR-ing its own
 * bit into mDirtyFlags and requesting a rebind. executeBindings then tests each view against a
 * mask that pairs the variable's bit with 0x8. A full invalidate therefore refreshes everything,
 * while a single setter touches only its own views.
 */
package com.welsalia.common.databinding

import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.welsalia.common.BR

/**
 * ahzy_dialog_interstitial_ad: back runs [onClickBack]; the jump text and the ad image run
 * [onClickJump]; the ad image is described by [url].
 */
class AhzyDialogInterstitialAdBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : AhzyDialogInterstitialAdBinding(
    bindingComponent, root, 0,
    bindings[1] as ImageView, bindings[2] as ImageView, bindings[3] as View
) {
    /** 0x1 onClickBack, 0x2 onClickJump, 0x4 url, 0x8 everything. */
    private var mDirtyFlags: Long = -1

    /**
     * Four slots, all found through binding tags; no id map is passed.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null)
    )

    init {
        (bindings[0] as View).tag = null
        ivAd.tag = null
        ivBack.tag = null
        tvJump.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        // Taking and clearing the flags under the lock keeps bits set during the pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // 0x9 is onClickBack or everything. For example, after setOnClickBack the flags are 0x1,
        // so only this branch runs.
        if (dirtyFlags and 0x9L != 0L) {
            ivBack.setOnClickListener(mOnClickBack)
        }
        if (dirtyFlags and 0xaL != 0L) {
            // The jump view and the ad image get the same listener, so a null jump listener clears
            // clicks on both.
            tvJump.setOnClickListener(mOnClickJump)
            ivAd.setOnClickListener(mOnClickJump)
        }
        if (dirtyFlags and 0xcL != 0L) {
            // The url only becomes the ad image's content description; no image is loaded here.
            ivAd.contentDescription = mUrl
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x8L }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            BR.onClickBack -> setOnClickBack(variable as View.OnClickListener?)
            BR.onClickJump -> setOnClickJump(variable as View.OnClickListener?)
            BR.url -> setUrl(variable as String?)
            else -> return false
        }
        // Unknown ids return false so the caller can tell the variable is not part of this layout.
        return true
    }

    override fun setOnClickBack(onClickBack: View.OnClickListener?) {
        mOnClickBack = onClickBack
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(BR.onClickBack)
        super.requestRebind()
    }

    override fun setOnClickJump(onClickJump: View.OnClickListener?) {
        mOnClickJump = onClickJump
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyPropertyChanged(BR.onClickJump)
        super.requestRebind()
    }

    override fun setUrl(url: String?) {
        mUrl = url
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
        notifyPropertyChanged(BR.url)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
