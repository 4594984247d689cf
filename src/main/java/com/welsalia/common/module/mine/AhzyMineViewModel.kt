/*
 * Holds the current user and an update-tip flag as LiveData, and starts the update check once when
 * the view model is created.
 */
package com.welsalia.common.module.mine

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.welsalia.common.module.base.AhzyViewModel
import lib.CommonLib

open class AhzyMineViewModel(app: Application) : AhzyViewModel(app) {

    /**
     * 用户信息
     */
    val user = MutableLiveData(CommonLib.getCurrentUser(app))
    val needTipUpdate = MutableLiveData(false)

    init {
        // A null result counts as no update, and the flag stays false unless the call succeeds.
        launch { CommonLib.isNeedTipUpdate() }.onSuccess { needTipUpdate.value = it ?: false }
    }
}
