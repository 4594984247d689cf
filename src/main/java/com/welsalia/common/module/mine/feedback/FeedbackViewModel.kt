package com.welsalia.common.module.mine.feedback

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.welsalia.common.module.base.AhzyViewModel
import com.welsalia.common.net.AhzyApi

class FeedbackViewModel(
    app: Application,
    private val ahzyApi: AhzyApi
) : AhzyViewModel(app) {

    /**
     * Both inputs start as empty strings, so bound views never see null at first.
     */
    val feedbackText = MutableLiveData<String>("")
    val contactText = MutableLiveData<String>("")

    /**
     * Holds one listener at most; assigning a new one replaces the old.
     */
    var submitCallback: SubmitSuccessCallback? = null

    interface SubmitSuccessCallback {
        fun onSuccess()
    }
}
