// Stands in for the ad SDK (TopOn splash): fills at once (unless ATSDK.noFill); load and show events come on the main looper.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private static final long SHOW_DURATION_MS = 5000;

    /** Carries the pending load report only, so onDestory can drop it. */
    private final Handler loadHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private final int timeoutMs;
    private ATSplashAdListener listener;
    private ATAdSourceStatusListener sourceStatusListener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeoutMs) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
        this.timeoutMs = timeoutMs;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        this.sourceStatusListener = listener;
    }

    public void loadAd() {
        // The fill (or the no-fill error) is reported well within timeoutMs, so a load never times out.
        loadHandler.post(() -> {
            ATSplashAdListener l = listener;
            if (ATSDK.noFill) {
                ready = false;
                if (l != null) {
                    l.onNoAdError(new AdError("4001", "no fill", "", ""));
                }
            } else {
                ready = true;
                if (l != null) {
                    l.onAdLoaded(false);
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready && !ATSDK.noFill;
    }

    public void show(Activity activity, ViewGroup container) {
        show(activity, container, null);
    }

    public void show(Activity activity, ViewGroup container, ATSplashSkipInfo skipInfo) {
        if (activity == null || container == null || !isAdReady()) {
            return;
        }
        // The ad is used up by this show. The listeners are taken now, so a later onDestory does
        // not cut the lifecycle of an ad that is already on screen.
        ready = false;
        final ATSplashAdListener l = listener;
        final ATAdSourceStatusListener sourceListener = sourceStatusListener;
        final ATAdInfo info = new ATAdInfo(placementId, 0, 10.0);
        final Handler handler = new Handler(Looper.getMainLooper());

        TextView adView = new TextView(activity);
        adView.setText("广告");
        adView.setGravity(Gravity.CENTER);
        adView.setBackgroundColor(Color.WHITE);
        container.removeAllViews();
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ATSplashSkipAdListener skipListener = skipInfo == null ? null : skipInfo.listener;
        View skipView = skipInfo == null ? null : skipInfo.skipView;
        if (skipView != null && skipView.getParent() == null) {
            container.addView(skipView);
        }
        if (skipListener != null) {
            skipListener.isSupportCustomSkipView(skipView != null);
        }

        handler.post(() -> {
            if (l != null) {
                l.onAdShow(info);
            }
        });
        handler.post(() -> {
            if (sourceListener != null) {
                sourceListener.onAdSourceLoadFilled(info);
            }
        });
        handler.post(() -> {
            if (skipListener != null) {
                skipListener.onAdTick(SHOW_DURATION_MS, 0);
            }
        });
        handler.post(() -> {
            if (l != null) {
                l.onAdDismiss(info, new ATSplashAdExtraInfo(1));
            }
        });
    }

    public void onDestory() {
        // Drops a load that has not reported yet; a show in progress keeps its own listeners.
        loadHandler.removeCallbacksAndMessages(null);
        listener = null;
        sourceStatusListener = null;
        ready = false;
    }
}
