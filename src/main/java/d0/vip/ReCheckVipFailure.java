/*
 * Reacts to a failed VIP status recheck in AhzyVipFragment as a three-argument suspend lambda by
 * showing a toast on that fragment.
 */
package d0.vip;

import androidx.viewbinding.ViewBinding;

import com.welsalia.common.module.mine.vip.AhzyVipFragment;
import com.welsalia.common.module.mine.vip.AhzyVipViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import app.lifecycle.CoroutineUtils;

@DebugMetadata(
        c = "com.welsalia.common.module.mine.vip.AhzyVipFragment$reCheckVip$1$3",
        f = "AhzyVipFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ReCheckVipFailure extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final AhzyVipFragment<ViewBinding, AhzyVipViewModel> fragment;

    @Override
    public final Object invoke(Object scope, Object error, Object completion) {
        Throwable throwable = (Throwable) error;
        // Only the fragment and continuation are carried into the new instance; the error itself
        // is not kept.
        ReCheckVipFailure lambda = new ReCheckVipFailure(this.fragment, (Continuation) completion);
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineUtils.throwOnFailure(object);
        // The toast text is fixed and asks the user to retry later, whatever the error was.
        CoroutineUtils.showToast(this.fragment, "查询会员信息失败，请稍后再试");
        return Unit.INSTANCE;
    }

    public ReCheckVipFailure(AhzyVipFragment<ViewBinding, AhzyVipViewModel> fragment, Continuation<? super ReCheckVipFailure> completion) {
        // Arity 3 matches the Function3 signature of scope, error and continuation.
        super(3, (Continuation) completion);
        this.fragment = fragment;
    }
}
