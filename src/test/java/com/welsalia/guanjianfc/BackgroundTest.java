/*
 * Tests of the app's background work against the local server: statistics upload and resend, store
 * events per channel, the ad-income retry queue, crash-log upload and the ad error dialog on the
 * test channel. Each test cold-starts through `launch` (policy agreed, splash, then MainActivity),
 * then waits on server records, logs or retry rows. Counts are taken before launching, because the
 * shared server keeps records from earlier tests.
 */
package com.welsalia.guanjianfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import app.ad.AdInitializer;
import app.common.AuditManager;

import com.anythink.core.api.ATSDK;
import com.welsalia.guanjianfc.activity.MainActivity;
import com.welsalia.guanjianfc.activity.WelcomActivity;
import com.welsalia.retry.db.RetryDatabase;
import com.welsalia.retry.db.entity.RetryEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;


/** Background work against the local server: statistics, store advertising, ad income retry, crash logs, test channel. */
public class BackgroundTest extends AppTest {

    @Test
    public void launchStatisticsReachTheServer() {
        // Only records past this count are checked, so statistics from earlier tests can't satisfy
        // the wait.
        int before = server.records("statistics").size();
        launch();
        waitFor(() -> server.records("statistics").stream().skip(before).anyMatch(r -> r.contains("\"launch\"")));
    }

    @Test
    public void failedStatisticsUploadIsResentWithTheNextSync() {
        int before = server.records("statistics").size();
        // Makes the statistics list endpoint answer 500, so the first upload fails.
        server.setData("{\"failures\":{\"/product-config/app/login_log/list\":500}}");
        launch();
        waitFor(() -> ShadowLog.getLogsForTag("Logger").stream().anyMatch(l -> l.msg.startsWith("upload statisticsEntity fail")));
        // The failure is seen in the log, and the server must still have received nothing new.
        assertEquals(before, server.records("statistics").size());

        // Clears the failures so the second launch's sync can succeed.
        server.setData("{\"failures\":{}}");
        launch();
        // the failed launch entry and the new one both arrive
        waitFor(() -> server.records("statistics").stream().skip(before)
                .mapToInt(r -> r.split("\"action\":\"launch\"", -1).length - 1).sum() >= 2);
    }

    @Test
    public void activationIsSentOnVivoChannel() {
        // Store activation is expected only on this channel; the official-channel test below
        // expects none.
        setChannel("vivo");
        int before = server.records("store_event").size();
        launch();
        waitFor(() -> server.records("store_event").stream().skip(before).anyMatch(r -> r.contains("ACTIVATION")));
    }

    @Test
    public void activationWithADeviceOaidIsSentAsOaid() {
        setChannel("vivo");
        // Static and shared by every test, so it is set back to null in `finally`.
        AdInitializer.oaid = "oaid-1";
        try {
            int before = server.records("store_event").size();
            launch();
            waitFor(() -> server.records("store_event").stream().skip(before).anyMatch(r -> r.contains("ACTIVATION")));
            String sent = server.records("store_event").stream().skip(before).filter(r -> r.contains("ACTIVATION")).findFirst().get();
            assertTrue(sent, sent.contains("\"userIdType\":\"OAID\"") && sent.contains("\"userId\":\"oaid-1\""));
        } finally {
            AdInitializer.oaid = null;
        }
    }

    @Test
    public void adUpIsSentOnceAcrossStarts() {
        setChannel("vivo");
        int before = server.records("store_event").size();
        launch();
        // Waits for exactly one AD_UP past the starting count.
        waitFor(() -> adUps(before) == 1);

        int incomes = server.records("ad_income").size();
        launch();
        // the second splash ad is shown after the event ops are queried again; give its uploads time
        waitFor(() -> server.records("ad_income").size() > incomes);
        // Keeps running the looper for another 1.5 s, so that a late second AD_UP would still be
        // counted before the assert.
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(1, adUps(before));
    }

