/*
 * Shows the feedback screen. After the activity is created it colours the status bar from
 * CommonLib.config, binds the layout to a Koin-provided FeedbackViewModel and registers itself as
 * that view model's success callback. When the callback fires, the fragment pops itself off the
 * back stack.
 */
package com.welsalia.common.module.mine.feedback

import android.graphics.Color
import android.os.Bundle
import com.welsalia.base.arch.BaseVMFragment
import com.welsalia.common.databinding.FragmentFeedbackBinding
import lib.CommonLib
import org.koin.androidx.viewmodel.ext.android.viewModel
import statusbar.StatusBarHelper

class FeedbackFragment : BaseVMFragment<FragmentFeedbackBinding, FeedbackViewModel>(),
    FeedbackViewModel.SubmitSuccessCallback {

    override fun getViewModel(): FeedbackViewModel {
        return viewModelLazy.value
    }

    /**
     * Koin's viewModel() gives a Lazy, so getViewModel and the binding share one instance, created
     * on first read.
     */
    private val viewModelLazy: Lazy<FeedbackViewModel> = viewModel()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.window?.apply {
            // The status bar is white when the config gives no colour.
            statusBarColor = CommonLib.config.statusBarColor ?: Color.WHITE
        }
        if (CommonLib.config.isStatusBarDark) {
            StatusBarHelper.setDarkStatusBar(activity)
        } else {
            StatusBarHelper.setLightStatusBar(activity)
        }

        requireBinding().also {
            // The binding needs a lifecycle owner so the LiveData fields update the layout.
            it.lifecycleOwner = viewLifecycleOwner
            it.viewModel = viewModelLazy.value
        }
        viewModelLazy.value.also {
            // The view model now holds a plain reference to this fragment.
            it.submitCallback = this
        }

        // 初始化顶栏
        topBar?.setTitle("意见反馈")
    }

    override fun onSuccess() {
        popBack()
    }
}
