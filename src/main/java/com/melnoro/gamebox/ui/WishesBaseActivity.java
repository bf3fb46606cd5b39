/*
 * Base screen that inflates the layout from setLayout into a view it keeps, calling beforeLayout
 * before inflating and implement after setContentView.
 */
package com.melnoro.gamebox.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

public abstract class WishesBaseActivity extends AppCompatActivity {


    public static final String TAG = "BaseActivity";
    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeLayout();
        view = LayoutInflater.from(this).inflate(setLayout(), null);
        setContentView(view);
        implement();
    }

    /**
     * Searches only the inflated root and casts to whatever type the caller assigns it to.
     */
    protected <V extends View> V findViewByIdSelf(int resId) {
        return (V) view.findViewById(resId);
    }

    protected abstract int setLayout();

    protected void beforeLayout() {}

    protected void implement() {}
}
