/*
 * Connects GameDetail2Activity's views and click handlers through ButterKnife. The constructor
 * looks up each required view in the source hierarchy, stores it in the activity's fields and
 * attaches debounced click listeners. unbind undoes all of it. Each view that gets a listener is
 * also kept in a private field so unbind can detach it later. Three views route to
 * onClickBottomDownload: the progress bar, the download text and the download layout.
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

public class GameDetail2Activity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private GameDetail2Activity target;

  /**
   * This field and the View fields below it are kept only so unbind can remove their click
   * listeners. They are never handed to the activity.
   */
  private View progressDownloadView;

  private View textDownloadView;

  private View backView;

  private View downloadView;

  private View bottomCollectView;

  private View bottomShareView;

  private View layoutDownloadView;

  @UiThread
  public GameDetail2Activity_ViewBinding(GameDetail2Activity target) {
    // Uses the window's decor view as the lookup root, so every id below must already be in the
    // activity's content. Call it after setContentView, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameDetail2Activity_ViewBinding(final GameDetail2Activity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing or the view has another type, and the
    // message names the field. Lookups run in order, so a failure leaves the earlier fields
    // already assigned.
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
    // progress_download is both a field and a click target. It is found once, cast for the field
    // and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.progress_download, "field 'mProgressDownload' and method 'onClickBottomDownload'");
    target.mProgressDownload = Utils.castView(view, R.id.progress_download, "field 'mProgressDownload'", ProgressBar.class);
    progressDownloadView = view;
    // ButterKnife's debouncing listener drops further clicks until its posted re-enable runs on
    // the main thread, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_download, "field 'mTextViewDownload' and method 'onClickBottomDownload'");
    target.mTextViewDownload = Utils.castView(view, R.id.text_download, "field 'mTextViewDownload'", TextView.class);
    textDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomDownload();
      }
    });
    // Back, download icon, collect and share are click targets only, so no activity field is
    // assigned for them.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_download, "method 'onClickDownload'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bottom_collect, "method 'onClickBottomCollect'");
    bottomCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bottom_share, "method 'onClickBottomShare'");
    bottomShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomShare();
      }
    });
    // A third route to onClickBottomDownload, alongside the progress bar and the download text.
    view = Utils.findRequiredView(source, R.id.layout_download, "method 'onClickBottomDownload'");
    layoutDownloadView = view;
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
    GameDetail2Activity target = this.target;
    // Throws on a repeated unbind. target is nulled before anything else, so any later call fails
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // The anonymous listeners capture the final target. Removing them stops these views from
    // keeping the activity reachable after unbinding.
    progressDownloadView.setOnClickListener(null);
    progressDownloadView = null;
    textDownloadView.setOnClickListener(null);
    textDownloadView = null;
    backView.setOnClickListener(null);
    backView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    bottomCollectView.setOnClickListener(null);
    bottomCollectView = null;
    bottomShareView.setOnClickListener(null);
    bottomShareView = null;
    layoutDownloadView.setOnClickListener(null);
    layoutDownloadView = null;
  }
}
