/*
 * Hosts two registration pages in a ViewPager under two tab labels, with PhoneFragment at index 0
 * and UserNameFragment at index 1. A slider view sits under the selected label. Tapping a label or
 * swiping a page both call resetImgs, which colors the labels and moves the slider. The first
 * placement happens once, after the first layout pass, through mHandler. dispatchTouchEvent also
 * hides the soft keyboard when a touch starts outside the focused EditText.
 */
package com.melnoro.gamebox.ui2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.ui2.fragment.PhoneFragment;
import com.melnoro.gamebox.ui2.fragment.UserNameFragment;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends FragmentActivity implements View.OnClickListener{


    private Context           context;
    private TextView          tv_installed;
    private TextView tv_notinstalled;
    private ViewPager         viewPager;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment>    mFragments; // fragment集合
    private TextView          textView;
    /**
     * Left edge of tv_installed within its parent, recorded once after the first layout and used
     * for the slider's starting position.
     */
    private int               leftOffset;
    private View              v_slider;
    private ImageView back;//返回

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_register);
        // initUI must run first, because initClickEvents sets listeners on the views it finds and
        // initData sets the pager's adapter.
        context = this;
        initUI();
        initClickEvents();
        initData();

        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
    }

    private void initUI() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        v_slider = findViewById(R.id.v_slider);
        tv_installed = (TextView) findViewById(R.id.tv_installed);
        tv_notinstalled = (TextView) findViewById(R.id.tv_notinstalled);
        // Widths and positions are zero until layout, so they are read in the first global layout
        // callback. The listener then removes itself, so this runs only once.
        tv_installed.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        leftOffset = tv_installed.getLeft();
                        // Sending a message defers the slider update to a later turn of the
                        // handler's queue instead of changing layout params inside the layout
                        // callback.
                        mHandler.sendEmptyMessage(0);
                        tv_installed.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
        back = (ImageView)findViewById(R.id.image_back);

    }

    private void initClickEvents() {
        tv_installed.setOnClickListener(this);
        tv_notinstalled.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * Created during activity construction, so it runs on that thread's looper. It ignores the
     * message content and sizes the slider to tv_installed's width at leftOffset.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v_slider
                    .getLayoutParams();
            params.width = tv_installed.getWidth();
            // 处理文本左边到container边上的距离
            params.leftMargin = leftOffset;
            v_slider.setLayoutParams(params);
        }
    };

    private void initData() {
        mFragments = new ArrayList<Fragment>();
        mFragments.add(new PhoneFragment());
        mFragments.add(new UserNameFragment());
        // The adapter serves pages straight from mFragments, so the order there must match the
        // label indexes that resetImgs and onClick use.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };

        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageSelected(int index) {
                viewPager.setCurrentItem(index);
                // Swiping reaches resetImgs through here, so the label colors and the slider
                // follow the page.
                resetImgs(index);
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Only indexes 0 and 1 are handled; any other index leaves leftPx at 0 and the colors
     * unchanged.
     */
    private void resetImgs(int index) {
        int[] location = new int[2];
        int leftPx = 0;
        switch (index) {
            case 0:
                tv_installed.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv_notinstalled.setTextColor(getResources().getColor(R.color.common_black));
                // The screen x coordinate, less the slider container's, is the slider's leftMargin.
                tv_installed.getLocationOnScreen(location);
                leftPx =  location[0];
                break;
            case 1:
                tv_installed.setTextColor(getResources().getColor(R.color.common_black));
                tv_notinstalled.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv_notinstalled.getLocationOnScreen(location);
                leftPx =  location[0];
                break;
        }
        LogUtils.e("字符左边距离"+index+"---"+leftPx);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v_slider
                .getLayoutParams();
        // The width always comes from tv_installed, whichever tab is selected.
        params.width = tv_installed.getWidth();
        // 处理文本左边到container边上的距离
        ((View) v_slider.getParent()).getLocationOnScreen(location);
        // For example, a label at screen x 420 with its container at x 20 gives a leftMargin of
        // 400.
        params.leftMargin = leftPx - location[0];
        v_slider.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // A label tap moves the slider first, then changes the page. If the page actually changes,
        // onPageSelected calls resetImgs again with the same index.
        switch (v.getId()) {
            case R.id.tv_installed:
                resetImgs(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_notinstalled:
                resetImgs(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.image_back:
                finish();
                break;

        }
    }

    /**
     * 点击EditText以外的区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the start of a touch is checked, and the event is always passed on to super, so
        // views still receive it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时没必要隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // The EditText's bounds are taken in window coordinates and compared with the touch point.
        // A touch exactly on an edge counts as outside and hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left
                    && event.getX() < right
                    && event.getY() > top
                    && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A view that is not attached to a window has a null token, and then the call is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
