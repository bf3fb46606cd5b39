/*
 * Loads the user's trades one page at a time into the list behind a DealAdapter and shows them in
 * a RecyclerView. onCreate builds the list and the adapter and sends the first request before any
 * view exists. onCreateView attaches the adapter and hooks the load-more callback, which asks for
 * page_next while it is not past page_total. Each accepted reply appends its listings, advances
 * page_next and refreshes page_total. The empty notice shows only once some reply has come and the
 * list is still empty.
 */
package com.melnoro.gamebox.ui3.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.network.NetWork;
import com.melnoro.gamebox.network.OkHttpClientManager;
import com.melnoro.gamebox.ui3.DealDetailActivity;
import com.melnoro.gamebox.ui3.adapter.DealAdapter;
import com.melnoro.gamebox.ui3.bean.DealBean;
import com.melnoro.gamebox.util.LogUtils;
import com.melnoro.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * One tab of the user's trades, paged. The "model" argument is the DealRecordActivity type
 * (0 all, 1 bought, 2 selling, 3 sold) and goes to the server as is. Each record's status is the
 * DealDetailActivity model of the user's own deals (DD_MINE_OFFSHELF .. DD_MINE_BUY), so a tap
 * opens the detail with the bottom bar for that status.
 */
public class DealRecordFragment extends Fragment {

    /**
     * Read once from the arguments; a missing "model" key reads as 0, the all tab.
     */
    private int model;
    /**
     * The same list object backs the adapter, so rows are added by appending here and notifying.
     */
    private List<DealBean.CBean.ListsBean> records;
    private DealAdapter adapter;
    private TextView textNoRecord;
    /**
     * If load-more fires before the first reply, page 1 is asked for twice; the now_page check on
     * the reply keeps only one copy.
     */
    private int page_next = 1;
    private int page_total = 1;
    /**
     * Keeps the empty notice hidden until a reply arrives, so a list that is merely still loading
     * is not shown as having no records.
     */
    private boolean answered = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = getArguments().getInt("model");
        records = new ArrayList<>();
        adapter = new DealAdapter(R.layout.item_deal, records);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DealBean.CBean.ListsBean record = records.get(position);
                // status must parse as an int; it becomes the model the detail screen opens with.
                DealDetailActivity.startSelf(getActivity(), record.getId(), Integer.parseInt(record.getStatus()));
            }
        });
        // The request starts before the view exists; showNoRecord tolerates textNoRecord still
        // being null.
        getRecords();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deal_record, container, false);
        textNoRecord = (TextView) view.findViewById(R.id.text_no_record);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_deal_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After page 3 of 3 is loaded, page_next is 4, which is more than 3, so
                // loadMoreEnd marks the end instead of sending a request.
                if (page_next <= page_total) {
                    getRecords();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        // Sets the notice for a reply that came before this view was created.
        showNoRecord();
        return view;
    }

    private void getRecords() {
        NetWork.getInstance().requestDealRecord(MyApplication.id, String.valueOf(model), String.valueOf(page_next), new OkHttpClientManager.ResultCallback<DealBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // Lets the adapter show its retry state; page_next is unchanged, so a retry asks
                // for the same page.
                adapter.loadMoreFail();
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(DealBean response) {
                // Runs for every reply, even a rejected one, so the load-more spinner always
                // stops.
                adapter.loadMoreComplete();
                answered = true;
                // Only the page asked for is taken, so a repeated reply adds nothing.
                if (Integer.parseInt(response.getA()) > 0 && response.getC().getNow_page() == page_next) {
                    records.addAll(response.getC().getLists());
                    adapter.notifyDataSetChanged();
                    page_next++;
                    // Taken from each accepted reply, so a new count from the server moves the
                    // stopping point.
                    page_total = response.getC().getTotal_page();
                }
                showNoRecord();
            }
        });
    }

    private void showNoRecord() {
        if (textNoRecord != null) {
            textNoRecord.setVisibility(answered && records.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
