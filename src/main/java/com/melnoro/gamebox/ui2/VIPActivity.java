/*
 * Screen for buying VIP membership: it shows the user's name and current expiry, lets the user
 * pick one of six plans and a payment channel, then asks the server for a payment URL and opens it
 * in JZWebPayActivity. The plan buttons write the shared money and productname fields, the channel
 * buttons write isWeixin, and the charge button reads all three. onClick builds the intent field
 * before viph5 runs, and viph5's onPostExecute later adds the URL to that same intent and starts
 * it. The expiry label is reloaded from the server on every onResume. A separate Alipay path,
 * payTask, runs the SDK off the main thread and hands its result to handler.
 */
package com.melnoro.gamebox.ui2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.PayResult;
import com.melnoro.gamebox.domain.ResultCode;
import com.melnoro.gamebox.domain.VIPResult;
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

import org.json.JSONObject;

public class VIPActivity extends BaseActivity implements View.OnClickListener {
	   private Button btn_charge,btn_weixin,btn_zfb;
	   private Button ptb_button_100,ptb_button_300,ptb_button_500,ptb_button_1000,ptb_button_5000,ptb_button_10000;
	   private LinearLayout ptb_ll_4;
	   private TextView tv_count_content,tv_vip_content,tv_fanli;
	   private ImageView imageView;
	   private Intent intent;

		private String orderid;
		/**
		 * Price sent with the charge. It starts at 140.0 with productname "3", the same pair the
		 * ptb_btn_1000 case sets, so charging before picking a plan uses that plan.
		 */
		private double money = 140.0;
		private IWXAPI WXapi;
		/**
		 * Assigned nowhere in this class.
		 */
		private JSONObject payDate;
		/**
		 * Picks the channel tag passed to viph5: true sends "wx", false sends "zfb". Each channel
		 * button sets it and restyles both buttons to match.
		 */
		private boolean isWeixin = true;
		private String productname = "3";
		
