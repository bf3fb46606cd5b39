/*
 * Prepares the test process and then hands off to MyApplication.onCreate. Every step must come
 * before super.onCreate: the trust store properties have to be set before the app builds its HTTP
 * clients, and the library folder and FileProvider cache have to be ready before start-up code
 * uses them.
 */
package com.melnoro.gamebox.util;

import android.support.v4.content.FileProvider;

import com.melnoro.gamebox.backend.GameBoxServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric runs this in place of MyApplication: it leaves the native library folder unset,
 * which Fresco's loader needs to be a path. Each test has its own data folders, while FileProvider
 * keeps the folders it first saw in a static cache, so that cache is emptied at each start. The
 * device trusts the backend stand-in's certificate before the app makes its HTTP clients.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            // keystore() can fail with IOException. onCreate cannot throw checked exceptions, so
            // the failure is rethrown unchecked and stops the test at start.
            System.setProperty("javax.net.ssl.trustStore", GameBoxServer.keystore().getAbsolutePath());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("javax.net.ssl.trustStorePassword", GameBoxServer.KEYSTORE_PASSWORD);
        // Places the library folder inside the app's data folder, so it is a real path that
        // belongs to this test.
        getApplicationInfo().nativeLibraryDir = new File(getApplicationInfo().dataDir, "lib").getPath();
        try {
            // Reaches the private static cache by its field name, so a support library that
            // renames it fails here with IllegalStateException.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
