/*
 * Delivers loaded VIP agreement text to a caller-supplied callback as a three-argument suspend
 * lambda: invoke stores the text in a fresh instance and invokeSuspend hands it to the callback.
 */
package d0.vip;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import app.lifecycle.CoroutineUtils;

@DebugMetadata(
        c = "com.welsalia.common.module.mine.vip.AhzyVipViewModel$loadVipAgreement$2",
        f = "AhzyVipViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class LoadVipAgreementSuccess extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public String agreement;
    public final Function1<String, Unit> callback;

    @Override
    public final Object invoke(Object scope, Object value, Object completion) {
        String text = (String) value;
        LoadVipAgreementSuccess lambda = new LoadVipAgreementSuccess(callback, (Continuation) completion);
        lambda.agreement = text;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        String agreement = this.agreement;
        // A null agreement becomes the empty string, so the callback always receives a non-null
        // String.
        if(agreement == null) {
            agreement = "";
        }
        // Unlike the view model handlers, this callback is not null-checked, so the constructor
        // must be given a non-null one.
        callback.invoke(agreement);

        return Unit.INSTANCE;
    }

    public LoadVipAgreementSuccess(Function1<? super String, Unit> callback, Continuation<? super LoadVipAgreementSuccess> completion) {
        super(3, (Continuation) completion);
        // The cast only narrows the wildcard type; because of erasure it performs no runtime
        // check.
        this.callback = (Function1<String, Unit>) callback;
    }
}
