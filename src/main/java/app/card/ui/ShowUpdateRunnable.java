/*
 * Applies an update-check result to MineFragment's views: true shows newVersionView and sets the
 * version text to say a new version exists, false only hides newVersionView.
 */
package app.card.ui;

import android.view.View;

import com.welsalia.guanjianfc.fragment.MineFragment;

public class ShowUpdateRunnable implements Runnable {
    public final MineFragment fragment;
    public final boolean isNew;

    public ShowUpdateRunnable(MineFragment mineFragment, boolean z) {
        this.fragment = mineFragment;
        this.isNew = z;
    }

    @Override
    public void run() {
        MineFragment mineFragment = this.fragment;
        if (this.isNew) {
            mineFragment.newVersionView.setVisibility(View.VISIBLE);
            mineFragment.appVersionText.setText("有新版本");
            return;
        }
        // appVersionText is left unchanged on this path.
        mineFragment.newVersionView.setVisibility(View.GONE);
    }
}
