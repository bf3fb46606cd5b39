/*
 * Binds the views of the YuYue detail screen to fields of the activity and routes clicks on seven
 * views to the activity's handler methods. The constructor looks up each view by id, assigns it to
 * the activity's field, and attaches a debouncing click listener where a handler is bound. It also
 * keeps its own references to the clicked views. unbind reverses all of this and must run at most
 * once. A second call throws.
 */
package com.melnoro.gamebox.ui2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnoro.gamebox.R;

public class YuYueDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It stays set until unbind, where null marks the binding as cleared.
   */
  private YuYueDetailActivity target;

  /**
   * These seven fields keep each view that got a click listener. Several of them have no matching
   * field on the activity, so unbind needs them to detach the listeners.
   */
  private View viewProgressDownload;

  private View viewTextDownload;

  private View viewImageBack;

  private View viewImageDownload;

  private View viewLayoutBottomCollect;

  private View viewLayoutBottomShare;

  private View viewLayoutDownload;

  @UiThread
  public YuYueDetailActivity_ViewBinding(YuYueDetailActivity target) {
    // Searches the window's decor view. The activity's content view must already be set, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YuYueDetailActivity_ViewBinding(final YuYueDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that is both looked up and given a click listener.
    View view;
    // A missing id or a view of the wrong type makes the lookup throw IllegalStateException, and
    // the quoted text names the field in the message.
    target.mImageViewLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'mImageViewLogo'", ImageView.class);
    target.mTextViewGameName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextViewGameName'", TextView.class);
    target.mTextViewGameSize = Utils.findRequiredViewAsType(source, R.id.text_gamesize, "field 'mTextViewGameSize'", TextView.class);
    target.mTextViewPlayCount = Utils.findRequiredViewAsType(source, R.id.text_playcount, "field 'mTextViewPlayCount'", TextView.class);
    target.mTextViewGameDesc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'mTextViewGameDesc'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mImageViewBottomCollect = Utils.findRequiredViewAsType(source, R.id.image_bottom_collect, "field 'mImageViewBottomCollect'", ImageView.class);
    target.mTextViewBottomCollect = Utils.findRequiredViewAsType(source, R.id.text_bottom_collect, "field 'mTextViewBottomCollect'", TextView.class);
    // Lookup and cast are separate steps here because the same view serves as a field and as a
    // click target. The description string names both.
    view = Utils.findRequiredView(source, R.id.progress_download, "field 'mProgressDownload' and method 'onClickBottomDownload'");
    target.mProgressDownload = Utils.castView(view, R.id.progress_download, "field 'mProgressDownload'", ProgressBar.class);
    viewProgressDownload = view;
    // Butter Knife's debouncing listener ignores a click on any debounced view that arrives before
    // the previous click's posted re-enable runs on the main thread. This stops a quick double tap
    // from firing a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomDownload();
      }
    });
    // progress_download, text_download and layout_download all call onClickBottomDownload, so the
    // three share one action.
    view = Utils.findRequiredView(source, R.id.text_download, "field 'mTextViewDownload' and method 'onClickBottomDownload'");
    target.mTextViewDownload = Utils.castView(view, R.id.text_download, "field 'mTextViewDownload'", TextView.class);
    viewTextDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomDownload();
      }
    });
    target.text_updatetime = Utils.findRequiredViewAsType(source, R.id.text_updatetime, "field 'text_updatetime'", TextView.class);
    // image_back is bound only for its click. The activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onClickBack'");
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // image_download calls onClickDownload, a different handler from the bottom download views.
    view = Utils.findRequiredView(source, R.id.image_download, "method 'onClickDownload'");
    viewImageDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bottom_collect, "method 'onClickBottomCollect'");
    viewLayoutBottomCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bottom_share, "method 'onClickBottomShare'");
    viewLayoutBottomShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_download, "method 'onClickBottomDownload'");
    viewLayoutDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomDownload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YuYueDetailActivity target = this.target;
    // Calling unbind a second time ends here with an exception, because the first call already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the activity drop its views. Code in the activity that runs after
    // unbind sees null in every one of them.
    target.mImageViewLogo = null;
    target.mTextViewGameName = null;
    target.mTextViewGameSize = null;
    target.mTextViewPlayCount = null;
    target.mTextViewGameDesc = null;
    target.mToolbar = null;
    target.mTablayout = null;
    target.mViewpager = null;
    target.mImageViewBottomCollect = null;
    target.mTextViewBottomCollect = null;
    target.mProgressDownload = null;
    target.mTextViewDownload = null;
    target.text_updatetime = null;

    // Each anonymous listener captures the activity, so removing the listeners stops the views
    // from holding the activity.
    viewProgressDownload.setOnClickListener(null);
    viewProgressDownload = null;
    viewTextDownload.setOnClickListener(null);
    viewTextDownload = null;
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewImageDownload.setOnClickListener(null);
    viewImageDownload = null;
    viewLayoutBottomCollect.setOnClickListener(null);
    viewLayoutBottomCollect = null;
    viewLayoutBottomShare.setOnClickListener(null);
    viewLayoutBottomShare = null;
    viewLayoutDownload.setOnClickListener(null);
    viewLayoutDownload = null;
  }
}
