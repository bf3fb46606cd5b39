/*
 * Password reset screen: the user enters an account, asks for a verification code, then submits
 * the code with a new password typed twice. onClick dispatches by view id. The code button checks
 * only the account before calling requestYzmUrl, while the submit button checks all four fields in
 * a fixed order, shows a progress dialog and sends the reset in an AsyncTask. The first failed
 * check shows its toast and stops. The entered values live in fields shared by both branches and
 * the background task.
 */
package com.melnoro.gamebox.ui2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.YzmResult;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.network.NetWork;
import com.melnoro.gamebox.network.OkHttpClientManager;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.CountDownTimerUtils;
import com.melnoro.gamebox.util.RegisterDialogUtil;

import java.util.regex.Pattern;

import okhttp3.Request;

/**
 * Des:忘记密码页面
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
	private Context context;
	private EditText et_username, et_password,et_yzm,et_pwd2;
	private Button btn_get_identifycode, btn_register;
	private ImageView iv_back;
	private TextView tv_title;
	private String username, password,password2,yzm;
	/**
	 * Matches one character in that Unicode range; with find(), a single such character anywhere
	 * in the input rejects it.
	 */
	private Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");// 验证中文

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_forget_pwd);
		context = this;
		initView();
		StatusBarUtils.setWindowStatusBarColor(this,R.color.colorPrimary);
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.image_back);
		iv_back.setOnClickListener(this);
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_pwd);
		et_yzm = (EditText) findViewById(R.id.et_yzm);
		et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
		et_pwd2.setOnClickListener(this);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(this);
		btn_get_identifycode = (Button) findViewById(R.id.btn_get_identifycode);
		btn_get_identifycode.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Taps from the back arrow, the code button and the submit button all arrive here and are
		// told apart by view id.
		switch (view.getId()) {
			case R.id.image_back:
				finish();
				break;
			case R.id.btn_get_identifycode:
				// The account must be non-empty, 6 to 12 characters long and free of any character
				// pat matches; for example "abc12", with 5 characters, fails the length check.
				username = et_username.getText().toString();
				if (TextUtils.isEmpty(username)) {
					Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
					return;
				}
				if (username.length() < 6 || username.length() > 12) {
					Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
					return;
				}
				if (pat.matcher(username).find()) {
					Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
					return;
				}
				// Asks for a code for this account with the fixed second argument "5"; onError is
				// empty, so a failed request shows nothing.
				NetWork.getInstance().requestYzmUrl(username, "5", new OkHttpClientManager.ResultCallback<YzmResult>() {
					@Override
					public void onError(Request request, Exception e) {}
					@Override
					public void onResponse(YzmResult result) {
						if (result.getA().equals("1")) {
							// A new timer is made on every success, tied to the code button with
							// 60000 and 1000.
							CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(context, btn_get_identifycode, 60000, 1000);
							mCountDownTimerUtils.start();
							Toast.makeText(context, "获取验证码成功,请查看手机!", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
						}
					}
				});

				break;
			case R.id.btn_register:
				// All four fields are read again on each submit, replacing values left by earlier
				// taps.
				username = et_username.getText().toString();
				password = et_password.getText().toString();
				password2 = et_pwd2.getText().toString();
				yzm = et_yzm.getText().toString();

				// The emptiness checks run first, in field order, so an empty field is reported
				// before any length or character problem.
				if (TextUtils.isEmpty(username)) {
					Toast.makeText(context, "请输入绑定的手机号", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(password)) {
					Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(password2)) {
					Toast.makeText(context, "请再次输入密码", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(yzm)) {
					Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
					return;
				}
				// For example, account "user1234" (8 characters) passes, while password "abc" then
				// fails with the password message.
				if (username.length() < 6 || username.length() > 12) {
					Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
					return;
				}
				if (pat.matcher(username).find()) {
					Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
					return;
				}
				if (password.length() < 6 || password.length() > 12) {
					Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
					return;
				}
				if (pat.matcher(password).find()) {
					Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
					return;
				}
				if (password2.length() < 6 || password2.length() > 12) {
					Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
					return;
				}
				if (pat.matcher(password2).find()) {
					Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
					return;
				}
				// The match check runs only after both passwords pass their own checks, so a
				// mismatch is reported only when each one is valid on its own.
				if(!password.equals(password2)){
					Toast.makeText(context,"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
					return;
				}
				// The code must be exactly 6 characters; what those characters are is not checked.
				if (yzm.length()!=6) {
					Toast.makeText(context, "验证码格式错误", Toast.LENGTH_SHORT).show();
					return;
				}
				// The dialog is shown before the task starts and is dismissed in onPostExecute for
				// every result, null included.
				RegisterDialogUtil.showDialog(context, "重置密码中，请稍后...");
				new AsyncTask<Void, Void, YzmResult>() {
					@Override
					protected YzmResult doInBackground(Void... voids) {
						// Reads username, yzm, password and password2 from the fields on the
						// background thread and sends both passwords together with the agent id.
						return GetDataImpl.getInstance(context).requestForgetPwdUrl(username, yzm, password,password2,APPUtil.getAgentId(context));
					}
					@Override
					protected void onPostExecute(YzmResult result) {
						super.onPostExecute(result);
						// Dismissal is wrapped so that an exception from it is only printed and
						// the result is still handled.
						try {
							RegisterDialogUtil.dismissDialog();
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (result == null) {
							return;
						}
						// Code "1" shows a success toast and closes the screen; any other code
						// shows the server message B.
						if (result.getA().equals("1")) {
							Toast.makeText(context, "密码重置成功", Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
						}
					}
				}.execute();
				break;
		}
	}


}
