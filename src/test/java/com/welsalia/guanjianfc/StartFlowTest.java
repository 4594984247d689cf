/*
 * Robolectric tests of app start: the policy dialog, the splash ad, the signature check, one-time
 * start-up, and the hot-launch splash after time in the background. Tests that must skip the
 * dialog call agreePolicy before building WelcomActivity, and since the splash finishes
 * asynchronously they wait on isFinishing before following the screen it started.
 */
package com.welsalia.guanjianfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import com.welsalia.guanjianfc.activity.MainActivity;
import com.welsalia.guanjianfc.activity.WelcomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import user.UserStore;

public class StartFlowTest extends AppTest {

    @Test
    public void refusingThePolicyClosesTheSplash() {
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();

        // Refusing closes the dialog, finishes the splash, stores no consent and starts nothing.
        policy.findViewById(R.id.btn_policy_refuse).performClick();

        assertFalse(policy.isShowing());
        assertTrue(welcome.isFinishing());
        assertFalse(UserStore.isPolicyAgreed(app()));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void aStartAfterConsentSkipsTheDialog() {
        agreePolicy();
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();

        // With consent stored, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(welcome::isFinishing);
        follow(welcome, MainActivity.class);
    }

    @Test
    public void theSplashAdIsShownOnlyWhenItsSwitchIsOn() {
        agreePolicy();
        WelcomActivity shown = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        waitFor(shown::isFinishing);
        // A shown ad is detected by a Logger log line starting with onAdShow.
        assertTrue(splashAdShown());

        // Logs are cleared so the second check sees only this start's lines.
        ShadowLog.reset();
        // Ad options with an empty list and audit mode off turn the splash ad off.
        server.setData("{\"adOptions\":{\"auditMode\":false,\"options\":[]}}");
        WelcomActivity skipped = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        waitFor(skipped::isFinishing);
        follow(skipped, MainActivity.class);
        assertFalse(splashAdShown());
    }

    @Test
    public void aSignedPackageIsRefusedAtStart() {
        agreePolicy();
        // Gives the package one signature of four bytes, which start-up should refuse by throwing
        // SecurityException while the splash is built.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};

        SecurityException refused = assertThrows(SecurityException.class,
                () -> Robolectric.buildActivity(WelcomActivity.class).setup());

        // Only the text store 0 is checked, with the full message shown on failure.
        assertTrue(refused.getMessage(), refused.getMessage().contains("store 0"));
    }

    @Test
    public void aScreenResumedBeforeAnySplashStartsTheAppOnce() {
        agreePolicy();
        // The default uncaught exception handler marks whether start-up ran, since start-up
        // replaces it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Thread.UncaughtExceptionHandler started = Thread.getDefaultUncaughtExceptionHandler();
        assertNotSame(before, started);

        // Pausing and resuming must not run start-up again, so the handler stays the same
        // instance.
        main.pause().resume();

        assertSame(started, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void hotLaunchShowsTheSplashOnlyAfterTheConfiguredSeconds() {
        // bg_splash_ad is 30, the seconds in the background after which a return shows the splash.
        switchOn("bg_splash_ad", 30);
        agreePolicy();
        WelcomActivity cold = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        waitFor(cold::isFinishing);
        ActivityController<MainActivity> main = follow(cold, MainActivity.class);

        // 29 seconds is below the limit, so nothing starts.
        background(main, 29);
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // 31 seconds is past it, so the splash starts with hot_launch set to true.
        background(main, 31);
        Intent splash = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WelcomActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("hot_launch", false));
        WelcomActivity hot = Robolectric.buildActivity(WelcomActivity.class, splash).setup().get();
        // A hot-launch splash finishes without starting MainActivity, going back to the screen
        // already open.
        assertTrue(hot.isFinishing());
        assertNull(shadowOf(hot).getNextStartedActivity());
    }

    private static boolean splashAdShown() {
        return ShadowLog.getLogsForTag("Logger").stream().anyMatch(l -> l.msg.startsWith("onAdShow"));
    }

    /**
     * Leaves the app from [screen] (its pause task marks the app backgrounded), then returns to it
     * as if [seconds] had passed: the app measures wall-clock time, so the mark is moved back.
     */
    private void background(ActivityController<?> screen, int seconds) {
        screen.pause().stop();
        // One second of looper time lets the pause task run and set the background mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(app().getBackgroundSince() > 0);
        // Moves the mark back by seconds times 1000 ms; e.g. 31 moves it 31000 ms earlier, so the
        // restart sees 31 seconds gone.
        app().setBackgroundSince(app().getBackgroundSince() - seconds * 1000L);
        screen.restart().resume();
    }
}
