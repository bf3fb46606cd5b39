/*
 * Connects RebateGameListFragment's bound fields to views in its inflated layout: the constructor
 * looks each one up by id and assigns it, and unbind sets them back to null so the fragment stops
 * holding the views.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.melnoro.gamebox.R;

public class RebateGameListFragment_ViewBinding implements Unbinder {
  private RebateGameListFragment target;

  @UiThread
  public RebateGameListFragment_ViewBinding(RebateGameListFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type; the quoted field name only labels the
    // failure message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEasyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easyrefreshlayout, "field 'mEasyRefreshLayout'", EasyRefreshLayout.class);
    target.mEditTextSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditTextSearch'", EditText.class);
    target.mLayoutList = Utils.findRequiredViewAsType(source, R.id.layout_list, "field 'mLayoutList'", RelativeLayout.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RebateGameListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.mRecyclerView = null;
    target.mEasyRefreshLayout = null;
    target.mEditTextSearch = null;
    target.mLayoutList = null;
    target.mLayoutEmpty = null;
  }
}
