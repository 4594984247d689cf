/*
 * Holds the fragment list, the host activity and the index of the shown fragment for
 * HomeTabGroup's click handler, which reads and updates currentIndex directly. The constructor
 * adds fragment 0 to R.id.content, posts selection of the group's first tab and then registers
 * itself as the group's listener. Later tab clicks do the actual switching inside HomeTabGroup.
 */
package com.welsalia.guanjianfc.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.welsalia.guanjianfc.R;

import java.util.ArrayList;
import java.util.List;

public final class TabSwitcher implements HomeTabGroup.OnTabCheckChangedListener {

    public final FragmentActivity activity;
    /**
     * Position of the visible fragment in fragments; HomeTabGroup hides this one before changing
     * it.
     */
    public int currentIndex;
    public final List<Fragment> fragments;

    public static class Callbacks {
    }
    /**
     * Null disables interstitials on tab change; otherwise it must be a MainActivityHolder.
     */
    public Callbacks callback;

    public TabSwitcher(FragmentActivity activity, ArrayList prepareViews,
            HomeTabGroup tabGroup) {
        // Stored by reference with an unchecked conversion. It must have one Fragment per tab, in
        // tab order.
        this.fragments = prepareViews;
        this.activity = activity;
        this.currentIndex = 0;
        FragmentTransaction ft = this.activity.getSupportFragmentManager()
                .beginTransaction();
        // The first fragment is added without a tag, while later additions in HomeTabGroup use the
        // class simple name as tag.
        ft.add(R.id.content, (Fragment) this.fragments.get(currentIndex));
        ft.commitAllowingStateLoss();
        // Stays -1 when the container has no children; selecting -1 then highlights nothing.
        int id = -1;
        ViewGroup tabContainer = tabGroup.tabContainer;
        if (tabContainer != null && tabContainer.getChildCount() > 0) {
            id = tabContainer.getChildAt(0).getId();
        }
        tabGroup.selectTab(id);
        tabGroup.setOnTabCheckChangedListener(this);
    }
}
