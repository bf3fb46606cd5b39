/*
 * Copies three views from a fragment's inflated layout into that fragment's fields and clears them
 * again. The constructor looks each view up by resource id under the given root and casts it to
 * the field's type, naming the field in the failure message when a required view is absent.
 * Unbinding drops the stored fragment first, so the binding can be cleared only once.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.melnoro.gamebox.R;

public class ServerListFragment_ViewBinding implements Unbinder {
  private ServerListFragment target;

  @UiThread
  public ServerListFragment_ViewBinding(ServerListFragment target, View source) {
    this.target = target;

    target.mRecyclerViewServer = Utils.findRequiredViewAsType(source, R.id.recyclerview_server, "field 'mRecyclerViewServer'", RecyclerView.class);
    target.mEasyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easyrefreshlayout, "field 'mEasyRefreshLayout'", EasyRefreshLayout.class);
    target.mTextViewNoData = Utils.findRequiredViewAsType(source, R.id.text_no_data, "field 'mTextViewNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerListFragment target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewServer = null;
    target.mEasyRefreshLayout = null;
    target.mTextViewNoData = null;
  }
}
