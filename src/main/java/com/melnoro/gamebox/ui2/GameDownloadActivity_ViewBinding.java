/*
 * Connects GameDownloadActivity's manage label, list and empty-state text through ButterKnife.
 * Both click targets, the manage label and back, forward the clicked view to the activity's single
 * onClick. onClick then tells them apart by id. unbind clears the fields, detaches both listeners
 * and throws if called twice.
 */
package com.melnoro.gamebox.ui2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnoro.gamebox.R;

public class GameDownloadActivity_ViewBinding implements Unbinder {
  private GameDownloadActivity target;

  /**
   * Kept only so unbind can detach the listeners.
   */
  private View textMangerView;

  private View backView;

  @UiThread
  public GameDownloadActivity_ViewBinding(GameDownloadActivity target) {
    // The decor view is the lookup root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameDownloadActivity_ViewBinding(final GameDownloadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_manger, "field 'mTextViewManger' and method 'onClick'");
    target.mTextViewManger = Utils.castView(view, R.id.text_manger, "field 'mTextViewManger'", TextView.class);
    textMangerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, because onClick switches on its id.
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextViewNodata = Utils.findRequiredViewAsType(source, R.id.text_no_data, "field 'mTextViewNodata'", TextView.class);
    // Back has a listener but no field, so only the listener reference is kept.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDownloadActivity target = this.target;
    // target is nulled before anything else, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewManger = null;
    target.mRecyclerView = null;
    target.mTextViewNodata = null;

    textMangerView.setOnClickListener(null);
    textMangerView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
