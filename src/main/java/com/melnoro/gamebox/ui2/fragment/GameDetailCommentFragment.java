/*
 * Shows a game's comments as a paged, pull-to-refresh list with an empty-state view, and lets the
 * user open a comment or write a new one. Both onResume and pull-to-refresh reset to page 1 and
 * call getGameComment, and load-more calls it again for the next page. Every reply ends by sending
 * message 100 to mHandler, which stops the spinners and shows either the list or the empty view.
 * mListComment is the single list shared by the adapter, the click handler and the fetch, so each
 * change to it is followed by notifyDataSetChanged. The game id comes from the arguments built by
 * newBundle.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.CommentsResult;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.ui2.CommentDetailActivity;
import com.melnoro.gamebox.ui2.CommentWriteActivity;
import com.melnoro.gamebox.ui2.LoginActivity;
import com.melnoro.gamebox.ui2.adapter.GameDetailsCommentsAdapter;
import com.melnoro.gamebox.ui2.tools.GameUtils;
import com.melnoro.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameDetailCommentFragment extends BaseFragment {

    /**
     * Argument key for the game id; newBundle writes it and onCreate reads it.
     */
    public static final String EXTRA_GID = "GID";

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.easyrefreshlayout)
    EasyRefreshLayout mEasyRefreshLayout;
    @BindView(R.id.scrollview_nodata)
    NestedScrollView mScrollViewNoData;

    private String mGid = "0";

    /**
     * Next page to request, set from the reply's now_page plus one, so after page 2 of 5 it holds
     * 3.
     */
    private int mPagecode = 1;
    /**
     * Page count from the last successful reply; load-more stops once mPagecode goes past it.
     */
    private int mTotalPage = 1;

    private GameDetailsCommentsAdapter mAdapter;

    private List<CommentsResult.CBean.ListsBean> mListComment;

    /**
     * Runs on the thread that creates the fragment, and message 100 arrives after each fetch,
     * whether it succeeded or not. The null check skips the work once unbind has cleared the
     * views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                if (mEasyRefreshLayout == null || mScrollViewNoData == null) {
                    return;
                }
                if (mEasyRefreshLayout.isRefreshing()) {
                    mEasyRefreshLayout.refreshComplete();
                }
                if (mEasyRefreshLayout.isLoading()) {
                    mEasyRefreshLayout.loadMoreComplete();
                }
                // An empty list after the fetch shows the no-data view instead of the list.
                if (mListComment.size() > 0) {
                    mEasyRefreshLayout.setVisibility(View.VISIBLE);
                    mScrollViewNoData.setVisibility(View.GONE);
                } else {
                    mEasyRefreshLayout.setVisibility(View.GONE);
                    mScrollViewNoData.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected int attachLayoutRes() {
        return R.layout.f_gamedetail_comment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments such as those from newBundle; with none, getArguments returns null
        // and this line throws.
        mGid = getArguments().getString(EXTRA_GID);

        mListComment = new ArrayList<>();

        // The adapter shows mListComment itself, so its rows follow whatever is added to or
        // cleared from that list.
        mAdapter = new GameDetailsCommentsAdapter(R.layout.rv_comments_item, mListComment, mGid);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The sticky post keeps the selected comment available for CommentDetailActivity
                // to pick up after it starts; only the game id travels in the intent.
                EventBus.getDefault().postSticky(mListComment.get(position));
                Intent intent=new Intent(getActivity(), CommentDetailActivity.class);
                intent.putExtra("gid",mGid);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume brings in a comment just written in CommentWriteActivity. The
        // list is cleared and the adapter notified before the fetch, so no stale rows remain, and
        // load-more is turned back on as a refresh does.
        mEasyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        mPagecode = 1;
        mListComment.clear();
        mAdapter.notifyDataSetChanged();
        getGameComment();
    }

    @Override
    protected void initViews(View rootView) {
        mRecyclerView.setLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                mEasyRefreshLayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
                mPagecode = 1;
                mListComment.clear();
                mAdapter.notifyDataSetChanged();
                getGameComment();
            }

            @Override
            public void onLoadMore() {
                // Example: after the reply for page 3 of 3, mPagecode is 4 and mTotalPage is 3, so
                // this branch ends the spinner and turns load-more off in both the layout and the
                // adapter.
                if (mPagecode <= mTotalPage) {
                    getGameComment();
                } else {
                    if (mEasyRefreshLayout.isLoading()) {
                        mEasyRefreshLayout.loadMoreComplete();
                    }
                    mEasyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
                    mAdapter.setEnableLoadMore(false);
                }
            }
        });
    }

    public static Bundle newBundle(String gid) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_GID, gid);
        return bundle;
    }

    private void getGameComment() {
        new AsyncTask<Void, Void, CommentsResult>() {
            @Override
            protected CommentsResult doInBackground(Void... params) {
                // mPagecode is read here on the background thread when the task runs, not when the
                // task was created.
                return GetDataImpl.getInstance(getActivity()).getCommentUrl(mGid,
                        mPagecode);
            }

            @Override
            protected void onPostExecute(CommentsResult result) {
                super.onPostExecute(result);
                if (result != null) {
                    // Only a reply whose A is "1" is applied; any other reply, or a null one,
                    // leaves the list and the page counters unchanged.
                    if (result.getA() != null && result.getA().equals("1")) {
                        if (result.getC() != null) {
                            mPagecode = result.getC().getNow_page() + 1;
                            mTotalPage = result.getC().getTotal_page();
                            if (result.getC().getLists() != null) {
                                for (CommentsResult.CBean.ListsBean bean : result.getC().getLists()) {
                                    // Skips comments already in the list, so fetching a page twice
                                    // adds no duplicate rows.
                                    if (!GameUtils.isGameCommentExist(mListComment, bean)) {
                                        mListComment.add(bean);
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // Sent on every path, so the spinners stop even when the request failed or
                // returned nothing.
                mHandler.sendEmptyMessage(100);
            }
        }.execute();
    }

    @OnClick(R.id.layout_comment_edit)
    public void onClickCommentEdit() {
        // Users who are not logged in go to LoginActivity instead, and onResume reloads the list
        // when they come back.
        if (MyApplication.isLogined) {
            Intent intent=new Intent(getActivity(), CommentWriteActivity.class);
            intent.putExtra("gid",mGid);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
}
