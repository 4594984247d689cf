/*
 * Ties an activity to a view model by observing its pages and loadingDialog LiveData, with the
 * activity as lifecycle owner. The loading dialog is kept in one field. A true value builds and
 * shows a non-cancelable dialog once, and a false or null value dismisses it and clears the field.
 */
package com.welsalia.base.arch

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.handlers.ObserverDispatcher
import app.handlers.PageState
import com.rainy.dialog.CommonBindDialog
import com.welsalia.base.R
import com.welsalia.base.widget.StateView

/**
 * Activity with a view model: page states go to [onPageStateChanged] (rendered by [mStateView]),
 * and the view model's loadingDialog flag shows or hides the ahzy_dialog_loading dialog.
 */
abstract class BaseVMActivity<VB : ViewBinding, VM : BaseViewModel> : BaseActivity<VB>() {

    abstract fun getViewModel(): VM

    /**
     * Lazy, so it is built on the first render, after onCreate has set binding.
     */
    val mStateView by lazy { StateView(binding.root) }

    private var loadingDialog: CommonBindDialog<ViewDataBinding>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = getViewModel()
        viewModel.pages.observe(this, ObserverDispatcher(0, this))
        viewModel.loadingDialog.observe(this, Observer { show -> showLoadingDialog(show == true) })
    }

    open fun onPageStateChanged(pageState: PageState?) {
        if (pageState != null) renderState(pageState)
    }

    open fun renderState(pageState: PageState) {
        mStateView.render(pageState)
    }

    private fun showLoadingDialog(show: Boolean) {
        if (show) {
            // A second true while the dialog is showing is ignored, so dialogs do not stack.
            if (loadingDialog?.isAdded == true) return
            // The dialog is stored even when the activity is finishing or its state is saved and
            // it is not shown. It is then not added, so the next true builds a new one.
            loadingDialog = CommonBindDialog<ViewDataBinding>().apply {
                layoutId = R.layout.ahzy_dialog_loading
                cancelable = false
                canceledOnTouchOutside = false
            }.also { if (!isFinishing && !supportFragmentManager.isStateSaved) it.show(this) }
        } else {
            // Allowing state loss lets a hide that arrives after the state was saved go through
            // without throwing.
            loadingDialog?.let { if (it.isAdded) it.dismissAllowingStateLoss() }
            loadingDialog = null
        }
    }
}
