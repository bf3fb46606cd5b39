/*
 * Shows the signed-in user's games as a paged list with pull-to-refresh and load-more, using one
 * of two requests chosen by the MODEL argument. onCreate reads the mode and builds an adapter over
 * mListGame, and the fragment then fills and reads that same list in place. onResume and
 * pull-to-refresh reset to page 1, clear the list and call getMyGame. Load-more calls it again
 * while pages remain. Each reply adds games not already in the list, moves the page counter
 * forward and switches between the list and the no-data text.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.content.Intent;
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
import com.melnoro.gamebox.domain.AllGameResult;
import com.melnoro.gamebox.domain.AllGameResult.ListsBean;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.GameDetailActivity;
import com.melnoro.gamebox.ui2.adapter.GameAdapter;
import com.melnoro.gamebox.ui2.tools.GameUtils;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.MyApplication;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyGameFragment extends BaseFragment
{
    public static final String MODEL = "MODEL";
    /**
     * Mode values: MODEL_L1 selects getGameCollection and MODEL_L2 selects getGamePlaylists; with
     * any other value getMyGame sends no request.
     */
    public static final int MODEL_L1 = 1;
    public static final int MODEL_L2 = 2;
    private int mModel;

    /**
     * Next page to request: reset to 1 on resume or refresh, then set from each reply, so a reply
     * with now_page 2 makes the next request ask for page 3.
     */
    private int mPagecode = 1;
    /**
     * Page count from the last reply; it starts at 1 so the first load-more is allowed before any
     * reply arrives.
     */
    private int mTotalPage = 1;

    @BindView(R.id.recyclerview_game)
    RecyclerView mRecyclerViewGame;
    @BindView(R.id.easyrefreshlayout)
    EasyRefreshLayout mEasyRefreshLayout;
    @BindView(R.id.text_no_data)
    TextView mTextViewNoData;

    private GameAdapter mGameAdapter;
    /**
     * The adapter holds this same list instance, so changes made here followed by
     * notifyDataSetChanged are how the view updates.
     */
    private List<ListsBean> mListGame;

    /**
     * Only the latest subscription is kept, because every getMyGame call overwrites it.
     */
    private Disposable mDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was given arguments, for example from
        // newBundle, and then this line throws.
        mModel = getArguments().getInt(MODEL);

        mListGame = new ArrayList<>();
        mGameAdapter = new GameAdapter(R.layout.i_game, mListGame);
        mGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                Intent intent = new Intent(getActivity(), GameDetailActivity.class);
                // The position indexes mListGame directly, which works because the adapter shows
                // this same list.
                intent.putExtra("gid", mListGame.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Every resume drops the loaded pages and fetches page 1 again.
        mPagecode = 1;
        mListGame.clear();
        // Notifying before the request shows the emptied list while the fetch runs.
        mGameAdapter.notifyDataSetChanged();

        getMyGame();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if(mDisposable != null)
        {
            mDisposable.dispose();
        }
    }

    @Override
    protected int attachLayoutRes()
    {
        return R.layout.f_my_game;
    }

    @Override
    protected void initViews(View view)
    {
        mRecyclerViewGame.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerViewGame.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerViewGame.setAdapter(mGameAdapter);

        mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent()
        {
            @Override
            public void onRefreshing()
            {
                // Same reset as onResume: the list restarts from page 1.
                mPagecode = 1;
                mListGame.clear();
                mGameAdapter.notifyDataSetChanged();

                getMyGame();
            }

            @Override
            public void onLoadMore()
            {
                // mPagecode already points at the next page, so with 3 total pages a reply for
                // page 3 leaves it at 4 and load-more stops here.
                if(mPagecode <= mTotalPage)
                {
                    getMyGame();
                }
                else
                {
                    // No request is sent in this branch, so the load-more indicator has to be
                    // closed here or it would keep spinning.
                    if(mEasyRefreshLayout.isLoading())
                    {
                        mEasyRefreshLayout.loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * Builds the arguments to pass to setArguments; use MODEL_L1 or MODEL_L2.
     */
    public static Bundle newBundle(int model)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(MODEL, model);
        return bundle;
    }

    private void getMyGame()
    {
        //My Game
        Observable<AllGameResult> observable = null;

        // Both requests send the current mPagecode and the user id stored in MyApplication.
        switch(mModel)
        {
            case MODEL_L1:
                observable = RetrofitAPI.Builder().getGameCollection(MyApplication.phoneType, APPUtil.getAgentId(getActivity()), MyApplication.imei, mPagecode, MyApplication.id);
                break;
            case MODEL_L2:
                observable = RetrofitAPI.Builder().getGamePlaylists(MyApplication.phoneType, APPUtil.getAgentId(getActivity()), MyApplication.imei, mPagecode, MyApplication.id);
                break;
        }

        // observable stays null for an unknown mode; then nothing is sent and no indicator is
        // stopped.
        if(observable != null)
        {
            // The request runs on the io scheduler, and its results arrive on the main thread so
            // the view calls in onNext run there.
            observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AllGameResult>()
            {
                @Override
                public void onSubscribe(Disposable d)
                {
                    MyGameFragment.this.mDisposable = d;
                }

                @Override
                public void onNext(AllGameResult allGameResult)
                {
                    // The view fields may be null after unbinding, so they are checked before use.
                    if(mEasyRefreshLayout != null)
                    {
                        // Both indicators are stopped first, whatever the reply contains.
                        if(mEasyRefreshLayout.isRefreshing())
                        {
                            mEasyRefreshLayout.refreshComplete();
                        }

                        if(mEasyRefreshLayout.isLoading())
                        {
                            mEasyRefreshLayout.loadMoreComplete();
                        }
                    }

                    // A null reply, which is also what onError passes, returns after the
                    // indicators stop and leaves the list and the empty view unchanged.
                    if(allGameResult == null)
                    {
                        return;
                    }

                    if(allGameResult.getLists() != null)
                    {
                        // The page is advanced from the server's now_page rather than from the
                        // local counter.
                        mPagecode = allGameResult.getNow_page() + 1;
                        mTotalPage = allGameResult.getTotal_page();

                        for(ListsBean listsBean : allGameResult.getLists())
                        {
                            // Items that GameUtils.isGameExist reports as already in the list are
                            // skipped, so overlapping pages do not add the same game twice.
                            if(false == GameUtils.isGameExist(mListGame, listsBean))
                            {
                                mListGame.add(listsBean);
                            }
                        }
                        mGameAdapter.notifyDataSetChanged();
                    }

                    if(mEasyRefreshLayout != null)
                    {
                        // A non-empty list shows the refresh layout; an empty list hides it and
                        // shows the no-data text instead.
                        if(mListGame.size() > 0)
                        {
                            mEasyRefreshLayout.setVisibility(View.VISIBLE);
                            mTextViewNoData.setVisibility(View.GONE);
                        }
                        else
                        {
                            mEasyRefreshLayout.setVisibility(View.GONE);
                            mTextViewNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(Throwable e)
                {
                    // A failure stops the indicators as a null reply does.
                    onNext(null);
                }

                @Override
                public void onComplete()
                {

                }
            });
        }
    }
}
