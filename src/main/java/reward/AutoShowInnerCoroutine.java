/*
 * Shows the reward video for a RewardAdHelper2 when run: it calls the SDK's show with the helper's
 * activity, the captured placement id and the helper's adLoader, then completes without
 * suspending. AutoShowSuspendLambda starts it through launchWhenResumed, so the call happens only
 * once the lifecycle owner is resumed.
 */
package reward;

import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.welsalia.topon.module.reward.RewardAdHelper2$autoShow$2$1", f = "RewardAdHelper2.kt", l = {}, m = "invokeSuspend")
public final class AutoShowInnerCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final RewardAdHelper2 $helper;
    public final String $placementId;

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before show is reached.
        kotlin.ResultKt.throwOnFailure(result);
        ATRewardVideoAutoAd.show(this.$helper.activity, this.$placementId, this.$helper.adLoader);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // create copies the helper and placement into a fresh instance, which then runs with Unit
        // as its result.
        return ((AutoShowInnerCoroutine) (Continuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public AutoShowInnerCoroutine(RewardAdHelper2 helper, String placementId, Continuation<? super AutoShowInnerCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$helper = helper;
        this.$placementId = placementId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new AutoShowInnerCoroutine(this.$helper, this.$placementId, (Continuation) continuation);
    }
}
