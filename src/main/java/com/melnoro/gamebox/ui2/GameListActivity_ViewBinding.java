/*
 * Binds a GameListActivity's title text view and connects three clickable views (back, download,
 * search) to the activity's matching handlers. The constructor looks up each view by id under a
 * root view. It also stores the clicked views so that unbind can later detach their listeners and
 * clear every reference it set.
 */
package com.melnoro.gamebox.ui2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnoro.gamebox.R;

public class GameListActivity_ViewBinding implements Unbinder {
  private GameListActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The same holds for the other two
   * view fields.
   */
  private View mImageBackView;

  private View mImageDownloadView;

  private View mImageSearchView;

  @UiThread
  public GameListActivity_ViewBinding(GameListActivity target) {
    // Uses the window's decor view as the root, so ids are resolved across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameListActivity_ViewBinding(final GameListActivity target, View source) {
    this.target = target;

    View view;
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onClickBack'");
    mImageBackView = view;
    // Butterknife's debouncing listener ignores rapid repeat clicks, so a double tap runs
    // onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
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
    view = Utils.findRequiredView(source, R.id.image_search, "method 'onClickSearch'");
    mImageSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw instead of touching views that were
    // already released.
    this.target = null;

    target.mTextViewTitle = null;

    // Detaching the listeners stops these views from keeping the activity reachable through the
    // anonymous listener classes.
    mImageBackView.setOnClickListener(null);
    mImageBackView = null;
    mImageDownloadView.setOnClickListener(null);
    mImageDownloadView = null;
    mImageSearchView.setOnClickListener(null);
    mImageSearchView = null;
  }
}
