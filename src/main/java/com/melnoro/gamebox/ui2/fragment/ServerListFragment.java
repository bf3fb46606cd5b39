/*
 * Shows a paged list of game servers for one mode taken from the fragment arguments, with
 * pull-to-refresh and load-more; tapping a row opens GameDetailActivity with the row's gid.
 * Tapping a row's remind button toggles a calendar event for that server, first asking for
 * calendar read and write permission if either is missing. mListServer is the one list the adapter
 * draws: refresh clears it, each page reply appends rows not already present, and mPagecode and
 * mTotalPage decide whether load-more fetches again.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.ServerResult;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.GameDetailActivity;
import com.melnoro.gamebox.ui2.adapter.ServerAdapter;
import com.melnoro.gamebox.ui2.tools.CalenderUtils;
import com.melnoro.gamebox.ui2.tools.GameUtils;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.MyApplication;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * A simple {@link Fragment} subclass.
 */
public class ServerListFragment extends BaseFragment {

    /**
     * Mode values passed as the last argument of getGameServer; MODEL is the argument key
     * newBundle stores them under.
     */
    public static final int MODEL_L1 = 3;
    public static final int MODEL_L2 = 4;
    public static final int MODEL_L3 = 1;
    public static final String MODEL = "MODEL";

    /**
     * Read from the arguments in onCreate and sent with every page request.
     */
    private int mModel;
    @BindView(R.id.recyclerview_server)
    RecyclerView mRecyclerViewServer;
    @BindView(R.id.easyrefreshlayout)
    EasyRefreshLayout mEasyRefreshLayout;
    @BindView(R.id.text_no_data)
    TextView mTextViewNoData;
    /**
     * Holds the latest page subscription; onSubscribe disposes the one before it.
     */
    private Disposable mDisposable;
    /**
     * Same instance as the adapter's data, so it is changed in place and never reassigned.
     */
    private List<ServerResult.ServerBean> mListServer;
    private ServerAdapter mServerAdapter;

    /**
     * Next page to request, set from each reply's now_page plus one.
     */
    private int mPagecode = 1;
    private int mTotalPage = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be set, for example with newBundle; a Bundle without the key yields
        // 0 as the mode.
        mModel = getArguments().getInt(MODEL);
        mListServer = new ArrayList<>();

