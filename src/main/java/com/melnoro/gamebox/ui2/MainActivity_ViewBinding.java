/*
 * Connects MainActivity to its layout. The constructor looks up each view by id, assigns the
 * activity's annotated fields, and attaches click listeners that call its annotated methods.
 * unbind reverses both steps. The clickable views are kept in fields only so their listeners can
 * be removed later.
 */
package com.melnoro.gamebox.ui2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnoro.gamebox.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private MainActivity target;

  private View mLayoutTopSearchView;

  private View mImageDownloadView;

  private View mLayoutHomeView;

  private View mLayoutRankView;

  private View mLayoutFanliView;

  private View mLayoutServerView;

  private View mLayoutMineView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so setContentView must run before binding, as
    // MainActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field if the id is missing or the view has the
    // wrong type.
    target.mImageViewHome = Utils.findRequiredViewAsType(source, R.id.image_home, "field 'mImageViewHome'", ImageView.class);
    target.mTextViewHome = Utils.findRequiredViewAsType(source, R.id.text_home, "field 'mTextViewHome'", TextView.class);
    target.mImageViewRank = Utils.findRequiredViewAsType(source, R.id.image_rank, "field 'mImageViewRank'", ImageView.class);
    target.mTextViewRank = Utils.findRequiredViewAsType(source, R.id.text_rank, "field 'mTextViewRank'", TextView.class);
    target.mImageViewServer = Utils.findRequiredViewAsType(source, R.id.image_server, "field 'mImageViewServer'", ImageView.class);
    target.mTextViewServer = Utils.findRequiredViewAsType(source, R.id.text_server, "field 'mTextViewServer'", TextView.class);
    target.mImageViewMine = Utils.findRequiredViewAsType(source, R.id.image_mine, "field 'mImageViewMine'", ImageView.class);
    target.mTextViewMine = Utils.findRequiredViewAsType(source, R.id.text_mine, "field 'mTextViewMine'", TextView.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_top_search, "method 'onClickSearch'");
    mLayoutTopSearchView = view;
    // The debouncing listener drops rapid repeated clicks before doClick calls the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_download, "method 'onClickDownload'");
    mImageDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownload();
      }
    });
    // All five bottom-bar containers share onClickFrameButton and pass the clicked view, whose id
    // picks the tab.
    view = Utils.findRequiredView(source, R.id.layout_home, "method 'onClickFrameButton'");
    mLayoutHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFrameButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_rank, "method 'onClickFrameButton'");
    mLayoutRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFrameButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fanli, "method 'onClickFrameButton'");
    mLayoutFanliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFrameButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_server, "method 'onClickFrameButton'");
    mLayoutServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFrameButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mine, "method 'onClickFrameButton'");
    mLayoutMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFrameButton(p0);
      }
    });
  }

  /**
   * Nulls every bound field and detaches every listener, so the activity no longer holds these
   * views and the views no longer call into the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewHome = null;
    target.mTextViewHome = null;
    target.mImageViewRank = null;
    target.mTextViewRank = null;
    target.mImageViewServer = null;
    target.mTextViewServer = null;
    target.mImageViewMine = null;
    target.mTextViewMine = null;
    target.mLayoutTop = null;

    mLayoutTopSearchView.setOnClickListener(null);
    mLayoutTopSearchView = null;
    mImageDownloadView.setOnClickListener(null);
    mImageDownloadView = null;
    mLayoutHomeView.setOnClickListener(null);
    mLayoutHomeView = null;
    mLayoutRankView.setOnClickListener(null);
    mLayoutRankView = null;
    mLayoutFanliView.setOnClickListener(null);
    mLayoutFanliView = null;
    mLayoutServerView.setOnClickListener(null);
    mLayoutServerView = null;
    mLayoutMineView.setOnClickListener(null);
    mLayoutMineView = null;
  }
}
