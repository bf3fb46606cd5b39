/*
 * Writes error-level lines under one fixed tag, and drops them while the HttpUrl flag is off.
 */
package com.melnoro.gamebox.util;

import android.util.Log;

import com.melnoro.gamebox.network.HttpUrl;

/**
 * Error log of the app, written only while HttpUrl.getLog() is on. A null message is logged as
 * "null", because android.util.Log refuses a null message.
 */
public class LogUtils {

    private static final String TAG = "gamebox";

    public static void e(String msg) {
        // The flag is read on every call, not cached.
        if (HttpUrl.getLog()) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
