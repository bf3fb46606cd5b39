/*
 * Shows one ranking of games, picked by the MODEL argument, as a three-slot header plus a
 * scrolling list fetched from the server a page at a time. onCreate reads the mode, builds three
 * lists and the adapter, and sends the first request. initViews later wires pull-to-refresh,
 * bottom-of-scroll paging and the header's title and background. Every reply passes through
 * getGameRank's observer, which merges new games into mListGame without duplicates, fills
 * mListGameTop3 from its first three entries and appends the rest to mListGameRank, the adapter's
 * data. A refresh empties all three lists and starts again from page 1.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.AllGameResult;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.GameDetailActivity;
import com.melnoro.gamebox.ui2.adapter.GameAdapter;
import com.melnoro.gamebox.ui2.tools.GameUtils;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.MyApplication;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RankListFragment extends BaseFragment {

    /**
     * Rank types, sent to the server as the last request argument and used by initViews to pick
     * the header's title and background.
     */
    public final static int MODEL_L1 = 0;
    public final static int MODEL_L2 = 1;
    public final static int MODEL_L3 = 2;
    public final static int MODEL_L4 = 3;

    /**
     * Header titles for the four rank types, in the same order as MODEL_L1 to MODEL_L4.
     */
    public final static String MODEL_NAME1 = "新游榜";
    public final static String MODEL_NAME2 = "畅销榜";
    public final static String MODEL_NAME3 = "H5榜";
    public final static String MODEL_NAME4 = "折扣榜";
    /**
     * Argument key under which newBundle stores the rank type and onCreate reads it.
     */
    public final static String MODEL = "MODEL";

    private int mModel;

    @BindView(R.id.recyclerview_game)
    RecyclerView mRecyclerViewGame;

    @BindView(R.id.easyrefreshlayout)
    EasyRefreshLayout mEasyRefreshLayout;

    /**
     * Scrolling container whose bottom edge, not the adapter, triggers loading the next page.
     */
    @BindView(R.id.scrollview)
    NestedScrollView mNestedScrollView;

    /**
     * Shown in place of the refresh layout while no game has been loaded.
     */
    @BindView(R.id.text_no_data)
    TextView mTextViewNoData;

    @BindView(R.id.layout_top3)
    RelativeLayout mLayoutTop3;

    @BindView(R.id.text_rankname)
    TextView mTextViewRankname;

    @BindView(R.id.image_top3_bg)
    ImageView mImageViewTop3BG;

    @BindView(R.id.image_top1)
    ImageView mImageViewTop1;

    @BindView(R.id.text_top1)
    TextView mTextViewTop1;

    @BindView(R.id.image_top2)
    ImageView mImageViewTop2;

    @BindView(R.id.text_top2)
    TextView mTextViewTop2;

    @BindView(R.id.image_top3)
    ImageView mImageViewTop3;

    @BindView(R.id.text_top3)
    TextView mTextViewTop3;

    /**
     * Next page to request, starting at 1, and the total page count from the latest reply; paging
     * stops once mPagecode passes mTotalPage.
     */
    private int mPagecode = 1;
    private int mTotalPage = 1;

    private GameAdapter mGameAdapter;

    /**
     * mListGame keeps every distinct game in reply order; its first three are copied into
     * mListGameTop3 for the header and the rest into mListGameRank, which the adapter shows, so
     * rank position i holds mListGame entry i + 3.
     */
    private List<AllGameResult.ListsBean> mListGame;
    private List<AllGameResult.ListsBean> mListGameTop3;
    private List<AllGameResult.ListsBean> mListGameRank;

    /**
     * Holds the subscription of the most recent request, so onDestroy can dispose it. A new request
     * disposes the one before, whose page would be stale.
     */
    private Disposable mDisposable;

    @Override
    protected int attachLayoutRes() {
        return R.layout.f_rank_list;
    }

    @Override
    protected void initViews(View view) {
        mRecyclerViewGame.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerViewGame.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // The adapter was built in onCreate, which runs earlier in the fragment lifecycle, so it
        // already exists here.
        mRecyclerViewGame.setAdapter(mGameAdapter);


        //下拉刷新
        mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                // Clears every list and the header before the request so page 1 rebuilds them from
                // scratch; notifying the adapter keeps it from drawing removed rows.
                mPagecode = 1;
                mListGame.clear();
                mListGameTop3.clear();
                updateUItop3();
                mListGameRank.clear();
                mGameAdapter.notifyDataSetChanged();
                getGameRank();
                // Turns paging back on, since reaching the last page turns it off.
                mGameAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onLoadMore() {
                // Only closes the layout's own load-more indicator; the next page is requested
                // from the scroll listener below.
                mEasyRefreshLayout.loadMoreComplete();
            }
        });

        //上滑加载
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True only when scrolled to the very bottom: with content 3000 px tall in an 1800
                // px view, at scrollY 1200. A request is sent each time this holds while pages
                // remain.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (mPagecode <= mTotalPage) {
                        getGameRank();
                    } else {
                        // Past the last page, e.g. mPagecode 4 with mTotalPage 3, nothing is
                        // fetched.
                        mGameAdapter.setEnableLoadMore(false);
                    }
                }
            }
        });

        // A value outside 0 to 3 matches no case and leaves the layout's own title and background.
        switch (mModel) {
            case MODEL_L1:
                mTextViewRankname.setText(MODEL_NAME1);
                mImageViewTop3BG.setImageResource(R.mipmap.ic_rank_bg1);
                break;
            case MODEL_L2:
                mTextViewRankname.setText(MODEL_NAME2);
                mImageViewTop3BG.setImageResource(R.mipmap.ic_rank_bg2);
                break;
            case MODEL_L3:
                mTextViewRankname.setText(MODEL_NAME3);
                mImageViewTop3BG.setImageResource(R.mipmap.ic_rank_bg3);
                break;
            case MODEL_L4:
                mTextViewRankname.setText(MODEL_NAME4);
                mImageViewTop3BG.setImageResource(R.mipmap.ic_rank_bg4);
                break;
        }

        // Draws games that a reply stored before the views existed; with none, it blanks the three
        // slots.
        updateUItop3();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments set, as from newBundle; without them getArguments() returns null and
        // this line throws.
        mModel = getArguments().getInt(MODEL);
        mListGame = new ArrayList<>();
        mListGameTop3 = new ArrayList<>();
        mListGameRank = new ArrayList<>();

        // The adapter shares mListGameRank, so rows change by adding to or clearing that list and
        // then calling notifyDataSetChanged.
        mGameAdapter = new GameAdapter(R.layout.i_game, mListGameRank);

        mGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GameDetailActivity.class);
                // position indexes mListGameRank, the adapter's data, not mListGame.
                intent.putExtra("gid", mListGameRank.get(position).getId());
                startActivity(intent);
            }
        });

        mGameAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        });
        // The first page is requested before the views exist, so the reply may arrive while
        // mEasyRefreshLayout is still null.
        getGameRank();
    }

    /**
     * Builds the arguments onCreate expects, holding one of the MODEL_L constants under MODEL.
     */
    public static Bundle newBundle(int model) {
        Bundle bundle =new Bundle();
        bundle.putInt(MODEL, model);
        return bundle;
    }

    /**
     * Disposes the pending request so its observer is not called after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }

    /**
     * Requests page mPagecode of the current rank type on an io thread and handles the reply on
     * the main thread.
     */
    private void getGameRank() {
        RetrofitAPI.Builder()
                .getGameRank(MyApplication.phoneType,
                        APPUtil.getAgentId(getActivity()),
                        MyApplication.imei,
                        mPagecode,
                        mModel)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllGameResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (null != mDisposable) {
                            mDisposable.dispose();
                        }
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(AllGameResult result) {
                        // Stops whichever indicator is running, whether or not the reply carries
                        // data.
                        if (null != mEasyRefreshLayout) {
                            if (mEasyRefreshLayout.isRefreshing()) {
                                mEasyRefreshLayout.refreshComplete();
                            }
                            if (mEasyRefreshLayout.isLoading()) {
                                mEasyRefreshLayout.loadMoreComplete();
                            }
                        }
                        // A null reply, also passed in from onError, ends here and leaves the
                        // lists and visibility as they were.
                        if (null == result) {
                            return;
                        }

                        if (null != result.getLists()) {
                            // Points at the page after the one returned: a reply for page 2 of 5
                            // sets mPagecode to 3 and mTotalPage to 5.
                            mPagecode = result.getNow_page() + 1;
                            mTotalPage = result.getTotal_page();

                            // Appends only games that GameUtils.isGameExist does not find in
                            // mListGame, so a game already seen on an earlier page is not listed
                            // twice.
                            for (AllGameResult.ListsBean info : result.getLists()) {
                                if (!GameUtils.isGameExist(mListGame, info)) {
                                    mListGame.add(info);
                                }
                            }

                            // Starts at the number of slots already filled: after a first page of
                            // 2 games, the next reply fills slot 2 with mListGame entry 2.
                            for (int i = mListGameTop3.size(); i < 3; i++) {
                                if (mListGame.size() > i) {
                                    mListGameTop3.add(mListGame.get(i));
                                }
                            }
                            // Without views, initViews draws the header when they come.
                            if (null != mEasyRefreshLayout) {
                                updateUItop3();
                            }

                            // Starts where the rank list stops: with 7 rank entries and 20 games,
                            // entries 10 to 19 are appended; with fewer than 4 games, nothing is.
                            for (int i = mListGameRank.size() + 3; i < mListGame.size(); i++) {
                                mListGameRank.add(mListGame.get(i));
                            }
                            mGameAdapter.notifyDataSetChanged();
                        }

                        // Chooses between the list and the no-data text only after a non-null
                        // reply.
                        if (null != mEasyRefreshLayout) {
                            if (mListGame.size() > 0) {
                                mEasyRefreshLayout.setVisibility(View.VISIBLE);
                                mTextViewNoData.setVisibility(View.GONE);
                            }
                            else {
                                mEasyRefreshLayout.setVisibility(View.GONE);
                                mTextViewNoData.setVisibility(View.VISIBLE);
                            }
                        }
                        // Ends the adapter's load-more state and turns it off once the page just
                        // stored was the last.
                        if (mGameAdapter.isLoading()) {
                            mGameAdapter.loadMoreComplete();
                            if (mPagecode > mTotalPage) {
                                mGameAdapter.setEnableLoadMore(false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure stops the indicators as a null reply does, and the list's
                        // loading state with them.
                        onNext(null);
                        if (mGameAdapter.isLoading()) {
                            mGameAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fills each of the three header slots with its game's image and name, or blanks it with a
     * transparent image and empty text when that game is missing, so a refresh that empties
     * mListGameTop3 clears the header.
     */
    private void updateUItop3() {
        if (mListGameTop3.size() > 0 && null != mListGameTop3.get(0)) {
            Glide.with(getActivity()).load(mListGameTop3.get(0).getPic1()).into(mImageViewTop1);
            mTextViewTop1.setText(mListGameTop3.get(0).getGamename());
        } else {
            mImageViewTop1.setImageResource(R.color.transparent);
            mTextViewTop1.setText("");
        }
        if (mListGameTop3.size() > 1 && null != mListGameTop3.get(1)) {
            Glide.with(getActivity()).load(mListGameTop3.get(1).getPic1()).into(mImageViewTop2);
            mTextViewTop2.setText(mListGameTop3.get(1).getGamename());
        } else {
            mImageViewTop2.setImageResource(R.color.transparent);
            mTextViewTop2.setText("");
        }
        if (mListGameTop3.size() > 2 && null != mListGameTop3.get(2)) {
            Glide.with(getActivity()).load(mListGameTop3.get(2).getPic1()).into(mImageViewTop3);
            mTextViewTop3.setText(mListGameTop3.get(2).getGamename());
        } else {
            mImageViewTop3.setImageResource(R.color.transparent);
            mTextViewTop3.setText("");
        }
    }

    /**
     * Opens the detail screen for the first header game, passing its id as gid; does nothing while
     * that slot is empty.
     */
    @OnClick(R.id.image_top1)
    public void onClickTop1() {
        if (mListGameTop3.size() > 0 && null != mListGameTop3.get(0)) {
            //跳转到游戏简介界面
            Intent intent = new Intent(getActivity(), GameDetailActivity.class);
            intent.putExtra("gid", mListGameTop3.get(0).getId());
            startActivity(intent);
        }
    }

    /**
     * Same as onClickTop1, for the second slot.
     */
    @OnClick(R.id.image_top2)
    public void onClickTop2() {
        if (mListGameTop3.size() > 1 && null != mListGameTop3.get(1)) {
            //跳转到游戏简介界面
            Intent intent = new Intent(getActivity(), GameDetailActivity.class);
            intent.putExtra("gid", mListGameTop3.get(1).getId());
            startActivity(intent);
        }
    }

    /**
     * Same as onClickTop1, for the third slot.
     */
    @OnClick(R.id.image_top3)
    public void onClickTop3() {
        if (mListGameTop3.size() > 2 && null != mListGameTop3.get(2)) {
            //跳转到游戏简介界面
            Intent intent = new Intent(getActivity(), GameDetailActivity.class);
            intent.putExtra("gid", mListGameTop3.get(2).getId());
            startActivity(intent);
        }
    }
}
