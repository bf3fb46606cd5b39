/*
 * Each tick rewrites the button and the finish restores it; the caller sets the length and
 * interval and then calls start.
 */
package com.melnoro.gamebox.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Blocks the "get code" button while the sent SMS code is fresh and shows the seconds left.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final Button button;
    private final CharSequence text;

    public CountDownTimerUtils(Context context, Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        // Saved at construction for onFinish, so the label must be set before the timer is built.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Whole seconds left, truncated: 59,999 ms shows 59, followed by the fixed suffix text.
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
