/*
 * Shows a paged list of games with pull-to-refresh and load-more, and a search box whose text
 * swaps that list for search results; tapping a row opens RebateApplyActivity with the row's id
 * and name. mListGame is the one list the adapter draws, so each request edits it in place and
 * then notifies the adapter. Text changes go through doSearch, which gives up while mInSearch is
 * set; each reply or failure calls searchEndFromNet, which clears the flag and starts a new
 * request if the text changed meanwhile. While a search term is active, refresh and load-more only
 * stop their spinners.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.AllGameResult;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.RebateApplyActivity;
import com.melnoro.gamebox.ui2.adapter.RebateGameAdapter;
import com.melnoro.gamebox.ui2.tools.GameUtils;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.MyApplication;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class RebateGameListFragment extends BaseFragment {

    /**
     * Bound from the layout by RebateGameListFragment_ViewBinding and set back to null by its
     * unbind, which is why the network callbacks check views for null.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.easyrefreshlayout)
    EasyRefreshLayout mEasyRefreshLayout;
    @BindView(R.id.edit_search)
    EditText mEditTextSearch;
    @BindView(R.id.layout_list)
    RelativeLayout mLayoutList;
    @BindView(R.id.layout_empty)
    RelativeLayout mLayoutEmpty;

    private Disposable mDisposableGame;
    private Disposable mDisposableSearch;
    /**
     * Same instance handed to the adapter in onCreate; it must be changed in place, never
     * reassigned, or the adapter keeps drawing the old list.
     */
    private List<AllGameResult.ListsBean> mListGame;
    private RebateGameAdapter mAdapter;
    /**
     * Next page to request; a reply sets it to that reply's now_page plus one.
     */
    private int mPagecode = 1;
    /**
     * Last total page count from the server; load-more goes on while mPagecode is at most this
     * value.
     */
    private int mTotalPage = 1;

    /**
     * True while a list or search request is pending. It lets only one list or search request be
     * out at a time.
     */
    private boolean mInSearch = false;
    /**
     * Text used by the last doSearch call; empty means the paged list is on screen, non-empty
     * means search results are.
     */
    private String mLastSearchName = "";

    /**
     * Only afterTextChanged acts, so each edit of the search box triggers one doSearch call.
     */
    private TextWatcher mSearchWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            doSearch();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mListGame = new ArrayList<>();
        mAdapter = new RebateGameAdapter(R.layout.i_rebate_game, mListGame);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mListGame directly because that list backs the adapter.
                RebateApplyActivity.startSelf(getActivity(), mListGame.get(position).getId(), mListGame.get(position).getGamename());
            }
        });

        // The first page is requested before any view is bound, which is why onNext tolerates null
        // views.
        getGameList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing drops replies still on the way, so no callback edits the list or views after
        // the fragment is destroyed.
        if (mDisposableGame != null) {
            mDisposableGame.dispose();
        }

        if (mDisposableSearch != null) {
            mDisposableSearch.dispose();
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.f_rebate_game_list;
    }

    @Override
    protected void initViews(View view) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                // Search results are not paged, so in search mode a pull only closes the spinner.
                if (mLastSearchName.length() > 0) {
                    mEasyRefreshLayout.refreshComplete();
                    return;
                }

                // Starts over from page 1 with an empty list, so the reply rebuilds it rather than
                // appending to old rows.
                mPagecode = 1;
                mTotalPage = 1;
                mListGame.clear();
                mAdapter.notifyDataSetChanged();
                getGameList();
            }

            @Override
            public void onLoadMore() {
                if (mLastSearchName.length() > 0) {
                    mEasyRefreshLayout.loadMoreComplete();
                    return;
                }

                // Example: after page 2 of 3 mPagecode is 3, so 3 <= 3 loads the last page; after
                // it mPagecode is 4 and the branch below just closes the indicator.
                if (mPagecode <= mTotalPage) {
                    getGameList();
                } else {
                    if (mEasyRefreshLayout.isLoading()) {
                        mEasyRefreshLayout.loadMoreComplete();
                    }
                }
            }
        });
        mEditTextSearch.addTextChangedListener(mSearchWatch);
    }

    private void getGameList() {
        // Set before the request so text typed meanwhile waits in doSearch.
        mInSearch = true;
        // Fetches page mPagecode; the work runs on an IO thread and the callbacks on the main
        // thread, where the list and views may be touched.
        RetrofitAPI.Builder().getGameList(MyApplication.phoneType, MyApplication.imei, "0", APPUtil.getAgentId(getActivity()),
                mPagecode, -1, 1, 0, 0)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllGameResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps only the newest subscription for onDestroy to dispose.
                        mDisposableGame = d;
                    }

                    @Override
                    public void onNext(AllGameResult value) {
                        if (mEasyRefreshLayout != null) {
                            if (mEasyRefreshLayout.isRefreshing()) {
                                mEasyRefreshLayout.refreshComplete();
                            }

                            if (mEasyRefreshLayout.isLoading()) {
                                mEasyRefreshLayout.loadMoreComplete();
                            }
                        }

                        if (value == null) {
                            return;
                        }

                        if (value.getLists() != null) {
                            // Example: a reply with now_page 2 and total_page 5 sets mPagecode to
                            // 3 and mTotalPage to 5.
                            mPagecode = value.getNow_page() + 1;
                            mTotalPage = value.getTotal_page();

                            for (AllGameResult.ListsBean tempGame : value.getLists()) {
                                // Rows that GameUtils.isGameExist finds already in mListGame are
                                // skipped, so a page fetched twice adds no duplicates.
                                if(!GameUtils.isGameExist(mListGame, tempGame)){
                                    mListGame.add(tempGame);
                                }
                            }

                            // This path never shows the empty view; only a search result can.
                            if (mLayoutList != null) {
                                mLayoutList.setVisibility(View.VISIBLE);
                                mLayoutEmpty.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                        }

                        // Runs even for a response without lists, so every answer clears the busy
                        // flag.
                        searchEndFromNet();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure stops the indicators as a null reply does and clears the busy
                        // flag.
                        onNext(null);
                        searchEndFromNet();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Starts the request matching the current text: a search for non-empty text, or for empty text
     * a reload of the paged list from page 1.
     */
    private void doSearch() {
        // Text typed while a request is out is picked up by searchEndFromNet once that request
        // answers or fails.
        if (mInSearch) {
            return;
        }
        mInSearch = true;

        // Recorded before the request goes out; searchEndFromNet compares it with the box to see
        // if the text changed meanwhile.
        mLastSearchName = mEditTextSearch.getText().toString();
        if (mLastSearchName.length() > 0) {
            getGameSearch(mLastSearchName);
        } else {
            // Clearing the search throws away the search results and reloads the list as a fresh
            // refresh would.
            mPagecode = 1;
            mTotalPage = 1;
            mListGame.clear();
            mAdapter.notifyDataSetChanged();
            getGameList();
        }
    }

    /**
     * Example: a request for "a" is out and the user types "ab"; doSearch returns early, then this
     * reply sees "a" differ from "ab" and searches "ab". With equal text, nothing more is sent.
     */
    private void searchEndFromNet() {
        mInSearch = false;
        if (mEditTextSearch != null && !mLastSearchName.equals(mEditTextSearch.getText().toString())) {
            doSearch();
        }
    }

    /**
     * Replaces the whole list with the result, unpaged; a null result leaves the list as it was,
     * and a failure only clears the busy flag.
     */
    private void getGameSearch(String gameName) {
        RetrofitAPI.Builder().getGameSearch(gameName)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AllGameResult.ListsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposableSearch = d;
                    }

                    @Override
                    public void onNext(List<AllGameResult.ListsBean> value) {
                        if (null != value) {
                            mListGame.clear();
                            mListGame.addAll(value);
                            if(null != mLayoutList && null != mLayoutEmpty){
                                // Unlike the paged list, an empty result here shows the empty
                                // view.
                                if(mListGame.size() > 0){
                                    mLayoutList.setVisibility(View.VISIBLE);
                                    mLayoutEmpty.setVisibility(View.GONE);
                                }else{
                                    mLayoutList.setVisibility(View.GONE);
                                    mLayoutEmpty.setVisibility(View.VISIBLE);
                                }
                            }

                            mAdapter.notifyDataSetChanged();
                        }

                        searchEndFromNet();
                    }

                    @Override
                    public void onError(Throwable e) {
                        searchEndFromNet();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
