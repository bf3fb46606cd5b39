/*
 * Binds MainHomeFragment's tab bar and pager from the inflated view and sets them back to null on
 * unbind. The lookups throw when an id is missing or has the wrong view type.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnoro.gamebox.R;

public class MainHomeFragment_ViewBinding implements Unbinder {
    private MainHomeFragment target;

    @UiThread
    public MainHomeFragment_ViewBinding(MainHomeFragment target, View source) {
        this.target = target;

        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
        target.mViewpaper = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpaper'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first makes a second unbind throw instead of clearing the fields
        // twice.
        this.target = null;

        // The fragment keeps no view references after this.
        target.mTablayout = null;
        target.mViewpaper = null;
    }
}
