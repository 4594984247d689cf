package com.welsalia.guanjianfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welsalia.base.arch.fragment.FragmentContainActivity;
import com.welsalia.common.module.web.WebPageFragment;
import com.welsalia.guanjianfc.activity.MainActivity;
import com.welsalia.guanjianfc.fragment.CardHistoryFragment;
import com.welsalia.guanjianfc.fragment.CardPackgeFragment;
import com.welsalia.guanjianfc.fragment.HomeFragment;
import com.welsalia.guanjianfc.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.common.AuditManager;

public class MainScreenTest extends AppTest {

    @Test
    public void tabsShowTheirFragmentAddedOnceAndHighlightTheSelectedTab() {
        MainActivity main = openMain();
        Class<?>[] types = {HomeFragment.class, CardPackgeFragment.class, CardHistoryFragment.class, MineFragment.class};
        int[] tabs = {R.id.cards_tab_layout, R.id.his_tab_layout, R.id.mine_tab_layout, R.id.home_tab_layout, R.id.cards_tab_layout};
        int[] shown = {1, 2, 3, 0, 1};
        Fragment firstCards = null;
        for (int step = 0; step < tabs.length; step++) {
            main.findViewById(tabs[step]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 4; i++) {
                Fragment f = (Fragment) main.fragments.get(i);
                assertTrue(types[i].isInstance(f));
                assertEquals("step " + step + " fragment " + i, i == shown[step], f.isAdded() && !f.isHidden());
                ViewGroup tab = (ViewGroup) main.tabGroup.tabContainer.getChildAt(i);
                assertEquals(i == shown[step], tab.getChildAt(0).isSelected());
                assertEquals(i == shown[step], tab.getChildAt(1).isSelected());
            }
            if (step == 0) {
                firstCards = (Fragment) main.fragments.get(1);
            }
        }
        // Each fragment was added once: revisiting shows the same instance, no duplicates.
        assertSame(firstCards, main.getSupportFragmentManager().findFragmentByTag("CardPackgeFragment"));
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void anEnabledTabInterstitialRecordsAShowAndADisabledOneDoesNot() {
        switchOn("cards_inter", 1);
        MainActivity main = openMain();

        main.findViewById(R.id.his_tab_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adShowCount());

        main.findViewById(R.id.cards_tab_layout).performClick();
        waitFor(() -> adShowCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adShowCount());
    }

    @Test
    public void backWithGoBackUrlOpensThePageOnceThenFinishes() {
        switchOn("go_back_url", 1);
        MainActivity main = openMain();

        main.onBackPressed();
        assertFalse(main.isFinishing());
        FragmentContainActivity page = follow(main, FragmentContainActivity.class).get();
        assertEquals(server.baseUrl() + "/page/back", page.getIntent().getStringExtra(WebPageFragment.EXTRA_URL));
        assertTrue(page.currentFragment instanceof WebPageFragment);

        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aNewIntentWithPosition1SelectsTheCardTab() {
        MainActivity main = openMain();
        // SaveCardClick reopens the singleTask MainActivity with position 1.
        Intent afterSave = new Intent(main, MainActivity.class).putExtra("position", 1);
        shadowOf(main).callOnNewIntent(afterSave);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment cards = (Fragment) main.fragments.get(1);
        assertTrue(cards.isAdded() && !cards.isHidden());
        assertTrue(((Fragment) main.fragments.get(0)).isHidden());
        assertTrue(((ViewGroup) main.findViewById(R.id.cards_tab_layout)).getChildAt(0).isSelected());
        assertEquals(1, main.getIntent().getIntExtra("position", -1));
    }

    /** Opens the main screen and waits until the ad options of this test's server data arrived. */
    private MainActivity openMain() {
        AuditManager.setAdOptionInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> AuditManager.getAdOptionInfo() != null);
        return main;
    }

    private int adShowCount() {
        return app().getSharedPreferences(app().getPackageName(), 0).getInt("sp_ad_show_count", 0);
    }
}
