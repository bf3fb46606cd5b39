package com.melnoro.gamebox.util;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;
import com.lzy.okgo.OkGo;
import com.melnoro.gamebox.db.SaveUserInfoManager;

/**
 * The application: the session of the signed-in user, shared by every screen, and the device
 * values sent with requests. A login saved by Util.saveLogin is restored at start. Starts the
 * image (Fresco) and download (OkGo) libraries.
 */
public class MyApplication extends Application {

    public static boolean isLogined = false;
    public static String id;
    public static String username;
    // 昵称
    public static String role;
    public static String headimgurl;
    // "1" 男 "2" 女
    public static String sex;
    public static String birthday;
    public static String qq;
    public static String score;
    public static String imei;
    // 1安卓0苹果
    public static String phoneType = "1";
    public static String appId = "1";
    public static String gameId = "1";

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (getApplicationInfo().nativeLibraryDir == null) {
            // A JVM host (Robolectric) has no native libraries: Fresco then runs on its Java code.
            SoLoader.setInTestMode();
            Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .experiment().setNativeCodeDisabled(true)
                    .build());
        } else {
            Fresco.initialize(this);
        }
        OkGo.getInstance().init(this);
        restoreLogin();
    }

    private void restoreLogin() {
        SaveUserInfoManager manager = SaveUserInfoManager.getInstance(this);
        isLogined = manager.get("isLogined").equals("1");
        if (isLogined) {
            id = manager.get("id");
            username = manager.get("username");
            role = manager.get("role");
            headimgurl = manager.get("headimgurl");
            sex = manager.get("sex");
            birthday = manager.get("birthday");
            qq = manager.get("qq");
        }
    }

    public static String getImei() {
        return imei;
    }

    /**
     * Ends the session and forgets the saved login and profile.
     */
    public static void logout() {
        isLogined = false;
        id = null;
        username = null;
        role = null;
        headimgurl = null;
        sex = null;
        birthday = null;
        qq = null;
        score = null;
        Util.saveLogin(instance, "0", "", "", "");
        Util.saveHeadImage(instance, "");
        Util.saveSex(instance, "");
        Util.saveBirthday(instance, "");
        Util.saveQQ(instance, "");
    }
}
