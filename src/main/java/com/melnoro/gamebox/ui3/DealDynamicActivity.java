/*
 * Lists deals page by page in a RecyclerView, with pull-to-refresh and load-more. page_next and
 * page_total track paging. getDealList requests page_next, and a successful reply for that same
 * page appends deals whose ids are not yet listed, advances page_next and stores the total page
 * count. The handler changes the adapter's load-more state after a short delay. Tapping a row
 * opens DealDetailActivity in the sold-out model.
 */
package com.melnoro.gamebox.ui3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.network.NetWork;
import com.melnoro.gamebox.network.OkHttpClientManager;
import com.melnoro.gamebox.ui2.BaseActivity;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.ui3.adapter.DealAdapter;
import com.melnoro.gamebox.ui3.bean.DealBean;
import com.melnoro.gamebox.util.LogUtils;
import com.melnoro.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DealDynamicActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageLeft;
    private TextView activityTitle;
    private DealAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private List<DealBean.CBean.ListsBean> allDealData;
    private RecyclerView recyclerView;
    /**
     * The page to request next, starting at 1. page_total also starts at 1, so the first load-more
     * is allowed to request before any total is known.
     */
    private int page_next = 1;
    private int page_total = 1;

    /**
     * Message 101 ends load-more because no pages remain, 102 marks the current page as loaded,
     * and 103 marks a failed load.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    adapter.loadMoreEnd();
                    break;
                case 102:
                    adapter.loadMoreComplete();
                    break;
                case 103:
                    adapter.loadMoreFail();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_dynamic);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);

        allDealData = new ArrayList<>();
        initViews();

        getDealList();
    }

    private void initViews() {


        imageLeft = (ImageView) findViewById(R.id.image_back);
        imageLeft.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_dynamic);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDealList_refresh();
            }
        });
        adapter = new DealAdapter(R.layout.item_deal, allDealData);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row opens with DD_ALL_SELLOUT, so the detail screen shows the inactive
                // sold button.
                DealDetailActivity.startSelf(DealDynamicActivity.this, allDealData.get(position).getId(), DealDetailActivity.DD_ALL_SELLOUT);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_dynamic);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // Load-more fires when the list is scrolled to its end, and the adapter passes
        // recyclerView to the listener.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: after page 3 of 3 loads, page_next is 4, which is greater than 3, so no
                // request is made and load-more is ended after one second.
                if (page_next <= page_total) {
                    getDealList();
                } else {
                    handler.sendEmptyMessageDelayed(101, 1000);
                }
            }
        }, recyclerView);
    }

    private void getDealList_refresh() {
        // Clearing the list and resetting to page 1 makes the refresh reload from the start, and
        // the duplicate check then starts from an empty list.
        allDealData.clear();
        adapter.notifyDataSetChanged();
        page_next = 1;
        page_total = 1;

        getDealList();
    }

    private void getDealList() {

        // page_next is sent as a decimal string; the other arguments are passed through as they
        // are.
        NetWork.getInstance().requestDealList("", MyApplication.id, "0", "1", String.format("%d", page_next), new OkHttpClientManager.ResultCallback<DealBean>() {

            @Override
            public void onError(Request request, Exception e) {
                // page_next is not advanced on an error, so the next load-more asks for the same
                // page again.
                handler.sendEmptyMessageDelayed(103, 100);
                swipeRefreshLayout.setRefreshing(false);
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(DealBean response) {
                handler.sendEmptyMessageDelayed(102, 100);
                swipeRefreshLayout.setRefreshing(false);
                // A positive A counts as success; anything else is only logged.
                if (Integer.parseInt(response.getA()) > 0) {
                    int now_page = response.getC().getNow_page();
                    // A reply for any other page is dropped. Example: a late reply for page 2 that
                    // arrives after a refresh has reset page_next to 1.
                    if (page_next == now_page) {
                        // skip entries that are already in the list
                        for (int i = 0; i < response.getC().getLists().size(); i++) {
                            boolean dataExist = false;
                            for (int j = 0; j < allDealData.size(); j++) {
                                if (response.getC().getLists().get(i).getId().equals(allDealData.get(j).getId())) {
                                    dataExist = true;
                                    break;
                                }
                            }
                            if (!dataExist) {
                                allDealData.add(response.getC().getLists().get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // page_next advances only here, once per accepted page, and page_total
                        // follows the latest reply.
                        page_next++;
                        page_total = response.getC().getTotal_page();
                    }
                } else {
                    LogUtils.e("获取成交动态返回数据失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    /**
     * Opens the list with no extras, since it always starts from page 1.
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, DealDynamicActivity.class);
        context.startActivity(intent);
    }

}
