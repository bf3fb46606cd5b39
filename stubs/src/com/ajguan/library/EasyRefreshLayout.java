// Stand-in for EasyRefreshLayout (com.ajguan.library), written from its callers: pull to refresh, handed
// on to the support library's SwipeRefreshLayout, and load-more, asked for when a RecyclerView child is
// scrolled to its end while the load-more model is not NONE.
package com.ajguan.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EasyRefreshLayout extends SwipeRefreshLayout {
    private EasyEvent mEvent;
    private LoadModel mLoadModel = LoadModel.COMMON_MODEL;
    private boolean mLoading;

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && mEvent != null
                            && mLoadModel != LoadModel.NONE && !mLoading && !isRefreshing()) {
                        mLoading = true;
                        mEvent.onLoadMore();
                    }
                }
            });
        }
    }

    public void addEasyEvent(final EasyEvent event) {
        mEvent = event;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                event.onRefreshing();
            }
        });
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void loadMoreComplete() {
        mLoading = false;
    }

    public void setLoadMoreModel(LoadModel loadModel) {
        mLoadModel = loadModel;
    }

    public interface EasyEvent {
        void onRefreshing();

        void onLoadMore();
    }
}
