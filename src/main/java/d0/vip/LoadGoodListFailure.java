/*
 * Handles a failed goods-list load for AhzyVipViewModel as a three-argument suspend lambda: invoke
 * copies the error into a fresh instance, and invokeSuspend logs its stack trace and tells the
 * view model's onGoodListLoaded listener false.
 */
package d0.vip;

import com.welsalia.common.module.mine.vip.AhzyVipViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import log.Logger;

import app.lifecycle.CoroutineUtils;

@DebugMetadata(
        c = "com.welsalia.common.module.mine.vip.AhzyVipViewModel$loadGoodList$3",
        f = "AhzyVipViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class LoadGoodListFailure extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Throwable error;
    public final AhzyVipViewModel viewModel;

    @Override
    public final Object invoke(Object scope, Object value, Object completion) {
        Throwable throwable = (Throwable) value;
        LoadGoodListFailure lambda = new LoadGoodListFailure(this.viewModel, (Continuation) completion);
        lambda.error = throwable;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Throwable well = this.error;
        Logger.INSTANCE.error("loadGoodList error: ".concat(CoroutineUtils.getStackTraceString(well)));
        // The listener is optional; with none set only the log entry is written.
        Function1 callback = this.viewModel.onGoodListLoaded;
        if(callback != null) {
            callback.invoke(Boolean.FALSE);
        }

        return Unit.INSTANCE;
    }

    public LoadGoodListFailure(AhzyVipViewModel viewModel, Continuation<? super LoadGoodListFailure> completion) {
        super(3, (Continuation) completion);
        this.viewModel = viewModel;
    }
}
