/*
 * Schedules a deferred reward-video show for a RewardAdHelper2: when run, it launches
 * AutoShowInnerCoroutine in the helper's lifecycle scope with launchWhenResumed and returns
 * without waiting. The show call then happens only once the lifecycle owner is resumed, and it is
 * dropped if that scope is cancelled first.
 */
package reward;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.welsalia.topon.module.reward.RewardAdHelper2$autoShow$2", f = "RewardAdHelper2.kt", l = {}, m = "invokeSuspend")
public final class AutoShowSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final RewardAdHelper2 this$0;
    public final String $placementId;

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        RewardAdHelper2 rewardAdHelper = this.this$0;
        // Reads the helper's lifecycleOwner at run time, so the scope used is whichever owner the
        // helper holds when this runs.
        LifecycleOwnerKt.getLifecycleScope(rewardAdHelper.lifecycleOwner).launchWhenResumed(new AutoShowInnerCoroutine(rewardAdHelper, this.$placementId, null));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Runs a fresh copy from create with the same helper and placement id.
        return ((AutoShowSuspendLambda) (Continuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public AutoShowSuspendLambda(RewardAdHelper2 rewardAdHelper, String placementId, Continuation<? super AutoShowSuspendLambda> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = rewardAdHelper;
        this.$placementId = placementId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new AutoShowSuspendLambda(this.this$0, this.$placementId, (Continuation) continuation);
    }
}
