/*
 * Configures the non-cancelable Alipay sign-status dialog at 80% of the screen width. onBind ties
 * both the status-text observer and the loading job to the dialog owner's lifecycle. When the
 * dialog is destroyed, the observer is removed and the job's coroutine scope is cancelled.
 */
package com.welsalia.common.module.mine.vip

import android.app.Dialog
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.rainy.dialog.CommonBindDialog
import com.welsalia.common.R
import com.welsalia.common.databinding.AhzyDialogAlipaySigningBinding
import d0.vip.AlipaySignLoadingJob
import dialog.BindDialogConfig
import kotlinx.coroutines.launch

/**
 * The "querying the Alipay sign" dialog: shows the fragment's alipaySignLoadingTxt, animated by
 * AlipaySignLoadingJob for as long as the dialog lives.
 */
class QuerySignDialogConfig(
    private val fragment: AhzyVipFragment<*, *>,
) : BindDialogConfig<AhzyDialogAlipaySigningBinding>() {

    override val layoutId: Int = R.layout.ahzy_dialog_alipay_signing
    override val cancelable: Boolean = false
    override val canceledOnTouchOutside: Boolean = false
    override val widthRatio: Float = 0.8f

    override fun onBind(
        owner: CommonBindDialog<AhzyDialogAlipaySigningBinding>,
        binding: AhzyDialogAlipaySigningBinding,
        dialog: Dialog
    ) {
        fragment.alipaySignLoadingTxt.observe(owner, Observer { binding.tvSignStatus.text = it })
        @Suppress("UNCHECKED_CAST")
        val job = AlipaySignLoadingJob(fragment as AhzyVipFragment<ViewBinding, AhzyVipViewModel>)
        owner.lifecycleScope.launch { job.invoke(this) }
    }
}
