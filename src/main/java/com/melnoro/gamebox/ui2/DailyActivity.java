/*
 * Daily sign-in screen showing the user name, score and gold coins. initView finds the views,
 * starts the score and coin requests, and asks for the sign-in log; a log saying the day is
 * already checked relabels the button and refreshes the score. Tapping the button runs initData,
 * which sends the sign-in in the background and, on success, relabels the button and refetches the
 * score through getMallScore. The sign-in, log and score requests use MyApplication.id, and the
 * score label shows whichever of getMallScore or getCoin answers last.
 */
package com.melnoro.gamebox.ui2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.ABCResult;
import com.melnoro.gamebox.domain.GoldCoinResult;
import com.melnoro.gamebox.domain.SignLogResult;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.network.NetWork;
import com.melnoro.gamebox.network.OkHttpClientManager;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.util.LogUtils;
import com.melnoro.gamebox.util.MyApplication;
import com.melnoro.gamebox.util.Util;

import okhttp3.Request;

public class DailyActivity extends BaseActivity{
	private TextView daliy_tv_username;
	private TextView daliy_tv_score;
	private TextView daliy_tv_goldcoin;


	/**
	 * Its label changes to the signed-in text after a successful sign-in or a log marked as
	 * checked; the click listener stays attached.
	 */
	private Button daliy_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_daily);
		initView();
		StatusBarUtils.setWindowStatusBarColor(this,R.color.colorPrimary);
	}



	private void initView() {
		// 返回按钮
		ImageView back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		daliy_btn = (Button) findViewById(R.id.daliy_btn);
		daliy_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//点击签到
				initData();
			}
		});


		// 用户名
		daliy_tv_username = (TextView) findViewById(R.id.daliy_tv_username);
		// 积分
		daliy_tv_score = (TextView) findViewById(R.id.daliy_tv_integral);
		// 金币
		daliy_tv_goldcoin = (TextView) findViewById(R.id.daliy_tv_goldcoins);

		daliy_tv_username.setText(MyApplication.username);


		daliy_tv_username.setText(MyApplication.username);
		// 用户未登录则跳转到登录界面
		daliy_tv_username.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 已经登录,不再跳转
				if(MyApplication.isLogined){
					return;
				}
				// Reached only when MyApplication.isLogined is false; a logged-in user who taps
				// the name stays on this screen.
				Intent intent = new Intent(DailyActivity.this,LoginActivity.class);
				startActivity(intent);
			}
		});

		// The score is requested when the screen opens and again after a sign-in, so the shown
		// value includes any reward. The gold coins come with the score from getCoin.
		getMallScore();
		// getMallScore and getCoin run as separate tasks with no order between them, so either one
		// may set the score label last.
		getCoin();

		//获取签到日志
		NetWork.getInstance().getSignLogUrl(MyApplication.id,new OkHttpClientManager.ResultCallback<SignLogResult>() {
			// A failed log request is ignored, and the button keeps its layout text.
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(SignLogResult response) {
				response.getA();
				// 1代表成功, is_check为1代表已经签到了
				if(response.getA().equals("1")&&response.getC().getIs_check().equals("1")){
					// The relabel is posted through the button, so it runs on the UI thread
					// whatever thread delivers this callback.
					daliy_btn.post(new Runnable() {
						@Override
						public void run() {
							daliy_btn.setText("已签到");
						}
					});
					// The score is refetched after a log shows the day as already signed.
					getMallScore();
				}

			}
		});
	}
	/**
	 * Each tap starts a new background sign-in task; onPostExecute handles the outcome on the main
	 * thread.
	 */
	private void initData() {
		AsyncTask<Void, Void, ABCResult> task = new AsyncTask<Void, Void, ABCResult>() {
			@Override
			protected ABCResult doInBackground(Void... params) {
				return GetDataImpl.getInstance(DailyActivity.this).getSignUrl(MyApplication.id);
			}

			@Override
			protected void onPostExecute(ABCResult result) {
				super.onPostExecute(result);
				// A null result ends silently, with no toast and no relabel.
				if (result == null) {
					return;
				}
				// On code "1" the server message B is toasted, then the button is relabelled and
				// the score refetched; on any other code B is toasted only when present.
				if (result.getA() != null && result.getA().equals("1")) {
					// 签到成功
					Util.toast(DailyActivity.this, result.getB());
					daliy_btn.post(new Runnable() {
						@Override
						public void run() {
							daliy_btn.setText("已签到");
						}
					});
					getMallScore();
				} else {
					if (result.getB() != null) {
						Util.toast(DailyActivity.this, result.getB());
					}
				}
			}
		};
		task.execute();
	}

	/**
	 * 获取积分
	 */
	private void getMallScore(){
		// Fetches the score for MyApplication.id in the background and, on success, both stores it
		// in shared app state and shows it.
		AsyncTask<Void, Void, ABCResult> task = new AsyncTask<Void, Void, ABCResult >() {
			@Override
			protected ABCResult doInBackground(Void... voids) {
				return GetDataImpl.getInstance(DailyActivity.this).getScoreUrl(MyApplication.id);
			}

			@Override
			protected void onPostExecute(ABCResult result) {
				super.onPostExecute(result);

				// A null result, a null code or any code other than "1" leaves both
				// MyApplication.score and the label unchanged.
				if(result==null||result.getA()==null||!result.getA().equals("1")){
					return;
				}
				// Other screens can read the score stored in this shared field.
				MyApplication.score = result.getC();

				daliy_tv_score.setText(result.getC());
			}
		};
		task.execute();
	}
	/**
	 * 获取积分和金币
	 */
	private void getCoin(){
		// Fetches score and gold coins together; unlike the other requests here it passes no user
		// id.
		AsyncTask<Void, Void, GoldCoinResult> task = new AsyncTask<Void, Void, GoldCoinResult>() {
			@Override
			protected GoldCoinResult doInBackground(Void... voids) {
				return GetDataImpl.getInstance(DailyActivity.this).getCoinUrl();
			}

			@Override
			protected void onPostExecute(GoldCoinResult result) {
				super.onPostExecute(result);
				if (result == null) {
					return;
				}
				// Both labels are set only for code "1"; other codes change nothing on screen.
				if(result.getA().equals("1")){
					daliy_tv_score.setText(result.getC().getscore());
					daliy_tv_goldcoin.setText(result.getC().getgoldcoin());
				}
				// Logged for every non-null result, whether it succeeded or not.
				LogUtils.e("A:"+result.getA()+" B:"+result.getB());
			}
		};
		task.execute();
	}
}
