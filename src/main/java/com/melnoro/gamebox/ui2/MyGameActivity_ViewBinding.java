/*
 * Binds MyGameActivity's tab layout and pager fields and wires the back button to onClickBack.
 * unbind clears those fields and the listener.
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

public class MyGameActivity_ViewBinding implements Unbinder {
  private MyGameActivity target;

  private View mImageBackView;

  @UiThread
  public MyGameActivity_ViewBinding(MyGameActivity target) {
    // Uses the decor view as root, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGameActivity_ViewBinding(final MyGameActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field if the id is missing or has the wrong type.
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewpaper = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpaper'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onClickBack'");
    mImageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGameActivity target = this.target;
    // Throws if called twice, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.mViewpaper = null;

    mImageBackView.setOnClickListener(null);
    mImageBackView = null;
  }
}
