/*
 * Serves as the base login screen. onCreate2 initializes the SDK, fills in the app name and icon,
 * and installs the view model's callbacks. A login tap reaches onLoginCheck, which opens an
 * agreement dialog whose action starts the login. onLoginResult then posts a LoginEvent and
 * finishes with RESULT_OK, or shows a toast and finishes with RESULT_CANCELED. Subclasses supply
 * the TextView for the agreement links.
 */
package com.welsalia.common.module.wechatlogin

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.welsalia.base.arch.BaseVMActivity
import com.welsalia.common.R
import com.rainy.dialog.CommonBindDialog
import constant.LinkConfig
import event.LoginEvent
import lib.CommonLib
import log.Logger
import login.AgreementDialogBinder
import login.AgreementDialogState
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import sdk.SdkInitializer
import span.LinkTextUtil
import app.lifecycle.CoroutineUtils

abstract class AhzyLoginActivity<VB : ViewDataBinding> : BaseVMActivity<VB, WeChatLoginViewModel>() {

    /**
     * Koin builds the view model with the intent extras as its Bundle. That Bundle must hold a
     * login_channel_list string list, or the view model's channels initializer throws.
     */
    internal val viewModel: WeChatLoginViewModel by viewModel { parametersOf(intent.extras) }

    final override fun getViewModel() = viewModel

    final override fun hasToolbar(): Boolean {
        return false
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun onClickBack(view: View) {
        onBackPressed()
    }

    /**
     * Subclasses that override this must call super, because the view model callbacks and the
     * agreement text are set up only here.
     */
    @CallSuper
    override fun onCreate2(savedInstanceState: Bundle?) {
        SdkInitializer.init(this)
        SdkInitializer.setup(this)
        binding.lifecycleOwner = this
        // Falls back to an empty name when the application label cannot be loaded.
        viewModel.appName.value = try {
            packageManager.getApplicationInfo(
                packageName, PackageManager.GET_META_DATA
            ).loadLabel(packageManager).toString()
        } catch (e: Exception) {
            e.printStackTrace();""
        }
        viewModel.appIcon.value = applicationInfo.icon
        // The flag passed in is kept in ClickLoginAction and later handed to startLogin, so the
        // dialog's action starts the same kind of login that was tapped.
        viewModel.onLoginCheck = {
            val dialogState = AgreementDialogState()
            val action = ClickLoginAction(this, it)
            // agreement dialog shown at the bottom of the screen
            CommonBindDialog<ViewDataBinding>().apply {
                layoutId = R.layout.dialog_agreement
                onBind = AgreementDialogBinder(dialogState, this@AhzyLoginActivity, null, action)
                cancelable = false
                canceledOnTouchOutside = false
                gravity = 80
                animStyle = 2131952092
                gravity = 80
                dimAmount = 1.0F
                widthRatio = 1.0F
                heightRatio = 0.2F
                show(this@AhzyLoginActivity)
            }
        }
        // Resumes the splash ad on either outcome, then closes this screen with a result code the
        // caller can read.
        viewModel.onLoginResult = { success, _, code, _ ->
            CommonLib.resumeSplashAd()
            if (success) {
                EventBus.getDefault().post(LoginEvent())
                var target: Any? = this
                if (target != null) {
                    if (target is Fragment) {
                        target = target.activity
                    }
                    val activity = target as Activity?
                    if (activity != null && !activity.isFinishing) {
                        // A launcher from LoginResultLauncherLifecycleObserver maps RESULT_OK to
                        // onSuccess and every other code to onFailure.
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    } else {
                        Logger.log("IntentUtils activity is null or is finishing")
                    }
                }
            } else {
                // Picks the toast text from the error code, with a generic failure message for
                // null or unknown codes.
                CoroutineUtils.showToast(
                    this, when (code) {
                        10001 -> "登录插件未注册"
                        10002 -> "请先安装应用"
                        10003 -> "取消登录"
                        else -> "登录失败，请稍后再试"
                    }
                )
                var target: Any? = this
                if (target is Fragment) {
                    target = target.activity
                }
                val activity = target as Activity?
                if (activity != null && !activity.isFinishing) {
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                } else {
                    Logger.log("IntentUtils activity is null or is finishing")
                }
            }
        }
        // Ignores the action it is given and reports a fixed failure with code 10001 through
        // LoginResultCallback, so this path always ends in the cancel branch of onLoginResult.
        viewModel.onAuthCallback = {
            val callback = LoginResultCallback(this)
            KoinJavaComponent.inject<Application>(Application::class.java).value
            callback.invoke(false, null, 10001, "please register qq plugin first!!!")
        }
        getAgreementView().apply {
            movementMethod = LinkMovementMethod.getInstance()
            text = ""
            append("我已阅读并同意")
            append(LinkTextUtil.createLink(this@AhzyLoginActivity, null, "《用户协议》", LinkConfig.userAgreementLink))
            append("和")
            append(LinkTextUtil.createLink(this@AhzyLoginActivity, null, "《隐私政策》", LinkConfig.privacyPolicyLink))
        }
    }


    /**
     * Registers its launcher in onCreate, so the launcher can be used only once the owner reaches
     * CREATED; touching it earlier throws because it is lateinit.
     */
    class LoginResultLauncherLifecycleObserver(private val registry: ActivityResultRegistry) :
        DefaultLifecycleObserver {

        lateinit var launcher: ActivityResultLauncher<Intent>

        var onSuccess: (() -> Unit)? = null
        var onFailure: (() -> Unit)? = null

        override fun onCreate(owner: LifecycleOwner) {
            launcher = registry.register(
                "AhzyLoginActivity$owner",
                owner,
                ActivityResultContracts.StartActivityForResult()
            ) {
                // onSuccess and onFailure may be set at any time before the result arrives; a
                // handler that is null is skipped.
                if (it.resultCode == Activity.RESULT_OK) {
                    onSuccess?.invoke()
                } else {
                    onFailure?.invoke()
                }
            }
        }

    }

    abstract fun getAgreementView(): TextView

    fun getLoginViewModel() = viewModel
}
