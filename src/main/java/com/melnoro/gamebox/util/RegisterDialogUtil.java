/*
 * Keeps at most one progress dialog in a static field; showing a new one first dismisses the old.
 */
package com.melnoro.gamebox.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one modal progress dialog shown while registering, logging in or resetting a password.
 */
public class RegisterDialogUtil {

    private static ProgressDialog dialog;

    public static void showDialog(Context context, String message) {
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Neither the back key nor a tap outside closes it, so every path that shows it must end
        // in dismissDialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
