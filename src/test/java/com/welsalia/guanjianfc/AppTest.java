/*
 * Shared base for the app's Robolectric tests: it starts one local API server per test JVM, resets
 * its data before each test and stops Koin after each. The server is held in a static field, and
 * `api.url` is set before the lazily created Application first exists, so every test in the run
 * talks to the same server. Subclasses use `switchOn` to edit the served data,
 * `routeThrough`/`restoreRoute` to cut the network for a while, `waitFor` to drive the paused main
 * looper, and `follow` to open the activity a screen started.
 */
package com.welsalia.guanjianfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.experimental.LazyApplication;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import http.RequestHeaders;
import localserver.LocalApiServer;
import user.UserStore;

/**
 * Base of the app's tests: one local server (api.url points the app at it, set before the
 * Application is made on first use), its data reset before each test, Koin stopped after each.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTest {
    /**
     * Static so it outlives each test instance; records therefore build up across tests, and tests
     * compare counts taken before they act.
     */
    protected static LocalApiServer server;
    /**
     * The JSON file as read from disk, used to restore the server's data before every test.
     */
    private static String bundledData;
    /**
     * The data currently served; `switchOn` changes it, and each test starts from `bundledData`
     * again.
     */
    private static String defaultData;
    /**
     * The selector in place before `routeThrough` replaced it, kept so `restoreRoute` can put it
     * back.
     */
    private static ProxySelector systemProxySelector;

    @Before
    public void startServer() throws Exception {
        // Only the first test in the run starts the server; the path is taken from the working
        // directory.
        if (server == null) {
            File data = new File(System.getProperty("user.dir"), "../../stubs/localserver/server-data.json");
            bundledData = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
            // Port 0 makes the OS pick a free port; `baseUrl()` then reports the one actually
            // bound.
            server = LocalApiServer.start(0, data);
            // Has to run before anything builds the Application; with lazy loading that happens at
            // the first `app()` call or activity build.
            System.setProperty("api.url", server.baseUrl());
        }
        // Resetting here keeps one test's `switchOn` or `setData` changes from reaching the next
        // test.
        defaultData = bundledData;
        server.setData(defaultData);
    }

    @After
    public void stopKoin() {
        // Stops Koin only if a test started it, so tests that never build the Application don't
        // fail here.
        if (GlobalContext.INSTANCE.getOrNull() != null) {
            org.koin.core.context.DefaultContextExtKt.stopKoin();
        }
    }

    protected NFCApplication app() {
        return (NFCApplication) RuntimeEnvironment.getApplication();
    }

    /** Turns one switch of the server's ad options on, with its number. */
    protected static void switchOn(String key, int num) {
        // Parses a fresh copy of the current data, so earlier `switchOn` calls in the same test
        // are kept. All options whose `key` matches get `open` and `num`; an unknown key changes
        // nothing.
        JsonObject data = JsonParser.parseString(defaultData).getAsJsonObject();
        for (JsonElement option : data.getAsJsonObject("adOptions").getAsJsonArray("options")) {
            if (option.getAsJsonObject().get("key").getAsString().equals(key)) {
                option.getAsJsonObject().addProperty("open", true);
                option.getAsJsonObject().addProperty("num", num);
            }
        }
        defaultData = data.toString();
        server.setData(defaultData);
    }

    /**
     * While [down] holds, the app's HTTP clients reach the server only through a closed port. No
     * kept-alive connections: every request picks its route anew. [restoreRoute] undoes it.
     */
    protected static void routeThrough(BooleanSupplier down) throws IOException {
        Proxy deadEnd;
        // Binds a free port and closes it at once, which leaves a port where, most likely, nothing
        // is listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            deadEnd = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed.getLocalPort()));
        }
        systemProxySelector = ProxySelector.getDefault();
        // Asks for no kept-alive connections, so each request opens a new connection and calls the
        // selector again instead of reusing a socket to the server.
        RequestHeaders.headers.put("Connection", "close");
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // `down` is checked again on every request, so the route can switch back and forth
                // during a test.
                return Collections.singletonList(down.getAsBoolean() ? deadEnd : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    protected static void restoreRoute() {
        // Must come after every `routeThrough`; otherwise the dead proxy and the header stay in
        // place for later tests.
        ProxySelector.setDefault(systemProxySelector);
        RequestHeaders.headers.remove("Connection");
    }

    protected void agreePolicy() {
        UserStore.setPolicyAgreed(app(), true);
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after ten seconds with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            // Runs what background threads have posted to the main looper, then sleeps so they can
            // make progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more run of the looper after the condition holds, so work posted along with it also
        // finishes; `waitFor(() -> true)` therefore just drains the looper once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the activity that [from] started last. */
    protected static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        // Fails if no activity was started or it is of another class; otherwise builds that
        // activity from the same intent and runs it through setup.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + next);
        }
        return Robolectric.buildActivity(type, next).setup();
    }
}
