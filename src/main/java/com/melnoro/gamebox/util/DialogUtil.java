/*
 * Wraps one ProgressDialog that is built on first use, so a screen can show and hide the same
 * loading indicator again and again.
 */
package com.melnoro.gamebox.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog with a fixed message. Activities create this in a field initializer, so the
 * dialog itself is made only on the first showProgress.
 */
public class DialogUtil {

    private final Context context;
    private final String message;
    private ProgressDialog dialog;

    public DialogUtil(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void showProgress() {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            // The message is fixed at construction and set once, when the dialog is built.
            dialog.setMessage(message);
        }
        // Later calls reuse the same dialog, so one DialogUtil never holds more than one instance.
        dialog.show();
    }

    public void dismissProgress() {
        // Calling this before any show, or twice in a row, does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
