/*
 * Robolectric tests of the ad-gated flows. Each test turns a remote switch on, opens MainActivity,
 * drives taps and the main looper, then checks NFCApplication's unlock flag, started activities,
 * toasts, logs or the stored show count. Several tests destroy the screen while a reward video is
 * under way to check what still happens afterwards. Tests that set ATSDK.noFill expect the ad load
 * to fail. These static flags outlive a test, so they are reset before and after each one.
 */
package com.welsalia.guanjianfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATSDK;
import com.anythink.nativead.api.ATNativeAdView;
import com.welsalia.guanjianfc.activity.InputCreditInfoActivity;
import com.welsalia.guanjianfc.activity.MainActivity;
import com.welsalia.guanjianfc.activity.ReadCardSucessActivity;
import com.welsalia.guanjianfc.activity.ToReadCardActivity;
import com.welsalia.guanjianfc.fragment.CardPackgeFragment;
import com.welsalia.guanjianfc.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.common.AuditManager;

public class AdGatesTest extends AppTest {

    /**
     * Runs before each test so no switch, no-fill flag, unlock or saved-card count left by an
     * earlier test in the same JVM leaks into this one.
     */
    @Before
    public void clearSharedState() {
        AuditManager.setAdOptionInfo(null);
        ATSDK.noFill = false;
        NFCApplication.readCardUnlocked = false;
        NFCApplication.cardJustSaved = 0;
    }

    @After
    public void resetSharedState() {
        clearSharedState();
    }

    @Test
    public void homeReadButtonUnlocksReadingAfterTheRewardVideoAndOpensTheReadScreen() {
        MainActivity main = openMainWith("reward_read_card");

        Dialog prompt = clickHomeReadButton(main);
        // The prompt's progress button starts the reward video; reading unlocks only when it ends,
        // so tasks run until the flag flips, and then the prompt must be closed and the read
        // screen started.
        prompt.findViewById(R.id.tv_show_progress).performClick();
        runUntil(() -> NFCApplication.readCardUnlocked);

        assertFalse(prompt.isShowing());
        assertStarted(main, ToReadCardActivity.class);
    }

    /**
     * Both NFC cases share closeRewardAfterMainIsGone, and each expects the unlock with no screen
     * started.
     */
    @Test
    public void homeReadRewardClosingAfterTheMainScreenIsGoneWithNfcOffOpensNothing() {
        closeRewardAfterMainIsGone(false);
    }

    @Test
    public void homeReadRewardClosingAfterTheMainScreenIsGoneWithNfcOnOpensNothing() {
        closeRewardAfterMainIsGone(true);
    }

