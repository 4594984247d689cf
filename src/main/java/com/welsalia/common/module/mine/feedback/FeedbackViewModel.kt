/*
 * Holds the feedback form's two-way fields and sends them through AhzyApi as a Feedback. It adds
 * the channel, the device id and, only when the Application implements AppConfig, the version
 * code. Screens learn of success through SubmitSuccessCallback.
 */
package com.welsalia.common.module.mine.feedback

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.welsalia.common.module.base.AhzyViewModel
import com.welsalia.common.net.AhzyApi
import ahzy.lib.AppConfig
import app.device.DeviceUtils
import com.welsalia.common.data.bean.Feedback
import lib.CommonLib

class FeedbackViewModel(
    app: Application,
    private val ahzyApi: AhzyApi
) : AhzyViewModel(app) {

    /**
     * Starts as an empty string, so submit's non-null read succeeds until something sets it to
     * null.
     */
    val content = MutableLiveData<String>("")
    /**
     * May be null; it is passed through as is.
     */
    val phone = MutableLiveData<String>("")

    /**
     * Set by the screen after binding; null means nobody is told.
     */
    var submitCallback: SubmitSuccessCallback? = null

    /** Sends the feedback (content must be set; the binding checks it first). */
    suspend fun submit(): Any = ahzyApi.submitFeedback(
        Feedback(
            content.value!!, phone.value,
            channel = CommonLib.getChannel(app),
            deviceNum = DeviceUtils.getDeviceId(app),
            versionCode = (app as? AppConfig)?.getVersionCode()
        )
    )

    interface SubmitSuccessCallback {
        fun onSuccess()
    }
}
