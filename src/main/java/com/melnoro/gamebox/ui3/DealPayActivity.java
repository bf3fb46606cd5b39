/*
 * Shows one trade listing passed in through intent extras, lets the user pick one of two pay ways,
 * asks the server for a prepaid order and then opens the web pay screen with the URL it returns.
 * onCreate reads the extras into fields, fills the views and shows a purchase notice dialog.
 * Tapping pay builds the launch intent into the intent field and then calls dealh5, whose
 * background task creates the order. Only when the server answers with code "1" is its data added
 * as URL and the pay screen started with request code 200. When that screen returns under request
 * code 200, this activity finishes too.
 */
package com.melnoro.gamebox.ui3;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.ResultCode;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.ui2.BaseActivity;
import com.melnoro.gamebox.ui2.JZWebPayActivity;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.ui3.widget.DialogDealBuyNotice;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.LogUtils;
import com.melnoro.gamebox.util.MyApplication;

import java.util.Random;

public class DealPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys read by getData; each value is read as a String extra, and the DEAL_PRICE value
     * must parse as a double when pay is tapped.
     */
    public static final String DEAL_ID = "DEAL_ID";
    public static final String DEAL_PIC = "DEAL_PIC";
    public static final String DEAL_GAMENAME = "DEAL_GAMENAME";
    public static final String DEAL_TITLE = "DEAL_TITLE";
    public static final String DEAL_PRICE = "DEAL_PRICE";
    public static final String DEAL_DESC = "DEAL_DESC";

    private static final String PAYWAY_ZFB = "zfb";
    private static final String PAYWAY_WX = "wx";

    private String dealId;
    private String dealPic;
    private String dealGameName;
    private String dealTitle;
    private String dealPrice;
    private String dealDesc;

    private TextView activityTitle;
    private Button btnPay;
    private ImageView imageLeft;
    private ImageView imageGame;
    private TextView textTitle;
    private TextView textGameName;
    private TextView textPrice;
    private ImageView imageZfbCheck;
    private ImageView imageWXCheck;

    /**
     * Starts on the zfb option; the two check images in onClick switch it between PAYWAY_ZFB and
     * PAYWAY_WX.
     */
    private String payWay = PAYWAY_ZFB;
    /**
     * Built in the btn_pay branch and completed in dealh5's onPostExecute, so the pay launch
     * depends on this field being set before the task finishes.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_pay);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
        // Extras must be read before intiViews, which puts dealPic, dealTitle, dealGameName and
        // dealPrice into the views.
        getData(getIntent());
        intiViews();
        DialogDealBuyNotice.showDialog(getSupportFragmentManager());
    }

    /**
     * A missing extra leaves its field null; a null or non-numeric dealPrice makes
     * Double.parseDouble throw when pay is tapped.
     */
    private void getData(Intent intent) {
        dealId = intent.getStringExtra(DEAL_ID);
        dealPic = intent.getStringExtra(DEAL_PIC);
        dealGameName = intent.getStringExtra(DEAL_GAMENAME);
        dealTitle = intent.getStringExtra(DEAL_TITLE);
        dealPrice = intent.getStringExtra(DEAL_PRICE);
        dealDesc = intent.getStringExtra(DEAL_DESC);
    }

    private void intiViews() {
        imageLeft = (ImageView) findViewById(R.id.image_back);
        imageLeft.setOnClickListener(this);
        TextView textTime = (TextView) findViewById(R.id.text_deal_time);
        textTime.setText("商品信息");
        imageGame = (ImageView) findViewById(R.id.image_deal);
        textTitle = (TextView) findViewById(R.id.text_deal_title);
        textGameName = (TextView) findViewById(R.id.text_deal_game_name);
        textPrice = (TextView) findViewById(R.id.text_deal_price);
        Glide.with(this).load(dealPic).into(imageGame);
        textTitle.setText(dealTitle);
        textGameName.setText(dealGameName);
        textPrice.setText(dealPrice);
        imageZfbCheck = (ImageView) findViewById(R.id.image_zfb_check);
        imageWXCheck = (ImageView) findViewById(R.id.image_wx_check);
        imageZfbCheck.setOnClickListener(this);
        imageWXCheck.setOnClickListener(this);
        btnPay = (Button) findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_zfb_check:
                payWay = PAYWAY_ZFB;
                // deal_check1 marks the chosen option and deal_check2 the other, so the images
                // match the payWay just set.
                imageZfbCheck.setImageResource(R.mipmap.deal_check1);
                imageWXCheck.setImageResource(R.mipmap.deal_check2);
                break;
            case R.id.image_wx_check:
                payWay = PAYWAY_WX;
                imageZfbCheck.setImageResource(R.mipmap.deal_check2);
                imageWXCheck.setImageResource(R.mipmap.deal_check1);
                break;
            case R.id.btn_pay:
                // Carries MODEL 3, the pay way, the price as a double and the deal details; the
                // URL extra is added only after the server answers.
                intent = new Intent(this, JZWebPayActivity.class);
                intent.putExtra("MODEL", 3);
                intent.putExtra("TYPE", payWay);
                intent.putExtra("PRICE", Double.parseDouble(dealPrice));
                intent.putExtra("PRODUCTNAME", dealTitle);
                intent.putExtra("PRODUCTDESC", dealDesc);
                intent.putExtra("DEALID", dealId);
                // The price is parsed again for the request; a bad dealPrice throws in this branch
                // on the UI thread before any request is sent.
                dealh5(payWay,Double.parseDouble(dealPrice),dealTitle,dealDesc,dealId);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the request code used in onPostExecute, so any return from the pay screen,
        // whatever resultCode it carries, closes this page.
        if (requestCode == 200) {
            // 从支付页面返回后关闭当前页面
            finish();
        }
    }

    public static void startSelf(Context context, String dealId, String dealPic, String dealGameName,
                                 String dealTitle, String dealPrice, String dealDesc) {
    }


    /**
     * Builds the order number from "yx", the current epoch milliseconds and a four-digit suffix:
     * nextInt(9999) gives 0..9998, % 9000 folds it to 0..8999 and + 1000 moves it to 1000..9999,
     * e.g. 9500 becomes 500 and then 1500.
     */
    private String getOutTradeNo() {
        String out_trade_no = "yx" + System.currentTimeMillis()
                + (new Random().nextInt(9999) % 9000 + 1000);

        return out_trade_no;
    }



    /**
     * Runs the order request off the UI thread; the parameters are final so the anonymous task can
     * capture them.
     */
    public void dealh5(final String mType,final double mPrice, final String mProductName, final String mProductDesc, final String mDealId){
        new AsyncTask<Void, Void, ResultCode>() {

            @Override
            protected ResultCode doInBackground(Void... params) {
                try {
                    // A new order number is made on every call, so each pay tap sends a separate
                    // order request; any exception is printed and turned into a null result.
                    ResultCode result = GetDataImpl.getInstance(DealPayActivity.this).chargeJZ_Deal(mType,
                            mPrice
                            , MyApplication.username,
                            getOutTradeNo(), APPUtil.getAgentId(DealPayActivity.this), mProductName, mProductDesc,mDealId);
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(ResultCode resultCode) {
                super.onPostExecute(resultCode);

                // Success needs a non-null result whose code is "1"; its data becomes the URL
                // extra on the intent prepared in onClick, and 200 ties the return to
                // onActivityResult.
                if (resultCode != null && resultCode.code.equals("1")) {
                    LogUtils.e("本地服务器返回数据：：：：："+resultCode.msg);
                    intent.putExtra("URL",resultCode.data);
                    startActivityForResult(intent, 200);

                } else {
                    // A null result means the request threw, so a fixed local-server error is
                    // shown; otherwise the server's msg is toasted and the page stays open.
                    String error = resultCode == null ? "本地服务器错误,生成预支付订单失败" : resultCode.msg;
                    Toast.makeText(DealPayActivity.this, error, Toast.LENGTH_SHORT).show();


                }
            }
        }.execute();
    }
}
