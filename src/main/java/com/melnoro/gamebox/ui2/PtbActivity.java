/*
 * Runs a top-up screen: the user picks a preset or types an amount, picks WeChat or Alipay, and is
 * sent to a web payment page for a server-made order. Taps go to onClick, which keeps the amount
 * in money, the channel in isWeixin and custom mode in the selected state of ptb_ll_4. On charge,
 * onClick builds the intent and calls ptbh5, which asks the server for the order off the main
 * thread and fills in the URL before starting the page. The balance text is reloaded by refreshTTB
 * on each resume and after a successful Alipay result reaches the handler.
 */
package com.melnoro.gamebox.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.PayResult;
import com.melnoro.gamebox.domain.ResultCode;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.DialogUtil;
import com.melnoro.gamebox.util.LogUtils;
import com.melnoro.gamebox.util.MyApplication;
import com.melnoro.gamebox.util.ThreadPoolManager;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PtbActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_count_content, tv_ptb_content, navigation_title;
    private Button ptb_button_100, ptb_button_300, ptb_button_500, ptb_button_1000, ptb_button_5000, ptb_button_10000, btn_charge, btn_weixin, btn_zfb;
    private LinearLayout ptb_ll_4;
    private EditText et_money;
    private ImageView imageView;
    private JSONObject payDate;
    /**
     * Amount sent as the price; starts at 100 and is replaced by a preset tap or, on charge, by
     * the typed value.
     */
    private double money = 100;
    private String orderid;

    private IWXAPI WXapi;
    /**
     * Message code used by payTask to post results and by the handler to recognise them.
     */
    private static final int RQF_PAY = 1000;
    /**
     * True selects the "wx" channel, false "zfb"; it starts true, so WeChat is used until the
     * Alipay button is tapped.
     */
    private boolean isWeixin = true;
    /**
     * Created in onClick with PRICE and TYPE, then read in ptbh5's callback, which adds URL; a
     * later charge tap replaces it.
     */
    private Intent intent;


    /**
     * Shown when a charge starts and dismissed in ptbh5's onPostExecute on both success and error.
     */
    DialogUtil dialogUtil = new DialogUtil(this, "正在努力的加载...");

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RQF_PAY:
                    // msg.obj holds the Map returned by payV2; the cast depends on payTask being
                    // the only sender of RQF_PAY.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    if (payResult != null) {
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为"9000"则代表支付成功
                        if (resultStatus.equals("9000")) {
                            // A successful payment changes the balance, so it is fetched again.
                            refreshTTB();
                            Toast.makeText(PtbActivity.this, "支付成功！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PtbActivity.this, "支付失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById returns null until it
        // exists.
        setContentView(R.layout.a_ptb);
        initView();
        StatusBarUtils.setWindowStatusBarColor(this,R.color.colorPrimary);
    }

    /**
     * Fetches the balance off the main thread and shows the server's reply string as is in
     * tv_ptb_content.
     */
    private void refreshTTB() {

        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The request body is a JSON object whose single key "d" holds the user id
                    // from MyApplication.
                    jsonObject.put("d", MyApplication.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If put throws, the trace is printed and whatever the object holds is still sent.
                return GetDataImpl.getInstance(PtbActivity.this).getTTB(jsonObject.toString());
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // onPostExecute runs on the main thread, so the view can be set here.
                tv_ptb_content.setText(s);
            }
        }.execute();

    }

    /**
     * Looks up each view and routes all clicks to onClick; the view fields are null until this
     * runs.
     */
    private void initView() {
        tv_count_content = (TextView) this.findViewById(R.id.tv_count_content);
        tv_count_content.setText(MyApplication.username);
        tv_ptb_content = (TextView) this.findViewById(R.id.tv_ptb_content);
        ptb_button_100 = (Button) this.findViewById(R.id.ptb_btn_100);
        ptb_button_300 = (Button) this.findViewById(R.id.ptb_btn_300);
        ptb_button_500 = (Button) this.findViewById(R.id.ptb_btn_500);
        ptb_button_1000 = (Button) this.findViewById(R.id.ptb_btn_1000);
        ptb_button_5000 = (Button) this.findViewById(R.id.ptb_btn_5000);
        ptb_button_10000 = (Button) this.findViewById(R.id.ptb_btn_10000);
        ptb_button_100.setOnClickListener(this);
        ptb_button_300.setOnClickListener(this);
        ptb_button_500.setOnClickListener(this);
        ptb_button_1000.setOnClickListener(this);
        ptb_button_5000.setOnClickListener(this);
        ptb_button_10000.setOnClickListener(this);
        ptb_ll_4 = (LinearLayout) this.findViewById(R.id.ptb_ll_4);
        ptb_ll_4.setOnClickListener(this);
        et_money = (EditText) this.findViewById(R.id.ptb_et);
        et_money.setOnClickListener(this);
        btn_charge = (Button) findViewById(R.id.ptb_btn_charge);
        btn_charge.setOnClickListener(this);
        btn_weixin = (Button) findViewById(R.id.btn_weixin);
        btn_zfb = (Button) findViewById(R.id.btn_zfb);
        btn_weixin.setOnClickListener(this);
        btn_zfb.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.image_back);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each preset case gives its button the selected background and green text, greys the
        // others and ptb_ll_4, and leaves custom mode; the custom cases do the reverse.
        switch (view.getId()) {
            case R.id.btn_weixin:
                // Only the flag and the two buttons' look change; the channel is read when charge
                // is tapped.
                isWeixin = true;
                btn_weixin.setBackgroundResource(R.drawable.gift_normal_bg);
                btn_zfb.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                btn_weixin.setTextColor(getResources().getColor(R.color.common_green_title));
                btn_zfb.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                break;
            case R.id.btn_zfb:
                isWeixin = false;
                btn_weixin.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                btn_zfb.setBackgroundResource(R.drawable.gift_normal_bg);
                btn_zfb.setTextColor(getResources().getColor(R.color.common_green_title));
                btn_weixin.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                break;
            // Tapping the custom row turns on custom mode, which charge reads through
            // ptb_ll_4.isSelected().
            case R.id.ptb_ll_4:

                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));

                ptb_ll_4.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_ll_4.setSelected(true);
                et_money.setCursorVisible(true);
                break;

            case R.id.ptb_btn_100:

                ptb_button_100.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_green_title));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));

                // A preset stores a tenth of the number in its id, the same scaling charge applies
                // to a typed amount.
                money = 10;
                hideKeyboard(et_money);
                // The field is emptied so et_money.length() is 0 and charge uses this preset
                // instead of the typed value.
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                // Custom mode ends here; together with the emptied field, charge keeps the preset
                // money.
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_300:

                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_green_title));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));

                money = 30;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;

            case R.id.ptb_btn_5000:

                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_green_title));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                money = 500;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_1000:

                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_green_title));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                money = 100;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_10000:

                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_green_title));
                money = 1000;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            // Same effect as tapping ptb_ll_4, so a tap on the field itself also turns on custom
            // mode.
            case R.id.ptb_et:

                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_ll_4.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_ll_4.setSelected(true);
                et_money.setCursorVisible(true);
                break;

            case R.id.ptb_btn_500:
                ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_500.setBackgroundResource(R.drawable.gift_normal_bg);
                ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
                ptb_button_100.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_300.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_500.setTextColor(getResources().getColor(R.color.common_green_title));
                ptb_button_1000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_5000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                ptb_button_10000.setTextColor(getResources().getColor(R.color.common_text_gray_m));
                money = 50;
                hideKeyboard(et_money);
                et_money.setText("");
                et_money.clearFocus();
                et_money.setCursorVisible(false);
                ptb_ll_4.setSelected(false);
                break;
            case R.id.ptb_btn_charge:
                // Custom mode is on once an amount is typed too: a first tap on the field only
                // focuses it. In custom mode an empty field or one that is no number makes the tap
                // do nothing. The return comes before showProgress, so no dialog is left open.
                if (ptb_ll_4.isSelected() || et_money.length() > 0) {
                    if (et_money.getText().toString().length() == 0) {
                        return;
                    } else
                        try {
                            // The typed value is divided by 10: typing 250 gives money 25.0.
                            money = Double.valueOf((et_money.getText().toString())) / 10;
                        } catch (NumberFormatException e) {
                            return;
                        }
                }

                // Shown before the request; ptbh5's callback closes it, whatever the outcome.
                dialogUtil.showProgress();

                // The intent is made before ptbh5 starts, because its callback only adds URL and
                // starts it.
                if (isWeixin) {
                    intent = new Intent(this, JZWebPayActivity.class);
                    intent.putExtra("PRICE", money);
                    intent.putExtra("TYPE", "wx");
                    ptbh5("wx", money, "");
                } else if (!isWeixin) {
                    intent = new Intent(this, JZWebPayActivity.class);
                    intent.putExtra("PRICE", money);
                    intent.putExtra("TYPE", "zfb");
                    ptbh5("zfb", money, "");
                }
                break;
            case R.id.image_back:
                finish();
                break;
        }
    }

    /**
     * Runs the Alipay payV2 call on a ThreadPoolManager thread, since it blocks, and posts the
     * result Map to the handler as RQF_PAY.
     */
    private void payTask(final String payContent) {
        try {
            ThreadPoolManager.getInstance().addTask(new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(PtbActivity.this);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result = alipay.payV2(payContent, true);

                    // The result goes back through the handler, as the pool thread cannot update
                    // views.
                    Message msg = new Message();
                    msg.what = RQF_PAY;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Only an exception from queuing the task is caught here; errors inside run() are not.
            Toast.makeText(this, "支付失败" + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the soft keyboard using the window token of the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        // If no input method is active there is nothing to hide, so it returns early.
        if (!imm.isActive())
            return;
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * 生成订单号：时间戳加随机数
     *
     * @return outTradeNo
     */
    private String getOutTradeNo() {
        // The suffix is always four digits: nextInt(9999) gives 0 to 9998, % 9000 gives 0 to 8999,
        // and + 1000 gives 1000 to 9999; for example 9500 becomes 500 + 1000 = 1500.
        Random random = new Random();
        int i = random.nextInt(9999);
        String outTradeNo = "yx" + System.currentTimeMillis() + ((i % 9000) + 1000);
        return outTradeNo;
    }

    /**
     * Starts this screen from any Context; it passes no extras.
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, PtbActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on each return, such as after the web payment page closes, so the
        // balance is current.
        refreshTTB();
    }

    /**
     * Requests a pre-pay order from the server off the main thread, then opens the payment page
     * with the returned URL or shows the error in a toast.
     */
    public void ptbh5(final String mType, final double mPrice, final String mProductName) {
        new AsyncTask<Void, Void, ResultCode>() {
            @Override
            protected ResultCode doInBackground(Void... voids) {
                try {
                    // getOutTradeNo is called per request, so every order gets a fresh number.
                    return GetDataImpl.getInstance(PtbActivity.this)
                            .chargeJZ_PTB(mType, mPrice,
                                    MyApplication.username, MyApplication.gameId,
                                    getOutTradeNo(), MyApplication.imei,
                                    MyApplication.appId,
                                    APPUtil.getAgentId(PtbActivity.this),
                                    mProductName
                            );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any exception leads to null, which the callback treats as a server error.
                return null;
            }

            @Override
            protected void onPostExecute(ResultCode resultCode) {
                super.onPostExecute(resultCode);
                // The dialog is dismissed first, so it closes on both branches below.
                dialogUtil.dismissProgress();
                // Only code "1" counts as success; any other code or a null result is an error.
                if (null != resultCode && resultCode.code.equals("1")) {
                    LogUtils.e("本地服务器返回数据：：：：：" + resultCode.msg);
                    // resultCode.data is the page address, added to the intent onClick built with
                    // PRICE and TYPE.
                    intent.putExtra("URL", resultCode.data);
                    startActivity(intent);
                } else {
                    // With no result a fixed message is shown; otherwise the server's msg.
                    String errorMsg = (null == resultCode) ? "本地服务器错误,生成预支付订单失败" : resultCode.msg;
                    Toast.makeText(PtbActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
