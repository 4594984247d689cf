/*
 * Wires a fragment to a view model in the same way as BaseVMActivity, but the observers are
 * registered in onViewCreated against viewLifecycleOwner. They are dropped with the view and
 * registered again when the view is recreated, while the view model outlives it. The loading
 * dialog is shown from the fragment only while it is added and its child fragment manager has not
 * saved state.
 */
package com.welsalia.base.arch

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.handlers.ObserverDispatcher
import app.handlers.PageState
import app.handlers.ViewClickHandler
import com.rainy.dialog.CommonBindDialog
import com.welsalia.base.R
import com.welsalia.base.widget.StateView

/**
 * Fragment with a view model: page states go to [onPageStateChanged] (rendered by [mStateView]),
 * and the view model's loadingDialog flag shows or hides the ahzy_dialog_loading dialog.
 */
abstract class BaseVMFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment<VB>() {

    abstract fun getViewModel(): VM

    /**
     * Setting onRetry here means StateView never falls back to looking for a BaseVMActivity host
     * when it wires the error view's click.
     */
    val mStateView by lazy { StateView(binding.root).also { it.onRetry = ViewClickHandler(this, 1) } }

    private var loadingDialog: CommonBindDialog<ViewDataBinding>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = getViewModel()
        viewModel.pages.observe(viewLifecycleOwner, ObserverDispatcher(1, this))
        viewModel.loadingDialog.observe(viewLifecycleOwner, Observer { show -> showLoadingDialog(show == true) })
    }

    open fun onPageStateChanged(pageState: PageState?) {
        if (pageState != null) renderState(pageState)
    }

    open fun renderState(pageState: PageState) {
        mStateView.render(pageState)
    }

    private fun showLoadingDialog(show: Boolean) {
        if (show) {
            // Repeated true values while the dialog is added do nothing.
            if (loadingDialog?.isAdded == true) return
            loadingDialog = CommonBindDialog<ViewDataBinding>().apply {
                layoutId = R.layout.ahzy_dialog_loading
                cancelable = false
                canceledOnTouchOutside = false
            }.also { if (isAdded && !childFragmentManager.isStateSaved) it.show(this) }
        } else {
            loadingDialog?.let { if (it.isAdded) it.dismissAllowingStateLoss() }
            loadingDialog = null
        }
    }
}
