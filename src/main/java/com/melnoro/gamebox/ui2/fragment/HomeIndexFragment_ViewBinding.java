/*
 * Binds the home index fragment's views from an inflated layout, wires seven clickable layouts to
 * the fragment's click handlers, and undoes all of it on unbind. The constructor looks up each
 * view by id. It assigns five of them to fields of the fragment and keeps the seven clickable ones
 * in its own fields so their listeners can be removed later. Five function layouts share
 * onClickIndexFunc, and the two "more" layouts call handlers that take no view. unbind can succeed
 * once per instance.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.melnoro.gamebox.R;
import com.youth.banner.Banner;

public class HomeIndexFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets this to null, and that null marks the binding as
     * spent.
     */
    private HomeIndexFragment target;

    /**
     * Kept only so unbind can remove this view's click listener, because the fragment holds no
     * field for it.
     */
    private View mLayoutFun1;

    private View mLayoutFun2;

    private View mLayoutFun3;

    private View mLayoutFun4;

    private View mLayoutFun5;

    private View mLayoutRecommendMore;

    private View mLayoutAllMore;

    @UiThread
    public HomeIndexFragment_ViewBinding(final HomeIndexFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field when the id is absent or the
        // view has another type, so this binding cannot be used with a layout that lacks these
        // ids.
        target.mEasyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easyrefreshlayout, "field 'mEasyRefreshLayout'", EasyRefreshLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.mRecyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerview_recommend, "field 'mRecyclerViewRecommend'", RecyclerView.class);
        target.mRecyclerViewAll = Utils.findRequiredViewAsType(source, R.id.recyclerview_all, "field 'mRecyclerViewAll'", RecyclerView.class);
        // All five function layouts call onClickIndexFunc with the clicked view, so that handler
        // has to decide what to do from the view it receives, for example from its id.
        view = Utils.findRequiredView(source, R.id.layout_fun1, "method 'onClickIndexFunc'");
        mLayoutFun1 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // being handled, so a fast double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickIndexFunc(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_fun2, "method 'onClickIndexFunc'");
        mLayoutFun2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickIndexFunc(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_fun3, "method 'onClickIndexFunc'");
        mLayoutFun3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickIndexFunc(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_fun4, "method 'onClickIndexFunc'");
        mLayoutFun4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickIndexFunc(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_fun5, "method 'onClickIndexFunc'");
        mLayoutFun5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickIndexFunc(p0);
            }
        });
        // The two "more" handlers take no view, so each needs its own listener.
        view = Utils.findRequiredView(source, R.id.layout_recommend_more, "method 'onClickRecommendMore'");
        mLayoutRecommendMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRecommendMore();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_all_more, "method 'onClickAllMore'");
        mLayoutAllMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAllMore();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeIndexFragment target = this.target;
        // A second unbind throws instead of passing silently, so a double teardown shows up at
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEasyRefreshLayout = null;
        target.mNestedScrollView = null;
        target.mBanner = null;
        target.mRecyclerViewRecommend = null;
        target.mRecyclerViewAll = null;

        // Each listener is removed before its view reference is dropped. The anonymous listeners
        // capture target, so a view that outlives the fragment would otherwise keep the fragment
        // reachable.
        mLayoutFun1.setOnClickListener(null);
        mLayoutFun1 = null;
        mLayoutFun2.setOnClickListener(null);
        mLayoutFun2 = null;
        mLayoutFun3.setOnClickListener(null);
        mLayoutFun3 = null;
        mLayoutFun4.setOnClickListener(null);
        mLayoutFun4 = null;
        mLayoutFun5.setOnClickListener(null);
        mLayoutFun5 = null;
        mLayoutRecommendMore.setOnClickListener(null);
        mLayoutRecommendMore = null;
        mLayoutAllMore.setOnClickListener(null);
        mLayoutAllMore = null;
    }
}
