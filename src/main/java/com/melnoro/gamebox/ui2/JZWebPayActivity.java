/*
 * Hosts a payment page in a WebView. onCreate reads the payment mode, type, price and product
 * details from the starting Intent, loads the given URL and closes the screen once the page
 * reaches a recognised result address. Links that are neither http nor https are handed to other
 * apps through an ACTION_VIEW intent. pay() asks the local server for a prepaid order in the
 * current mode on a background task and loads the URL it returns. payTask() runs an Alipay payment
 * off the main thread and reports the result as a toast through the handler.
 */
package com.melnoro.gamebox.ui2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.PayResult;
import com.melnoro.gamebox.domain.ResultCode;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.DialogUtil;
import com.melnoro.gamebox.util.LogUtils;
import com.melnoro.gamebox.util.MyApplication;
import com.melnoro.gamebox.util.ThreadPoolManager;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class JZWebPayActivity extends Activity implements View.OnClickListener {
    /**
     * web支付
     */
    private WebView wv;
    private IWXAPI WXapi;
    /**
     * Read from the "URL" extra in onCreate and loaded straight into the WebView; the pay() path
     * loads resultCode.data instead.
     */
    public String URL;//JZ订单地址
    DialogUtil dialogUtil = new DialogUtil(this, "正在努力的加载...");
    private TextView tv_back;
    private JSONObject payDate;//支付数据
    private static final String TAG = "JZWebPayActivity";
    public static final String TYPE = "TYPE";//支付类型
    public static final String MODEL = "MODEL";//支付模式  1.平台币充值 2.VIP充值 3.交易
    public static final String PRICE = "PRICE";//需要充值的金额 Double类型
    public static final String PRODUCTNAME = "PRODUCTNAME";//充值的商品/服务或者VIP名称
    public static final String PRODUCTDESC = "PRODUCTDESC";//计费商品描叙，交易必填
    public static final String DEALID = "DEALID";//交易ID，交易必填
    public static final int MODEL_PTB = 1;//平台币充值
    public static final int MODEL_VIP = 2;//平台VIP充值
    public static final int MODEL_DEAL = 3;//交易
    /**
     * These are filled from the Intent extras in onCreate and passed unchanged to the server calls
     * in pay().
     */
    private String mType;//支付类型
    private int mMode;//支付模式  1.平台币充值 2.VIP充值 3.交易
    private double mPrice;//需要充值的金额 Double类型
    private String mProductName;//充值的商品/服务或者VIP名称
    private String mProductDesc;//充值的商品/服务描叙
    private String mDealId;//交易ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_zj_webpay);

        //---------------启动动态支付------------------//
        Intent intent = getIntent();
        // Without extras, the mode falls back to platform-coin top-up and the price to 1. The
        // product description and deal id are only read in deal mode and stay null otherwise.
        mMode = intent.getIntExtra(MODEL, MODEL_PTB);
        mType = intent.getStringExtra(TYPE);
        mPrice = intent.getDoubleExtra(PRICE, 1);
        mProductName = intent.getStringExtra(PRODUCTNAME);
        URL = intent.getStringExtra("URL");
        if (mMode==MODEL_DEAL){
            mProductDesc = intent.getStringExtra(PRODUCTDESC);
            mDealId = intent.getStringExtra(DEALID);
        }
        wv = (WebView) this.findViewById(R.id.JzWeb);
        tv_back = (TextView) findViewById(R.id.tv_back);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setLoadsImagesAutomatically(true);
        //关闭缓存
        wv.getSettings().setAppCacheEnabled(false);
        //加载本地存储数据（localStorage）
        wv.getSettings().setDomStorageEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                super.onUnhandledKeyEvent(view, event);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Calling cancel stops the load on any certificate error, so a page with a bad
                // certificate is not shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //判断加载H5网页，还是调起外部APP
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                } else {
                    try {
                        final Intent intent = new Intent(
                                Intent.ACTION_VIEW, Uri.parse(url));
                        JZWebPayActivity.this.startActivity(intent);
                    } catch (Exception e) {
                    }
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //判断支付状态
                super.onPageStarted(view, url, favicon);
                try {
                    // Reads the WebView's current URL rather than the url argument; a null value
                    // lands in the catch and the page keeps loading. Reaching either address ends
                    // the activity as soon as that page starts.
                    String Url = wv.getUrl();
                    if (Url.contains("h5/cashierPay.htm") || Url.contains("queryordertz.asp")) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //判断支付状态
                String Url = wv.getUrl();
                // Only the order query address is checked here, and with no try block around it.
                if (Url.contains("queryordertz.asp")) {
                    finish();
                }
            }
        });
        //------加载支付页面-----//
        wv.loadUrl(URL);
        tv_back.setOnClickListener(this);
    }

    /**
     * Builds an order number from the current milliseconds followed by four digits. nextInt(9999)
     * gives 0–9998, % 9000 folds that into 0–8999, and +1000 gives 1000–9999; for example 9500
     * becomes 500 and then 1500.
     */
    private String getOutTradeNo() {
        Random random = new Random();
        int r = random.nextInt(9999) % 9000 + 1000;
        return "" + System.currentTimeMillis() + r;
    }

    private void pay() {
        // A mode of -1 skips the request entirely. Any mode other than the three constants makes
        // doInBackground return null, which onPostExecute treats as a server error.
        if (mMode == -1) {
            return;
        }
        new AsyncTask<Void, Void, ResultCode>() {
            @Override
            protected ResultCode doInBackground(Void... voids) {
                try {
                    // Each branch fetches a fresh order number and the agent id, then calls the
                    // server on the task's background thread; an exception also yields null.
                    if (mMode == MODEL_PTB) {
                        //充值平台币路径
                        return GetDataImpl.getInstance(JZWebPayActivity.this).chargeJZ_PTB(mType, mPrice, MyApplication.username, MyApplication.gameId, getOutTradeNo(),
                                MyApplication.imei, MyApplication.appId, APPUtil.getAgentId(JZWebPayActivity.this), mProductName);
                    } else if (mMode == MODEL_VIP) {
                        //充值VIP路径
                        return GetDataImpl.getInstance(JZWebPayActivity.this).chargeJZ_Vip(mType, mPrice, MyApplication.username, APPUtil.getAgentId(JZWebPayActivity.this), getOutTradeNo(), MyApplication.appId, MyApplication.imei, mProductName);
                    } else if (mMode == MODEL_DEAL) {
                        //交易路径
                        return GetDataImpl.getInstance(JZWebPayActivity.this).chargeJZ_Deal(mType, mPrice, MyApplication.username, getOutTradeNo(), APPUtil.getAgentId(JZWebPayActivity.this),
                                mProductName, mProductDesc, mDealId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(ResultCode resultCode) {
                super.onPostExecute(resultCode);
                // Code "1" means the server built the prepaid order, and its data field is loaded
                // as the next page. Anything else shows the server's message, or a fixed message
                // when no result came back, and closes the screen.
                if (resultCode != null && resultCode.code.equals("1")) {
                    LogUtils.e("本地服务器返回数据：：：：：" + resultCode.msg);
                    wv.loadUrl(resultCode.data);
                } else {
                    String msg = resultCode == null ? "本地服务器错误,生成预支付订单失败" : resultCode.msg;
                    Toast.makeText(JZWebPayActivity.this, msg, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == tv_back.getId()) {
            finish();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key steps back through the page's history; without history, the back key
        // closes the screen as usual and other keys do what they do by default.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack()) {
            // 返回键退回
            wv.goBack();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * @描述：SDK支付
     */
    private static final int RQF_PAY = 1000;//SDK调取支付宝支付标志
    /**
     * Created with the no-argument constructor while the activity is being built, so it handles
     * messages on the main thread's looper, where toasts can be shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RQF_PAY:
                    // msg.obj carries the map from payV2, and the result status string decides
                    // between the success toast and the failure toast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    if (payResult == null) break;
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        Toast.makeText(JZWebPayActivity.this, "支付成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(JZWebPayActivity.this, "支付失败！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void payTask(String info) {
        try {
            // The Alipay call runs on a pool thread because payV2 waits for the payment to end;
            // its result map travels back in an RQF_PAY message. The catch only covers failures
            // while queueing the task, not the payment itself.
            ThreadPoolManager.getInstance().addTask(new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(JZWebPayActivity.this);
                    // The second argument, true, asks the SDK to show its loading indicator during
                    // the payment.
                    Map<String, String> result = alipay.payV2(info, true);
                    Message msg = new Message();
                    msg.what = RQF_PAY;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "支付失败" + e, Toast.LENGTH_SHORT).show();
        }
    }
}
