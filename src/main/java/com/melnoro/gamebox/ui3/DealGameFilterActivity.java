/*
 * Lets the user search games by name and return the chosen name to the screen that launched it.
 * Tapping the search text sends the typed name through NetWork.requestGameList, and a successful
 * reply replaces the adapter's rows. Tapping a row writes its text under
 * DealMainFragment.GAME_NAME into the launching intent, sets RESULT_CODE and finishes. The back
 * image finishes with no result, so the caller keeps its current filter.
 */
package com.melnoro.gamebox.ui3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.network.NetWork;
import com.melnoro.gamebox.network.OkHttpClientManager;
import com.melnoro.gamebox.ui2.BaseActivity;
import com.melnoro.gamebox.ui3.adapter.CommonRecyclerAdapter;
import com.melnoro.gamebox.ui3.adapter.FilterAdapter;
import com.melnoro.gamebox.ui3.bean.FilterGameBean;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DealGameFilterActivity extends BaseActivity implements View.OnClickListener{

    /**
     * DealMainFragment launches this screen with REQUEST_CODE, and its onActivityResult acts only
     * when the result code equals RESULT_CODE.
     */
    public static final int REQUEST_CODE = 1;

    public static final int RESULT_CODE = 2;

    private RecyclerView recyclerView;

    private FilterAdapter adapter;

    private List<FilterGameBean.CBean> data;

    private ImageView imageLeft;

    private EditText editSearch;

    private TextView searchView;//查询

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_game_filter);
        APPUtil.settoolbar(getWindow(), this);
        initObject();
        initViews();
    }

    private void initObject() {
        data = new ArrayList<>();
        adapter = new FilterAdapter(data, R.layout.item_filter_game);
        // The click hands over the row's text, and that text becomes the game-name filter in
        // DealMainFragment.
        adapter.setItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(String text) {
                // The launching intent is reused to carry the result, and the extra is read back
                // with the same GAME_NAME key.
                Intent intent = getIntent();
                intent.putExtra(DealMainFragment.GAME_NAME, text);
                setResult(RESULT_CODE,intent);
                finish();
            }
        });
    }

    private void initViews(){
        imageLeft = (ImageView) findViewById(R.id.image_quit);
        imageLeft.setOnClickListener(this);
        editSearch = (EditText) findViewById(R.id.edit_search_game_name);
        searchView = (TextView) findViewById(R.id.search_text);
        searchView.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_filter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_quit:
                finish();

                break;
            case R.id.search_text:
                searchViewOnClickImpl();
                break;
        }
    }

    private void searchViewOnClickImpl(){
        String gameName = editSearch.getText().toString();
        // No request is sent for empty input; the user gets a toast asking for a game name.
        if(!TextUtils.isEmpty(gameName)){
            searchGame(gameName);
        }else {
            Toast.makeText(this, "请输入游戏名", Toast.LENGTH_SHORT).show();
        }
    }

    private void searchGame(String gameName){
        NetWork.getInstance().requestGameList(gameName, new OkHttpClientManager.ResultCallback<FilterGameBean>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e("");
            }
            @Override
            public void onResponse(FilterGameBean response) {
                // A status of "1" counts as success; for any other status the message in field B
                // is shown as a toast.
                if(response.getA().equals("1")){
                    if(response.getC().size()==0){
                        Toast.makeText(DealGameFilterActivity.this, "没有搜索到你想要的游戏", Toast.LENGTH_SHORT).show();
                    }
                    // An empty result list is still passed to the adapter, so the rows from an
                    // earlier search are cleared as well as a toast being shown.
                    adapter.setData(response.getC());
                    adapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(DealGameFilterActivity.this, response.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
