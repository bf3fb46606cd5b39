/*
 * Assigns MainServerFragment's tab layout and pager from the inflated view, and sets both back to
 * null in unbind. Calling unbind twice throws IllegalStateException.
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

public class MainServerFragment_ViewBinding implements Unbinder {
  private MainServerFragment target;

  @UiThread
  public MainServerFragment_ViewBinding(MainServerFragment target, View source) {
    this.target = target;

    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewpaper = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpaper'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainServerFragment target = this.target;
    // The target field is nulled before the fields are cleared, so this check catches a repeated
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.mViewpaper = null;
  }
}
