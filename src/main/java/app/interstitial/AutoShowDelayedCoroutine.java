/*
 * Shows an auto-loaded interstitial for a placement only once the helper's lifecycle owner is
 * resumed. When the outer coroutine runs, it hands the inner one to launchWhenResumed on the
 * owner's lifecycle scope and returns at once. The inner coroutine then calls
 * ATInterstitialAutoAd.show with the helper's activity and event listener. Both carry the same
 * helper and placement id, which create copies into each fresh instance.
 */
package app.interstitial;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.anythink.interstitial.api.ATInterstitialAutoAd;

@DebugMetadata(c = "com.example.topon.module.interstitial.InterstitialAdHelper2$autoShow$3", f = "InterstitialAdHelper2.kt", l = {}, m = "invokeSuspend")
public final class AutoShowDelayedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public AutoShowDelayedCoroutine(InterstitialAdHelper owner, String placementId, Continuation continuation) {
        super(2, (Continuation)continuation);
        this.owner = owner;
        this.placementId = placementId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return (Continuation)(new AutoShowDelayedCoroutine(this.owner, this.placementId, (Continuation)continuation));
    }

    @Override
    public final Object invoke(Object p, Object it) {
        // The first argument only reaches create, which ignores it; the new instance's body runs
        // at once with Unit.
        return ((AutoShowDelayedCoroutine)this.create(p, (Continuation)it)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if resumed with a failure; otherwise the body never suspends and finishes in
        // one step.
        kotlin.ResultKt.throwOnFailure($result);
        // launchWhenResumed holds the inner block until the lifecycle reaches RESUMED, so the show
        // is not tried while paused or stopped; the returned job is not kept, so nothing here
        // cancels it.
        LifecycleOwnerKt.getLifecycleScope(this.owner.lifecycleOwner).launchWhenResumed((Function2)(new AutoShowDelayedInnerCoroutine(this.owner, this.placementId, null)));
        return Unit.INSTANCE;
    }

    public final InterstitialAdHelper owner;
    public final String placementId;

    @DebugMetadata(c = "com.example.topon.module.interstitial.InterstitialAdHelper2$autoShow$3$1", f = "InterstitialAdHelper2.kt", l = {}, m = "invokeSuspend")
    public static final class AutoShowDelayedInnerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        public AutoShowDelayedInnerCoroutine(InterstitialAdHelper owner, String placementId, Continuation continuation) {
            super(2, (Continuation)continuation);
            this.owner = owner;
            this.placementId = placementId;
        }

        @Override
        public final Continuation create(Object value, Continuation continuation) {
            return (Continuation)(new AutoShowDelayedInnerCoroutine(this.owner, this.placementId, (Continuation)continuation));
        }

        @Override
        public final Object invoke(Object p, Object it) {
            return ((AutoShowDelayedInnerCoroutine)this.create(p, (Continuation)it)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object $result) {
            kotlin.ResultKt.throwOnFailure($result);
            // owner.activity and owner.eventListener are read now, when resumed, not when the
            // outer coroutine started.
            ATInterstitialAutoAd.show(this.owner.activity, this.placementId, this.owner.eventListener);
            return Unit.INSTANCE;
        }

        public final InterstitialAdHelper owner;
        public final String placementId;
    }
}
