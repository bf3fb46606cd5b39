package com.melnoro.gamebox.network;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melnoro.gamebox.backend.GameBoxServer;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

/**
 * Starts the backend stand-in (stubs/server) in-process and points the app's HTTP at it through the
 * JVM proxy properties, restoring them afterwards.
 */
public class Backend extends ExternalResource {
    private String host;
    private String port;

    @Override
    protected void before() throws Throwable {
        host = System.getProperty("http.proxyHost");
        port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(GameBoxServer.start(0)));
    }

    @Override
    protected void after() {
        GameBoxServer.stop();
        restore("http.proxyHost", host);
        restore("http.proxyPort", port);
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /** Runs the main looper until done holds; background calls post their callbacks there. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no callback within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
