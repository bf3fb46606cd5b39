/*
 * Keeps string values in one private preferences file, "userinfo", behind a single instance that
 * holds the application context. save writes with apply, so a get right after it sees the new
 * value from memory while the disk write may still be pending.
 */
package com.melnoro.gamebox.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value store of the app (saved login and profile, device id, splash picture) in
 * SharedPreferences. get returns "" for a key never saved.
 */
public class SaveUserInfoManager {

    private static SaveUserInfoManager instance;
    private final Context context;
    private final SharedPreferences preferences;

    private SaveUserInfoManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    public static synchronized SaveUserInfoManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Rebuilt only when the application context differs. An Activity passed in is never held.
        if (instance == null || instance.context != app) {
            instance = new SaveUserInfoManager(app);
        }
        return instance;
    }

    public String get(String key) {
        return preferences.getString(key, "");
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
