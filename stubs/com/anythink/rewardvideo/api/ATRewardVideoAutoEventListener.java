// Stands in for the ad SDK (TopOn reward video): play-phase events of one reward video show.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public abstract class ATRewardVideoAutoEventListener {
    public abstract void onReward(ATAdInfo info);

    public abstract void onRewardedVideoAdClosed(ATAdInfo info);

    public abstract void onRewardedVideoAdPlayClicked(ATAdInfo info);

    public abstract void onRewardedVideoAdPlayEnd(ATAdInfo info);

    public abstract void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info);

    public abstract void onRewardedVideoAdPlayStart(ATAdInfo info);

    /** Start of a second play of the same ad; listeners that do not care keep this default. */
    public void onRewardedVideoAdAgainPlayStart(ATAdInfo info) {
    }
}
