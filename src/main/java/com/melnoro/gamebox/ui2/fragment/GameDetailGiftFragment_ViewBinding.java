/*
 * Binds the gift fragment's three view fields to views found by id in its layout, and clears them
 * again on unbind.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.melnoro.gamebox.R;

public class GameDetailGiftFragment_ViewBinding implements Unbinder {
  private GameDetailGiftFragment target;

  @UiThread
  public GameDetailGiftFragment_ViewBinding(GameDetailGiftFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another type, so a layout without
    // these views fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEasyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easyrefreshlayout, "field 'mEasyRefreshLayout'", EasyRefreshLayout.class);
    target.mScrollViewNoData = Utils.findRequiredViewAsType(source, R.id.scrollview_nodata, "field 'mScrollViewNoData'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailGiftFragment target = this.target;
    // A second unbind throws; target is cleared first, so this check catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what lets the fragment's null checks on mEasyRefreshLayout detect
    // views that are gone.
    target.mRecyclerView = null;
    target.mEasyRefreshLayout = null;
    target.mScrollViewNoData = null;
  }
}
