/*
 * Robolectric tests of the main screen's bottom tabs, tab interstitials, back handling and the
 * return after saving a card. Each test opens MainActivity through openMain, which clears
 * AuditManager's ad option info first and blocks until the server's data fills it again, so no
 * assertion runs against options left by an earlier test. Tab checks click a tab, idle the main
 * looper so fragment transactions commit, then compare the four fragments in main.fragments and
 * the tab views by the same index. Switches set with switchOn count because they are set before
 * openMain loads the options.
 */
package com.welsalia.guanjianfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.welsalia.base.arch.fragment.FragmentContainActivity;
import com.welsalia.common.module.web.WebPageFragment;
import com.welsalia.guanjianfc.activity.MainActivity;
import com.welsalia.guanjianfc.activity.ReadCardSucessActivity;
import com.welsalia.guanjianfc.fragment.CardHistoryFragment;
import com.welsalia.guanjianfc.fragment.CardPackgeFragment;
import com.welsalia.guanjianfc.fragment.HomeFragment;
import com.welsalia.guanjianfc.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.common.AuditManager;

public class MainScreenTest extends AppTest {

    @Test
    public void tabsShowTheirFragmentAddedOnceAndHighlightTheSelectedTab() {
        MainActivity main = openMain().get();
        Class<?>[] types = {HomeFragment.class, CardPackgeFragment.class, CardHistoryFragment.class, MineFragment.class};
        // The click order starts and ends on the cards tab and passes through every other tab, so
        // each fragment is both shown and hidden at least once and the cards fragment is
        // revisited.
        int[] tabs = {R.id.cards_tab_layout, R.id.his_tab_layout, R.id.mine_tab_layout, R.id.home_tab_layout, R.id.cards_tab_layout};
        // shown[step] is the index in types and in tabContainer that must be visible after
        // clicking tabs[step]; e.g. step 3 clicks home_tab_layout and expects index 0, with
        // indices 1 to 3 hidden.
        int[] shown = {1, 2, 3, 0, 1};
        Fragment firstCards = null;
        for (int step = 0; step < tabs.length; step++) {
            main.findViewById(tabs[step]).performClick();
            // Fragment transactions commit on the main looper, so without idling the new fragment
            // would not be added or shown yet.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 4; i++) {
                Fragment f = (Fragment) main.fragments.get(i);
                assertTrue(types[i].isInstance(f));
                // Visible means added and not hidden, so a fragment that was never added counts as
                // not visible too.
                assertEquals("step " + step + " fragment " + i, i == shown[step], f.isAdded() && !f.isHidden());
                ViewGroup tab = (ViewGroup) main.tabGroup.tabContainer.getChildAt(i);
                // Both children of each tab, positions 0 and 1, carry the selected state, and only
                // the tab at shown[step] may have it.
                assertEquals(i == shown[step], tab.getChildAt(0).isSelected());
                assertEquals(i == shown[step], tab.getChildAt(1).isSelected());
            }
            // Kept from the first click so the final check can prove the last click reused this
            // instance.
            if (step == 0) {
                firstCards = (Fragment) main.fragments.get(1);
            }
        }
        // Each fragment was added once: revisiting shows the same instance, no duplicates.
        assertSame(firstCards, main.getSupportFragmentManager().findFragmentByTag("CardPackgeFragment"));
        // Four fragments means no tab made a second copy across the five clicks.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void anEnabledTabInterstitialRecordsAShowAndADisabledOneDoesNot() {
        // Only cards_inter is switched on, so only the cards tab should trigger an interstitial.
        switchOn("cards_inter", 1);
        MainActivity main = openMain().get();

        main.findViewById(R.id.his_tab_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The history tab has no switch on here, so the show counter stays at zero.
        assertEquals(0, adShowCount());

        main.findViewById(R.id.cards_tab_layout).performClick();
        // The show is counted asynchronously, so the test polls until the counter reaches one,
        // then idles and checks again that no second show followed.
        waitFor(() -> adShowCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adShowCount());
    }

    @Test
    public void backWithGoBackUrlOpensThePageOnceThenFinishes() {
        switchOn("go_back_url", 1);
        MainActivity main = openMain().get();

        // With go_back_url on, the first back press opens the server's page instead of finishing.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        FragmentContainActivity page = follow(main, FragmentContainActivity.class).get();
        assertEquals(server.baseUrl() + "/page/back", page.getIntent().getStringExtra(WebPageFragment.EXTRA_URL));
        assertTrue(page.getCurrentFragment() instanceof WebPageFragment);

        // The second back press finishes and starts no further page, so the page opens at most
        // once.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void backWithGoBackUrlOffFinishesAtOnce() {
        MainActivity main = openMain().get();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void savingACardReturnsToMainOnTheCardTab() {
        ActivityController<MainActivity> main = openMain();
        // A separate success screen is built while main keeps running, as after a card read.
        ReadCardSucessActivity read = Robolectric.buildActivity(ReadCardSucessActivity.class).setup().get();
        read.findViewById(R.id.ll_save_card).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A card type must be picked before saving, so the bus option is chosen before naming the
        // card.
        dialog.findViewById(R.id.tv_option_bus).performClick();
        ((EditText) dialog.findViewById(R.id.edit_card_name)).setText("bus");
        dialog.findViewById(R.id.btn_save_card).performClick();

        // MainActivity is singleTask: the save's intent reaches the running one as a new intent.
        Intent afterSave = shadowOf(read).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), afterSave.getComponent().getClassName());
        // newIntent hands the intent to the existing controller rather than building a second
        // MainActivity; the idle then lets the tab switch commit.
        main.newIntent(afterSave);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment cards = (Fragment) main.get().fragments.get(1);
        assertTrue(cards.isAdded() && !cards.isHidden());
        assertTrue(((Fragment) main.get().fragments.get(0)).isHidden());
        assertTrue(((ViewGroup) main.get().findViewById(R.id.cards_tab_layout)).getChildAt(0).isSelected());
    }

    /** Opens the main screen and waits until the ad options of this test's server data arrived. */
    private ActivityController<MainActivity> openMain() {
        // Clearing first makes the wait below meaningful, since a value left by an earlier test
        // would end it at once.
        AuditManager.setAdOptionInfo(null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> AuditManager.getAdOptionInfo() != null);
        return main;
    }

    private int adShowCount() {
        // Reads the counter from the preferences file named after the package, in private mode
        // (0); a missing key reads as 0.
        return app().getSharedPreferences(app().getPackageName(), 0).getInt("sp_ad_show_count", 0);
    }
}
