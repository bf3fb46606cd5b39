/*
 * Runs a two-step picker for selling an account: first a list of the user's games, then the
 * xiaohao entries for the chosen game, and returns the choice to the caller as a result. onCreate
 * sets up both panes, shows the game pane and loads games. Tapping a game stores its gid, name and
 * picture, requests that game's xiaohao list and switches panes. Tapping a xiaohao toggles the
 * selection, and the confirm button gets a click listener only while one is selected. Confirm
 * returns result code 612 with the game and xiaohao extras; the back image returns 611 with no
 * data.
 */
package com.melnoro.gamebox.ui3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.network.NetWork;
import com.melnoro.gamebox.network.OkHttpClientManager;
import com.melnoro.gamebox.ui2.BaseActivity;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.ui3.adapter.DealsellGameAdapter;
import com.melnoro.gamebox.ui3.adapter.DealsellXiaohaoAdapter;
import com.melnoro.gamebox.ui3.bean.DealsellGame;
import com.melnoro.gamebox.ui3.bean.DealsellXiaohao;
import com.melnoro.gamebox.util.LogUtils;
import com.melnoro.gamebox.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class DealSellSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys of the result intent sent back on confirm.
     */
    public static final String XIAOHAO_ID = "xiaohaoid";
    public static final String XIAOHAO_NAME = "xiaohaoname";
    public static final String GAME_ID = "gameid";
    public static final String GAME_NAME = "gamename";

    /**
     * Pane selectors for showViews: TYPE_GAME shows the game list, any other value the xiaohao
     * pane.
     */
    private static final int TYPE_GAME = 1;
    private static final int TYPE_XIAO = 2;

    private TextView activityTitle;
    private ImageView imageLeft;
    private Button btnSure;
    private LinearLayout layoutGame;
    private LinearLayout layoutXiaohao;
    private RecyclerView recyclerViewGameSelect;
    private RecyclerView recyclerViewXiaohaoSelect;
    private DealsellGameAdapter adapterGame;
    private DealsellXiaohaoAdapter adapterXiaohao;
    private List<DealsellGame.ListsBean> mDataGame;
    private List<DealsellXiaohao.ListsBean> mDataXiaohao;
    private ImageView imageGame;
    private TextView textGame;
    private String gameName;
    private String gameGid;
    /**
     * An empty string means no xiaohao is selected; it starts non-null so the first equals call in
     * the item listener works.
     */
    private String xiaohaoId = "";
    private String xiaohaoName = "";
    private String gamePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_sell_select);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        // The adapters are built over these lists, and the network callbacks add to them and then
        // notify the adapters, so they must exist before initViews.
        mDataGame = new ArrayList<>();
        mDataXiaohao = new ArrayList<>();
        // initViews must run before showViews, which uses the title, layouts and button that
        // initViews finds.
        initViews();
        showViews(TYPE_GAME);
        requestGame();
    }

    private void initViews() {
        activityTitle = (TextView) findViewById(R.id.text_title);
        imageLeft = (ImageView) findViewById(R.id.image_back);
        imageLeft.setOnClickListener(this);
        // 选择游戏对应的view
        layoutGame = (LinearLayout) findViewById(R.id.layout_game_select);
        adapterGame = new DealsellGameAdapter(R.layout.item_deal_sell_game, mDataGame);
        adapterGame.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The game fields are stored before showViews(TYPE_XIAO), which reads gamePic and
                // gameName to show the chosen game.
                gameGid = mDataGame.get(position).getGid();
                gameName = mDataGame.get(position).getGamename();
                gamePic = mDataGame.get(position).getPic();
                requestXiaohao(gameGid);
                showViews(TYPE_XIAO);
            }
        });
        recyclerViewGameSelect = (RecyclerView) findViewById(R.id.recycler_game_select);
        recyclerViewGameSelect.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewGameSelect.setAdapter(adapterGame);
        // 选择小号对应的view
        layoutXiaohao = (LinearLayout) findViewById(R.id.layout_xiaohao_select);
        adapterXiaohao = new DealsellXiaohaoAdapter(R.layout.item_deal_sell_xiaohao, mDataXiaohao);
        adapterXiaohao.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String thisXiaohaoId = mDataXiaohao.get(position).getXiaohao_id();
                // Tapping the selected row again clears the choice, and tapping another row
                // replaces it: with A selected, tapping A leaves none and tapping B selects B.
                if (xiaohaoId.equals(thisXiaohaoId)) {
                    xiaohaoId = "";
                    xiaohaoName = "";
                } else {
                    xiaohaoId = thisXiaohaoId;
                    xiaohaoName = mDataXiaohao.get(position).getNickname();
                }
                // The adapter gets the new id and redraws every row so the check mark follows the
                // selection.
                adapterXiaohao.setCheckXiaohao(xiaohaoId);
                adapterXiaohao.notifyDataSetChanged();

                // With no selection the listener is removed, so the button does nothing until a
                // xiaohao is chosen again.
                if (xiaohaoId.equals("")) {
                    btnSure.setOnClickListener(null);
                    btnSure.setBackgroundResource(R.drawable.bt_bc_inactive);
                } else {
                    btnSure.setOnClickListener(DealSellSelectActivity.this);
                    btnSure.setBackgroundResource(R.drawable.bt_bc_active);
                }
            }
        });
        recyclerViewXiaohaoSelect = (RecyclerView) findViewById(R.id.recycler_xiaohao_select);
        recyclerViewXiaohaoSelect.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewXiaohaoSelect.setAdapter(adapterXiaohao);

        imageGame = (ImageView) findViewById(R.id.image_game);
        textGame = (TextView) findViewById(R.id.text_game);

        // Looked up last; the item listener uses it only on later taps, after initViews has
        // returned.
        btnSure = (Button) findViewById(R.id.btn_sure);
    }

    private void showViews(int type) {
        if (type == TYPE_GAME) {
            activityTitle.setText("选择游戏");
            layoutGame.setVisibility(View.VISIBLE);
            layoutXiaohao.setVisibility(View.GONE);
        } else {
            activityTitle.setText("我要卖号");
            layoutGame.setVisibility(View.GONE);
            layoutXiaohao.setVisibility(View.VISIBLE);
            // 对应的游戏选项显示
            Glide.with(this).load(gamePic).into(imageGame);
            textGame.setText(gameName);
            // 确定按钮重置为未选中状态
            btnSure.setBackgroundResource(R.drawable.bt_bc_inactive);
            btnSure.setOnClickListener(null);
        }
    }

    private void requestGame() {
        // On a response the list from getC is appended and the adapter refreshed; errors are only
        // logged, leaving the list unchanged.
        NetWork.getInstance().requestDealsellGame(MyApplication.id, new OkHttpClientManager.ResultCallback<DealsellGame>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(DealsellGame response) {
                mDataGame.addAll(response.getC());
                adapterGame.notifyDataSetChanged();
            }
        });
    }

    private void requestXiaohao(final String gid) {
        NetWork.getInstance().requestDealsellXiaohao(MyApplication.id, gid, MyApplication.username,
                new OkHttpClientManager.ResultCallback<DealsellXiaohao>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onResponse(DealsellXiaohao response) {
                        // The xiaohao entries for gid are appended to mDataXiaohao, which the
                        // xiaohao pane shows.
                        mDataXiaohao.addAll(response.getC());
                        adapterXiaohao.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                Intent intent = new Intent();
                intent.putExtra(GAME_ID, gameGid);
                intent.putExtra(GAME_NAME, gameName);
                intent.putExtra(XIAOHAO_ID, xiaohaoId);
                intent.putExtra(XIAOHAO_NAME, xiaohaoName);
                // 612 marks a confirmed choice for the caller's onActivityResult; this branch runs
                // only while btnSure has a listener, so xiaohaoId is not the empty string here.
                setResult(612, intent);
                finish();
                break;
            case R.id.image_back:
                // 611 tells the caller the user backed out, and no data intent is sent.
                setResult(611, null);
                finish();
                break;
        }
    }

    /**
     * Starts for a result so the caller receives 611 or 612 under its own requestCode; the
     * application context only serves to name the target component.
     */
    public static void startSelf(Activity activity, int requestCode) {
        Intent intent = new Intent(activity.getApplicationContext(), DealSellSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
