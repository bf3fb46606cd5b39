/*
 * Shows the signed-in user's payment records in one paged RecyclerView, with two buttons that
 * switch between two record queries. onCreate builds the views and loads page 1 through getData.
 * When scrolling stops on the last row, pagecode goes up and the next page is fetched from
 * whichever query type selects. Both fetches run in an AsyncTask, add their rows to the shared
 * lists shown by the adapter, and set isDataOver when the reply's current page equals its total
 * page. A button switch clears lists, resets pagecode, type and isDataOver, and starts again from
 * page 1.
 */
package com.melnoro.gamebox.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.adapter.PaymentRecordAdapter;
import com.melnoro.gamebox.domain.PayRecordsResult;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.util.LogUtils;
import com.melnoro.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class PaymentsRecordActivity extends Activity implements View.OnClickListener{

    /**
     * Backing list that paymentRecordAdapter also holds, so it is changed in place and every
     * change is followed by notifyDataSetChanged.
     */
    private List<PayRecordsResult.DataBean.ListsBean> lists;

    private ImageView imageView;//返回按钮
    private TextView navigation_title;//标题
    private Button payment_btn1;
    private Button payment_btn2;
    private LinearLayout payment_ll_nodata;
    private TextView payments_tv_payway;

    private Context context;

    private PaymentRecordAdapter paymentRecordAdapter;

    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private boolean isDataOver=false;//数据已经加载完拉
    /**
     * Page to request next: starts at 1, goes up in the scroll listener before a load-more fetch,
     * and goes back to 1 on a button switch.
     */
    private int pagecode=1;
    /**
     * Cached here because onScrollStateChanged is not given the position and compares this value
     * with the adapter count.
     */
    private int lastVisibleItem=0;
    /**
     * Also picks which fetch the scroll listener calls, and tells each onPostExecute whether its
     * reply is still wanted.
     */
    private int type=0;//0代表充值方式1代表充值游戏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payments_record);
        lists = new ArrayList<PayRecordsResult.DataBean.ListsBean>();
        initView();

        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);

        context = this;
    }

    private void initView(){
        payment_btn1 = (Button) findViewById(R.id.payment_btn1);
        payment_btn2 = (Button) findViewById(R.id.payment_btn2);
        payment_ll_nodata = (LinearLayout) findViewById(R.id.payment_ll_nodata);
        payments_tv_payway = (TextView) findViewById(R.id.payments_tv_payway);
        payment_btn1.setOnClickListener(this);
        payment_btn2.setOnClickListener(this);
        navigation_title = (TextView) findViewById(R.id.navigation_title);
        navigation_title.setText("充值记录");

        imageView = (ImageView) findViewById(R.id.tv_back);
        imageView.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_payment);
        recyclerView.setItemAnimator(null);
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Refreshed on every scroll step so the value is current when the scroll comes to
                // rest.
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                LogUtils.e("当前位置="+lastVisibleItem);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only once scrolling has settled with the final row showing, e.g. 10
                // rows loaded, lastVisibleItem 9, and 9 + 1 == 10 asks for the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == paymentRecordAdapter.getItemCount()) {
                    // pagecode is advanced before isDataOver is checked; the button handlers set
                    // it back to 1.
                    pagecode++;
                    LogUtils.e("onScrollStateChanged刷新");
                    if (isDataOver) {
                        return;
                    } else {
                        // Uses the same query the current tab started with, so the two kinds of
                        // records are not mixed in one list.
                        if (type==0){
                            getData(pagecode);
                        }else {
                            getpayrecord(pagecode);
                        }
                    }
                }
            }
        });
        // The adapter keeps this same lists instance, which is why the fetches append to it
        // instead of replacing it.
        paymentRecordAdapter = new PaymentRecordAdapter(context,lists);
        recyclerView.setAdapter(paymentRecordAdapter);
        // The first load always uses the type 0 query, matching type's initial value.
        getData(pagecode);
    }

    /**
     * The parameter shadows the field, so the background call uses the page number passed in when
     * the task was started.
     */
    private void getData(final int pagecode){
        AsyncTask<Void,Void,PayRecordsResult> getPaymentRecords =
                new AsyncTask<Void, Void, PayRecordsResult>() {
            @Override
            protected PayRecordsResult doInBackground(Void... voids) {

                // Runs off the main thread, using the user id and name held in MyApplication plus
                // the requested page.
                return GetDataImpl.getInstance(PaymentsRecordActivity.this).searchPtbOrder(
                        MyApplication.id,MyApplication.username,pagecode);
            }

            @Override
            protected void onPostExecute(PayRecordsResult payRecordsResult) {
                super.onPostExecute(payRecordsResult);
                // A reply that comes after the user switched to the other tab is dropped.
                if (type!=0){
                    return;
                }
                // A null reply or one without a list shows the no-data panel and leaves rows
                // already loaded in place.
                if (payRecordsResult!=null && payRecordsResult.getData().getLists()!=null){
                    // Equal page numbers mark the last page, e.g. page 3 of 3 sets isDataOver so
                    // later scrolls fetch nothing.
                    if (payRecordsResult.getData().getTotal_page()==payRecordsResult.getData().getNow_page()){
                        isDataOver=true;
                    }
                    for (int i=0;i<payRecordsResult.getData().getLists().size();i++){
                        lists.add(payRecordsResult.getData().getLists().get(i));
                    }
                    paymentRecordAdapter.notifyDataSetChanged();
                }else {
                    payment_ll_nodata.setVisibility(View.VISIBLE);
                }
            }
        };
        getPaymentRecords.execute();
    }

    /**
     * Same flow as getData but calls getGamePayRecords, for type 1.
     */
    private void getpayrecord(final int pagecode){
        AsyncTask<Void,Void,PayRecordsResult> getgamepayrecord = new AsyncTask<Void, Void, PayRecordsResult>() {
            @Override
            protected PayRecordsResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(PaymentsRecordActivity.this).getGamePayRecords(
                        MyApplication.id,MyApplication.username,pagecode);
            }

            @Override
            protected void onPostExecute(PayRecordsResult payRecordsResult) {
                super.onPostExecute(payRecordsResult);
                if (type!=1){
                    return;
                }
                paymentRecordAdapter.notifyDataSetChanged();

                // listsBeen is null both for a null reply and for a reply without a list, and both
                // cases show the no-data panel.
                List<PayRecordsResult.DataBean.ListsBean> listsBeen=payRecordsResult==null ? null : payRecordsResult.getData().getLists();
                if (listsBeen==null){
                    payment_ll_nodata.setVisibility(View.VISIBLE);
                }else {
                    // Same last-page rule as getData: equal current and total page sets
                    // isDataOver.
                    if (payRecordsResult.getData().getTotal_page()==payRecordsResult.getData().getNow_page()){
                        isDataOver=true;
                    }
                    for (int i=0;i<payRecordsResult.getData().getLists().size();i++){
                        lists.add(payRecordsResult.getData().getLists().get(i));
                    }
                    paymentRecordAdapter.notifyDataSetChanged();
                }
            }
        };
        getgamepayrecord.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.payment_btn1:
                // Hides the panel that an empty reply on the previous tab may have shown.
                payment_ll_nodata.setVisibility(View.GONE);
                payments_tv_payway.setText("充值方式");
                payment_btn1.setBackgroundResource(R.drawable.squre_green_bg);
                payment_btn2.setBackgroundResource(R.color.common_white);
                payment_btn1.setTextColor(getResources().getColor(R.color.common_white));
                payment_btn2.setTextColor(getResources().getColor(R.color.common_green_title));
                // Clearing and notifying before the fetch keeps the previous tab's rows from
                // showing while page 1 loads.
                lists.clear();
                paymentRecordAdapter.notifyDataSetChanged();
                pagecode=1;
                type=0;
                // Reset so that scrolling can load more pages for the new tab.
                isDataOver=false;
                getData(pagecode);
                break;
            case R.id.payment_btn2:
                payment_ll_nodata.setVisibility(View.GONE);
                payments_tv_payway.setText("充值游戏");
                payment_btn1.setBackgroundResource(R.color.common_white);
                payment_btn2.setBackgroundResource(R.drawable.squre_green_bg);
                payment_btn1.setTextColor(getResources().getColor(R.color.common_green_title));
                payment_btn2.setTextColor(getResources().getColor(R.color.common_white));
                pagecode=1;
                type=1;
                lists.clear();
                paymentRecordAdapter.notifyDataSetChanged();
                isDataOver=false;
                getpayrecord(pagecode);
                break;
        }
    }
}
