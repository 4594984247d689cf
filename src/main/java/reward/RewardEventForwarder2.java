/*
 * Relays reward-video playback events for a RewardAdHelper2 to the helper's RewardEventListener in
 * listener and to the global AdCallbackHolder.callback. Reward, close and play-start reach both,
 * helper listener first; click, play-end and play-failed reach only the global callback as REWARD
 * events. Each event rereads both fields, so a listener set or cleared between events is honoured,
 * and a null receiver is skipped.
 */
package reward;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;

import ads.AdCallbackHolder;
import ads.AdEventCallback;

public final class RewardEventForwarder2 extends ATRewardVideoAutoEventListener {
    public final RewardAdHelper2 helper;

    public RewardEventForwarder2(RewardAdHelper2 rewardAdHelper) {
        this.helper = rewardAdHelper;
    }

    @Override
    public final void onReward(ATAdInfo info) {
        RewardEventListener rewardEventListener = this.helper.listener;
        if (rewardEventListener != null) {
            // The helper's listener is called before the global callback, so it sees the reward
            // first.
            rewardEventListener.onReward(info);
        }
        AdEventCallback adCallback = AdCallbackHolder.callback;
        if (adCallback != null) {
            adCallback.onAdReward(info);
        }
    }

    @Override
    public final void onRewardedVideoAdClosed(ATAdInfo info) {
        RewardEventListener rewardEventListener = this.helper.listener;
        if (rewardEventListener != null) {
            rewardEventListener.onRewardedVideoAdClosed(info);
        }
        AdEventCallback adCallback = AdCallbackHolder.callback;
        if (adCallback != null) {
            // Close is reported with the REWARD type so the global callback can tell it from other
            // ad kinds.
            adCallback.onAdClose(AdEventCallback.AdType.REWARD, info);
        }
    }

    @Override
    public final void onRewardedVideoAdPlayClicked(ATAdInfo info) {
        RewardEventListener rewardEventListener = this.helper.listener;
        AdEventCallback adCallback = AdCallbackHolder.callback;
        if (adCallback != null) {
            adCallback.onAdClick(AdEventCallback.AdType.REWARD, info);
        }
    }

    @Override
    public final void onRewardedVideoAdPlayEnd(ATAdInfo info) {
        RewardEventListener rewardEventListener = this.helper.listener;
        AdEventCallback adCallback = AdCallbackHolder.callback;
        if (adCallback != null) {
            // Play end and play failure share onAdVideoEnd; true here means the video played to
            // the end.
            adCallback.onAdVideoEnd(AdEventCallback.AdType.REWARD, info, true);
        }
    }

    @Override
    public final void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
        RewardEventListener rewardEventListener = this.helper.listener;
        AdEventCallback adCallback = AdCallbackHolder.callback;
        if (adCallback != null) {
            // false marks a failed play; the AdError is not forwarded.
            adCallback.onAdVideoEnd(AdEventCallback.AdType.REWARD, info, false);
        }
    }

    @Override
    public final void onRewardedVideoAdPlayStart(ATAdInfo info) {
        RewardEventListener rewardEventListener = this.helper.listener;
        if (rewardEventListener != null) {
            rewardEventListener.onRewardedVideoAdPlayStart(info);
        }
        AdEventCallback adCallback = AdCallbackHolder.callback;
        if (adCallback != null) {
            adCallback.onAdVideoStart(AdEventCallback.AdType.REWARD, info);
        }
    }
}
