/*
 * Looks up the recycler view and the list and no-data layouts of RebateRecordListFragment in the
 * given root and assigns them to that fragment's fields. unbind sets the same three fields back to
 * null.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnoro.gamebox.R;

/**
 * This binds the list and the no-data views into RebateRecordListFragment. unbind clears them.
 */
public class RebateRecordListFragment_ViewBinding implements Unbinder {
  private RebateRecordListFragment target;

  @UiThread
  public RebateRecordListFragment_ViewBinding(RebateRecordListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing from the
    // layout or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutList = Utils.findRequiredViewAsType(source, R.id.layout_list, "field 'mLayoutList'", LinearLayout.class);
    target.mLayoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'mLayoutNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RebateRecordListFragment target = this.target;
    // The first unbind drops target, so any further call sees null and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutList = null;
    target.mLayoutNodata = null;
  }
}
