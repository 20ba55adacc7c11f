/*
 * Robolectric tests of Splash_First_Screen, the launcher activity: they expect it to open
 * ActivityListandAddMore and finish after 3.5 seconds, and to open nothing if back is pressed
 * first. They also expect it to fetch a JSON config from the URL in the cipher.adtype property and
 * write the "iscomp" flag from what it gets. A failed fetch should only be logged. Fetches are
 * served by a local HttpServer, and idleUntil polls until the flag or log changes.
 */
package com.aldenex.tvremote.controller.alltvremotes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.aldenex.tvremote.controller.alltvremotes.utils.SettingsPrefs;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * JUnit makes a new instance for each test, so each test reads the preferences of that test's
     * fresh application.
     */
    private final SharedPreferences settings = SettingsPrefs.getInstance(RuntimeEnvironment.getApplication()).preferences;

    @After
    public void clearSetting() {
        // Clears the config URL so later tests see CipherClient.adtype return null unless they set
        // one themselves.
        System.clearProperty("cipher.adtype");
    }

    private static void pointConfigAt(String url) {
        // Stores the URL Base64-encoded under the property that the CipherClient stub returns as
        // adtype.
        System.setProperty("cipher.adtype", Base64.getEncoder().encodeToString(url.getBytes()));
    }

    /**
     * Returns quietly on timeout, so the assertion after each call is what reports a failure.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10000 ms ahead, so at 20 ms a round this gives roughly 500 rounds before
        // giving up.
        for (long deadline = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < deadline; ) {
            // The real sleep lets work on other threads progress, and idling the main looper then
            // runs whatever that work posted to it.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void launcherOpensSavedRemotesAfterThreeAndAHalfSeconds() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checks that the manifest's launcher entry is the splash activity.
        assertEquals(Splash_First_Screen.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(Splash_First_Screen.class, launch).setup().get();

        // Advances the paused looper's clock: at 3400 ms nothing has started yet, and 100 ms
        // later, at 3500 ms, the list screen has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ActivityListandAddMore.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() {
        Splash_First_Screen splash = Robolectric.buildActivity(Splash_First_Screen.class).setup().get();
        // Back is pressed at 1000 ms, and the clock then runs to 4000 ms, past the 3500 ms start,
        // so a start still pending would show up here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void lastServedValueDecidesCompFlag() throws Exception {
        // The body sits in a one-element array so the handler lambda can see the test swap it
        // later.
        String[] body = {"[{\"value\":\"0\"},{\"value\":\"1\"}]"};
        // Port 0 asks for any free port, which the URL reads back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/flags.json", exchange -> {
            byte[] bytes = body[0].getBytes();
            // Declares the exact length before writing the body.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            pointConfigAt("http://127.0.0.1:" + server.getAddress().getPort() + "/flags.json");
            Robolectric.buildActivity(Splash_First_Screen.class).setup();
            // The default false means the wait only ends once the flag is actually written true;
            // the served values end with "1".
            idleUntil(() -> settings.getBoolean("iscomp", false));
            assertTrue(settings.getBoolean("iscomp", false));

            // With "2" as the last value, the second splash's fetch is expected to turn the flag
            // false.
            body[0] = "[{\"value\":\"1\"},{\"value\":\"2\"}]";
            Robolectric.buildActivity(Splash_First_Screen.class).setup();
            // The default true means a missing key would not end the wait early.
            idleUntil(() -> !settings.getBoolean("iscomp", true));
            assertFalse(settings.getBoolean("iscomp", true));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unreachableConfigIsOnlyLoggedAndFlagKept() throws Exception {
        int port;
        // Takes a free port and closes it at once, so nothing listens there and the fetch fails to
        // connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Presets the flag true so the final check can show that the failed fetch left it
        // unchanged.
        SettingsPrefs.getInstance(RuntimeEnvironment.getApplication()).setCompFlag(true);
        pointConfigAt("http://127.0.0.1:" + port + "/flags.json");
        // Empties the log so the first HttpClient entry comes from this run.
        ShadowLog.clear();
        Robolectric.buildActivity(Splash_First_Screen.class).setup();
        idleUntil(() -> !ShadowLog.getLogsForTag("HttpClient").isEmpty());

        assertTrue(ShadowLog.getLogsForTag("HttpClient").get(0).msg.startsWith("error: "));
        assertTrue(settings.getBoolean("iscomp", false));
    }
}
