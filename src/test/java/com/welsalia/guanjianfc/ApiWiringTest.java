/*
 * Robolectric tests of what the app fetches from the local server at start: the policy links and
 * the remote switches, what it keeps or drops when the server cannot be reached, and how an error
 * envelope is reported through EventBus. routeThrough is given serverDown's getter, so setting the
 * flag mid-test cuts the server off without rebuilding anything.
 */
package com.welsalia.guanjianfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.welsalia.guanjianfc.activity.MainActivity;
import com.welsalia.guanjianfc.activity.WelcomActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.common.AuditManager;
import app.prefs.PrefsKt;
import constant.LinkConfig;
import event.ResponseExceptionEvent;

public class ApiWiringTest extends AppTest {

    /** While set, the app's HTTP clients reach the server only through a closed port. */
    private final AtomicBoolean serverDown = new AtomicBoolean();
    private final AtomicReference<ResponseExceptionEvent> posted = new AtomicReference<>();

    @Before
    public void routeThroughOnOffSwitch() throws IOException {
        routeThrough(serverDown::get);
    }

    @After
    public void restoreProxySelector() {
        restoreRoute();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this only while the test is registered; it keeps the last
     * ResponseExceptionEvent for the assertions.
     */
    @Subscribe
    public void onResponseException(ResponseExceptionEvent event) {
        posted.set(event);
    }

    @Test
    public void privacyLinksAreCachedAndKeptWhenTheServerIsDown() {
        // {base} in the server data stands for the server's base URL, as the expected links built
        // from server.baseUrl() show.
        server.setData("{\"links\":{\"privacyPolicy\":\"{base}/page/privacy-v2\",\"userAgreement\":\"{base}/page/agreement-v2\"}}");
        String privacy = server.baseUrl() + "/page/privacy-v2";
        String agreement = server.baseUrl() + "/page/agreement-v2";
        NFCApplication first = app();
        waitFor(() -> privacy.equals(LinkConfig.getPrivacyPolicyLink()));
        assertEquals(agreement, LinkConfig.getUserAgreementLink());
        // The fetched link must also be cached in prefs, which the second start below falls back
        // on.
        assertTrue(PrefsKt.getPrefs(first).getString("sp_privacy_policy_link", "").contains(privacy));

        // The next start (a new process: LinkConfig empty) finds the server down.
        server.setData("{\"links\":{\"privacyPolicy\":\"{base}/page/privacy-v3\",\"userAgreement\":\"{base}/page/agreement-v3\"}}");
        // v3 links are served, but with the server down and LinkConfig cleared a fresh start can
        // reach only the v2 links cached in prefs.
        serverDown.set(true);
        LinkConfig.setPrivacyPolicyLink(null);
        LinkConfig.setUserAgreementLink(null);
        // Koin is stopped so the new application's onCreate can start it again; attaching the
        // first base context lets the new instance read the same prefs.
        stopKoin();
        NFCApplication next = new NFCApplication();
        ReflectionHelpers.callInstanceMethod(Application.class, next, "attach",
                ClassParameter.from(Context.class, first.getBaseContext()));
        next.onCreate();
        // The logged getPrivacyPolicyLink error shows the fetch failed before the cached links are
        // checked.
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("getPrivacyPolicyLink error")));

        assertEquals(privacy, LinkConfig.getPrivacyPolicyLink());
        assertEquals(agreement, LinkConfig.getUserAgreementLink());
    }

    @Test
    public void remoteSwitchesFollowTheServerAndAreOffWhenItIsDown() throws IOException {
        switchOn("go_back_url", 3);
        agreePolicy();
        start();
        assertTrue(AuditManager.isOperationEnabled("go_back_url"));
        // The value 3 given to switchOn comes back from getNumValue, and the ad URL is the
        // server's base URL plus /page/back.
        assertEquals(3, (int) AuditManager.getNumValue("go_back_url"));
        assertEquals(server.baseUrl() + "/page/back", AuditManager.getAdUrl("go_back_url"));

        // Under the data in server-data.json, read relative to the working directory, go_back_url
        // is off.
        server.setData(new String(Files.readAllBytes(new File(System.getProperty("user.dir"),
                "../../stubs/localserver/server-data.json").toPath()), StandardCharsets.UTF_8));
        start();
        assertFalse(AuditManager.isOperationEnabled("go_back_url"));

        switchOn("go_back_url", 3);
        // With the server down, no option info is kept and go_back_url reads as off instead of
        // keeping its last value.
        serverDown.set(true);
        start();
        assertNull(AuditManager.getAdOptionInfo());
        assertFalse(AuditManager.isOperationEnabled("go_back_url"));
    }

    @Test
    public void anErrorEnvelopeFailsTheCallAndIsPosted() {
        switchOn("go_back_url", 3);
        // The errors map keys a request path to the code and msg the server answers with; the app
        // must post both in a ResponseExceptionEvent and keep no option info.
        server.setData("{\"errors\":{\"/product-config/app/ad_op/info\":{\"code\":500,\"msg\":\"config down\"}}}");
        EventBus.getDefault().register(this);
        agreePolicy();

        start();

        assertEquals(500, posted.get().getError().getCode());
        assertEquals("config down", posted.get().getError().getMsg());
        assertNull(AuditManager.getAdOptionInfo());
        assertFalse(AuditManager.isOperationEnabled("go_back_url"));
    }

    /** A cold start with consent given: the splash fetches the switches, then opens the main screen. */
    private static void start() {
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        // The splash finishing marks the end of its work; follow then opens MainActivity from it.
        waitFor(welcome::isFinishing);
        follow(welcome, MainActivity.class);
    }
}
