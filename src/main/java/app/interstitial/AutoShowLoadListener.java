/*
 * Wraps an optional auto-load listener for interstitials and, when an ad finishes loading, carries
 * out a show the helper left pending. On load it checks the helper's autoShow and autoShowPending
 * flags and launches AutoShowLaunchCoroutine on the lifecycle scope, which hands
 * AutoShowSuspendCoroutine to launchWhenResumed. It then clears the pending flag, forwards the
 * event to the wrapped listener and reports it to the global AdCallbackHolder.callback. Failures
 * skip the show logic and are only logged, forwarded and reported.
 */
package app.interstitial;

import androidx.lifecycle.LifecycleOwnerKt;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import ads.AdCallbackHolder;
import ads.AdEventCallback;
import log.Logger;

public final class AutoShowLoadListener implements ATInterstitialAutoLoadListener {

    public final InterstitialAdHelper owner;
    public final String placementId;
    /**
     * May be null; every call on it is guarded, so the wrapper also works alone.
     */
    public final ATInterstitialAutoLoadListener listener;

    public AutoShowLoadListener(InterstitialAdHelper owner, ATInterstitialAutoLoadListener listener, String placementId) {
        this.owner = owner;
        this.listener = listener;
        this.placementId = placementId;
    }

    @Override
    public void onInterstitialAutoLoaded(String p0) {
        Logger.INSTANCE.debug("onInterstitialAutoLoaded, p0: " + p0);
        // A pending show is carried out once the lifecycle owner is resumed
        if (owner.autoShow && owner.autoShowPending) {
            // Neither coroutine is stored, so nothing here cancels a scheduled show; it ends only
            // with the lifecycle scope.
            kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner.lifecycleOwner), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AutoShowLaunchCoroutine(owner, placementId, null));
        }
        // Cleared on every successful load whether or not a show was launched, so one pending
        // request yields at most one show from this listener.
        owner.autoShowPending = false;
        if (listener != null) {
            listener.onInterstitialAutoLoaded(p0);
        }
        // Read once into a local so the null check and the call use the same object even if the
        // holder is reassigned.
        AdEventCallback callback = AdCallbackHolder.callback;
        if (callback != null) {
            // Looks up the ad by the placement id the SDK reported in p0; a null status sends null
            // ad info to onAdLoad instead of failing.
            ATAdStatusInfo status = ATInterstitialAutoAd.checkAdStatus(p0);
            callback.onAdLoad(AdEventCallback.AdType.INTERSTITIAL, status == null ? null : status.getATTopAdInfo());
        }
    }

    @Override
    public void onInterstitialAutoLoadFail(String p0, AdError p1) {
        // p1 may be null; the log then shows null and the null error is still passed to both
        // receivers.
        Logger.INSTANCE.debug("onInterstitialAutoLoadFail, p0: " + p0 + ", p1: " + (p1 == null ? null : p1.getFullErrorInfo()));
        if (listener != null) {
            listener.onInterstitialAutoLoadFail(p0, p1);
        }
        // Failures leave autoShowPending untouched, so a pending show keeps waiting for a later
        // successful load.
        AdEventCallback callback = AdCallbackHolder.callback;
        if (callback != null) {
            callback.onAdError(AdEventCallback.AdType.INTERSTITIAL, p1);
        }
    }

    @DebugMetadata(c = "com.example.topon.module.interstitial.InterstitialAdHelper2$autoShow$2$onInterstitialAutoLoaded$1$1", f = "InterstitialAdHelper2.kt", l = {}, m = "invokeSuspend")
    public static final class AutoShowSuspendCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        public final String placementId;
        public final InterstitialAdHelper owner;

        public AutoShowSuspendCoroutine(InterstitialAdHelper owner, String placementId, Continuation continuation) {
            super(2, (Continuation)continuation);
            this.owner = owner;
            this.placementId = placementId;
        }

        @Override
        public final Continuation create(Object value, Continuation continuation) {
            return (Continuation)(new AutoShowSuspendCoroutine(this.owner, this.placementId, (Continuation)continuation));
        }

        @Override
        public final Object invoke(Object p, Object it) {
            return ((AutoShowSuspendCoroutine)this.create(p, (Continuation)it)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object $result) {
            kotlin.ResultKt.throwOnFailure($result);
            ATInterstitialAutoAd.show(this.owner.activity, this.placementId, this.owner.eventListener);
            return Unit.INSTANCE;
        }
    }

    @DebugMetadata(c = "com.example.topon.module.interstitial.InterstitialAdHelper2$autoShow$2$onInterstitialAutoLoaded$1", f = "InterstitialAdHelper2.kt", l = {}, m = "invokeSuspend")
    public static final class AutoShowLaunchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        public final String placementId;
        public final InterstitialAdHelper owner;

        public AutoShowLaunchCoroutine(InterstitialAdHelper owner, String placementId, Continuation continuation) {
            super(2, (Continuation)continuation);
            this.owner = owner;
            this.placementId = placementId;
        }

        @Override
        public final Continuation create(Object value, Continuation continuation) {
            return (Continuation)(new AutoShowLaunchCoroutine(this.owner, this.placementId, (Continuation)continuation));
        }

        @Override
        public final Object invoke(Object p, Object it) {
            return ((AutoShowLaunchCoroutine)this.create(p, (Continuation)it)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object $result) {
            kotlin.ResultKt.throwOnFailure($result);
            // Only registers the inner block and returns; the show itself waits until the
            // lifecycle owner is resumed.
            LifecycleOwnerKt.getLifecycleScope(this.owner.lifecycleOwner).launchWhenResumed((Function2)(new AutoShowSuspendCoroutine(this.owner, this.placementId, null)));
            return Unit.INSTANCE;
        }
    }
}
