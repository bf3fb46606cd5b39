// Part of the HiPermission stand-in (me.weyye.hipermission): an invisible activity that shows the
// platform's permission request, so that a request can start from any Context, and hands the answers to
// the waiting PermissionCallback: onGuarantee / onDeny for each permission, then onFinish whatever the
// answers (callers check what they got); onClose when the request was closed without answers. Declared in
// the app's manifest.
package me.weyye.hipermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.List;

public class PermissionActivity extends Activity {
    private static List<PermissionItem> sItems;
    private static PermissionCallback sCallback;

    static void request(Context context, List<PermissionItem> items, PermissionCallback callback) {
        sItems = items;
        sCallback = callback;
        Intent intent = new Intent(context, PermissionActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sItems == null) {
            finish();
        } else if (savedInstanceState == null) {
            String[] permissions = new String[sItems.size()];
            for (int i = 0; i < permissions.length; i++) {
                permissions[i] = sItems.get(i).permission;
            }
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = sCallback;
        sItems = null;
        sCallback = null;
        finish();
        if (callback == null) {
            return;
        }
        if (grantResults.length == 0) {
            callback.onClose();
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(permissions[i], i);
            } else {
                callback.onDeny(permissions[i], i);
            }
        }
        callback.onFinish();
    }
}
