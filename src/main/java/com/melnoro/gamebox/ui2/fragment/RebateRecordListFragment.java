/*
 * Loads the current user's rebate records once, when the fragment is created, and shows them in a
 * RecyclerView, or a no-data layout when none arrive. mListData is the list the adapter draws,
 * filled in place by the single reply; there is no refresh or paging.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.RebateRecord;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.adapter.RebateRecordAdapter;
import com.melnoro.gamebox.util.MyApplication;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class RebateRecordListFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_list)
    LinearLayout mLayoutList;
    /**
     * Shown in place of mLayoutList when the reply leaves mListData empty.
     */
    @BindView(R.id.layout_no_data)
    LinearLayout mLayoutNodata;

    private Disposable mDisposable;
    private RebateRecordAdapter mAdapter;
    /**
     * Same instance passed to the adapter, so rows appear by adding here and notifying.
     */
    private List<RebateRecord.CBean> mListData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mListData = new ArrayList<>();
        mAdapter = new RebateRecordAdapter(R.layout.i_rebate_record, mListData);

        // Requested before the views are bound, which is why onNext checks the layouts for null.
        getRebateRecord();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops a reply still pending when the fragment is destroyed.
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.f_rebate_record_list;
    }

    @Override
    protected void initViews(View view) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void getRebateRecord() {
        // Asks for the records of MyApplication.username; callbacks run on the main thread.
        RetrofitAPI.Builder().getRebateRecord(MyApplication.username)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RebateRecord>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(RebateRecord value) {
                        // A null reply leaves the layouts as the inflated layout set them.
                        if (null == value) {
                            return;
                        }

                        // Rows are added only when getA() returns "1" and getC() is non-null; any
                        // other reply adds nothing.
                        if (null != value.getA() && value.getA().equals("1")) {
                            if (null != value.getC()) {
                                mListData.addAll(value.getC());
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        // Runs whatever getA() returned, so a reply with no rows shows the no-data
                        // layout.
                        if(null != mLayoutList && null != mLayoutNodata){
                            if(mListData.size() > 0){
                                mLayoutList.setVisibility(View.VISIBLE);
                                mLayoutNodata.setVisibility(View.GONE);
                            }else{
                                mLayoutList.setVisibility(View.GONE);
                                mLayoutNodata.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    // A failed request changes neither the list nor the layouts.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
