/*
 * Shows one account deal: game details, deal details with its pictures, and a bottom bar whose
 * content depends on the model extra given to startSelf. onCreate reads the deal id and model, and
 * initViews binds the views and sets up the bottom bar before calling request. The request
 * callback fills the mDeal* fields, gameId and mGameName, which the buy and game-download clicks
 * later forward to DealPayActivity and GameDetailActivity. Clicks are dispatched by view id in
 * onClick. Any result from the pay screen, matched by request code 200, closes this activity.
 */
package com.melnoro.gamebox.ui3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.ABCResult;
import com.melnoro.gamebox.network.NetWork;
import com.melnoro.gamebox.network.OkHttpClientManager;
import com.melnoro.gamebox.ui2.BaseActivity;
import com.melnoro.gamebox.ui2.GameDetailActivity;
import com.melnoro.gamebox.ui2.LoginActivity;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.ui3.bean.DealDetail;
import com.melnoro.gamebox.ui3.widget.DialogDealHowtouse;
import com.melnoro.gamebox.util.LogUtils;
import com.melnoro.gamebox.util.MyApplication;

import java.util.List;

import okhttp3.Request;

public class DealDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values 0 to 5 are the user's own deals and serve directly as indexes into the parallel
     * arrays in initViews; 10 and 20 are the deals shown to everyone.
     */
    public static final int DD_MINE_OFFSHELF = 0 ;
    public static final int DD_MINE_EXAMINE_FAIL = 1 ;
    public static final int DD_MINE_EXAMINE = 2 ;
    public static final int DD_MINE_SELLING = 3 ;
    public static final int DD_MINE_SELLOUT = 4 ;
    public static final int DD_MINE_BUY = 5 ;
    public static final int DD_ALL_SELLING = 10 ;
    public static final int DD_ALL_SELLOUT = 20 ;

    // 下面四个参数用于activity间传参
    private static final String ID = "id" ;
    private static final String MODEL = "model" ;
    private String mID ;
    private int mModel ;
    private String mGameName ;

    // 游戏详情的控件
    private ImageView gameImage ;
    private TextView gameName;
    private TextView gameSize ;
    private TextView gameType ;
    private TextView deviceType ;

    // 交易信息的控件
    private TextView putAwayTime ;
    private TextView number ;
    private TextView zone ;
    private TextView price ;
    private TextView infoTitle ;
    private TextView infoContent ;
    private TextView desc ;
    private TextView gameDownload ;
    private LinearLayout container ;

    // 底部栏的控件
    private Button btnBuy ;
    private TextView textViewDayHint ;
    private ConstraintLayout mLayoutModelA ;
    private ConstraintLayout mLayoutModelB ;
    private LinearLayout llModify ;
    private LinearLayout llOffshelf ;
    private LinearLayout llHowtouse ;
    private TextView textViewModelDes ;
    private TextView textViewStatus ;
    private TextView textViewModify ;
    private TextView textViewOffshelf ;
    private TextView textViewHowtouse ;

    // 顶栏的控件
    private TextView activityTitle;
    private ImageView imageLeft;

    public boolean available = false;

    /**
     * Set from the game info in the response and sent as "gid" when the download text is tapped;
     * null until the request succeeds.
     */
    private String gameId ;
    private String mDealId ;
    private String mDealPic ;
    private String mDealTitle ;
    private String mDealDesc ;
    /**
     * Filled by showDealData and sent to DealPayActivity as extras; each is null until a response
     * arrives.
     */
    private String mDealPrice ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_detail);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);

        Intent intent = getIntent() ;
        mID = intent.getStringExtra(ID) ;
        // A missing model falls back to DD_ALL_SELLOUT, which shows an inactive buy button with no
        // click listener.
        mModel = intent.getIntExtra(MODEL, DD_ALL_SELLOUT) ;

        initViews();
    }

    private void initViews() {

        imageLeft = (ImageView) findViewById(R.id.image_back);
        imageLeft.setOnClickListener(this);

        container = (LinearLayout) findViewById(R.id.container_image_show);
        gameImage = (ImageView) findViewById(R.id.image_game);
        gameName = (TextView) findViewById(R.id.text_game_name);
        gameSize = (TextView) findViewById(R.id.text_game_size);
        gameType = (TextView) findViewById(R.id.text_game_type);
        deviceType = (TextView) findViewById(R.id.text_device_type);

        gameDownload = (TextView) findViewById(R.id.cbv_game_download);
        gameDownload.setOnClickListener(this);

        putAwayTime = (TextView) findViewById(R.id.text_putaway_time);
        number = (TextView) findViewById(R.id.text_number_content);
        zone = (TextView) findViewById(R.id.text_zone_content);
        price = (TextView) findViewById(R.id.text_price);
        infoTitle = (TextView) findViewById(R.id.text_info_title);
        infoContent = (TextView) findViewById(R.id.text_info_content);
        textViewDayHint = (TextView) findViewById(R.id.text_day_hint) ;
        textViewModelDes = (TextView) findViewById(R.id.text_model_des) ;
        mLayoutModelA = (ConstraintLayout) findViewById(R.id.bottom_zone_model_a) ;
        mLayoutModelB = (ConstraintLayout) findViewById(R.id.bottom_zone_model_b) ;
        btnBuy = (Button) findViewById(R.id.btn_buy) ;
        textViewStatus = (TextView) findViewById(R.id.text_status) ;
        textViewModify = (TextView) findViewById(R.id.text_modify) ;
        textViewOffshelf = (TextView) findViewById(R.id.text_offshelf) ;
        textViewHowtouse = (TextView) findViewById(R.id.text_howtouse) ;
        textViewModify.setOnClickListener(this);
        textViewOffshelf.setOnClickListener(this);
        textViewHowtouse.setOnClickListener(this);
        llModify = (LinearLayout) findViewById(R.id.ll_modify) ;
        llOffshelf = (LinearLayout) findViewById(R.id.ll_offshelf) ;
        llHowtouse = (LinearLayout) findViewById(R.id.ll_howtouse) ;

        // 底部栏的显示在这里决定
        String [] textArray = {"已下架", "审核未通过", "审核中", "出售中", "已出售", "已购买"} ;
        // These arrays run parallel to textArray and are indexed by mModel. Example:
        // DD_MINE_EXAMINE (2) takes label index 2 in the gray_h colour, with modify and off-shelf
        // visible and how-to-use hidden. DD_MINE_BUY (5) shows only how-to-use.
        int [] colorArray = {R.color.common_text_gray_l, R.color.common_red, R.color.common_text_gray_h,
                R.color.common_text_gray_h, R.color.common_text_gray_h, R.color.common_text_gray_h} ;
        int [] visibilityArray1 = {View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE} ;
        int [] visibilityArray2 = {View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE} ;
        int [] visibilityArray3 = {View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE} ;
        switch (mModel) {
            case DD_ALL_SELLING:
                // Only this case gives btnBuy a click listener, so in every other model a tap on
                // the button does nothing.
                mLayoutModelA.setVisibility(View.VISIBLE);
                mLayoutModelB.setVisibility(View.GONE);
                btnBuy.setText("立即购买");
                btnBuy.setBackgroundResource(R.drawable.bt_bc_active);
                btnBuy.setOnClickListener(this);
                textViewModelDes.setText("信息已审核");
                break;
            case DD_ALL_SELLOUT:
                mLayoutModelA.setVisibility(View.VISIBLE);
                mLayoutModelB.setVisibility(View.GONE);
                btnBuy.setText("角色已售出");
                btnBuy.setBackgroundResource(R.drawable.bt_bc_inactive);
                textViewModelDes.setText("已出售");
                break;
            case DD_MINE_OFFSHELF:
            case DD_MINE_EXAMINE_FAIL:
            case DD_MINE_EXAMINE:
            case DD_MINE_SELLING:
            case DD_MINE_SELLOUT:
            case DD_MINE_BUY:
                textViewModelDes.setVisibility(View.GONE);
                // INVISIBLE rather than GONE, so bar A keeps its space while bar B is shown.
                mLayoutModelA.setVisibility(View.INVISIBLE);
                mLayoutModelB.setVisibility(View.VISIBLE);
                // These six cases use mModel as an array index, which relies on constants 0 to 5
                // matching the array positions. A model outside the eight handled values matches
                // no case, and the bar stays as the layout defines it.
                textViewStatus.setText(textArray[mModel]);
                textViewStatus.setTextColor(getResources().getColor(colorArray[mModel]));
                llModify.setVisibility(visibilityArray1[mModel]);
                llOffshelf.setVisibility(visibilityArray2[mModel]);
                llHowtouse.setVisibility(visibilityArray3[mModel]);
                break;
        }

        // Runs after the bottom bar is configured, so the callback's disabling of btnBuy overrides
        // the active look set for the selling model.
        request();
    }

    private void request() {
        NetWork.getInstance().requestDealDetail(MyApplication.id,mID, new OkHttpClientManager.ResultCallback<DealDetail>() {
            @Override
            public void onError(Request request, Exception e) {
                LogUtils.e("onError");
                // Without the deal there is nothing to buy.
                btnBuy.setEnabled(false);
                btnBuy.setBackgroundResource(R.drawable.bt_bc_inactive);
            }

            @Override
            public void onResponse(DealDetail response) {
                // Deal data is shown before game data. mGameName and gameId are set only in
                // showGameData.
                showDealData(response.getC().getTransaction_info());
                showGameData(response.getC().getGameinfo());
                // A flag of "0" from the server disables and greys the buy button whatever the
                // model.
                if(response.getC().getFlag().equals("0")){
                    btnBuy.setEnabled(false);
                    btnBuy.setBackgroundResource(R.drawable.bt_bc_inactive);
                }
            }
        });
    }

    private void showDealData(DealDetail.CBean.TransactionInfoBean dealData) {
        mDealPrice = dealData.getPrices();
        mDealTitle = dealData.getTitle();
        mDealDesc = dealData.getDescribe();
        mDealId = dealData.getId();
        List<String> pics = dealData.getPic();
        // The first picture, if any, is the one passed on as DEAL_PIC.
        mDealPic = pics.isEmpty() ? null : pics.get(0) ;

        putAwayTime.setText(dealData.getTime());
        price.setText(dealData.getPrices());
        number.setText(dealData.getNickname());
        zone.setText(dealData.getServer());
        // The account's age in days and its recharge total are joined into one hint sentence.
        textViewDayHint.setText("此小号已经创建" + dealData.getDay() + "天，累计充值" + dealData.getHint() + "元");
        infoTitle.setText(dealData.getTitle());
        infoContent.setText(dealData.getDescribe());
        // Each picture is appended to the container as its own ImageView, in list order.
        for (String pic : pics) {
            addImageToContainer(pic);
        }
    }

    private void showGameData(DealDetail.CBean.GameinfoBean gameData) {
        gameId = gameData.getId() ;
        // centerCrop fills the game icon view and crops whatever overflows.
        Glide.with(DealDetailActivity.this).load(gameData.getPic1()).centerCrop().into(gameImage);
        gameName.setText(gameData.getGamename());
        mGameName = gameData.getGamename() ;
        gameSize.setText(gameData.getGamesize());
        gameType.setText(gameData.getGametype());
        deviceType.setText(gameData.getDevice_type2());
    }

    /**
     * Each picture spans the container's width. With adjustViewBounds and WRAP_CONTENT, its height
     * follows the picture's aspect ratio.
     */
    private void addImageToContainer(String uri) {
        ImageView img = new ImageView(this);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margin is in raw pixels, not dp.
        params.topMargin = 10 ;
        img.setLayoutParams(params);
        img.setAdjustViewBounds(true);
        Glide.with(DealDetailActivity.this).load(uri).into(img);
        container.addView(img);
    }


    private void offShelfListenerImpl() {
        // Asks the server to take this deal (mID) off sale for the current user. The result field
        // A is parsed as an integer: zero or more means success, which opens the deal record
        // screen and closes this one. A negative value shows the server's message from field B.
        NetWork.getInstance().requestDealsealOff(mID,MyApplication.id, new OkHttpClientManager.ResultCallback<ABCResult>(){
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(DealDetailActivity.this, "提交下架失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ABCResult response) {
                if (Integer.parseInt(response.getA()) >= 0) {
                    Toast.makeText(DealDetailActivity.this, "下架成功", Toast.LENGTH_SHORT).show();
                    DealRecordActivity.startSelf(DealDetailActivity.this);
                    finish();
                } else {
                    Toast.makeText(DealDetailActivity.this, response.getB(), Toast.LENGTH_SHORT).show();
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
            case R.id.btn_buy:
                // A logged-out user is sent to the login screen, and this activity stays open
                // beneath it.
                if (!MyApplication.isLogined) {
                    Toast.makeText(this, "请先登陆!", Toast.LENGTH_SHORT).show();
                    LoginActivity.startSelf(this);
                } else {
                    Intent intent = new Intent(this, DealPayActivity.class);
                    intent.putExtra("DEAL_ID", mDealId);
                    intent.putExtra("DEAL_PIC", mDealPic);
                    intent.putExtra("DEAL_GAMENAME", mGameName);
                    intent.putExtra("DEAL_TITLE", mDealTitle);
                    intent.putExtra("DEAL_DESC", mDealDesc);
                    intent.putExtra("DEAL_PRICE", mDealPrice);
                    // Request code 200 is the one onActivityResult checks.
                    startActivityForResult(intent, 200);
                }

                break;
            case R.id.text_modify:
                // The modify screen gets the deal id, and this screen closes so it will not show
                // stale data afterwards.
                DealSellActivity.startSelfModify(this, mID);
                finish();
                break;
            case R.id.text_offshelf:
                offShelfListenerImpl();
                break;
            case R.id.cbv_game_download:

                Intent intent = new Intent(DealDetailActivity.this, GameDetailActivity.class);
                intent.putExtra("gid", gameId);
                startActivity(intent);
                break;
            case R.id.text_howtouse:
                DialogDealHowtouse.showDialog(getSupportFragmentManager()) ;
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity finishes on any result code, including a cancelled payment.
        if (requestCode == 200) {
            finish();
        }
    }

    /**
     * The model should be one of the DD_ constants; it decides the bottom bar in initViews.
     */
    public static void startSelf(Context context, String id, int model) {
        Intent intent = new Intent(context, DealDetailActivity.class);
        intent.putExtra(ID, id) ;
        intent.putExtra(MODEL, model) ;
        context.startActivity(intent);
    }

}
