/*
 * Runs a game search screen. It first shows up to four suggested games in a grid, then switches to
 * a vertical list of results as the user types. Each request goes through RetrofitAPI on the io
 * scheduler, and the results are delivered on the main thread. The two result lists are filled in
 * place, and visibility is switched between the suggestion panel, the results list and the no-data
 * text. Tapping an item in either list opens GameDetailActivity with that game's id as the "gid"
 * extra. The stored disposables let onDestroy cancel requests that are still out.
 */
package com.melnoro.gamebox.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.AllGameResult;
import com.melnoro.gamebox.domain.GameChangeBean;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.adapter.GameAdapter;
import com.melnoro.gamebox.ui2.adapter.GameChangeAdapter;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.MyApplication;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GameSearchActivity extends BaseActivity {

    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.layout_gamechange)
    LinearLayout mLayoutGameChange;
    @BindView(R.id.recyclerview_gamechange)
    RecyclerView mRecyclerViewChange;
    @BindView(R.id.recyclerview_search)
    RecyclerView mRecyclerViewSearch;
    @BindView(R.id.text_no_data)
    TextView mTextViewNoData;

    /**
     * Subscription handles, so pending requests can be cancelled in onDestroy and a new search can
     * cancel the previous one.
     */
    private Disposable mDisposableChange, mDisposableSearch;
    /**
     * The adapters hold these same list objects. They are cleared and refilled in place before
     * notifyDataSetChanged, so replacing them with new lists would leave the adapters showing old
     * data.
     */
    private List<GameChangeBean> mListGameChange;
    private GameChangeAdapter mGameChangeAdapter;
    private GameAdapter mGameAdapter;
    private List<AllGameResult.ListsBean> mListGameSearch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_game_search);
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        mListGameChange = new ArrayList<>();
        mGameChangeAdapter = new GameChangeAdapter(R.layout.i_game_change, mListGameChange);
        mGameChangeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(GameSearchActivity.this, GameDetailActivity.class);
                // position indexes mListGameChange directly, because the adapter renders that
                // exact list.
                intent.putExtra("gid", mListGameChange.get(position).getId());
                startActivity(intent);
            }
        });
        // Four columns match the cap of four suggestions applied in getGameChange, so the
        // suggestions fill a single row.
        mRecyclerViewChange.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mRecyclerViewChange.setAdapter(mGameChangeAdapter);

        mListGameSearch = new ArrayList<>();
        mGameAdapter = new GameAdapter(R.layout.i_game, mListGameSearch);
        mGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(GameSearchActivity.this, GameDetailActivity.class);
                intent.putExtra("gid", mListGameSearch.get(position).getId());
                startActivity(intent);
            }
        });
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewSearch.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerViewSearch.setAdapter(mGameAdapter);
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit starts a search with the trimmed text, deletions included. Clearing
                // the field therefore searches with an empty key rather than going back to the
                // suggestions.
                getGameSearch(editable.toString().trim());
            }
        });
        // The first load shows the suggestion panel until the user types or taps search.
        getGameChange();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops callbacks that arrive late from changing views after the activity
        // is destroyed.
        if (mDisposableChange != null)
            mDisposableChange.dispose();
        if (mDisposableSearch != null)
            mDisposableSearch.dispose();
    }

    @OnClick(R.id.image_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.text_search)
    public void onClickSearch() {
        // Unlike the typing path, this key is not trimmed. For example, "  " has length 2 and is
        // searched as is, while only a truly empty field reloads the suggestions.
        String key = mEditSearch.getText().toString();
        if (key.length() > 0)
            getGameSearch(key);
        else
            getGameChange();
    }

    /**
     * The refresh image and the refresh text share this handler, and the clicked view is not used.
     */
    @OnClick({R.id.image_refresh, R.id.text_refresh})
    public void onClickChange(View view) {
        getGameChange();
    }


    private void getGameChange() {
        // The request carries the phone type, agent id and IMEI. observeOn puts onNext on the main
        // thread so it can update views directly.
        RetrofitAPI.Builder().getGameChange(MyApplication.phoneType, APPUtil.getAgentId(this), MyApplication.getImei()).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameChangeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposableChange = d;
                    }

                    @Override
                    public void onNext(List<GameChangeBean> list) {
                        // A null list leaves the current contents and visibility unchanged.
                        if (list == null)
                            return;
                        mListGameChange.clear();
                        for (int i = 0; i < list.size(); i++) {
                            // Caps the suggestions at four. A list of 10 adds items 0 to 3 and
                            // then stops, and a list of 2 adds both.
                            if (mListGameChange.size() >= 4)
                                break;
                            mListGameChange.add(list.get(i));
                        }
                        // Showing suggestions hides both the results list and the no-data text,
                        // whatever the last search returned.
                        mLayoutGameChange.setVisibility(View.VISIBLE);
                        mRecyclerViewSearch.setVisibility(View.GONE);
                        mTextViewNoData.setVisibility(View.GONE);
                        mGameChangeAdapter.notifyDataSetChanged();
                    }

                    // Errors are ignored, so the screen keeps whatever it showed before.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getGameSearch(String key) {
        RetrofitAPI.Builder().getGameSearch(key).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AllGameResult.ListsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A newer key's search replaces the one still out, so only it is shown.
                        if (mDisposableSearch != null)
                            mDisposableSearch.dispose();
                        mDisposableSearch = d;
                    }

                    @Override
                    public void onNext(List<AllGameResult.ListsBean> list) {
                        if (list == null)
                            return;
                        // Unlike the suggestions, every result is copied, with no cap.
                        mListGameSearch.clear();
                        for (int i = 0; i < list.size(); i++) {
                            mListGameSearch.add(list.get(i));
                        }
                        mLayoutGameChange.setVisibility(View.GONE);
                        // An empty result, such as for a key that matches nothing, hides the list
                        // and shows the no-data text. The suggestion panel stays hidden in both
                        // cases.
                        if (mListGameSearch.size() > 0) {
                            mRecyclerViewSearch.setVisibility(View.VISIBLE);
                            mTextViewNoData.setVisibility(View.GONE);
                        } else {
                            mRecyclerViewSearch.setVisibility(View.GONE);
                            mTextViewNoData.setVisibility(View.VISIBLE);
                        }
                        mGameAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