        mServerAdapter = new ServerAdapter(R.layout.i_game_server, mListServer);
        mServerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GameDetailActivity.class);
                // position indexes mListServer because that list backs the adapter.
                intent.putExtra("gid", mListServer.get(position).getGid());
                startActivity(intent);
            }
        });
        mServerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the remind button is handled; other child views fall through.
                switch (view.getId()) {
                    case R.id.text_remind:
                        // If either calendar permission is missing, HiPermission asks for both and
                        // the reminder waits for onFinish; with both granted it is toggled at
                        // once.
                        if (!HiPermission.checkPermission(getContext(), Manifest.permission.WRITE_CALENDAR)
                                || !HiPermission.checkPermission(getContext(), Manifest.permission.READ_CALENDAR)) {
                            List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_CALENDAR, "写入日历权限", R.drawable.permission_ic_calendar));
                            permissionItems.add(new PermissionItem(Manifest.permission.READ_CALENDAR, "读取日历权限", R.drawable.permission_ic_calendar));
                            HiPermission.create(getContext())
                                    .permissions(permissionItems)
                                    .checkMutiPermission(new PermissionCallback() {
                                        @Override
                                        public void onClose() {

                                        }

                                        @Override
                                        public void onFinish() {
                                            // Reports a refused write permission. Otherwise the
                                            // reminder of the tapped row is added, once.
                                            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                                                Toast.makeText(getActivity(), "没有权限无法使用该功能", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            doClickRemind(adapter, position);
                                        }

                                        @Override
                                        public void onDeny(String permission, int position) {

                                        }

                                        @Override
                                        public void onGuarantee(String permission, int position) {
                                        }
                                    });
                        } else {
                            doClickRemind(adapter, position);
                        }
                        break;
                }
            }
        });

        getGameServer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != mDisposable) {
            // Drops the pending page request so its reply never reaches a destroyed fragment.
            mDisposable.dispose();
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.f_server_list;
    }

    @Override
    protected void initViews(View view) {
        mRecyclerViewServer.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerViewServer.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerViewServer.setAdapter(mServerAdapter);
        mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                // Starts over at page 1 with an empty list; mTotalPage keeps its old value until
                // the reply replaces it.
                mPagecode = 1;
                mListServer.clear();
                mServerAdapter.notifyDataSetChanged();
                getGameServer();
            }

            @Override
            public void onLoadMore() {
                // Example: after page 3 of 4, mPagecode is 4 and 4 <= 4 fetches the last page;
                // after it, mPagecode is 5 and only the indicator is closed.
                if (mPagecode <= mTotalPage) {
                    getGameServer();
                } else {
                    if (mEasyRefreshLayout.isLoading()) {
                        mEasyRefreshLayout.loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * Toggles the reminder for one row, only for rows whose tag is "0". The row's current button
     * text decides the direction: "已预约" deletes the calendar event, anything else adds a calendar
     * account and an event. Both calls get the same title, the game name followed by the server
     * name. notifyItemChanged rebinds the row so its label can follow.
     */
    private void doClickRemind(BaseQuickAdapter adapter, int position) {
        // Reads the button as currently drawn for this position.
        TextView textView = (TextView) adapter.getViewByPosition(mRecyclerViewServer, position, R.id.text_remind);

        if (mListServer.get(position).getTag().equals("0")) {
            if (textView.getText().toString().trim().equals("已预约")) {
                CalenderUtils.deleteCalendarEvent(getContext(), mListServer.get(position).getGamename()
                        + mListServer.get(position).getServername());
                adapter.notifyItemChanged(position);
            } else {
                CalenderUtils.addCalendarAccount(getContext());
                // getStart_time2 must hold a whole number; anything else makes Long.parseLong
                // throw NumberFormatException.
                long start_time = Long.parseLong(mListServer.get(position).getStart_time2());
                CalenderUtils.addCalendarEvent(getContext(), mListServer.get(position).getGamename()
                        + mListServer.get(position).getServername(), mListServer.get(position).getServername(), start_time, 0);
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Builds the arguments onCreate expects: the mode under MODEL, for example MODEL_L1 stores 3.
     */
    public static Bundle newBundle(int model) {
        Bundle bundle = new Bundle();
        bundle.putInt(MODEL, model);
        return bundle;
    }

    private void getGameServer() {
        // Fetches page mPagecode for mode mModel on an IO thread; callbacks run on the main
        // thread, where list and views may be changed.
        RetrofitAPI.Builder().getGameServer(MyApplication.phoneType, APPUtil.getAgentId(getActivity()), MyApplication.imei, mPagecode, mModel)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ServerResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A refresh replaces a page still out, whose reply would land on the new list.
                        if (null != mDisposable) {
                            mDisposable.dispose();
                        }
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(ServerResult value) {
                        // Stops whichever indicator started this request before anything else is
                        // checked.
                        if (mEasyRefreshLayout != null) {
                            if (mEasyRefreshLayout.isRefreshing()) {
                                mEasyRefreshLayout.refreshComplete();
                            }

                            if (mEasyRefreshLayout.isLoading()) {
                                mEasyRefreshLayout.loadMoreComplete();
                            }
                        }

                        // A null reply only stops the indicators; paging and the list stay as they
                        // were.
                        if (value == null) {
                            return;
                        }

                        // Example: now_page 1 and total_page 4 give mPagecode 2 and mTotalPage 4.
                        mPagecode = value.getNow_page() + 1;
                        mTotalPage = value.getTotal_page();

                        for (ServerResult.ServerBean temp : value.getServer()) {
                            // Servers that GameUtils.isServerExist finds in mListServer are
                            // skipped, so a repeated page adds no duplicates.
                            if(!GameUtils.isServerExist(mListServer, temp)){
                                mListServer.add(temp);
                            }
                        }

                        mServerAdapter.notifyDataSetChanged();

                        // The whole refresh layout is hidden when the list is empty, and the
                        // no-data text is shown in its place.
                        if (mEasyRefreshLayout != null) {
                            if (mListServer.size() > 0) {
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
