/*
 * Receives StatsTracker's update-check result and posts a ShowUpdateRunnable through the fragment
 * activity's runOnUiThread, so the view changes run on the main thread whichever thread delivers
 * the callback.
 */
package app.card.ui;

import com.welsalia.guanjianfc.fragment.MineFragment;

import tracker.StatsTracker;

public class UpdateCheckCallback implements StatsTracker.UpdateListener {
    public final MineFragment fragment;

    public UpdateCheckCallback(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public void onUpdateChecked(boolean newVersionAvailable) {
        MineFragment mineFragment = this.fragment;
        mineFragment.getActivity().runOnUiThread(new ShowUpdateRunnable(mineFragment, newVersionAvailable));
    }
}
