// Stand-in for HiPermission (me.weyye.hipermission), written from its callers: checks permissions through
// the platform and asks for missing ones with the platform's own request (through PermissionActivity),
// reporting each answer to the PermissionCallback.
package me.weyye.hipermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class HiPermission {
    private final Context mContext;
    private List<PermissionItem> mItems;

    private HiPermission(Context context) {
        mContext = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public HiPermission permissions(List<PermissionItem> items) {
        mItems = items;
        return this;
    }

    /** onFinish at once when every permission is held; otherwise the platform asks for them. */
    public void checkMutiPermission(PermissionCallback callback) {
        for (PermissionItem item : mItems) {
            if (!checkPermission(mContext, item.permission)) {
                // This stub goes straight to the platform request, where HiPermission first shows
                // its own dialog listing the permissions asked for.
                PermissionActivity.request(mContext, mItems, callback);
                return;
            }
        }
        callback.onFinish();
    }
}
