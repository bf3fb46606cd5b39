/*
 * Hands one download request to the system DownloadManager, which fetches the file in the
 * background and posts its own notification. The id that enqueue returns is dropped, so nothing
 * here can follow or cancel the download afterwards.
 */
package com.melnoro.gamebox.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads the app's own update through the system DownloadManager into
 * Download/游戏盒子.apk, where MainActivity's receiver installs it from.
 */
public class DownloadManagerUtil {

    private static DownloadManagerUtil instance;

    public static synchronized DownloadManagerUtil getInstance() {
        if (instance == null) {
            instance = new DownloadManagerUtil();
        }
        return instance;
    }

    public void downloadAPK(String url, Context context) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "游戏盒子.apk");
        // The MIME type marks the finished file as an installable package for whatever opens it.
        request.setMimeType("application/vnd.android.package-archive");
        request.setTitle("游戏盒子");
        // The notification stays after completion, so the user can still tap the finished
        // download.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
