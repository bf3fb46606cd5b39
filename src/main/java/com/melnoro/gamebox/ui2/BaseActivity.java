/*
 * Hides the soft keyboard when a touch starts outside the focused EditText. Each ACTION_DOWN is
 * checked against the focused view's bounds by isShouldHideKeyboard, and hideKeyboard asks
 * InputMethodManager to close input for that view's window. The event then always goes on to
 * super, so the touch is still handled as usual.
 */
package com.melnoro.gamebox.ui2;

import android.content.Context;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class BaseActivity extends AppCompatActivity{

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // v is non-null here, because isShouldHideKeyboard returns false for a null view.
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());    //调用方法判断是否需要隐藏键盘
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，
     * 因为当用户点击EditText时没必要隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {   //判断得到的焦点控件是否包含EditText
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Bounds come from getLocationInWindow plus the view's size, e.g. left 100 and width
            // 200 give right 300, so a touch at x 350 hides the keyboard.
            int left = l[0],    //得到输入框在屏幕中上下左右的位置
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();

            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            return !(event.getX() > left && event.getX() < right    //判断焦点位置坐标是否在输入框位置依赖返回值隐藏键盘
                    && event.getY() > top && event.getY() < bottom);
        }

        return false;
    }

    /**
     * 获取InputMethodManager,隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {      //获取状态信息管理器，管理输入法，隐藏键盘
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
