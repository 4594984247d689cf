/*
 * Base for the "mine" screen fragments. Subclasses supply the binding, the view model and the
 * version TextView. The final lifecycle overrides fill in the version label, attach the WeChat
 * login observer, and refresh the user on each resume.
 */
package com.welsalia.common.module.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import com.welsalia.base.arch.BaseVMFragment
import com.welsalia.common.module.wechatlogin.AhzyLoginActivity
import lib.CommonLib

/**
 * 我的-属性项和事件
 */
abstract class AhzyMineFragment<VB : ViewBinding, VM : AhzyMineViewModel> : BaseVMFragment<VB, VM>() {

    /** 注册微信登录的监听 */
    private val loginObserver by lazy { AhzyLoginActivity.LoginResultLauncherLifecycleObserver(requireActivity().activityResultRegistry) }

    /**
     * Must return a view that already exists when initView runs, because its text is set there.
     */
    abstract fun getVersionView(): TextView

    @CallSuper
    final override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Shows "v" followed by this app's own versionName; for example, a versionName of 1.2.0
        // gives "v1.2.0".
        getVersionView().text = "v${requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName}"
    }

    @CallSuper
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The lazy observer calls requireActivity(), so it is first created here, after the
        // activity is attached.
        lifecycle.addObserver(loginObserver)
    }

    final override fun onResume() {
        super.onResume()
        val model = getViewModel()
        // Reads the current user again on every resume, so changes such as a login made elsewhere
        // appear when the screen returns.
        model.user.value = CommonLib.getCurrentUser(model.app)
    }
}
