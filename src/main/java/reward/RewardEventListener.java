/*
 * Base listener for reward-video playback events, called by both forwarders for reward, close and
 * play-start. Click, play-end and play-failed are final no-ops, so a subclass can react only to
 * the three forwarded events. onReward and onRewardedVideoAdClosed throw a NullPointerException
 * unless a subclass overrides them, while play-start defaults to doing nothing.
 */
package reward;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;

public class RewardEventListener extends ATRewardVideoAutoEventListener {
    @Override // com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener
    public final void onRewardedVideoAdPlayClicked(ATAdInfo info) {
    }

    @Override // com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener
    public final void onRewardedVideoAdPlayEnd(ATAdInfo info) {
    }

    @Override // com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener
    public final void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
    }

    @Override // com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener
    public void onRewardedVideoAdPlayStart(ATAdInfo info) {
    }

    @Override // com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener
    public void onRewardedVideoAdClosed(ATAdInfo info) {
        throw null;
    }

    @Override // com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener
    public void onReward(ATAdInfo info) {
        throw null;
    }
}
