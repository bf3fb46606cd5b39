/*
 * A JUnit rule that starts GameBoxServer before each test and points the JVM's HTTP proxy at its
 * port and the HTTPS proxy at its tunnel port. It saves the earlier property values and restores
 * them afterwards. Its static helpers either hold the app's RxJava IO work and release it later,
 * or pump the main looper until a condition holds. after clears the IO scheduler hook, so a test
 * that held calls and never ran them does not pass the hold on to the next test.
 */
package com.melnoro.gamebox.network;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melnoro.gamebox.backend.GameBoxServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the backend stand-in (stubs/server) in-process and points the app's HTTP and HTTPS at it
 * through the JVM proxy properties, restoring them afterwards.
 */
public class Backend extends ExternalResource {
    /**
     * The host/port order here must match the values array built in before.
     */
    private static final String[] KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    /**
     * A null entry means the property was unset before the test, and restore clears it again.
     */
    private final String[] saved = new String[KEYS.length];

    @Override
    protected void before() throws Throwable {
        // start(0) lets the server choose its port, and the returned value is used as the proxy
        // port.
        int port = GameBoxServer.start(0);
        String[] values = {"127.0.0.1", String.valueOf(port), "127.0.0.1", String.valueOf(GameBoxServer.tunnelPort())};
        for (int i = 0; i < KEYS.length; i++) {
            saved[i] = System.getProperty(KEYS[i]);
            System.setProperty(KEYS[i], values[i]);
        }
    }

    @Override
    protected void after() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        GameBoxServer.stop();
        for (int i = 0; i < KEYS.length; i++) {
            restore(KEYS[i], saved[i]);
        }
    }

    private static void restore(String key, String value) {
        // System.setProperty throws on a null value, so a property that was unset is cleared
        // instead.
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /** Starts the stand-in again after GameBoxServer.stop() (fresh state, a new port) and points the app at it. */
    public static void restart() throws IOException {
        // Only the ports change; the proxy hosts set in before stay in place.
        System.setProperty("http.proxyPort", String.valueOf(GameBoxServer.start(0)));
        System.setProperty("https.proxyPort", String.valueOf(GameBoxServer.tunnelPort()));
    }

    /** From now on the app's background calls wait in the returned list, each until run() runs it. */
    public static List<Runnable> holdCalls() {
        List<Runnable> calls = new ArrayList<>();
        // Schedulers.from uses calls::add as its executor, so each IO task is appended to the list
        // instead of run. Nothing runs until run(calls) is called.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(calls::add));
        return calls;
    }

    /**
     * Stops holding calls and runs the held ones here, in list order; each reply then waits on the main
     * looper, as a reply from the network does.
     */
    public static void run(List<Runnable> calls) {
        // The hook is cleared first, so any work the held calls start goes to the normal IO
        // scheduler rather than back into the list.
        RxJavaPlugins.setIoSchedulerHandler(null);
        // Runs from a copy, so a change to the list while the calls run cannot raise
        // ConcurrentModificationException.
        for (Runnable call : new ArrayList<>(calls)) {
            call.run();
        }
    }

    /** Runs the main looper until done holds; background calls post their callbacks there. */
    public static void await(Callable<Boolean> done) throws Exception {
        // The condition is checked before each looper turn, so one that already holds returns
        // without idling. After 10 s without it the test fails.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no callback within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives background threads time to post their replies before the next
            // idle.
            Thread.sleep(10);
        }
    }
}
