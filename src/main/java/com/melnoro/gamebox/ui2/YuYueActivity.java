/*
 * List screen of games open for pre-booking. It loads the list from the server once, shows it in a
 * vertical RecyclerView with dividers, opens YuYueDetailActivity when a row is tapped, and books a
 * game when the row's progressbar child is tapped. datas is the list the adapter is built on, and
 * both click handlers index into it by adapter position. Booking requires MyApplication.isLogined
 * and a row whose booking flag is "0". A successful booking sets that flag to "1" in place, so the
 * same row is not submitted again.
 */
package com.melnoro.gamebox.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.ABCResult;
import com.melnoro.gamebox.domain.YuyueResult;
import com.melnoro.gamebox.network.NetWork;
import com.melnoro.gamebox.network.OkHttpClientManager;
import com.melnoro.gamebox.ui2.adapter.YuYueListAdapter;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class YuYueActivity extends AppCompatActivity {

    private ImageView tv_back;

    private RecyclerView yu_yue_list;

    private YuYueListAdapter adapter;
    private List<YuyueResult.ListsBean> datas;

    /**
     * Holds the most recent booking response from Submission.
     */
    private ABCResult abcResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_yue);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        init();

    }

    private void init(){

        tv_back = (ImageView) findViewById(R.id.image_back);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        yu_yue_list = (RecyclerView) findViewById(R.id.yu_yue_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        yu_yue_list.setLayoutManager(manager);

        // Starts empty; getdatas fills it after the request returns, and the adapter is notified
        // then.
        datas = new ArrayList<>();
        adapter = new YuYueListAdapter(R.layout.i_game,datas);
        yu_yue_list.setAdapter(adapter);
        yu_yue_list.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(YuYueActivity.this,YuYueDetailActivity.class);
                // The detail screen receives the game id as "gid" and the row's current booking
                // flag as "book".
                intent.putExtra("gid",datas.get(position).getId());
                intent.putExtra("book",datas.get(position).getBooking());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.progressbar:
                        // Fetches the row's text_download view so that Submission can relabel it
                        // when the booking succeeds.
                        TextView textView = (TextView) adapter.getViewByPosition(yu_yue_list,
                                position,
                                R.id.text_download);
                        // Taps on rows already booked, meaning a flag other than "0", do nothing.
                        // Unbooked rows still need a logged-in user and otherwise show a toast
                        // asking the user to log in.
                        if (datas.get(position).getBooking().equals("0")){
                            if (MyApplication.isLogined){
                                Submission(datas.get(position),textView);
                            }else {
                                Toast.makeText(YuYueActivity.this,"请先登录",Toast.LENGTH_SHORT).show();
                            }

                        }
                        break;
                }
            }
        });

        getdatas();
    }

    /**
     * Appends the server's list to datas and refreshes the adapter. init calls it once, so rows
     * are not added twice. The onError callback does nothing, so a failed request leaves the list
     * empty.
     */
    private void getdatas(){
        NetWork.getInstance().GetYuYueList(new OkHttpClientManager.ResultCallback<YuyueResult>() {
            @Override
            public void onResponse(YuyueResult response) {
                datas.addAll(response.getLists());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * A result of "1" relabels the row's text to 已预约 and marks the row booked. The server
     * message in B is toasted whatever the result; network errors show nothing.
     */
    private void Submission(final YuyueResult.ListsBean bean , final TextView textView){
        NetWork.getInstance().SubmissionYuYue(bean.getId(), new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onResponse(ABCResult response) {
                abcResult = response;
                if (abcResult.getA().equals("1")){
                    textView.setText("已预约");
                    // Updating the bean in place means the check in the child-click handler sees
                    // "1" afterwards and ignores further taps on this row.
                    bean.setBooking("1");
                }
                Toast.makeText(YuYueActivity.this,response.getB(),Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }
}
