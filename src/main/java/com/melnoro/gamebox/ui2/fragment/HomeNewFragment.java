/*
 * Shows a paged list of new games fetched from the server, with a date heading before the first
 * game of each date. onCreate builds the list and adapter and starts the first page request;
 * initViews attaches the adapter and wires pull-to-refresh and load-more to that same fetch. Each
 * reply sets the next page from the page the server returned, appends games not already present,
 * and recomputes the heading of every row by comparing its date with the row before. mDisposable
 * holds the latest request, which refresh and onDestroy dispose.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.NewGame2Result;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.GameDetailActivity;
import com.melnoro.gamebox.ui2.adapter.GameNewAdapter;
import com.melnoro.gamebox.ui2.tools.GameUtils;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.MyApplication;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeNewFragment extends BaseFragment {
    @BindView(R.id.easyrefreshlayout)
    EasyRefreshLayout mEasyRefreshLayout;
    @BindView(R.id.recyclerview_game)
    RecyclerView mRecyclerViewGame;

    /**
     * mPagecode is the next page to request and starts at 1; mTotalPage is the last page the
     * server reported. Load-more fetches only while mPagecode <= mTotalPage.
     */
    private int mPagecode = 1;
    private int mTotalPage = 1;

    private List<NewGame2Result.ListsBean> mListGame;
    private GameNewAdapter mGameAdapter;

    /**
     * Only the most recent subscription is kept, because each new request overwrites it in
     * onSubscribe.
     */
    private Disposable mDisposable;
    /**
     * The dates the latest reply gives for today and yesterday; myGameTime compares row dates
     * against them to choose a label.
     */
    private String mStrToday = "";
    private String mStrYesterday = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mListGame = new ArrayList<>();
        mGameAdapter = new GameNewAdapter(R.layout.i_game_new, mListGame);
        // A tap opens the detail screen for the game at that position and passes its id as "gid".
        // The position indexes mListGame directly, because the adapter shows that same list.
        mGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GameDetailActivity.class);
                intent.putExtra("gid", mListGame.get(position).getId());
                startActivity(intent);
            }

        });
        // The first request starts here, before initViews. onNext accepts a null
        // mEasyRefreshLayout, so a reply that arrives while the views are unbound still fills the
        // list.
        getGameNew();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending reply from touching the list after the fragment is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.f_home_new;
    }

    @Override
    protected void initViews(View rootView) {
        mRecyclerViewGame.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerViewGame.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerViewGame.setAdapter(mGameAdapter);

        mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                // Refresh restarts from page 1 with an empty list. The adapter is told at once so
                // it stops showing rows that are gone. A page still out is disposed first, so it is
                // not added to the new list.
                if (mDisposable != null) {
                    mDisposable.dispose();
                }
                mPagecode = 1;
                mListGame.clear();
                mGameAdapter.notifyDataSetChanged();
                getGameNew();
            }

            @Override
            public void onLoadMore() {
                // Example: after page 3 of 3 returns, mPagecode is 4 and mTotalPage is 3, so
                // further load-more calls only stop the indicator.
                if (mPagecode <= mTotalPage) {
                    getGameNew();
                } else {
                    if (mEasyRefreshLayout.isLoading()) {
                        mEasyRefreshLayout.loadMoreComplete();
                    }
                }
            }
        });
    }

    private void getGameNew() {
        // The request runs on the io scheduler and its result comes back on the main thread, so
        // mListGame and the adapter are only changed on the UI thread.
        RetrofitAPI.Builder()
                .getGameNew(MyApplication.phoneType,
                        APPUtil.getAgentId(getActivity()),
                        MyApplication.imei,
                        mPagecode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewGame2Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(NewGame2Result newGame2Result) {

                        // Both indicators are stopped before the null check, so an empty or failed
                        // reply still ends the spinner.
                        if (mEasyRefreshLayout != null) {
                            if (mEasyRefreshLayout.isRefreshing()) {
                                mEasyRefreshLayout.refreshComplete();
                            }

                            if (mEasyRefreshLayout.isLoading()) {
                                mEasyRefreshLayout.loadMoreComplete();
                            }
                        }
                        if (newGame2Result == null) {
                            return;
                        }
                        // The next page comes from the reply instead of a local increment. For
                        // example, a reply with now_page 2 makes the next request ask for page 3.
                        mPagecode = newGame2Result.getNow_page() + 1;
                        mTotalPage = newGame2Result.getTotal_page();
                        mStrToday = newGame2Result.getToday();
                        mStrYesterday = newGame2Result.getYesterday();
                        // Any game that GameUtils.isGameNewExist reports as already in the list is
                        // skipped, so pages that overlap do not add rows twice.
                        for (NewGame2Result.ListsBean bean : newGame2Result.getLists()) {
                            if (!GameUtils.isGameNewExist(mListGame, bean)) {
                                mListGame.add(bean);
                            }
                        }
                        // Headings are recomputed over the whole list, because the first row of a
                        // new page depends on the last row of the previous page and the today and
                        // yesterday dates may change. Example: dates A, A, B give A's heading to
                        // the first row, "" to the second and B's heading to the third.
                        if (mListGame.size() > 0) {
                            mListGame.get(0).setShowGameTime(myGameTime(mListGame.get(0).getNewgame(), ""));
                            for (int i = 1; i < mListGame.size(); i++) {
                                mListGame.get(i).setShowGameTime(myGameTime(mListGame.get(i).getNewgame(), mListGame.get(i - 1).getNewgame()));
                            }
                        }
                        mGameAdapter.notifyDataSetChanged();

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


    /**
     * Returns a row's heading. It is empty when the row's date equals the previous row's date, so
     * only the first row of each date shows a heading. Otherwise it is the label for today's or
     * yesterday's new games when the date matches mStrToday or mStrYesterday, and the raw date in
     * any other case. one must not be null, since equals is called on it.
     */
    private String myGameTime(String one, String two) {
        if (one.equals(two)) {
            return "";
        } else if (one.equals(mStrToday)) {
            return "今日新游";
        } else if (one.equals(mStrYesterday)) {
            return "昨日新游";
        } else {
            return one;
        }
    }
}
