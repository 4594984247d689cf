/*
 * Bridge launched by AutoLoadListenerWithShow after an auto-load: when run, it schedules
 * AutoShowCoroutine on the helper's lifecycle scope with launchWhenResumed and returns at once.
 * The actual show is thus deferred until the lifecycle owner is resumed, and because it belongs to
 * that scope it is cancelled with it when the owner is destroyed.
 */
package reward;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.welsalia.topon.module.reward.RewardAdHelper2$autoShow$1$onRewardVideoAutoLoaded$1", f = "RewardAdHelper2.kt", l = {}, m = "invokeSuspend")
public final class AutoShowLaunchCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final RewardAdHelper2 $helper;
    public final String $placementId;

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        RewardAdHelper2 rewardAdHelper = this.$helper;
        // The helper's lifecycleOwner is read when this body runs, not when the coroutine is
        // constructed.
        LifecycleOwnerKt.getLifecycleScope(rewardAdHelper.lifecycleOwner).launchWhenResumed(new AutoShowCoroutine(rewardAdHelper, this.$placementId, null));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Each invoke runs a fresh copy from create, carrying the same helper and placement id.
        return ((AutoShowLaunchCoroutine) (Continuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public AutoShowLaunchCoroutine(RewardAdHelper2 helper, String placementId, Continuation<? super AutoShowLaunchCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$helper = helper;
        this.$placementId = placementId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new AutoShowLaunchCoroutine(this.$helper, this.$placementId, (Continuation) continuation);
    }
}
