/*
 * Wires a RebateActivity to its layout. The constructor looks up the tab layout and view pager
 * into the activity's fields. It also attaches debounced click listeners to the back image and the
 * how-to-use text, and keeps those two views so unbind can detach them. unbind clears the fields
 * and listeners. It works once per instance: target is nulled first, so a second call throws.
 */
package com.melnoro.gamebox.ui2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnoro.gamebox.R;

public class RebateActivity_ViewBinding implements Unbinder {
  private RebateActivity target;

  private View mImageBackView;

  private View mTextHowtouseView;

  @UiThread
  public RebateActivity_ViewBinding(RebateActivity target) {
    // With no source view given, lookups run against the activity window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RebateActivity_ViewBinding(final RebateActivity target, View source) {
    this.target = target;

    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewpaper = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpaper'", ViewPager.class);
    View view;
    // A required lookup throws when the id is absent, and the quoted text names the method in that
    // error.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onClickBack'");
    mImageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_howtouse, "method 'onClickHowToUse'");
    mTextHowtouseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHowToUse();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RebateActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.mViewpaper = null;

    mImageBackView.setOnClickListener(null);
    mImageBackView = null;
    mTextHowtouseView.setOnClickListener(null);
    mTextHowtouseView = null;
  }
}
