/*
 * Binds HomeNewFragment's refresh layout and game list from the inflated view and sets them back
 * to null on unbind. The constructor throws if either id is missing or points to a view of the
 * wrong type.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.melnoro.gamebox.R;

public class HomeNewFragment_ViewBinding implements Unbinder {
    private HomeNewFragment target;

    @UiThread
    public HomeNewFragment_ViewBinding(HomeNewFragment target, View source) {
        this.target = target;

        target.mEasyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easyrefreshlayout, "field 'mEasyRefreshLayout'", EasyRefreshLayout.class);
        target.mRecyclerViewGame = Utils.findRequiredViewAsType(source, R.id.recyclerview_game, "field 'mRecyclerViewGame'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeNewFragment target = this.target;
        // Because target is set to null first, a second unbind call throws, and the fragment's
        // fields are only cleared once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEasyRefreshLayout = null;
        target.mRecyclerViewGame = null;
    }
}
