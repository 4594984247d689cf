/*
 * Account settings screen that applies the configured status bar colour and style and binds itself
 * and its view model into the layout. It opens a confirm dialog whose wording depends on the
 * deregister flag. That dialog's model, LogoutConfirmDialog, uses this fragment's viewModel to run
 * the logout and calls back into the fragment to exit.
 */
package com.welsalia.common.module.mine.accountsetting

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.welsalia.base.arch.BaseVMFragment
import com.welsalia.common.R
import com.welsalia.common.databinding.AhzyDialogCommonConfirmBinding
import com.welsalia.common.databinding.FragmentAccountSettingBinding
import com.rainy.dialog.CommonBindDialog
import lib.CommonLib
import org.koin.androidx.viewmodel.ext.android.viewModel
import statusbar.StatusBarHelper

open class AccountSettingFragment : BaseVMFragment<FragmentAccountSettingBinding, AccountSettingViewModel>() {

    /**
     * 页面点击
     */
    fun showConfirmDialog(view: View) {
        val commonDialog = CommonBindDialog<AhzyDialogCommonConfirmBinding>()
        commonDialog.layoutId = R.layout.ahzy_dialog_common_confirm
        // The model is built on each bind: when deregister is true the message and button describe
        // deleting the account, and when false they describe signing out.
        commonDialog.onBind = { binding, dialog ->
            binding.viewModel = LogoutConfirmDialog(
                dialog,
                this@AccountSettingFragment,
                commonDialog,
                content = if (deregister) "是否确认注销该账号，注销后该账号所有信息将丢失" else "是否确认退出当前账号？",
                positiveText = if (deregister) "注销" else "退出"
            )
        }
        // Cancelling resets deregister, so the next dialog opens in plain logout mode.
        commonDialog.onCancel = {
            deregister = false
        }
        commonDialog.cancelable = true
        commonDialog.canceledOnTouchOutside = true
        commonDialog.gravity = Gravity.CENTER
        commonDialog.widthRatio = 1.0f
        // The dialog is centred, takes the full width, and takes a fifth of the height.
        commonDialog.heightRatio = 0.2f
        commonDialog.show(this)
    }

    // 注销操作
    private var deregister: Boolean = false

    companion object {
        const val LOGOUT_CODE = 0
    }

    /**
     * Internal so that LogoutConfirmDialog can run the logout through it.
     */
    internal val viewModel: AccountSettingViewModel by viewModel()

    final override fun getViewModel(): AccountSettingViewModel = viewModel

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Falls back to white when no colour is configured.
        activity?.window?.statusBarColor = CommonLib.config.statusBarColor ?: Color.WHITE
        if (CommonLib.config.isLightStatusBar) {
            StatusBarHelper.setLightStatusBar(activity)
        } else {
            StatusBarHelper.setDarkStatusBar(activity)
        }
        // Lets layout expressions reach this fragment, for example showConfirmDialog.
        binding.page = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        topBar?.setTitle("账号管理")
    }
}
