/*
 * Wraps Toast so that it can be called from any thread, and writes each profile field into
 * SaveUserInfoManager under a fixed key. saveLogin writes the four login keys together, while each
 * other setter writes a single key. MyApplication.logout calls these setters with empty values to
 * clear them.
 */
package com.melnoro.gamebox.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melnoro.gamebox.db.SaveUserInfoManager;

/**
 * Toasts from any thread, and the saved copy of the login and profile that MyApplication reads
 * back at start. The keys are the names of the MyApplication fields.
 */
public class Util {

    /**
     * Share callbacks arrive on worker threads, so the toast is always posted to the main looper.
     */
    public static void toast(final Context context, final String msg) {
        // The application context outlives the caller, so a toast posted after an activity has
        // finished still has a valid context.
        final Context app = context.getApplicationContext();
        // Posting happens even on the main thread, which defers the toast until the current
        // message is done.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * loginFlag "1" marks a saved login that MyApplication restores at the next start.
     */
    public static void saveLogin(Context context, String loginFlag, String id, String username, String role) {
        SaveUserInfoManager manager = SaveUserInfoManager.getInstance(context);
        manager.save("isLogined", loginFlag);
        manager.save("id", id);
        manager.save("username", username);
        manager.save("role", role);
    }

    public static void saveNickname(Context context, String nickname) {
        // This writes the same "role" key as saveLogin, so MyApplication restores the nickname as
        // role.
        SaveUserInfoManager.getInstance(context).save("role", nickname);
    }

    public static void saveSex(Context context, String sex) {
        SaveUserInfoManager.getInstance(context).save("sex", sex);
    }

    public static void saveBirthday(Context context, String birthday) {
        SaveUserInfoManager.getInstance(context).save("birthday", birthday);
    }

    public static void saveQQ(Context context, String qq) {
        SaveUserInfoManager.getInstance(context).save("qq", qq);
    }

    public static void saveHeadImage(Context context, String headimgurl) {
        SaveUserInfoManager.getInstance(context).save("headimgurl", headimgurl);
    }
}