    @Test
    public void activationIsNotSentOnOfficialChannel() {
        int before = server.records("store_event").size();
        int incomes = server.records("ad_income").size();
        launch();
        // the splash ad's income is sent after the first-launch event would have been
        waitFor(() -> server.records("ad_income").size() > incomes);
        // No channel is set, so the default one from the package meta-data applies.
        assertEquals(before, server.records("store_event").size());
    }

    @Test
    public void adIncomeFailedWhileServerIsDownIsResentLater() throws Exception {
        // Clears the cached switches, so `isOperationEnabled` turns true only once this launch has
        // fetched them.
        AuditManager.setAdOptionInfo(null);
        // the server becomes unreachable once the switches are fetched, until it is back
        AtomicBoolean back = new AtomicBoolean();
        routeThrough(() -> !back.get() && AuditManager.isOperationEnabled("splash_ad"));
        try {
            launch();
            // While the route is down, the income upload fails and its row stays in the retry
            // database.
            waitFor(() -> !incomeRows().isEmpty());
            assertTrue(incomeRows().get(0).getData().contains("firm_0"));
            // Brings the route back; the row is then sent, and once sent it is removed.
            back.set(true);
            waitFor(() -> server.records("ad_income").stream().anyMatch(r -> r.contains("firm_0")));
            waitFor(() -> incomeRows().isEmpty());
        } finally {
            restoreRoute();
        }
    }

    @Test
    public void crashLeavesLogThatUploadLogSends() throws Exception {
        // Turns on the upload_log switch so the next start sends crash logs.
        switchOn("upload_log", 1);
        MainActivity main = launch();
        // The exception is not caught on this thread, so the uncaught-exception handler runs; the
        // test expects it to write a file under `files/crash` and finish MainActivity.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("background crash for upload");
        });
        crashing.start();
        crashing.join();
        File[] logs = new File(app().getFilesDir(), "crash").listFiles();
        assertTrue(logs != null && logs.length > 0);
        assertTrue(main.isFinishing());

        // next start: a new process has no switches until ad_op/info answers
        AuditManager.setAdOptionInfo(null);
        Robolectric.buildActivity(WelcomActivity.class).setup();
        waitFor(() -> server.records("crash_log").stream().anyMatch(r -> r.contains("background crash for upload")));
        // Once uploaded, the crash file is deleted.
        waitFor(() -> !logs[0].exists());
    }

    @Test
    public void testChannelShowsAdErrorDialog() {
        // The test channel shows ad load errors in a dialog instead of going on silently.
        setChannel("test");
        // A static flag that makes the splash ad get no fill; it is cleared in `finally`.
        ATSDK.noFill = true;
        try {
            launch();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("广告加载失败", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            assertEquals("SPLASH广告加载失败：no fill", ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        } finally {
            ATSDK.noFill = false;
        }
    }

    /** Cold start with the policy agreed: the splash runs (and its ad), then MainActivity opens. */
    private MainActivity launch() {
        // Without the agreed policy, the welcome screen would not go on to MainActivity.
        agreePolicy();
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        waitFor(welcome::isFinishing);
        return follow(welcome, MainActivity.class).get();
    }

    private void setChannel(String channel) {
        // Edits the package info held by Robolectric's package manager, so later meta-data reads
        // see the new `UMENG_CHANNEL`.
        PackageInfo info = shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
        Bundle meta = info.applicationInfo.metaData;
        meta.putString("UMENG_CHANNEL", channel);
    }

    private static long adUps(int skip) {
        return server.records("store_event").stream().skip(skip).filter(r -> r.contains("AD_UP")).count();
    }

    private static List<RetryEntity> incomeRows() {
        RetryDatabase db = RetryDatabase.Companion.getInstance();
        // Null until the retry database has been created, which counts as no rows; only rows of
        // type `store-ad-income` are kept.
        return db == null ? Collections.emptyList() : db.retryDao().getAll().stream()
                .filter(row -> row.getType().equals("store-ad-income")).collect(Collectors.toList());
    }
}
