/*
 * Shows a game's events as a paged, pull-to-refresh list with an empty-state view, and tapping an
 * event opens its openurl in EventDetailActivity. The first page is requested in onCreate,
 * pull-to-refresh resets to page 1 and requests again, and load-more asks for the next page until
 * the reply's page count is passed. Requests go through RetrofitAPI on an I/O thread, and each
 * reply is handled on the main thread. There it is merged without duplicates into mListEvent, the
 * list the adapter shows. The latest subscription is kept in mDisposable and disposed in
 * onDestroy.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.EventResult;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.EventDetailActivity;
import com.melnoro.gamebox.ui2.adapter.EventAdapter;
import com.melnoro.gamebox.ui2.tools.GameUtils;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.MyApplication;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GameDetailEventFragment extends BaseFragment {

    public static final String EXTRA_GID = "GID";

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.easyrefreshlayout)
    EasyRefreshLayout mEasyRefreshLayout;
    @BindView(R.id.scrollview_nodata)
    NestedScrollView mScrollViewNoData;

    private String mGid = "0";

    /**
     * Next page to request, set from the reply's now_page plus one; mTotalPage holds the reply's
     * page count.
     */
    private int mPagecode = 1;
    private int mTotalPage = 1;

    private EventAdapter mAdapter;

    private List<EventResult.ListsBean> mListEvent;

    /**
     * Holds only the most recent request's subscription, because each onSubscribe replaces it.
     */
    private Disposable mDisposable;

    @Override
    protected int attachLayoutRes() {
        return R.layout.f_gamedetail_event;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments such as those from newBundle; the id is also sent with every request.
        mGid = getArguments().getString(EXTRA_GID);

        mListEvent = new ArrayList<>();

        mAdapter = new EventAdapter(R.layout.i_game_event, mListEvent);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventDetailActivity.startSelf(getActivity(), mListEvent.get(position).getOpenurl());
            }
        });

        // The first request starts before the fragment's view is created, which is why the reply
        // callbacks check mEasyRefreshLayout for null.
        getGameEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending reply from reaching a destroyed fragment.
        if(mDisposable != null){
            mDisposable.dispose();
        }
    }

    @Override
    protected void initViews(View rootView) {
        mRecyclerView.setLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                // Turns load-more back on, since the end-of-pages branch below turns it off.
                mEasyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                mPagecode = 1;
                mListEvent.clear();
                mAdapter.notifyDataSetChanged();
                getGameEvent();
            }

            @Override
            public void onLoadMore() {
                // Example: with mTotalPage at 2, the replies for pages 1 and 2 leave mPagecode at
                // 3, so the next load-more stops instead of fetching.
                if (mPagecode <= mTotalPage) {
                    getGameEvent();
                } else {
                    if (mEasyRefreshLayout.isLoading()) {
                        mEasyRefreshLayout.loadMoreComplete();
                    }
                    mEasyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
                }
            }
        });
    }

    public static Bundle newBundle(String gid) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_GID, gid);
        return bundle;
    }

    private void getGameEvent() {
        RetrofitAPI.Builder().getGameEvent(mGid, mPagecode, APPUtil.getAgentId(getActivity()),
                                           MyApplication.phoneType)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EventResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(EventResult result) {
                        if (mEasyRefreshLayout != null) {
                            if (mEasyRefreshLayout.isRefreshing()) {
                                mEasyRefreshLayout.refreshComplete();
                            }
                            if (mEasyRefreshLayout.isLoading()) {
                                mEasyRefreshLayout.loadMoreComplete();
                            }
                        }
                        // A reply with no list changes neither the list nor the counters, but
                        // still updates the empty-state view below.
                        if (result != null && result.getLists() != null) {
                            mPagecode = result.getNow_page() + 1;
                            mTotalPage = result.getTotal_page();
                            for (EventResult.ListsBean bean : result.getLists()) {
                                // Skips events already in the list, so a page fetched again adds
                                // no duplicate rows.
                                if (!GameUtils.isEventExist(mListEvent, bean)) {
                                    mListEvent.add(bean);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                        if (mEasyRefreshLayout != null) {
                            // An empty list after the reply shows the no-data view in place of the
                            // list.
                            if (mListEvent.size() > 0) {
                                mEasyRefreshLayout.setVisibility(View.VISIBLE);
                                mScrollViewNoData.setVisibility(View.GONE);
                            } else {
                                mEasyRefreshLayout.setVisibility(View.GONE);
                                mScrollViewNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request ends the spinners as a reply does.
                        if (mEasyRefreshLayout != null) {
                            if (mEasyRefreshLayout.isRefreshing()) {
                                mEasyRefreshLayout.refreshComplete();
                            }
                            if (mEasyRefreshLayout.isLoading()) {
                                mEasyRefreshLayout.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
