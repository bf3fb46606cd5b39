/*
 * Connects ServerActivity's back image to onClickBack through a debounced click listener, and
 * keeps that view so unbind can remove the listener. The activity has no bound fields, so unbind
 * clears only the target and that listener. A second unbind call throws.
 */
package com.melnoro.gamebox.ui2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnoro.gamebox.R;

public class ServerActivity_ViewBinding implements Unbinder {
  private ServerActivity target;

  private View mImageBackView;

  @UiThread
  public ServerActivity_ViewBinding(ServerActivity target) {
    // Lookups start at the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerActivity_ViewBinding(final ServerActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when image_back is absent, and the quoted text names the handler in
    // that error.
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
    ServerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    mImageBackView.setOnClickListener(null);
    mImageBackView = null;
  }
}
