/*
 * Signs a user in with a name and password. The form is checked first, then the request runs on a
 * background thread under a progress dialog. On success the account goes into the saved-account
 * list, the profile values are copied into MyApplication's static fields and stored through Util,
 * and the screen closes. A saved account can be picked to refill the form. A registration started
 * from here also closes this screen when it comes back with result 200.
 */
package com.melnoro.gamebox.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.db.UserLoginInfoDao;
import com.melnoro.gamebox.domain.RealLoginResult;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.MyApplication;
import com.melnoro.gamebox.util.RegisterDialogUtil;
import com.melnoro.gamebox.util.Util;

import java.util.List;

/**
 * Des:登录页面, with the accounts saved on this device, registration and password reset.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code that ties the registration result back to onActivityResult; results with any
	 * other request code are ignored there.
	 */
	private static final int REQUEST_REGISTER = 1;
	private Context context;
	private EditText et_username, et_password;
	private ImageView iv_pwdishow;
	/**
	 * Flipped by the eye icon; false means the password field is masked.
	 */
	private boolean is_pwdshow = false;
	/**
	 * Captured when login is tapped and read again by the background task and the success path, so
	 * later edits to the fields do not change what is sent or saved.
	 */
	private String username, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_login);
		context = this;
		initView();
		StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
	}

	private void initView() {
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_pwd);
		iv_pwdishow = (ImageView) findViewById(R.id.iv_pwdishow);
		// Every listed view reports to onClick, which switches on the view id.
		int[] clickable = {R.id.image_back, R.id.iv_pwdishow, R.id.tv_accounts, R.id.btn_login, R.id.tv_register, R.id.tv_forget_pwd};
		for (int id : clickable) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.image_back:
				finish();
				break;
			case R.id.iv_pwdishow:
				is_pwdshow = !is_pwdshow;
				iv_pwdishow.setImageResource(is_pwdshow ? R.mipmap.wancms_eye_open : R.mipmap.wancms_eye_close);
				et_password.setInputType(is_pwdshow ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
						: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				// Changing the input type can move the cursor, so it is put back after the last
				// character.
				et_password.setSelection(et_password.length());
				break;
			case R.id.tv_accounts:
				showSavedAccounts();
				break;
			case R.id.tv_register:
				// Registering also logs in; its fragments then close it with result 200.
				startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
				break;
			case R.id.tv_forget_pwd:
				startActivity(new Intent(this, ForgetPwdActivity.class));
				break;
			case R.id.btn_login:
				username = et_username.getText().toString().trim();
				// The password is not trimmed, so leading or trailing spaces are sent and saved as
				// typed.
				password = et_password.getText().toString();
				if (TextUtils.isEmpty(username)) {
					Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
					return;
				}
				if (TextUtils.isEmpty(password)) {
					Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
					return;
				}
				doLogin();
				break;
		}
	}

	/**
	 * 已保存的账号: picking one fills in its name and password.
	 */
	private void showSavedAccounts() {
		// Each entry is a pair with index 0 the name and index 1 the password, and both the dialog
		// labels and the pick read it that way.
		final List<String[]> accounts = UserLoginInfoDao.getInstance(context).findAllUserLoginInfo();
		if (accounts.isEmpty()) {
			Toast.makeText(context, "暂无保存的账号", Toast.LENGTH_SHORT).show();
			return;
		}
		String[] names = new String[accounts.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = accounts.get(i)[0];
		}
		// which is a position in names, and names was filled in the order of accounts, so the same
		// index picks the matching pair.
		new AlertDialog.Builder(this).setTitle("选择账号").setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				et_username.setText(accounts.get(which)[0]);
				et_password.setText(accounts.get(which)[1]);
			}
		}).show();
	}

	private void doLogin() {
		// The dialog is dismissed in onPostExecute on every outcome, a null result included.
		RegisterDialogUtil.showDialog(context, "登陆中，请稍后...");
		new AsyncTask<Void, Void, RealLoginResult>() {
			@Override
			protected RealLoginResult doInBackground(Void... params) {
				// Runs off the main thread and sends the name and password fields captured at the
				// tap together with the agent id.
				return GetDataImpl.getInstance(context).requestLoginUrl(username, password, APPUtil.getAgentId(context));
			}

			@Override
			protected void onPostExecute(RealLoginResult result) {
				super.onPostExecute(result);
				RegisterDialogUtil.dismissDialog();
				// A null result is reported as a network problem, and a reply whose a is not "1"
				// shows its b text instead.
				if (result == null) {
					Toast.makeText(context, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
				} else if ("1".equals(result.getA())) {
					UserLoginInfoDao dao = UserLoginInfoDao.getInstance(context);
					// Removing an existing entry before saving keeps one entry per name, so
					// logging in twice as the same user leaves one saved pair with the latest
					// password.
					if (dao.findUserLoginInfoByName(username)) {
						dao.deleteUserLoginByName(username);
					}
					dao.saveUserLoginInfo(username, password);
					RealLoginResult.CBean user = result.getC();
					// These static fields hold the login state in memory, and the Util calls below
					// store the same values again.
					MyApplication.username = username;
					MyApplication.id = user.getId();
					MyApplication.isLogined = true;
					MyApplication.role = user.getNicename();
					MyApplication.headimgurl = user.getHeadimgurl();
					MyApplication.sex = user.getSex();
					MyApplication.birthday = user.getBirthday();
					MyApplication.qq = user.getQq();
					Util.saveLogin(context, "1", MyApplication.id, MyApplication.username, MyApplication.role);
					Util.saveHeadImage(context, MyApplication.headimgurl);
					Util.saveSex(context, MyApplication.sex);
					Util.saveBirthday(context, MyApplication.birthday);
					Util.saveQQ(context, MyApplication.qq);
					Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a registration that ends with result 200 closes this screen; backing out of it
		// returns the user to the form.
		if (requestCode == REQUEST_REGISTER && resultCode == 200) {
			finish();
		}
	}

	/**
	 * Starts the screen without extras, so the caller gets no result back.
	 */
	public static void startSelf(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}
}
