/*
 * Binds the url and onClickBack variables of fragment_web_page to the web view and to the top
 * bar's back button. The page and viewModel variables are only stored. setUrl and setOnClickBack
 * OR their bit into mDirtyFlags and request a rebind, and executeBindings takes and clears the
 * flags under the lock before acting on them. backButton and loadedUrl persist between passes, so
 * the button is looked up or created once and the same url is not loaded again.
 */
package com.welsalia.common.databinding

import android.util.SparseIntArray
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.welsalia.common.BR
import com.welsalia.common.R
import com.welsalia.common.module.web.WebPageFragment
import com.welsalia.common.module.web.WebPageViewModel

/**
 * fragment_web_page: the web view loads [url] when it changes; the top bar's back button (the
 * one BaseFragment added, else a new one) runs [onClickBack].
 */
class FragmentWebPageBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FragmentWebPageBinding(
    bindingComponent, root, 0,
    bindings[3] as ProgressBar, bindings[2] as QMUITopBarLayout, bindings[1] as WebView
) {
    /** 0x1 url, 0x2 onClickBack, 0x4 page, 0x8 viewModel, 0x10 everything. */
    private var mDirtyFlags: Long = -1
    /**
     * Cached after the first lookup so that later passes reuse it instead of adding another back
     * button to the top bar.
     */
    private var backButton: View? = null
    /**
     * Set only when loadUrl is called here, so navigation inside the page does not change it.
     */
    private var loadedUrl: String? = null

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds)
    )

    init {
        (bindings[0] as View).tag = null
        webView.tag = null
        setRootTag(root)
        invalidateAll()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        // Runs on an onClickBack change or a full invalidation. A url-only change skips the
        // button.
        if (dirtyFlags and 0x12L != 0L) {
            val back = mOnClickBack
            if (back != null) {
                // Prefers a back button already in the top bar under the library's left-back id,
                // and adds one only when none is found.
                val button = backButton ?: (topBar.findViewById<View>(R.id.qmui_topbar_item_left_back)
                    ?: topBar.addLeftBackImageButton()).also { backButton = it }
                button.setOnClickListener(back)
            } else {
                // With no listener, the button is kept but made inert. If no button was ever
                // cached, nothing happens.
                backButton?.setOnClickListener(null)
            }
        }
        if (dirtyFlags and 0x11L != 0L) {
            val url = mUrl
            // For example, setting the same url twice loads it once, and a null or empty url
            // leaves the current page loaded.
            if (!url.isNullOrEmpty() && url != loadedUrl) {
                loadedUrl = url
                webView.loadUrl(url)
            }
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { return mDirtyFlags != 0L }
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x10L }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        when (variableId) {
            BR.url -> setUrl(variable as String?)
            BR.onClickBack -> setOnClickBack(variable as View.OnClickListener?)
            BR.page -> setPage(variable as WebPageFragment?)
            BR.viewModel -> setViewModel(variable as WebPageViewModel?)
            else -> return false
        }
        return true
    }

    override fun setUrl(url: String?) {
        mUrl = url
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(BR.url)
        super.requestRebind()
    }

    override fun setOnClickBack(onClickBack: View.OnClickListener?) {
        mOnClickBack = onClickBack
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        notifyPropertyChanged(BR.onClickBack)
        super.requestRebind()
    }

    /**
     * Sets no dirty bit and requests no rebind, because no binding reads page.
     */
    override fun setPage(page: WebPageFragment?) {
        mPage = page
        notifyPropertyChanged(BR.page)
    }

    override fun setViewModel(viewModel: WebPageViewModel?) {
        mViewModel = viewModel
        notifyPropertyChanged(BR.viewModel)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        private val sViewsWithIds = SparseIntArray().apply {
            put(R.id.top_bar, 2)
            put(R.id.pb_web_page, 3)
        }
    }
}
