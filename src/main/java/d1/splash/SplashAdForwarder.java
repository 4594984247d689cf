/*
 * Relays splash ad events to an optional SplashAdCallback and the global AdCallbackHolder
 * callback, driving display and cleanup through a shared SplashAdHolder. A timely load shows the
 * ad only when the lifecycle owner is resumed and the ad is ready and wanted, then releases the
 * holder; a late load is ignored. A no-fill error releases the holder before notifying, and
 * dismissal empties the ad container.
 */
package d1.splash;

import androidx.lifecycle.Lifecycle;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.ATSplashSkipInfo;

import ads.AdCallbackHolder;
import ads.AdEventCallback;

import log.Logger;

public final class SplashAdForwarder implements ATSplashAdListener {

    /**
     * Shared state for one splash request: lifecycle owner, ad, activity, container view, skip
     * info, show flag and release.
     */
    public final SplashAdHolder container;
    public final SplashAdCallback callback;

    public SplashAdForwarder(SplashAdHolder container, SplashAdCallback callback) {
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        Logger.INSTANCE.info("onAdLoaded, isTimeout: " + isTimeout);
        // A load reported after timeout is dropped here, with no show, no callback and no release.
        if (isTimeout) {
            return;
        }
        if (container.lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            if (container.splashAd.isAdReady() && container.shouldShow) {
                // A custom skip view is used when skipInfo is set; the two checks are exclusive,
                // so exactly one show call runs.
                ATSplashSkipInfo skipInfo = container.skipInfo;
                if (skipInfo != null) {
                    container.splashAd.show(container.activity, container.adContainer, skipInfo);
                }
                if (skipInfo == null) {
                    container.splashAd.show(container.activity, container.adContainer);
                }
            }
            // The caller hears onAdLoaded(false) even when the ad was not ready or shouldShow was
            // off and nothing was shown.
            if (callback != null) {
                callback.onAdLoaded(false);
            }
        } else {
            // 切后台了，直接走消失逻辑
            if (callback != null) {
                // Both arguments are null here, so a caller's onAdDismiss must accept nulls.
                callback.onAdDismiss(null, null);
            }
        }
        // 处理完加载结果后释放
        container.release();
    }

    @Override
    public void onNoAdError(AdError adError) {
        Logger.INSTANCE.info("onNoAdError, p0: " + (adError != null ? adError.getFullErrorInfo() : null));
        // The holder is released before the caller and global callbacks are told of the error.
        container.release();
        if (callback != null) {
            callback.onNoAdError(adError);
        }
        AdEventCallback adEventCallback = AdCallbackHolder.callback;
        if (adEventCallback != null) {
            adEventCallback.onAdError(AdEventCallback.AdType.SPLASH, adError);
        }
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        Logger.INSTANCE.info("onAdShow, p0: " + entity);
        if (callback != null) {
            callback.onAdShow(entity);
        }
        AdEventCallback adEventCallback = AdCallbackHolder.callback;
        if (adEventCallback != null) {
            adEventCallback.onAdShow(AdEventCallback.AdType.SPLASH, entity);
        }
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
        Logger.INSTANCE.info("onAdClick, p0: " + entity);
        if (callback != null) {
            callback.onAdClick(entity);
        }
        AdEventCallback adEventCallback = AdCallbackHolder.callback;
        if (adEventCallback != null) {
            adEventCallback.onAdClick(AdEventCallback.AdType.SPLASH, entity);
        }
    }

    @Override
    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        Logger.INSTANCE.info("onAdDismiss, p0: " + entity + ", p1: " + atSplashAdExtraInfo);
        // 清空广告容器
        if (container.adContainer != null) {
            container.adContainer.removeAllViews();
        }
        if (callback != null) {
            callback.onAdDismiss(entity, atSplashAdExtraInfo);
        }
        AdEventCallback adEventCallback = AdCallbackHolder.callback;
        if (adEventCallback != null) {
            adEventCallback.onAdClose(AdEventCallback.AdType.SPLASH, entity);
        }
    }

    @Override
    public void onAdLoadTimeout() {
        // Only the caller is told of a timeout; the global callback and the holder are left
        // untouched.
        Logger.INSTANCE.info("onAdLoadTimeout");
        if (callback != null) {
            callback.onAdLoadTimeout();
        }
    }
}
