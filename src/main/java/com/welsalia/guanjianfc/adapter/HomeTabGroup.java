/*
 * Provides a horizontal bottom tab bar with four tabs: home, cards, history and mine. A click on a
 * tab that is not already selected does three things: it shows a placement-keyed interstitial,
 * hides the current fragment and shows or adds the fragment at the clicked tab's position. The
 * fragment list and the current index come from the registered TabSwitcher. Tab highlighting is
 * always done later through a Handler message, so selectTab only records the id and queues the
 * visual update.
 */
package com.welsalia.guanjianfc.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import ads.InterstitialHelper;
import app.cards.ui.MainActivityHolder;

public class HomeTabGroup extends LinearLayout {

    /**
     * The inflated container whose children are the tabs; a child's position picks the fragment
     * and the ad placement.
     */
    public ViewGroup tabContainer;
    public View tabView = null;
    public final ArrayList topThemes = new ArrayList();
    public final ArrayList bottomThemes = new ArrayList();

    /**
     * Id of the last tab passed to selectTab; -1 until the constructor selects the home tab.
     */
    public int selectedId = -1;
    /**
     * Empty marker type. The click handler casts the registered listener to TabSwitcher, so any
     * other implementation fails with a ClassCastException on the first tab change.
     */
    public interface OnTabCheckChangedListener {
    }
    public HomeTabGroup.OnTabCheckChangedListener listener;
    public HomeTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swaps the shown fragment through the TabSwitcher listener, then marks the tab selected
        View.OnClickListener tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeated click on the selected tab does nothing, which avoids a second ad and
                // a needless transaction.
                if (selectedId != v.getId()) {
                    if (listener != null) {
                        ViewGroup tabGroup = tabContainer;
                        int viewId = v.getId();
                        TabSwitcher switcher = (TabSwitcher) listener;
                        // Finds the clicked tab's position among the container's children. That
                        // position is the fragment index, so fragment order must match tab order.
                        for (int i = 0; i < tabGroup.getChildCount(); ++i) {
                            if (tabGroup.getChildAt(i).getId() == viewId) {
                                FragmentTransaction ft = switcher.activity.getSupportFragmentManager()
                                        .beginTransaction();
                                // When callback is non-null it must be a MainActivityHolder, since
                                // it is cast to reach the activity that shows the ad.
                                if (switcher.callback != null) {
                                    MainActivity activity = ((MainActivityHolder) switcher.callback).activity;
                                    // Positions 0 to 3 map to the home, cards, history and mine
                                    // placements; any other position shows no ad but still
                                    // switches fragments.
                                    switch (i) {
                                        case 0:
                                            InterstitialHelper.show(activity, activity, "home_inter");
                                            break;
                                        case 1:
                                            InterstitialHelper.show(activity, activity, "cards_inter");
                                            break;
                                        case 2:
                                            InterstitialHelper.show(activity, activity, "his_inter");
                                            break;
                                        case 3:
                                            InterstitialHelper.show(activity, activity, "mine_inter");
                                            break;
                                    }
                                }
                                List<Fragment> fragments = switcher.fragments;
                                // The outgoing fragment is hidden rather than removed, so its
                                // state survives until it is shown again.
                                Fragment target = fragments.get(switcher.currentIndex);
                                if (target != null) {
                                    ft.hide(target);
                                }
                                // The index is updated before the incoming fragment is looked up,
                                // so the next click hides this one.
                                switcher.currentIndex = i;
                                target = fragments.get(i);
                                if (target != null) {
                                    // The first visit adds the fragment under its class simple
                                    // name as tag; later visits only show it again.
                                    if (!target.isAdded()) {
                                        ft.add(R.id.content, target, target.getClass()
                                                .getSimpleName());
                                        if (target.isDetached()) {
                                            ft.attach(target);
                                        }
                                    } else {
                                        ft.show(target);
                                    }
                                }
                                // Allowing state loss keeps the commit from throwing if the click
                                // arrives after the activity saved its state, at the cost of
                                // losing this change on restore.
                                ft.commitAllowingStateLoss();
                                break;
                            }
                        }
                    }
                    // The highlight moves even when no listener is registered, in which case no
                    // fragment changes.
                    selectTab(v.getId());
                }
            }
        };
        setOrientation(LinearLayout.HORIZONTAL);
        // With this view as root, inflate attaches the layout inside this view and returns this
        // view, so tabView is the group itself.
        tabView = LayoutInflater.from(getContext()).inflate(R.layout.tab_layout, this);
        tabContainer = (ViewGroup) tabView.findViewById(R.id.tab_layout);
        tabView.findViewById(R.id.home_tab_layout).setOnClickListener(tabClickListener);
        tabView.findViewById(R.id.cards_tab_layout).setOnClickListener(tabClickListener);
        tabView.findViewById(R.id.his_tab_layout).setOnClickListener(tabClickListener);
        tabView.findViewById(R.id.mine_tab_layout).setOnClickListener(tabClickListener);
        // Field initializers have already run after super(), so handler exists when this first
        // selection is posted.
        selectTab(R.id.home_tab_layout);
    }

    /**
     * Records the id at once but changes highlights only when the message is handled, so
     * isSelected states lag by one message-loop pass.
     */
    public final void selectTab(int id) {
        selectedId = id;
        Message message = new Message();
        message.what = 1;
        message.obj = id;
        handler.sendMessage(message);
    }
    /**
     * Created with the no-argument Handler constructor while this view is constructed, so messages
     * run on that thread's looper, normally the UI thread.
     */
    public final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int viewId;
            if (msg.what == 1) {
                viewId = ((Integer) msg.obj).intValue();
                // Each tab child must be a ViewGroup with at least two children; the first two are
                // selected for the matching id and cleared for all others. An id that matches no
                // tab, such as -1, clears every tab.
                if (tabContainer != null && tabContainer.getChildCount() > 0) {
                    for (int i = 0; i < tabContainer.getChildCount(); i++) {
                        ViewGroup frameLayout = (ViewGroup) tabContainer.getChildAt(i);
                        if (frameLayout.getId() == viewId) {
                            frameLayout.getChildAt(0).setSelected(true);
                            frameLayout.getChildAt(1).setSelected(true);
                        } else {
                            frameLayout.getChildAt(0).setSelected(false);
                            frameLayout.getChildAt(1).setSelected(false);
                        }
                    }
                }
            }
        }
    };
    /**
     * Sets the clickable flag on every tab child; it does nothing while the container is empty.
     */
    public void setClickEnable(boolean clickable) {
        if (tabContainer != null && tabContainer.getChildCount() > 0) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                tabContainer.getChildAt(i).setClickable(clickable);
            }
        }
    }
    public void setOnTabCheckChangedListener(HomeTabGroup.OnTabCheckChangedListener listener) {
        this.listener = listener;
    }
    /**
     * Needs at least 11 entries: index 0 is skipped, entries 1 to 5 go to topThemes and entries 6
     * to 10 go to bottomThemes. The lists are appended to, so each call adds ten more entries. It
     * ends by re-posting the current selection.
     */
    public void setThemeData(List<String> themes) {
        for (int i = 1; i < 6; i++)        {
            topThemes.add(themes.get(i));
        }

        for (int i = 6; i < 11; i++) {
            bottomThemes.add(themes.get(i));
        }
        selectTab(selectedId);
    }
}
