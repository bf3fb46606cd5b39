/*
 * Binds MyGameFragment's view fields to views looked up by id in the inflated layout and clears
 * them again on unbind. The constructor fills the three fields, and unbind sets them to null
 * exactly once.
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

public class MyGameFragment_ViewBinding implements Unbinder
{
    private MyGameFragment target;

    @UiThread
    public MyGameFragment_ViewBinding(MyGameFragment target, View source)
    {
        this.target = target;

        // Each lookup requires the id to exist in source with the given type, and the quoted field
        // name is used in the failure message.
        target.mRecyclerViewGame = Utils.findRequiredViewAsType(source, R.id.recyclerview_game, "field 'mRecyclerViewGame'", RecyclerView.class);
        target.mEasyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easyrefreshlayout, "field 'mEasyRefreshLayout'", EasyRefreshLayout.class);
        target.mTextViewNoData = Utils.findRequiredViewAsType(source, R.id.text_no_data, "field 'mTextViewNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MyGameFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a second unbind call reaches the exception
        // above.
        this.target = null;

        target.mRecyclerViewGame = null;
        target.mEasyRefreshLayout = null;
        target.mTextViewNoData = null;
    }
}
