/*
 * Base main screen that exits only on a second back press within two seconds and starts an app
 * update check on each creation.
 */
package com.welsalia.common.module.main

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import com.welsalia.base.arch.BaseVMActivity
import com.welsalia.common.module.base.AhzyViewModel
import app.lifecycle.CoroutineUtils
import lib.CommonLib
import kotlinx.coroutines.launch

abstract class AhzyMainActivity<VB : ViewBinding, VM : AhzyViewModel> : BaseVMActivity<VB, VM>() {
    var lastBackPressTime = 0L

    @Suppress("deprecation")
    final override fun onBackPressed() {
        val currentBackPressTime = System.currentTimeMillis()
        // 两次返回间隔小于2秒时退出
        if (currentBackPressTime - lastBackPressTime < 2000) {
            super.onBackPressed()
        } else {
            lastBackPressTime = currentBackPressTime
            // 提示用户再次点击返回
            CoroutineUtils.showToast(this, "再点击一次返回桌面")
        }
    }

    @CallSuper
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check runs in a coroutine, so onCreate returns without waiting for it.
        launch {
            CommonLib.checkAppUpdate(this@AhzyMainActivity, false)
        }
    }
}
