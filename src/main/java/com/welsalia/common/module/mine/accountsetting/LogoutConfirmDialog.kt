/*
 * Confirm-dialog model with a fixed title and cancel label, and a message and positive label
 * supplied by the caller. Positive runs the logout through the fragment's view model, and negative
 * only closes the dialog.
 */
package com.welsalia.common.module.mine.accountsetting

import android.app.Dialog
import com.welsalia.common.databinding.AhzyDialogCommonConfirmBinding
import com.rainy.dialog.CommonBindDialog
import dialog.ConfirmDialogModel
import lib.CommonLib
import org.greenrobot.eventbus.EventBus
import app.lifecycle.CoroutineUtils

class LogoutConfirmDialog(
    private val dialog: Dialog?,
    private val fragment: AccountSettingFragment,
    private val commonDialog: CommonBindDialog<AhzyDialogCommonConfirmBinding>,
    content: String,
    positiveText: String
) : ConfirmDialogModel("温馨提示", content, "取消", positiveText) {

    override fun onClickPositive() {
        // The dialog closes before the logout call, so it is not left open while the call runs or
        // fails.
        dialog?.dismiss()
        fragment.viewModel.execute { CommonLib.logout() }.onSuccess {
            EventBus.getDefault().post(LogoutEvent())
            // The LogoutEvent is posted before the fragment exits, so other listeners learn of the
            // logout first.
            fragment.exit()
        }.onFailure {
            CoroutineUtils.showToast(fragment, "退出失败，请稍后再试")
        }
    }

    override fun onClickNegative() {
        dialog?.dismiss()
    }
}
