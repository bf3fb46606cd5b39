/*
 * Connects GameDetailEventFragment to its layout. The constructor finds the list, the refresh
 * layout and the no-data view by id, checks their types and stores them in the fragment's fields,
 * and unbind sets those fields back to null. A second unbind on the same binding throws, because
 * the first call clears target.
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

public class GameDetailEventFragment_ViewBinding implements Unbinder {
  private GameDetailEventFragment target;

  @UiThread
  public GameDetailEventFragment_ViewBinding(GameDetailEventFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEasyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easyrefreshlayout, "field 'mEasyRefreshLayout'", EasyRefreshLayout.class);
    target.mScrollViewNoData = Utils.findRequiredViewAsType(source, R.id.scrollview_nodata, "field 'mScrollViewNoData'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailEventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, the fragment's reply callbacks see a null mEasyRefreshLayout and skip their view
    // updates.
    this.target = null;

    target.mRecyclerView = null;
    target.mEasyRefreshLayout = null;
    target.mScrollViewNoData = null;
  }
}
