package com.welsalia.common.module.mine.feedback

import app.lifecycle.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Success step of a feedback submit: toast, then the view model's submit callback (the feedback
 * fragment pops itself there).
 */
class FeedbackSubmitSuccessAction(
    private val vm: FeedbackViewModel,
    @Suppress("UNUSED_PARAMETER") cont: Continuation<*>?
) : suspend (CoroutineScope, Any?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, result: Any?) {
        CoroutineUtils.showToast(vm.app, "提交成功")
        vm.submitCallback?.onSuccess()
    }
}
