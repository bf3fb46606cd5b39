/*
 * Connects GameDetailActivity's views and click handlers through ButterKnife, binding more fields
 * than the detail-2 binding. The constructor finds each required view from the source root, casts
 * it into the activity's field and attaches debounced listeners where a handler is declared. The
 * seven listener views are kept privately so unbind can detach them. The progress bar runs two
 * handlers per click, while the download layout and the download text each call
 * onClickBottomDownload. unbind clears every field, removes every listener and throws if called
 * twice.
 */
package com.melnoro.gamebox.ui2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnoro.gamebox.R;

public class GameDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind nulls it, so a repeated unbind is detected.
   */
  private GameDetailActivity target;

  /**
   * Kept only so unbind can remove this view's listener. The same holds for the other private View
   * fields.
   */
  private View progressDownloadView;

  private View backView;

  private View downloadView;

  private View bottomCollectView;

  private View layoutDownloadView;

  private View bottomShareView;

  private View textDownloadView;

  @UiThread
  public GameDetailActivity_ViewBinding(GameDetailActivity target) {
    // The decor view is the lookup root, so the layout must be set first, or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameDetailActivity_ViewBinding(final GameDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and both methods so a lookup failure reports every binding
    // that depends on this id.
    view = Utils.findRequiredView(source, R.id.progress_download, "field 'progressDownload', method 'onClickBottomDownload', and method 'onViewClicked'");
    target.progressDownload = Utils.castView(view, R.id.progress_download, "field 'progressDownload'", ProgressBar.class);
    progressDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both handlers run on each click, onClickBottomDownload first and then onViewClicked.
        // Reordering these lines changes the order the activity sees.
        target.onClickBottomDownload();
        target.onViewClicked();
      }
    });
    // Plain field bindings with no listener. They throw if the id is missing or the type differs.
    target.cardviewLogo = Utils.findRequiredViewAsType(source, R.id.cardview_logo, "field 'cardviewLogo'", CardView.class);
    target.datailLi1 = Utils.findRequiredViewAsType(source, R.id.datail_li1, "field 'datailLi1'", LinearLayout.class);
    // image_back is bound both as a field and as the onClickBack target.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onClickBack'");
    target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_download, "field 'imageDownload' and method 'onClickDownload'");
    target.imageDownload = Utils.castView(view, R.id.image_download, "field 'imageDownload'", ImageView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bottom_collect, "field 'layoutBottomCollect' and method 'onClickBottomCollect'");
    target.layoutBottomCollect = Utils.castView(view, R.id.layout_bottom_collect, "field 'layoutBottomCollect'", LinearLayout.class);
    bottomCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomCollect();
      }
    });
    // layout_download and text_download call onClickBottomDownload directly. Only the progress bar
    // also calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_download, "field 'layoutDownload' and method 'onClickBottomDownload'");
    target.layoutDownload = Utils.castView(view, R.id.layout_download, "field 'layoutDownload'", RelativeLayout.class);
    layoutDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomDownload();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_bottom_share, "field 'layoutBottomShare' and method 'onClickBottomShare'");
    target.layoutBottomShare = Utils.castView(view, R.id.layout_bottom_share, "field 'layoutBottomShare'", LinearLayout.class);
    bottomShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomShare();
      }
    });
    // Lookups run top to bottom. A missing id throws here and leaves all earlier fields and
    // listeners in place.
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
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
    view = Utils.findRequiredView(source, R.id.text_download, "field 'mTextViewDownload' and method 'onClickBottomDownload'");
    target.mTextViewDownload = Utils.castView(view, R.id.text_download, "field 'mTextViewDownload'", TextView.class);
    textDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomDownload();
      }
    });
    // The only field bound with an underscore-style name. Its id must exist in the layout like
    // every other required view.
    target.text_updatetime = Utils.findRequiredViewAsType(source, R.id.text_updatetime, "field 'text_updatetime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailActivity target = this.target;
    // Fails fast if bindings were already cleared, because target is nulled before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressDownload = null;
    target.cardviewLogo = null;
    target.datailLi1 = null;
    target.imageBack = null;
    target.imageDownload = null;
    target.layoutBottomCollect = null;
    target.layoutDownload = null;
    target.layoutBottomShare = null;
    target.layoutBottom = null;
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
    target.mTextViewDownload = null;
    target.text_updatetime = null;

    // The listeners capture the final target, so each is detached to stop the views from keeping
    // the activity reachable.
    progressDownloadView.setOnClickListener(null);
    progressDownloadView = null;
    backView.setOnClickListener(null);
    backView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    bottomCollectView.setOnClickListener(null);
    bottomCollectView = null;
    layoutDownloadView.setOnClickListener(null);
    layoutDownloadView = null;
    bottomShareView.setOnClickListener(null);
    bottomShareView = null;
    textDownloadView.setOnClickListener(null);
    textDownloadView = null;
  }
}
