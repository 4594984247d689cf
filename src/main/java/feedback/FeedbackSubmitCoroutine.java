/*
 * Error handler for feedback submission: when invoked with a coroutine scope and a Throwable, it
 * shows a failure toast through the view model's app context and completes with Unit. It never
 * suspends, so invoke creates a fresh instance bound to the same view model and runs its body at
 * once; the Throwable argument is not read.
 */
package feedback;

import com.welsalia.common.module.mine.feedback.FeedbackViewModel;

import app.lifecycle.CoroutineUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.welsalia.common.module.mine.feedback.FeedbackViewModel$onClickSubmit$3", f = "FeedbackViewModel.kt", l = {}, m = "invokeSuspend")
public final class FeedbackSubmitCoroutine extends SuspendLambda implements Function3<CoroutineScope, Throwable, Continuation<? super Unit>, Object> {
    public final FeedbackViewModel this$0;

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before any toast is shown.
        kotlin.ResultKt.throwOnFailure(result);
        CoroutineUtils.showToast(this.this$0.getApp(), "提交失败，请稍后再试");
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Throwable throwable, Continuation<? super Unit> continuation) {
        // The continuation is passed on so the new instance reports completion to the caller.
        return new FeedbackSubmitCoroutine(this.this$0, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    public FeedbackSubmitCoroutine(FeedbackViewModel viewModel, Continuation<? super FeedbackSubmitCoroutine> continuation) {
        super(3, (Continuation) continuation);
        this.this$0 = viewModel;
    }
}
