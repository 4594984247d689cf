/*
 * Handles a successful goods-list load for AhzyVipViewModel as a three-argument suspend lambda:
 * invoke copies the GoodInfoWrap into a fresh instance, and invokeSuspend publishes it as the
 * selected good before reporting true to onGoodListLoaded.
 */
package d0.vip;

import com.welsalia.common.data.bean.GoodInfoWrap;
import com.welsalia.common.module.mine.vip.AhzyVipViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import app.lifecycle.CoroutineUtils;

@DebugMetadata(
        c = "com.welsalia.common.module.mine.vip.AhzyVipViewModel$loadGoodList$2",
        f = "AhzyVipViewModel.kt",
        l = {},
        m = "invokeSuspend"
)
public final class LoadGoodListSuccess extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public GoodInfoWrap goodInfo;
    public final AhzyVipViewModel viewModel;

    @Override
    public final Object invoke(Object scope, Object value, Object completion) {
        // The value must be a GoodInfoWrap or null; any other type fails the cast with
        // ClassCastException.
        GoodInfoWrap wrap = (GoodInfoWrap) value;
        LoadGoodListSuccess lambda = new LoadGoodListSuccess(this.viewModel, (Continuation) completion);
        lambda.goodInfo = wrap;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        GoodInfoWrap well = this.goodInfo;
        // The selected good is set before the listener fires, so a listener reading
        // getSelectedGood already sees the new value.
        this.viewModel.getSelectedGood().setValue(well);
        // A null listener skips the notification without error.
        Function1 callback = this.viewModel.onGoodListLoaded;
        if(callback != null) {
            callback.invoke(Boolean.TRUE);
        }

        return Unit.INSTANCE;
    }

    public LoadGoodListSuccess(AhzyVipViewModel viewModel, Continuation<? super LoadGoodListSuccess> completion) {
        super(3, (Continuation) completion);
        this.viewModel = viewModel;
    }
}
