package reward;

import androidx.fragment.app.FragmentActivity;

import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;

import page.PageContract;

/**
 * Reward video on the fixed placement. It is shown at once when ready and the page is resumed;
 * otherwise AutoLoadListenerWrapper shows it after the load, if the page is resumed by then.
 * Play events reach the callback (may be null) through showCallback.
 */
public final class RewardVideoLoader {
    public static final String PLACEMENT_ID = "YOUR_PLACEMENT_ID";

    public final FragmentActivity activity;
    public final PageContract stateHolder;
    public final RewardEventListener callback;
    public boolean isNotReady;
    public final RewardEventForwarder showCallback;

    public RewardVideoLoader(FragmentActivity activity, PageContract stateHolder, RewardEventListener callback) {
        this.activity = activity;
        this.stateHolder = stateHolder;
        this.callback = callback;
        this.showCallback = new RewardEventForwarder(this);
    }

    /** Starts (or restarts) the auto-loader; the load result also goes to the optional listener. */
    public final void load(ATRewardVideoAutoLoadListener listener) {
        ATRewardVideoAutoAd.init(activity, new String[]{PLACEMENT_ID}, new AutoLoadListenerWrapper(this, listener));
        isNotReady = !ATRewardVideoAutoAd.isAdReady(PLACEMENT_ID);
        if (!isNotReady && stateHolder.getPageState() == 1) {
            ATRewardVideoAutoAd.show(activity, PLACEMENT_ID, showCallback);
        }
    }
}
