// Stands in for the ad SDK (TopOn reward video): placements fill at once (unless ATSDK.noFill), events come on the main looper.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ATRewardVideoAutoAd {
    /** Placements that are auto-loaded, and those of them holding a filled ad. */
    private static final Set<String> PLACEMENTS = ConcurrentHashMap.newKeySet();
    private static final Set<String> FILLED = ConcurrentHashMap.newKeySet();
    private static volatile ATRewardVideoAutoLoadListener loadListener;

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        // As in the SDK, the listener given last receives the load results of every placement.
        loadListener = listener;
        if (placementIds != null) {
            addPlacementId(placementIds);
        }
    }

    public static void addPlacementId(String... placementIds) {
        if (placementIds == null) {
            return;
        }
        for (String id : placementIds) {
            if (id == null) {
                continue;
            }
            PLACEMENTS.add(id);
            load(id);
        }
    }

    public static boolean isAdReady(String placementId) {
        return placementId != null && !ATSDK.noFill && PLACEMENTS.contains(placementId) && FILLED.contains(placementId);
    }

    public static ATAdStatusInfo checkAdStatus(String placementId) {
        boolean ready = isAdReady(placementId);
        return new ATAdStatusInfo(false, ready, ready ? new ATAdInfo(placementId, 0, 10.0) : null);
    }

    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        if (activity == null || !isAdReady(placementId)) {
            return;
        }
        // The play lifecycle runs in order: play start, reward, play end, closed. The auto-loader
        // refills the placement at once, so it stays ready.
        post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdPlayStart(new ATAdInfo(placementId, 0, 10.0));
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onReward(new ATAdInfo(placementId, 0, 10.0));
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdPlayEnd(new ATAdInfo(placementId, 0, 10.0));
            }
        });
        post(() -> {
            if (listener != null) {
                listener.onRewardedVideoAdClosed(new ATAdInfo(placementId, 0, 10.0));
            }
        });
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    private static void load(String placementId) {
        ATRewardVideoAutoLoadListener listener = loadListener;
        if (ATSDK.noFill) {
            FILLED.remove(placementId);
            AdError error = new AdError("4001", "no fill", "", "");
            post(() -> {
                if (listener != null) {
                    listener.onRewardVideoAutoLoadFail(placementId, error);
                }
            });
        } else {
            FILLED.add(placementId);
            post(() -> {
                if (listener != null) {
                    listener.onRewardVideoAutoLoaded(placementId);
                }
            });
        }
    }
}
