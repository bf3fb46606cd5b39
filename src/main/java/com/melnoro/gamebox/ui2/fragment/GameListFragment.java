/*
 * Shows a paged, filterable list of games for one model, taken from the fragment arguments, with
 * category chips, three sort buttons, a size-range popup, pull-to-refresh and load-more. onCreate
 * builds both adapters and requests the categories. The categories reply chooses the current
 * category and starts the first page. Every filter change follows the same steps: it disposes the
 * running list request, resets mPagecode to 1, clears mListGame and calls getGameList. getGameList
 * sends the current category, sort and size range, appends items not already present, moves
 * mPagecode to the next server page, and switches between the list and the no-data text.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.AllGameResult;
import com.melnoro.gamebox.domain.GameTypeResult;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.GameDetail2Activity;
import com.melnoro.gamebox.ui2.GameDetailActivity;
import com.melnoro.gamebox.ui2.adapter.GameAdapter;
import com.melnoro.gamebox.ui2.adapter.GameTypeAdapter;
import com.melnoro.gamebox.ui2.tools.GameUtils;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.MyApplication;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GameListFragment extends BaseFragment {

    /**
     * Argument keys; newBundle writes them and onCreate reads them.
     */
    public static final String MODEL ="MODEL";
    public static final String TYPE ="TYPE";
    /**
     * MODEL_BT to MODEL_H5 run from 0 to 4, the same as the positions of the five MODEL_NAME
     * entries. MODEL_ALL (-1) has no name entry.
     */
    public static final String[] MODEL_NAME = { "变态版","折扣版","满V版", "GM版","H5版" };
    public static final int MODEL_ALL =-1;
    public static final int MODEL_BT =0;
    public static final int MODEL_ZK =1;
    public static final int MODEL_MV =2;
    public static final int MODEL_GM =3;
    public static final int MODEL_H5=4;

    /**
     * The three sort buttons: onClickSort colours the tapped one and maps it to sort value 1, 2 or
     * 3.
     */
    @BindView(R.id.text_sort_1)
    TextView mTextViewSort1;
    @BindView(R.id.text_sort_2)
    TextView mTextViewSort2;
    @BindView(R.id.text_sort_3)
    TextView mTextViewSort3;
    /**
     * Opens the size popup when tapped, and serves as the anchor the popup drops down from.
     */
    @BindView(R.id.layout_size)
    LinearLayout mLayoutSize;





    @BindView(R.id.recyclerview_type)
    RecyclerView mRecyclerViewType;
    @BindView(R.id.recyclerview_game)
    RecyclerView mRecyclerViewGame;
    /**
     * Shown in place of the refresh layout whenever the list is empty after a reply.
     */
    @BindView(R.id.text_no_data)
    TextView mTextViewNoData;

    @BindView(R.id.easyrefreshlayout)
    EasyRefreshLayout mEasyRefreshLayout;

    /**
     * Counts setmGameType calls. Only calls after the first one highlight the type and reload the
     * list.
     */
    private int jishu =0;
    private int mModel;
    /**
     * Preferred category id from the arguments; the types reply selects it when it is among the
     * returned ids.
     */
    private String mType;

    /**
     * Each request stores its Disposable on subscribe. A new list request replaces
     * mDisposableGame, so only the latest one can be disposed.
     */
    private Disposable mDisposableType;
    private Disposable mDisposableGame;

    private List<GameTypeResult.CBean> mGameTypes;
    private GameTypeAdapter mGameTypeAdapter;
    /**
     * Category id sent with every list request; it starts as "0" until the types reply or a
     * setmGameType call changes it.
     */
    private String mGameType ="0";

    private List<AllGameResult.ListsBean> mListGame;
    private GameAdapter mGameAdapter;

    /**
     * Next page to request, reset to 1 on every filter change. After a reply it becomes now_page +
     * 1, so with now_page 2 and total_page 5 the next load-more asks for page 3.
     */
    private int mPagecode = 1;
    private int mTotalPage =1;

    /**
     * Sort value 1, 2 or 3, matching the three sort buttons; starts at 1.
     */
    private int mSort = 1;

    /**
     * Selected size option and its range. mSizeMax 0 is used both for the "all" option (0, 0) and
     * for the top option (500, 0).
     */
    private int mSizeId = R.id.text_size_all;
    private int mSizeMin = 0;
    private int mSizeMax = 0;


    /**
     * Reads the arguments and creates the lists and adapters before the views exist; initViews
     * attaches these same adapters.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = getArguments().getInt(MODEL);
        mType = getArguments().getString(TYPE);
        mGameTypes = new ArrayList<>();
        mGameTypeAdapter = new GameTypeAdapter(R.layout.i_game_type,mGameTypes);
        mGameTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the category that is already selected does nothing, so it does not
                // reload.
                if(!mGameType.equals(mGameTypes.get(position).getId())){
                    mGameType = mGameTypes.get(position).getId();
                    mGameTypeAdapter.setCurrentGameType(mGameType);
                    mGameTypeAdapter.notifyDataSetChanged();

                    // The running request is disposed first, so a late reply for the old category
                    // cannot append to the cleared list.
                    if (mDisposableGame != null) {
                        mDisposableGame.dispose();
                    }
                    mPagecode =1;
                    mListGame.clear();
                    mGameAdapter.notifyDataSetChanged();
                    getGameList();
                }
            }
        });

        mListGame = new ArrayList<>();
        mGameAdapter = new GameAdapter(R.layout.i_game,mListGame);
        mGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Games whose plus flag is "1" open GameDetail2Activity with both the id and the
                // Android url. All others open GameDetailActivity with the id only.
                if (mListGame.get(position).getPlus().equals("1")) {
                    Intent intent = new Intent(getActivity(), GameDetail2Activity.class);
                    intent.putExtra("gid", mListGame.get(position).getId());
                    intent.putExtra("url", mListGame.get(position).getAndroid_url());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), GameDetailActivity.class);
                    intent.putExtra("gid", mListGame.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        // Only types are requested here. The first game-list load starts from the types response,
        // or from its failure.
        getGameTypes();
    }

    /**
     * Disposing both requests stops their callbacks from touching the fragment after it is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposableType != null) {
            mDisposableType.dispose();
        }
        if (mDisposableGame != null) {
            mDisposableGame.dispose();
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.f_game_list;
    }

    @Override
    protected void initViews(View view) {

        mRecyclerViewType.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        mRecyclerViewType.setAdapter(mGameTypeAdapter);
        mRecyclerViewGame.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        mRecyclerViewGame.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
        mRecyclerViewGame.setAdapter(mGameAdapter);
        // Refresh restarts from page 1 with the current filters. Load-more requests mPagecode,
        // which the last reply advanced.
        mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                if (mDisposableGame != null) {
                    mDisposableGame.dispose();
                }
                mPagecode = 1;
                mListGame.clear();
                mGameAdapter.notifyDataSetChanged();
                getGameList();
            }
            @Override
            public void onLoadMore() {
                // Once the last page is loaded, with now_page 3 and total_page 3, mPagecode is 4.
                // Load-more then only closes its indicator and sends no request.
                if (mPagecode <= mTotalPage) {
                    getGameList();
                } else {
                    if (mEasyRefreshLayout.isLoading()) {
                        mEasyRefreshLayout.loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * Packs the model and preferred category into the argument bundle that onCreate expects;
     * getArguments must return such a bundle.
     */
    public static Bundle newBundle(int model,String type){
        Bundle bundle = new Bundle();
        bundle.putInt(MODEL,model);
        bundle.putString(TYPE,type);
        return bundle;
    }


    /**
     * The colours are updated on every tap, but doSortChange reloads only when the sort value
     * actually changes.
     */
    @OnClick({R.id.text_sort_1, R.id.text_sort_2, R.id.text_sort_3})
    public void onClickSort(View view) {
        switch (view.getId()) {
            case R.id.text_sort_1:
                mTextViewSort1.setTextColor(getResources().getColor(R.color.text_color_press));
                mTextViewSort2.setTextColor(getResources().getColor(R.color.text_color_black));
                mTextViewSort3.setTextColor(getResources().getColor(R.color.text_color_black));
                doSortChange(1);
                break;
            case R.id.text_sort_2:
                mTextViewSort1.setTextColor(getResources().getColor(R.color.text_color_black));
                mTextViewSort2.setTextColor(getResources().getColor(R.color.text_color_press));
                mTextViewSort3.setTextColor(getResources().getColor(R.color.text_color_black));
                doSortChange(2);
                break;
            case R.id.text_sort_3:
                mTextViewSort1.setTextColor(getResources().getColor(R.color.text_color_black));
                mTextViewSort2.setTextColor(getResources().getColor(R.color.text_color_black));
                mTextViewSort3.setTextColor(getResources().getColor(R.color.text_color_press));
                doSortChange(3);
                break;
            default:
                break;
        }
    }
    /**
     * Builds a new full-screen popup on each tap. The option matching mSizeId gets the highlighted
     * colour and background, and all others get the plain ones. Picking an option applies it and
     * closes the popup. Tapping layout_idle just closes it. The popup drops 23 pixels below
     * mLayoutSize.
     */
    @OnClick(R.id.layout_size)
    public void onClickSize() {
        int[] sizeIds = new int[]{R.id.text_size_all,R.id.text_size_0_20,R.id.text_size_20_50,R.id.text_size_50_100,R.id.text_size_100_500,R.id.text_size_500_max};
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.p_gamesize, null, false);
        final PopupWindow window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_d3)));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setFocusable(true);
        for (int i = 0 ; i < sizeIds.length; i++) {
            TextView textView = popView.findViewById(sizeIds[i]);
            if (mSizeId == sizeIds[i]) {
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                textView.setBackgroundResource(R.drawable.game_type_backgroud);
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_color_black));
                textView.setBackgroundResource(R.drawable.game_type_backgroud2);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // doSizeChange ignores a tap on the option that is already selected.
                    doSizeChange(v.getId());
                    window.dismiss();
                }
            });
        }
        popView.findViewById(R.id.layout_idle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.showAsDropDown(mLayoutSize,0, 23);

    }


    /**
     * Reloads from page 1 only when the sort differs from mSort.
     */
    private void doSortChange(int sort) {
        if (sort != mSort) {
            mSort = sort;
            if (mDisposableGame != null) {
                mDisposableGame.dispose();
            }
            mPagecode = 1;
            mListGame.clear();
            mGameAdapter.notifyDataSetChanged();
            getGameList();
        }
    }
    /**
     * Maps the tapped option id to a size range, for example text_size_20_50 to min 20 and max 50,
     * then reloads from page 1. An unknown id falls back to the "all" option with 0 and 0.
     */
    private void doSizeChange(int sizeId) {
        if (sizeId != mSizeId) {
            mSizeId = sizeId;
            switch (mSizeId) {
                case R.id.text_size_all:
                    mSizeMin = 0;
                    mSizeMax = 0;
                    break;
                case R.id.text_size_0_20:
                    mSizeMin = 0;
                    mSizeMax = 20;
                    break;
                case R.id.text_size_20_50:
                    mSizeMin = 20;
                    mSizeMax = 50;
                    break;
                case R.id.text_size_50_100:
                    mSizeMin = 50;
                    mSizeMax = 100;
                    break;
                case R.id.text_size_100_500:
                    mSizeMin = 100;
                    mSizeMax = 500;
                    break;
                case R.id.text_size_500_max:
                    mSizeMin = 500;
                    mSizeMax = 0;
                    break;
                default:
                    mSizeId = R.id.text_size_all;
                    mSizeMin = 0;
                    mSizeMax = 0;
                    break;
            }
            if (mDisposableGame != null) {
                mDisposableGame.dispose();
            }
            mPagecode = 1;
            mListGame.clear();
            mGameAdapter.notifyDataSetChanged();
            getGameList();
        }
    }




    /**
     * Requests the categories for the current model. A reply with a non-positive status, or an
     * empty or null category list, changes nothing and starts no list load. A non-empty list
     * replaces mGameTypes, picks the current category and reloads page 1.
     */
    private void getGameTypes() {
        RetrofitAPI.Builder().getGameTypes(MyApplication.phoneType,APPUtil.getAgentId(getActivity()),mModel)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GameTypeResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposableType = d;
                    }

                    @Override
                    public void onNext(GameTypeResult gameTypeResult) {
                        if (gameTypeResult == null || gameTypeResult.getA() <= 0) {
                            return;
                        } else if (gameTypeResult.getC() != null && gameTypeResult.getC().size() > 0){
                            mGameTypes.clear();
                            // When the current category is "11" it is kept as it is. Otherwise the
                            // first returned id is chosen, and mType replaces it if it appears in
                            // the list.
                            boolean keepEleven = mGameType.equals("11");
                            if(!keepEleven){
                                mGameType = gameTypeResult.getC().get(0).getId();
                            }
                            for (GameTypeResult.CBean typeBean : gameTypeResult.getC()) {
                                mGameTypes.add(typeBean);
                                if(mType.equals(typeBean.getId())&&!keepEleven){
                                    mGameType = mType;
                                }
                            }
                            mGameTypeAdapter.setCurrentGameType(mGameType);
                            mGameTypeAdapter.notifyDataSetChanged();

                            mPagecode =1;
                            mListGame.clear();
                            mGameAdapter.notifyDataSetChanged();
                            getGameList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without types the first load still starts, with the type kept so far.
                        getGameList();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * All filter fields are read at call time, so callers update mGameType, mSort, the size range
     * and mPagecode before calling.
     */
    private void getGameList() {
        Log.i("aaa",mGameType);
        RetrofitAPI.Builder().getGameList(MyApplication.phoneType,MyApplication.imei,mGameType
                ,APPUtil.getAgentId(getActivity()),mPagecode,mModel,mSort,mSizeMin,mSizeMax)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllGameResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposableGame = d;
                    }

                    @Override
                    public void onNext(AllGameResult allGameResult) {
                        Log.i("aaab",(allGameResult == null || allGameResult.getLists() == null ? 0 : allGameResult.getLists().size())+"");
                        // Both indicators are closed first, on every reply, error or null. The
                        // null check skips this when the layout field is null.
                        if (mEasyRefreshLayout != null) {
                            if (mEasyRefreshLayout.isRefreshing()) {
                                mEasyRefreshLayout.refreshComplete();
                            }
                            if (mEasyRefreshLayout.isLoading()) {
                                mEasyRefreshLayout.loadMoreComplete();
                            }
                        }
                        if (allGameResult == null ) {
                            return;
                        } else if (allGameResult.getLists() != null) {
                            // Paging follows the server's now_page and total_page, not a local
                            // counter.
                            mPagecode = allGameResult.getNow_page() + 1;
                            mTotalPage = allGameResult.getTotal_page();

                            // Items for which GameUtils.isGameExist finds a match in mListGame are
                            // skipped, so a page returned twice does not duplicate rows.
                            for (AllGameResult.ListsBean game : allGameResult.getLists()) {
                                if (!GameUtils.isGameExist(mListGame, game)) {
                                    mListGame.add(game);
                                }
                            }
                            mGameAdapter.notifyDataSetChanged();
                        }
                        // The empty state hides the refresh layout itself, so pull-to-refresh is
                        // not available while the no-data text is shown.
                        if (mEasyRefreshLayout != null) {
                            if (mListGame.size() > 0) {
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

    /**
     * Sets the category from outside. The first call only stores it, for example before the types
     * reply picks a category. Later calls also highlight it and reload page 1.
     */
    public void setmGameType(String gameType ){

        mGameType = gameType;
        if(jishu!=0) {
            mGameTypeAdapter.setCurrentGameType(mGameType);
            mGameTypeAdapter.notifyDataSetChanged();

            if (mDisposableGame != null) {
                mDisposableGame.dispose();
            }
            mPagecode = 1;
            mListGame.clear();
            mGameAdapter.notifyDataSetChanged();
            getGameList();
        }
        jishu++;
    }
}
