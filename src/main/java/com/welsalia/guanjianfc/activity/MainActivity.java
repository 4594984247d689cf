/*
 * Hosts the four tab fragments (home, card package, history, mine) inside a HomeTabGroup, switched
 * by a TabSwitcher that reports to a MainActivityHolder. Setup initializes an SDK, launches
 * StartupTask on GlobalScope and asks InterstitialHelper to show the "home_inter" ad. A new intent
 * carrying position 1 clicks the cards tab. Back presses may open a web page from AuditManager's
 * "go_back_url" a limited number of times before the default back action runs. Permission results
 * go to EasyPermissions, and a denial shows a location-permission toast.
 */
package com.welsalia.guanjianfc.activity;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.cards.ui.MainActivityHolder;

import app.common.AuditManager;

import app.lifecycle.CoroutineUtils;

import com.welsalia.comm.base.BaseActivity;
import com.welsalia.common.module.web.WebPageFragment;
import com.welsalia.guanjianfc.R;
import com.welsalia.guanjianfc.adapter.HomeTabGroup;
import com.welsalia.guanjianfc.adapter.TabSwitcher;
import com.welsalia.guanjianfc.fragment.CardHistoryFragment;
import com.welsalia.guanjianfc.fragment.CardPackgeFragment;
import com.welsalia.guanjianfc.fragment.HomeFragment;
import com.welsalia.guanjianfc.fragment.MineFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import sdk.SdkInitializer;

import stats.StartupTask;
import ads.InterstitialHelper;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    public HomeTabGroup tabGroup;
    public ArrayList fragments;
    /**
     * Counts how many back presses have opened the "go_back_url" page in this activity instance.
     * It is compared with AuditManager's number in onBackPressed.
     */
    public int backPressCount = 0;

    @Override
    public final void initViews() {

        SdkInitializer.init(this);
        tabGroup = findViewById(2131297871);
    }


    @Override
    public final void initData() {
        // GlobalScope ties the coroutine to no lifecycle, so StartupTask keeps running even if
        // this activity finishes first.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupTask(this, false, null));
        InterstitialHelper.show(this, this, "home_inter");

        fragments = new ArrayList<>();
        // Each fragment is first looked up by tag, so after the activity is recreated the
        // fragments the FragmentManager restored are reused instead of duplicated. Only missing
        // ones are created. They are added in the order home, card package, history, mine, and
        // that list goes to TabSwitcher.
        Fragment homeFrg = getSupportFragmentManager().findFragmentByTag("homeFragment");
        if (null == homeFrg) {
            homeFrg = new HomeFragment();
        }
        //这里的tag，相当于标记
        fragments.add(homeFrg);
        Fragment cardPackgeFrg = getSupportFragmentManager().findFragmentByTag("cardPackgeFragment");
        if (null == cardPackgeFrg) {
            cardPackgeFrg = new CardPackgeFragment();
        }
        fragments.add(cardPackgeFrg);
        Fragment cardHistoryFrg = getSupportFragmentManager().findFragmentByTag("cardHistoryFragment");
        if (null == cardHistoryFrg) {
            cardHistoryFrg = new CardHistoryFragment();
        }
        fragments.add(cardHistoryFrg);
        Fragment mineFrg = getSupportFragmentManager().findFragmentByTag("mineFragment");
        if (null == mineFrg) {
            mineFrg = new MineFragment();
        }
        fragments.add(mineFrg);

        TabSwitcher tabSwitcher = new TabSwitcher(this, fragments, tabGroup);
        tabSwitcher.callback = new MainActivityHolder(this);
    }

    @Override
    public final void initListeners() {
    }

    @Override
    public final int getLayoutId() {
        return 2131492901;
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Reached again (singleTask) after a card save: position 1 selects the card package tab, so
     * its onResume reward runs.
     */
    @Override
    public void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // first started the activity.
        super.onNewIntent(intent);
        setIntent(intent);
        // The default of -1 means a missing extra never matches. The tabGroup null test covers an
        // intent that arrives before initViews has set the field.
        if (intent != null && intent.getIntExtra("position", -1) == 1 && tabGroup != null) {
            tabGroup.findViewById(R.id.cards_tab_layout).performClick();
        }
    }

    @Override
    public final void onBackPressed() {
        // The page opens in place of going back only when audit mode is off, the operation is
        // enabled and backPressCount differs from AuditManager's number. With a number of 2, the
        // first two presses open the page and the third goes back. With 0, the first press goes
        // back. A null URL also falls through to the default, without counting.
        if (!AuditManager.isAuditMode() && AuditManager.isOperationEnabled("go_back_url") && backPressCount != AuditManager.getNumValue("go_back_url").intValue()) {
            if (AuditManager.getAdUrl("go_back_url") != null) {
                WebPageFragment.Companion companion = WebPageFragment.Companion;
                WebPageFragment.Launcher.start(this, AuditManager.getAdUrl("go_back_url"), "搜索", false, null, true, true);
                backPressCount++;
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions lets it call onPermissionsGranted or onPermissionsDenied
        // on this activity, which implements its callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }


    @Override
    public final void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Whichever permissions were denied, the same message about lacking location permission is
        // shown.
        CoroutineUtils.showToast(this, "没有位置权限无法获取位置");
    }
}
