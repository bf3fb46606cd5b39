/*
 * Gathers static helpers over the PackageManager and intents. They read this app's channel id and
 * version code, check for or launch other packages, start an APK install and colour the status
 * bar. Each method takes the Context or Activity it needs and keeps no state, so they can be
 * called in any order.
 */
package com.melnoro.gamebox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.Window;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;

import java.io.File;

/**
 * Facts about this app and other installed apps, and installing or opening them.
 */
public class APPUtil {

    /**
     * The channel (agent) id this build is published under: the manifest meta-data "AGENT_ID",
     * "0" when the build names none.
     */
    public static String getAgentId(Context context) {
        try {
            // GET_META_DATA is needed for metaData to be filled at all.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("AGENT_ID") != null) {
                // String.valueOf also covers a value the manifest stored as a number, so 12
                // becomes "12".
                return String.valueOf(info.metaData.get("AGENT_ID"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed lookup and a missing key both fall through to this.
        return "0";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        try {
            // The integer build number, not the version name; a failed lookup gives 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Opens the system installer on the package; from API 24 through this app's FileProvider.
     */
    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required when the context is not an activity, since such a context has no task to start
        // into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Grants the installer read access to the content uri; from API 24 a file uri handed
            // to another app is refused.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match the provider declared in the manifest, which is the package
            // name plus ".fileProvider".
            uri = FileProvider.getUriForFile(context, getPackageName(context) + ".fileProvider", apk);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static boolean isAPPInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isApkFileExit(String filePath) {
        // Checks only that something exists at the path; a directory passes too.
        return new File(filePath).exists();
    }

    public static void openOtherApp(Context context, String packageName) {
        // Looks up the package's launcher activity intent by package name.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Status bar in the title bar colour, for screens that do not use StatusBarUtils.
     */
    public static void settoolbar(Window window, Activity activity) {
        StatusBarUtils.setWindowStatusBarColor(activity, R.color.colorPrimary);
    }
}
