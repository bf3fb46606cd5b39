/*
 * Drives the home index screen: a slide banner, a four-cell recommended grid, and a hot-games list
 * with MV entries mixed in at fixed slots. onCreate builds the adapters and starts four network
 * requests, and each reply is handled on the main thread and updates shared lists.
 * handleGameHotData merges mListGame and mListMVSlide into mListGameHot, which is the list the hot
 * adapter shows. Pull-to-refresh runs initData to clear and reload from page one, scrolling the
 * outer NestedScrollView to its bottom requests the next page, and onDestroy disposes the pending
 * requests.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.AllGameResult;
import com.melnoro.gamebox.domain.MVSlideResult;
import com.melnoro.gamebox.domain.RecommendResult;
import com.melnoro.gamebox.domain.SlideResult;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.EventActivity;
import com.melnoro.gamebox.ui2.GameDetailActivity;
import com.melnoro.gamebox.ui2.GameListActivity;
import com.melnoro.gamebox.ui2.MainActivity;
import com.melnoro.gamebox.ui2.ServerActivity;
import com.melnoro.gamebox.ui2.YuYueActivity;
import com.melnoro.gamebox.ui2.adapter.GameHotAdapter;
import com.melnoro.gamebox.ui2.adapter.GameRecommendAdapter;
import com.melnoro.gamebox.ui2.tools.GameUtils;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.LogUtils;
import com.melnoro.gamebox.util.MyApplication;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeIndexFragment extends BaseFragment {

    /**
     * Each request stores its subscription here in onSubscribe so onDestroy can cancel it; hot
     * pages use a composite because several pages can be requested before earlier ones reply.
     */
    private Disposable mDisposableSlide;
    private Disposable mDisposableRecommend;
    private CompositeDisposable mDisposableHot = new CompositeDisposable();
    private Disposable mDisposableMVSlide;
    /**
     * Banner image URLs; nothing here ever clears this list, so only the first successful slide
     * reply builds the banner and a refresh leaves it as it is.
     */
    private List<String> mListImages = new ArrayList<>();
    // 轮播图数据
    private List<SlideResult> mlistSlideResult = new ArrayList<>();
    /**
     * Holds at most four entries, filled by getRecommendedData and emptied only by initData.
     */
    private List<RecommendResult> mListRecommend;
    /**
     * Games from every page loaded so far, with repeats skipped; handleGameHotData merges it with
     * mListMVSlide.
     */
    private List<AllGameResult.ListsBean> mListGame;
    private List<MVSlideResult.CBean> mListMVSlide;
    private List<GameHotAdapter.MultipleItem> mListGameHot;
    private GameRecommendAdapter mRecommendAdapter;
    private GameHotAdapter mGameHotAdapter;
    private int mCurrentGamePage;
    /**
     * Indexes in the merged hot list where MV entries go, one MV per slot in order, so at most
     * five MVs are ever shown.
     */
    private static final int[] MVSLIDE_POSITIONS = {3, 8, 13, 18, 23};

    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.recyclerview_recommend)
    RecyclerView mRecyclerViewRecommend;
    @BindView(R.id.recyclerview_all)
    RecyclerView mRecyclerViewAll;
    @BindView(R.id.easyrefreshlayout)
    EasyRefreshLayout mEasyRefreshLayout;
    @BindView(R.id.scrollview)
    NestedScrollView mNestedScrollView;

    @Override
    protected int attachLayoutRes() {
        return R.layout.f_home_index;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("HomeIndexFragment onCreate");
        mListRecommend = new ArrayList<>();
        mRecommendAdapter = new GameRecommendAdapter(R.layout.i_game_recommed, mListRecommend);
        mRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GameDetailActivity.class);
                // Reads the clicked item by position from mListRecommend, the same list handed to
                // the adapter above.
                intent.putExtra("gid", mListRecommend.get(position).getId());
                startActivity(intent);
            }
        });
        mListGame = new ArrayList<>();
        mListMVSlide = new ArrayList<>();
        mListGameHot = new ArrayList<>();
        mGameHotAdapter = new GameHotAdapter(mListGameHot);
        mGameHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stays "0" for an item of neither type, and the detail screen is still opened
                // with that id.
                String gid = "0";
                GameHotAdapter.MultipleItem multipleItem = mListGameHot.get(position);
                if (multipleItem.getItemType() == GameHotAdapter.MultipleItem.GAME) {
                    gid = ((AllGameResult.ListsBean) multipleItem.getObj()).getId();
                } else if (multipleItem.getItemType() == GameHotAdapter.MultipleItem.MVSLIDE) {
                    gid = ((MVSlideResult.CBean) multipleItem.getObj()).getId();
                }
                Intent intent = new Intent(getActivity(), GameDetailActivity.class);
                intent.putExtra("gid", gid);
                startActivity(intent);
            }
        });
        // Requests go out as soon as the fragment is created; their replies may come in any order,
        // so each handler that touches the hot list rebuilds it from scratch.
        getMVSlideData();
        getSlideData();
        getRecommendedData();
        // The page counter starts at 1; the scroll listener increments it and a failed page
        // decrements it again.
        mCurrentGamePage = 1;
        getHotGameData(mCurrentGamePage);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay follows the fragment's visible lifetime: started here, stopped in onStop.
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    /**
     * Each field holds only the most recent subscription of its kind; the hot list's field holds
     * every page it asked for.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposableSlide != null) {
            mDisposableSlide.dispose();
        }
        if (mDisposableRecommend != null) {
            mDisposableRecommend.dispose();
        }
        if (mDisposableHot != null) {
            mDisposableHot.dispose();
        }
        if (mDisposableMVSlide != null) {
            mDisposableMVSlide.dispose();
        }
    }

    @Override
    protected void initViews(View rootView) {
        // Keeps a 720:320 ratio: a 1080 px wide screen gives 1080 * 320 / 720 = 480 px.
        // Multiplying first matters, since 320 / 720 alone would be 0 in integer division.
        mBanner.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels * 320 / 720;
        // Four columns, matching the four items getRecommendedData keeps, so a full set fills one
        // row.
        mRecyclerViewRecommend.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        mRecyclerViewRecommend.setAdapter(mRecommendAdapter);
        mRecyclerViewAll.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerViewAll.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerViewAll.setAdapter(mGameHotAdapter);
        // The adapter's own load-more only ends its spinner after a delay; new pages are fetched
        // by the scroll listener below instead.
        mGameHotAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreFinish();
            }
        });
        mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                initData();
            }

            @Override
            public void onLoadMore() {
                // The refresh layout's load-more ends at once, since paging is driven by the
                // scroll view.
                if (mEasyRefreshLayout != null) {
                    mEasyRefreshLayout.loadMoreComplete();
                }
            }
        });
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals content height minus viewport height;
                // with 3000 px of content in an 1800 px view that is scrollY 1200. Only an exact
                // match counts, and each match requests one more page.
                if (scrollY == (nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight())) {
                    mCurrentGamePage++;
                    getHotGameData(mCurrentGamePage);
                    loadMoreFinish();
                }
            }
        });
    }

    /**
     * Clears the recommended and hot lists and notifies the adapters before the new requests go
     * out, so old rows vanish at once, and resets the page counter to 1. mListImages is not
     * cleared, so the slide request here does not rebuild the banner.
     */
    private void initData() {
        getMVSlideData();
        getSlideData();
        mListRecommend.clear();
        mRecommendAdapter.notifyDataSetChanged();
        getRecommendedData();
        mListGame.clear();
        mListMVSlide.clear();
        mListGameHot.clear();
        mGameHotAdapter.notifyDataSetChanged();
        mCurrentGamePage = 1;
        getHotGameData(mCurrentGamePage);
    }

    /**
     * Waits 1000 ms on the list view's message queue, then ends the hot adapter's load-more state
     * only if it is still loading; both references are checked for null before use.
     */
    private void loadMoreFinish() {
        if (mRecyclerViewAll != null) {
            mRecyclerViewAll.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mGameHotAdapter != null && mGameHotAdapter.isLoading()) {
                        mGameHotAdapter.loadMoreComplete();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Draws each banner slide with Glide; FIT_XY stretches the image to the banner's bounds, so
     * images that are not 720:320 are distorted.
     */
    class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(path).into(imageView);
        }
    }

    public void getSlideData() {
        // Fetches on the io scheduler and handles the reply on the main thread; errors are
        // ignored, so a failed request leaves the banner empty until a later reply succeeds.
        RetrofitAPI.Builder().getGameSlide(MyApplication.phoneType, APPUtil.getAgentId(getActivity()))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SlideResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposableSlide = d;
                    }

                    @Override
                    public void onNext(List<SlideResult> slideResults) {
                        // Builds the banner only while mListImages is empty, so the first non-null
                        // reply wins; both lists are filled in the same order, so a banner
                        // position maps to the same slide.
                        if (slideResults != null && mListImages.size() <= 0) {
                            mListImages.clear();
                            mlistSlideResult.clear();
                            for (int i = 0; i < slideResults.size(); i++) {
                                mListImages.add(slideResults.get(i).getSlide_pic());
                                mlistSlideResult.add(slideResults.get(i));

                            }
                            //设置图片加载器
                            mBanner.setImages(mListImages)
                                    .setImageLoader(new GlideImageLoader())
                                    .start();
                            mBanner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // A gid that is null or "0" marks a slide with no bound game,
                                    // and the user gets a toast instead of the detail screen.
                                    if (mlistSlideResult.get(position).getGid() == null || mlistSlideResult.get(position).getGid().equals("0")) {
                                        Toast.makeText(getActivity(), "未绑定游戏！", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Intent intent = new Intent(getActivity(), GameDetailActivity.class);
                                        intent.putExtra("gid", mlistSlideResult.get(position).getGid());
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getMVSlideData() {
        // Loads the MV entries that handleGameHotData places into the hot list.
        RetrofitAPI.Builder().getGameMVSlide(MyApplication.phoneType, APPUtil.getAgentId(getActivity()))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MVSlideResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposableMVSlide = d;
                    }

                    @Override
                    public void onNext(MVSlideResult mvSlideResult) {
                        // The MV list is cleared even for a null response. The hot list is rebuilt
                        // so the MVs take their slots whichever reply comes last.
                        mListMVSlide.clear();
                        if (mvSlideResult != null && mvSlideResult.getC() != null) {
                            for (MVSlideResult.CBean item : mvSlideResult.getC()) {
                                mListMVSlide.add(item);
                            }
                            // If no games have loaded yet the rebuild yields an empty list, and
                            // the MVs appear once the first hot page arrives.
                            handleGameHotData();
                            mGameHotAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getRecommendedData() {
        RetrofitAPI.Builder().getGameRecommend(MyApplication.phoneType, APPUtil.getAgentId(getActivity()),
                MyApplication.imei)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RecommendResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposableRecommend = d;
                    }

                    @Override
                    public void onNext(List<RecommendResult> recommends) {
                        // A null reply leaves the grid as it is.
                        if (recommends == null) {
                            return;
                        }
                        for (RecommendResult item : recommends) {
                            // Takes items until four are held; because only initData empties the
                            // list, a reply arriving when four are already held adds nothing.
                            if (mListRecommend.size() < 4) {
                                mListRecommend.add(item);
                            } else {
                                break;
                            }
                        }
                        handleGameHotData();
                        mGameHotAdapter.notifyDataSetChanged();
                        mRecommendAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getHotGameData(int page) {
        RetrofitAPI.Builder().getGameHot(MyApplication.phoneType, APPUtil.getAgentId(getActivity()), MyApplication.imei,
                page)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllGameResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Every page's subscription is kept, so onDestroy cancels all pages still
                        // loading.
                        mDisposableHot.add(d);
                    }

                    @Override
                    public void onNext(AllGameResult allGameResult) {
                        // The refresh spinner stops on any reply, including the null one passed in
                        // by onError.
                        if (mEasyRefreshLayout != null && mEasyRefreshLayout.isRefreshing()) {
                            mEasyRefreshLayout.refreshComplete();
                        }
                        if (allGameResult == null) {
                            return;
                        }
                        // Skips games that GameUtils.isGameExist reports as already present, so a
                        // repeated page or overlap between pages adds no duplicate rows.
                        for (AllGameResult.ListsBean item : allGameResult.getLists()) {
                            if (!GameUtils.isGameExist(mListGame, item)) {
                                mListGame.add(item);
                            }
                        }
                        // 重建热门列表并穿插 MV 项
                        handleGameHotData();
                        loadMoreFinish();
                        mGameHotAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure stops the spinner as a null reply does, and the same page is
                        // asked for again at the next bottom.
                        onNext(null);
                        mCurrentGamePage--;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Before each game, an MV is inserted if the merged list's current size equals the next slot
     * in MVSLIDE_POSITIONS. With 10 games and 2 MVs: games 0-2 take indexes 0-2, MV 0 goes to 3,
     * games 3-6 take 4-7, MV 1 goes to 8 and games 7-9 take 9-11, 12 rows in all. An MV is only
     * added ahead of a game, so with 3 games or fewer no MV appears, and with no games the list is
     * empty.
     */
    private void handleGameHotData() {
        mListGameHot.clear();
        for (int i = 0, j = 0; i < mListGame.size(); i++) {
            if ((j < MVSLIDE_POSITIONS.length) && (j < mListMVSlide.size()) && (MVSLIDE_POSITIONS[j] == mListGameHot.size())) {
                mListGameHot.add(new GameHotAdapter.MultipleItem(GameHotAdapter.MultipleItem.MVSLIDE, mListMVSlide.get(j)));
                j++;
            }
            mListGameHot.add(new GameHotAdapter.MultipleItem(GameHotAdapter.MultipleItem.GAME, mListGame.get(i)));
        }
    }

    @OnClick({R.id.layout_fun1, R.id.layout_fun2, R.id.layout_fun3, R.id.layout_fun4, R.id.layout_fun5})
    public void onClickIndexFunc(View v) {
        // Each function tile opens its own screen; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.layout_fun1:
                Intent intent = new Intent(getActivity(), GameListActivity.class);
                // Opens the game list in MODEL_BT mode with an empty TYPE.
                intent.putExtra("MODEL", GameListFragment.MODEL_BT);
                intent.putExtra("TYPE", "");
                startActivity(intent);
                break;
            case R.id.layout_fun2:
                startActivity(new Intent(getActivity(), YuYueActivity.class));
                break;
            case R.id.layout_fun3:
                ((MainHomeFragment) getParentFragment()).showCategoryTab();
                break;
            case R.id.layout_fun4:
                startActivity(new Intent(getActivity(), ServerActivity.class));
                break;
            case R.id.layout_fun5:
                startActivity(new Intent(getActivity(), EventActivity.class));
                break;
        }
    }

    @OnClick(R.id.layout_recommend_more)
    public void onClickRecommendMore() {
        // The request is passed to MainActivity's handler as a bare message, and that handler
        // decides what happens.
        MainActivity.getInstance().mHandler.sendEmptyMessage(202);
    }

    @OnClick(R.id.layout_all_more)
    public void onClickAllMore() {
        // Same pattern as onClickRecommendMore, with its own message code.
        MainActivity.getInstance().mHandler.sendEmptyMessage(102);
    }

}
