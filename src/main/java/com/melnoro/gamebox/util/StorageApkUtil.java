/*
 * Checks for and deletes packages in the public Download folder.
 */
package com.melnoro.gamebox.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Update packages left in the public Download folder.
 */
public class StorageApkUtil {

    public static boolean isApkExit(String name) {
        // The name is passed without its extension and ".apk" is appended, so "游戏盒子" finds the
        // file that DownloadManagerUtil writes.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name + ".apk").exists();
    }

    public static void deleteFile(File file, Context context) {
        if (file.exists()) {
            file.delete();
        }
    }
}
