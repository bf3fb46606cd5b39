/*
 * Shows a paged, pull-to-refresh list of events from one of four event feeds, chosen by the MODEL
 * argument, and opens the tapped event's URL in EventDetailActivity. onCreate reads the model and
 * requests the first page before any views exist. initViews later wires the RecyclerView and the
 * refresh layout: refresh restarts from page 1, and load-more asks for the next page. Every reply
 * goes through one observer, which advances the page counter, skips events already listed, stops
 * the indicators and switches between the list and the no-data text.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.EventResult;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.EventDetailActivity;
import com.melnoro.gamebox.ui2.adapter.EventAdapter;
import com.melnoro.gamebox.ui2.tools.GameUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EventListFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.easyrefreshlayout)
    EasyRefreshLayout mEasyRefreshLayout;

    @BindView(R.id.text_no_data)
    TextView mTextViewNoData;

    /**
     * The next page to request, starting at 1. Each reply sets it to the server's now_page + 1, so
     * after page 2 arrives it becomes 3.
     */
    private int mPagecode = 1;
    /**
     * The last page number the server reported. With a total of 3, the load-more after page 3 sees
     * mPagecode 4 and sends no request.
     */
    private int mTotalPage = 1;
    /**
     * The same list instance mAdapter reads, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<EventResult.ListsBean> mListEvent;
    private EventAdapter mAdapter;
    /**
     * The subscription of the most recent request, which onDestroy disposes.
     */
    private Disposable mDisposable;

    /**
     * Argument key for the feed selector, filled by newBundle. Any value other than MODEL_E1 to
     * MODEL_E4 makes getEvent send no request at all.
     */
    public static final String MODEL = "MODEL";
    public static final int MODEL_E1 = 1;
    public static final int MODEL_E2 = 2;
    public static final int MODEL_E3 = 3;
    public static final int MODEL_E4 = 4;

    private int mModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs arguments, normally from newBundle, or getArguments() returns null
        // and this line throws.
        mModel = getArguments().getInt(MODEL);
        mListEvent = new ArrayList<>();
        mAdapter = new EventAdapter(R.layout.i_event, mListEvent);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EventResult.ListsBean bean = mListEvent.get(position);
                EventDetailActivity.startSelf(getActivity(), bean.getOpenurl());
            }
        });

        // This first request can finish after initViews has bound the views. onNext checks
        // mEasyRefreshLayout for null in case it has not been bound yet.
        getEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) mDisposable.dispose();
    }

    @Override
    protected void initViews(View mRootView) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                // Refresh empties the list before it fetches page 1, so the reply rebuilds the
                // rows from scratch and the duplicate check has nothing old to match.
                mPagecode = 1;
                mListEvent.clear();
                mAdapter.notifyDataSetChanged();
                getEvent();
            }

            @Override
            public void onLoadMore() {
                // When no pages remain, the loading indicator is stopped here at once, because no
                // reply will come to stop it.
                if (mPagecode <= mTotalPage) {
                    getEvent();
                } else {
                    if (mEasyRefreshLayout != null && mEasyRefreshLayout.isLoading()) {
                        mEasyRefreshLayout.loadMoreComplete();
                    }
                }
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.f_event_list;
    }

    public static Bundle newBundle(int model) {
        Bundle bundle = new Bundle();
        bundle.putInt(MODEL, model);
        return bundle;
    }

    private void getEvent() {
        Observable<EventResult> resultObservable = null;
        switch (mModel) {
            case MODEL_E1:
                resultObservable = RetrofitAPI.Builder().getEvent1(mPagecode);
                break;
            case MODEL_E2:
                resultObservable = RetrofitAPI.Builder().getEvent2(mPagecode);
                break;
            case MODEL_E3:
                resultObservable = RetrofitAPI.Builder().getEvent3(mPagecode);
                break;
            case MODEL_E4:
                resultObservable = RetrofitAPI.Builder().getEvent4(mPagecode);
                break;
        }

        if (resultObservable != null) {
            resultObservable.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<EventResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(EventResult result) {
                            // The indicators stop before the null check, so a null result, and an
                            // error through onError, still ends the spinner.
                            if (mEasyRefreshLayout != null) {
                                if (mEasyRefreshLayout.isRefreshing()) mEasyRefreshLayout.refreshComplete();
                                if (mEasyRefreshLayout.isLoading()) mEasyRefreshLayout.loadMoreComplete();
                            }
                            if (result == null) return;

                            if (result.getLists() != null) {
                                // The page counter follows the server's own now_page and is not
                                // incremented locally.
                                mPagecode = result.getNow_page() + 1;
                                mTotalPage = result.getTotal_page();
                                for (EventResult.ListsBean bean : result.getLists()) {
                                    // Events that GameUtils.isEventExist reports as already listed
                                    // are skipped, so overlapping pages do not add duplicate rows.
                                    if (!GameUtils.isEventExist(mListEvent, bean)) {
                                        mListEvent.add(bean);
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }

                            if (mEasyRefreshLayout != null) {
                                // An empty list after any reply, a failed one included, hides the
                                // refresh layout and shows the no-data text.
                                if (mListEvent.size() > 0) {
                                    mEasyRefreshLayout.setVisibility(View.VISIBLE);
                                    mTextViewNoData.setVisibility(View.GONE);
                                } else {
                                    mEasyRefreshLayout.setVisibility(View.GONE);
                                    mTextViewNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure stops the indicators as a null reply does.
                            onNext(null);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }
}