    @Test
    public void homeReadButtonWithNoFillShowsTheFailureToastAndStaysLocked() {
        // Set before the main screen opens, so the first load already gets no fill; the test waits
        // for the toast and expects reading still locked and nothing started.
        ATSDK.noFill = true;
        MainActivity main = openMainWith("reward_read_card");

        clickHomeReadButton(main).findViewById(R.id.tv_show_progress).performClick();
        runUntil(() -> "加载有点慢，请稍后...".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(NFCApplication.readCardUnlocked);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void cardPackageDoorRowUnlocksReadingAfterTheWatchAdDialog() {
        MainActivity main = openMainWith("reward_read_card");
        // Tapping the card tab and idling the looper lets the card package fragment attach and
        // fill its list before a row is clicked.
        main.findViewById(R.id.cards_tab_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        clickRowButton(main.findViewById(R.id.recycleView), 1);
        Dialog watch = ShadowDialog.getLatestDialog();
        assertTrue(watch.isShowing());
        // The watch-ad dialog alone does not unlock; only its confirm button starts the video, and
        // the unlock arrives together with the success toast.
        assertFalse(NFCApplication.readCardUnlocked);
        watch.findViewById(R.id.quedin).performClick();
        runUntil(() -> "观看视频成功".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(NFCApplication.readCardUnlocked);
        assertStarted(main, ToReadCardActivity.class);
    }

    @Test
    public void cardPackageDoorRowRewardEndingAfterTheScreenIsGoneStillUnlocksReading() {
        ActivityController<MainActivity> main = startMainWith("reward_read_card");
        CardPackgeFragment cards = openCardTab(main);
        clickRowButton(main.get().findViewById(R.id.recycleView), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.quedin).performClick();
        // Once rewardPending is set, the screen is destroyed; the unlock must still arrive while
        // no screen is started.
        runUntil(() -> cards.rewardPending);

        main.pause().stop().destroy();
        runUntil(() -> NFCApplication.readCardUnlocked);

        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void cardPackageDoorRowLoadFailingAfterTheScreenIsGoneIsOnlyLogged() {
        ATSDK.noFill = true;
        ActivityController<MainActivity> main = startMainWith("reward_read_card");
        openCardTab(main);
        clickRowButton(main.get().findViewById(R.id.recycleView), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.quedin).performClick();

        // With no fill and the screen gone, the only outcome checked is a log entry under the
        // adErrorRewardPackage tag.
        main.pause().stop().destroy();
        runUntil(() -> !ShadowLog.getLogsForTag("adErrorRewardPackage").isEmpty());
    }

    @Test
    public void formInterstitialShowReachesTheAdSinkAndCountsOneShow() {
        openMainWith("bus_card_intersitial");
        // A baseline is taken first so only the show caused by opening InputCreditInfoActivity
        // counts: 2 before must read 3 after.
        int before = showCount();

        Robolectric.buildActivity(InputCreditInfoActivity.class).setup();
        waitFor(() -> showCount() > before);

        assertEquals(before + 1, showCount());
    }

    @Test
    public void cardSaveThenCardTabRewardUnlocksReading() {
        switchOn("reward_save_card", 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the reward_save_card switch has been fetched before the success screen is
        // built.
        waitFor(() -> AuditManager.isOperationEnabled("reward_save_card"));
        ReadCardSucessActivity success = Robolectric.buildActivity(ReadCardSucessActivity.class).setup().get();
        success.findViewById(R.id.ll_save_card).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picks the door option and saves; reading stays locked until MainActivity gets, through
        // newIntent, the intent the success screen started, and plays the reward.
        dialog.findViewById(R.id.tv_option_door).performClick();
        dialog.findViewById(R.id.btn_save_card).performClick();
        assertFalse(NFCApplication.readCardUnlocked);

        main.newIntent(shadowOf(success).getNextStartedActivity());
        runUntil(() -> "观看视频成功".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(NFCApplication.readCardUnlocked);
    }

    @Test
    public void cardTabRewardEndingAfterTheScreenIsGoneStillUnlocksReading() {
        // With cardJustSaved at 1 before the screen opens, opening the card tab starts the reward;
        // the test waits for cards.rewarded before destroying the screen.
        NFCApplication.cardJustSaved = 1;
        ActivityController<MainActivity> main = startMainWith("reward_save_card");
        CardPackgeFragment cards = (CardPackgeFragment) main.get().fragments.get(1);
        main.get().findViewById(R.id.cards_tab_layout).performClick();
        runUntil(() -> cards.rewarded);

        main.pause().stop().destroy();
        runUntil(() -> NFCApplication.readCardUnlocked);
    }

    @Test
    public void cardTabRewardLoadFailingAfterTheScreenIsGoneIsOnlyLogged() {
        ATSDK.noFill = true;
        NFCApplication.cardJustSaved = 1;
        ActivityController<MainActivity> main = startMainWith("reward_save_card");
        CardPackgeFragment cards = (CardPackgeFragment) main.get().fragments.get(1);
        main.get().findViewById(R.id.cards_tab_layout).performClick();
        // With no fill, the test waits only for the fragment to create its rewardVideoLoader, then
        // destroys the screen and expects an adError log entry.
        runUntil(() -> cards.rewardVideoLoader != null);

        main.pause().stop().destroy();
        runUntil(() -> !ShadowLog.getLogsForTag("adError").isEmpty());
    }

    @Test
    public void cardTabNativeAdShowsWhenFilledAndHidesOnNoFill() {
        // Filled: the native view is visible with one child; with noFill set, a second main screen
        // is opened and its native view must be gone.
        ATNativeAdView filled = openCardTab().findViewById(R.id.cardPackageNativeView);
        assertEquals(View.VISIBLE, filled.getVisibility());
        assertEquals(1, filled.getChildCount());

        ATSDK.noFill = true;
        ATNativeAdView empty = openCardTab().findViewById(R.id.cardPackageNativeView);
        assertEquals(View.GONE, empty.getVisibility());
    }

    private MainActivity openCardTab() {
        ActivityController<MainActivity> main = startMainWith("native_card_package");
        openCardTab(main);
        return main.get();
    }

    private static CardPackgeFragment openCardTab(ActivityController<MainActivity> main) {
        main.get().findViewById(R.id.cards_tab_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (CardPackgeFragment) main.get().fragments.get(1);
    }

    /** Starts the home read reward, destroys the main screen while it plays, then lets it close. */
    private void closeRewardAfterMainIsGone(boolean nfcOn) {
        // NFC hardware and the system feature are both faked so HomeFragment has an nfcAdapter
        // whose enabled state the test can set.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ActivityController<MainActivity> main = startMainWith("reward_read_card");
        HomeFragment home = (HomeFragment) main.get().fragments.get(0);
        shadowOf(home.nfcAdapter).setEnabled(nfcOn);

        clickHomeReadButton(main.get()).findViewById(R.id.tv_show_progress).performClick();
        // After home.rewarded the screen is destroyed; the later unlock must start nothing from
        // the destroyed activity.
        runUntil(() -> home.rewarded);
        main.pause().stop().destroy();
        runUntil(() -> NFCApplication.readCardUnlocked);

        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    /** Turns the switch on, opens the main screen and waits until the app has fetched it. */
    private MainActivity openMainWith(String key) {
        return startMainWith(key).get();
    }

    /**
     * The key is switched on with value 1 before the activity starts; waiting on
     * isOperationEnabled ensures the switches are fetched before any tap.
     */
    private ActivityController<MainActivity> startMainWith(String key) {
        switchOn(key, 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> AuditManager.isOperationEnabled(key));
        return main;
    }

    /**
     * Runs the main looper's tasks one at a time until the condition holds: the loading dialog's
     * icon spins forever, so idling the looper would never end.
     */
    private static void runUntil(BooleanSupplier condition) {
        // Capped at 100000 tasks: a condition that never holds ends in the "condition not reached"
        // failure instead of a hang.
        for (int i = 0; i < 100000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private static Dialog clickHomeReadButton(MainActivity main) {
        // The read button must show a prompt while reading is still locked; the prompt is returned
        // for the caller to press its button.
        main.findViewById(R.id.readCardButton).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertFalse(NFCApplication.readCardUnlocked);
        return prompt;
    }

    /** Clicks a row's button; the row listener drops clicks within 500 ms of the last one. */
    private static void clickRowButton(RecyclerView list, int position) {
        // Measuring and laying out at 1080 by 5000 pixels makes the RecyclerView bind its rows;
        // without a layout findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        try {
            // Clearing FastClickGuard.clicked makes isFastClick accept the next tap whatever time
            // has passed, so row clicks within 500 ms of an earlier one still register.
            java.lang.reflect.Field clicked = util.FastClickGuard.class.getDeclaredField("clicked");
            clicked.setAccessible(true);
            clicked.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.addCardButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarted(MainActivity main, Class<?> type) {
        Intent next = shadowOf(main).getNextStartedActivity();
        // A missing start compares null with the expected class name, so the failure names the
        // class instead of throwing a NullPointerException.
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
    }

    private int showCount() {
        // sp_ad_show_count lives in the prefs file named after the package and reads 0 until a
        // show is stored.
        return app().getSharedPreferences(app().getPackageName(), Context.MODE_PRIVATE).getInt("sp_ad_show_count", 0);
    }
}