	/**
	 * Built at field initialization with this activity as context; viph5's onPostExecute dismisses
	 * it once the charge request finishes.
	 */
	DialogUtil dialogUtil = new DialogUtil(this, "正在努力的加载...");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_vip);
		StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the expiry shown is refetched after the user
		// comes back from the payment page.
		refreshVIP();
	}
	/**
	 * Fetches the member's VIP status for MyApplication.id and username on a background thread,
	 * then writes the expiry time into tv_vip_content on the main thread. A null result or any
	 * other status leaves the label unchanged.
	 */
	private void refreshVIP(){
		new AsyncTask<Void, Void, VIPResult>() {

			@Override
			protected VIPResult doInBackground(Void... voids) {
				VIPResult vipResult = GetDataImpl.getInstance(VIPActivity.this)
						.getCheckIsVip(MyApplication.id,MyApplication.username);
				return vipResult;
			}

			@Override
			protected void onPostExecute(VIPResult vipResult) {
				super.onPostExecute(vipResult);
				if (vipResult != null){
					// instanceof is false for a null reference, so each of these checks also
					// guards against a missing field. The label changes only when A equals "1" and
					// C carries an expiry string.
					if (vipResult.getA() instanceof String){
						String s = vipResult.getA();
						if (s.equals("1")){
							if (vipResult.getC() instanceof VIPResult.CBean
									) {
								if (vipResult.getC().getmembership_expiry_time() instanceof String){
									String tmpVIP = vipResult.getC().getmembership_expiry_time();
									tv_vip_content.setText(tmpVIP);
								}

							}
						}
					}
				}
			}
		}.execute();
	}

	/**
	 * Looks up the views and registers this activity as the click listener for the six plan
	 * buttons, the ptb_ll_4 row, the charge button, both channel buttons and the back image.
	 * onClick tells these apart by view id.
	 */
	private void initView() {

		tv_count_content = (TextView) findViewById(R.id.tv_count_content);
		tv_count_content.setText(MyApplication.username);
		tv_vip_content = (TextView) findViewById(R.id.tv_vip_content);
		tv_fanli = (TextView) findViewById(R.id.buyVip_tv_fanli);
		ptb_button_100 = (Button) findViewById(R.id.ptb_btn_100);
		ptb_button_300 = (Button) findViewById(R.id.ptb_btn_300);
		ptb_button_500 = (Button) findViewById(R.id.ptb_btn_500);
		ptb_button_1000 = (Button) findViewById(R.id.ptb_btn_1000);
		ptb_button_5000 = (Button) findViewById(R.id.ptb_btn_5000);
		ptb_button_10000 = (Button) findViewById(R.id.ptb_btn_10000);
		ptb_button_100.setOnClickListener(this);
		ptb_button_300.setOnClickListener(this);
		ptb_button_500.setOnClickListener(this);
		ptb_button_1000.setOnClickListener(this);
		ptb_button_5000.setOnClickListener(this);
		ptb_button_10000.setOnClickListener(this);
		
		ptb_ll_4 = (LinearLayout) findViewById(R.id.ptb_ll_4);
		ptb_ll_4.setOnClickListener(this);
		
		
		btn_charge = (Button) findViewById(R.id.ptb_btn_charge);
		btn_charge.setOnClickListener(this);
		
		btn_weixin = (Button) findViewById(R.id.btn_weixin);
		btn_zfb = (Button) findViewById(R.id.btn_zfb);
		btn_weixin.setOnClickListener(this);
		btn_zfb.setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.image_back);
		imageView.setOnClickListener(this);
	}
	   
	    /**
	     * Builds a trade number as "yx", then the current time in milliseconds, then a four-digit
	     * random part. nextInt(9999) gives 0..9998; % 9000 folds 9000..9998 back to 0..998; + 1000
	     * shifts the range to 1000..9999. For example, a draw of 9500 becomes 500 and then 1500,
	     * so the number ends in "1500".
	     */
	    private String getOutTradeNo() {
	    	String head = "yx";
	    	long time = System.currentTimeMillis();
	    	Random random=new Random();
	    	int rand =random.nextInt(9999)%9000+1000;
			String tradno = head + time+rand;
			return tradno;
		}
   	
	@Override
	public void onClick(View view) {
		// A single switch on the clicked view's id handles every control on the screen.
		switch (view.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.btn_weixin://微信
			isWeixin = true;
			btn_weixin.setBackgroundResource(R.drawable.gift_normal_bg);
			btn_zfb.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			btn_weixin.setTextColor(getResources().getColor(
					R.color.common_green_title));
			btn_zfb.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			break;
		case R.id.btn_zfb://支付宝
			isWeixin = false;
			btn_weixin.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			btn_zfb.setBackgroundResource(R.drawable.gift_normal_bg);
			btn_zfb.setTextColor(getResources().getColor(
					R.color.common_green_title));
			btn_weixin.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			break;
			
		// Each plan case highlights its own button with gift_normal_bg and the green text color,
		// grays the other five and the ptb_ll_4 row, then sets the price, the product code and the
		// tv_fanli text. The pairs are 25/"0", 49/"1", 72/"2", 140/"3", 275/"4" and 10000/"5".
		case R.id.ptb_btn_100:
			ptb_button_100.setBackgroundResource(R.drawable.gift_normal_bg);
			ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			ptb_button_100.setTextColor(getResources().getColor(
					R.color.common_green_title));
			ptb_button_300.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_500.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_1000.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_5000.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_10000.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			money = 25;
			productname = "0";
			tv_fanli.setText(R.string.buyVip_1);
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
			ptb_button_100.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_300.setTextColor(getResources().getColor(
					R.color.common_green_title));
			ptb_button_500.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_1000.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_5000.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_10000.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			money = 49;
			productname = "1";
			tv_fanli.setText(R.string.buyVip_2);
			ptb_ll_4.setSelected(false);
			break;
		case R.id.ptb_btn_500:
			ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			ptb_button_500.setBackgroundResource(R.drawable.gift_normal_bg);
			ptb_button_1000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			ptb_button_100.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_300.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_500.setTextColor(getResources().getColor(
					R.color.common_green_title));
			ptb_button_1000.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_5000.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_10000.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			money = 72;
			productname = "2";
			tv_fanli.setText(R.string.buyVip_3);
			break;
		case R.id.ptb_btn_1000:
			ptb_button_100.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			ptb_button_300.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			ptb_button_500.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			ptb_button_1000.setBackgroundResource(R.drawable.gift_normal_bg);
			ptb_button_5000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			ptb_button_10000.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			ptb_ll_4.setBackgroundResource(R.drawable.ttw_edit_two_bg);
			ptb_button_100.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_300.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_500.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_1000.setTextColor(getResources().getColor(
					R.color.common_green_title));
			ptb_button_5000.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_10000.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			money = 140;
			productname = "3";
			tv_fanli.setText(R.string.buyVip_4);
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
			ptb_button_100.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_300.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_500.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_1000.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_5000.setTextColor(getResources().getColor(
					R.color.common_green_title));
			ptb_button_10000.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			money = 275;
			productname = "4";
			tv_fanli.setText(R.string.buyVip_5);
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
			ptb_button_100.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_300.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_500.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_1000.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_5000.setTextColor(getResources().getColor(
					R.color.common_text_gray_m));
			ptb_button_10000.setTextColor(getResources().getColor(
					R.color.common_green_title));
			money = 10000;
			productname = "5";
			tv_fanli.setText(R.string.buyVip_6);
			ptb_ll_4.setSelected(false);
			break;
		case R.id.ptb_btn_charge:
			boolean flagUserDef = ptb_ll_4.isSelected();

			// Both branches fill the same extras and differ only in the TYPE extra and the channel
			// tag. The intent is not started here: viph5 adds URL to this field and starts it only
			// after the server accepts the charge.
			if (isWeixin){
				intent = new Intent(VIPActivity.this,JZWebPayActivity.class);
				intent.putExtra("PRICE", money);
				intent.putExtra("MODEL",2);
				intent.putExtra("TYPE","wx");
				intent.putExtra("PRODUCTNAME",productname);
				viph5("wx",money,productname);
				
			}else{
				intent = new Intent(VIPActivity.this,JZWebPayActivity.class);
				
				intent.putExtra("PRICE", money);
				intent.putExtra("MODEL",2);
				intent.putExtra("TYPE","zfb");
				intent.putExtra("PRODUCTNAME",productname);
				viph5("zfb",money,productname);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Runs Alipay's payV2 on a ThreadPoolManager worker, since the call is made off the main
	 * thread, and posts the result map to handler as what 1000. Only exceptions thrown while the
	 * task is being queued reach the catch block here.
	 */
	private void payTask(final String orderInfo) {
		try {
			ThreadPoolManager.getInstance().addTask(new Runnable() {

				@Override
				public void run() {
					PayTask alipay = new PayTask(VIPActivity.this);
					Map<String, String> result = alipay.payV2(orderInfo, true);

					Message msg = new Message();
					msg.what = 1000;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(VIPActivity.this, "支付失败" + e, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Receives the payment result on the main thread so that toasts can be shown. Messages whose
	 * what is not 1000 are ignored.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000: {
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				if (payResult != null){
					String resultStatus = payResult.getResult();
					// Only a resultStatus of "9000" is treated as success. Every other status
					// shows the failure toast.
					if (payResult.getResultStatus().equals("9000")){
						Toast.makeText(VIPActivity.this, "支付成功！", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(VIPActivity.this, "支付失败！", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};
	/**
	 * Asks the server through chargeJZ_Vip for a payment order for the chosen channel, price and
	 * product, along with the user name, agent id, a new trade number, the app id and the IMEI. On
	 * success it puts the returned URL into the intent field prepared by onClick and starts
	 * JZWebPayActivity.
	 */
	public void viph5(final String mType, final double mPrice, final String mProductName){
		new AsyncTask<Void, Void, ResultCode>() {

			@Override
			protected ResultCode doInBackground(Void... voids) {
				ResultCode result = null;
				try {
					GetDataImpl getDataImpl = GetDataImpl.getInstance(VIPActivity.this);
					// getOutTradeNo is called once per request, so a second tap on charge sends a
					// new trade number.
					result = getDataImpl.chargeJZ_Vip(mType,
							mPrice, MyApplication.username,
							APPUtil.getAgentId(VIPActivity.this),
							getOutTradeNo(),
							MyApplication.appId,
							MyApplication.imei,
							mProductName
					);
				} catch (Exception e) {
					// Any exception leaves result null, and onPostExecute reports that case with
					// its fixed local error message.
					e.printStackTrace();
				}

				return result;
			}

			@Override
			protected void onPostExecute(ResultCode result) {
				super.onPostExecute(result);
				dialogUtil.dismissProgress();
				String msg;
				// Success requires code "1". result.data becomes the URL extra on the intent that
				// onClick assigned just before this task started.
				if (result != null && result.code.equals("1")) {
					LogUtils.e("本地服务器返回数据：：：：："
							+ result.msg);
					intent.putExtra("URL", result.data);
					startActivity(intent);
				} else {
					// A null result shows the fixed local message. Otherwise the server's own msg
					// is shown.
					msg = (result == null ? "本地服务器错误,生成预支付订单失败"
							: result.msg);
					Toast.makeText(VIPActivity.this, msg,
							Toast.LENGTH_SHORT).show();
				}

			}
		}.execute();
	}
}
