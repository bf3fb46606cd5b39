/*
 * Reads this app's versionName from the package manager and returns an empty string if the package
 * lookup throws NameNotFoundException.
 */
package com.melnoro.gamebox.ui2.tools;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version of this app.
 */
public class APKVersionCodeUtils {

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
