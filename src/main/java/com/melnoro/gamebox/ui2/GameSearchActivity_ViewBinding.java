/*
 * Binds five views of a GameSearchActivity (search field, two recycler views, suggestion layout,
 * no-data text) into its fields. It also connects four clickable views to the activity's handlers,
 * and both refresh views route to onClickChange. The constructor resolves every id under the root
 * view and stores each clicked view. unbind then clears the activity's fields, detaches every
 * listener and can be called only once.
 */
package com.melnoro.gamebox.ui2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnoro.gamebox.R;

public class GameSearchActivity_ViewBinding implements Unbinder {
  private GameSearchActivity target;

  /**
   * These view fields exist only so unbind can remove their click listeners.
   */
  private View mImageBackView;

  private View mTextSearchView;

  private View mTextRefreshView;

  private View mImageRefreshView;

  @UiThread
  public GameSearchActivity_ViewBinding(GameSearchActivity target) {
    // Resolves ids against the window's decor view, which covers the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameSearchActivity_ViewBinding(final GameSearchActivity target, View source) {
    this.target = target;

    View view;
    // The lookups are "required": a missing id or a wrong view type fails here, and the
    // description string names the field in the error.
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    target.mRecyclerViewChange = Utils.findRequiredViewAsType(source, R.id.recyclerview_gamechange, "field 'mRecyclerViewChange'", RecyclerView.class);
    target.mLayoutGameChange = Utils.findRequiredViewAsType(source, R.id.layout_gamechange, "field 'mLayoutGameChange'", LinearLayout.class);
    target.mRecyclerViewSearch = Utils.findRequiredViewAsType(source, R.id.recyclerview_search, "field 'mRecyclerViewSearch'", RecyclerView.class);
    target.mTextViewNoData = Utils.findRequiredViewAsType(source, R.id.text_no_data, "field 'mTextViewNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onClickBack'");
    mImageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_search, "method 'onClickSearch'");
    mTextSearchView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap on search sends one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_refresh, "method 'onClickChange'");
    mTextRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, which lets the text and image refresh views share
        // one handler.
        target.onClickChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_refresh, "method 'onClickChange'");
    mImageRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChange(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameSearchActivity target = this.target;
    // Reading target before nulling it makes a repeated unbind call throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditSearch = null;
    target.mRecyclerViewChange = null;
    target.mLayoutGameChange = null;
    target.mRecyclerViewSearch = null;
    target.mTextViewNoData = null;

    // Listeners are removed before the references are dropped, so these views no longer point back
    // at the activity.
    mImageBackView.setOnClickListener(null);
    mImageBackView = null;
    mTextSearchView.setOnClickListener(null);
    mTextSearchView = null;
    mTextRefreshView.setOnClickListener(null);
    mTextRefreshView = null;
    mImageRefreshView.setOnClickListener(null);
    mImageRefreshView = null;
  }
}
