package com.melnoro.gamebox.util;

import java.io.File;

/**
 * Robolectric runs this in place of MyApplication: it leaves the native library folder unset,
 * which Fresco's loader needs to be a path.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = new File(getApplicationInfo().dataDir, "lib").getPath();
        super.onCreate();
    }
}
