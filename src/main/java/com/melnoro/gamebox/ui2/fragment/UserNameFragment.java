/*
 * Collects an account name and a password entered twice, checks them locally, and then registers
 * and logs in through two background requests in sequence. A click on the eye icon flips both
 * password fields between hidden and visible text, and a click on the agreement text opens it in a
 * web page screen. After a successful registration, doLogin reuses the username and password
 * captured at the register click. It stores the credentials locally, fills the login state held in
 * MyApplication, and finishes the host activity with result code 200.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.db.UserLoginInfoDao;
import com.melnoro.gamebox.domain.RealLoginResult;
import com.melnoro.gamebox.domain.RegisterResult;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.network.HttpUrl;
import com.melnoro.gamebox.ui2.CommonWebviewActivity;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.MyApplication;
import com.melnoro.gamebox.util.RegisterDialogUtil;
import com.melnoro.gamebox.util.Util;

import java.util.regex.Pattern;

public class UserNameFragment extends BaseFragment implements View.OnClickListener {

    public View fragment_view;
    private EditText et_username;
    private EditText et_password;
    private EditText et_yzm;
    /**
     * Host activity taken in initViews; the toasts, dialogs, requests and the final setResult and
     * finish all use it, so clicks must not arrive before initViews has run.
     */
    public Activity context;

    private Button btn_register;

    private TextView tv_ageement;

    /**
     * Filled from the inputs on each register click and read again by the later login request, so
     * the login uses exactly what was registered.
     */
    private String username, password,password2;
    private ImageView iv_pwdishow;
    /**
     * Starts false, so the first icon click switches both fields to visible text and the next one
     * masks them again.
     */
    private boolean is_pwdshow = false;
    @Override
    protected int attachLayoutRes() {
        return R.layout.f_user_name;
    }

    @Override
    protected void initViews(View fragment_view) {
        this.fragment_view = fragment_view;
        context = getActivity();
        initMyView();
    }

    private void initMyView() {
        iv_pwdishow = fragment_view.findViewById(R.id.iv_pwdishow);
        iv_pwdishow.setOnClickListener(this);
        btn_register = fragment_view.findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);

        et_username = fragment_view.findViewById(R.id.et_username);
        et_password = fragment_view.findViewById(R.id.et_pwd);
        et_yzm = fragment_view.findViewById(R.id.et_yzm);
        tv_ageement = fragment_view.findViewById(R.id.tv_ageement);
        tv_ageement.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_pwdishow:
                if (null != iv_pwdishow) {
                    // true -> false
                    if (is_pwdshow) {
                        is_pwdshow = false;
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_close);
                        //隐藏密码
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT |
                                InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        // Changing the input type can move the caret, so the selection is set to
                        // the text length to put it back at the end of the field.
                        Editable etable = et_password.getText();
                        Selection.setSelection(etable, etable.length());

                        // The confirmation field follows the same toggle, so both entries are
                        // always shown the same way.
                        et_yzm.setInputType(InputType.TYPE_CLASS_TEXT |
                                InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Editable etable1 = et_yzm.getText();
                        Selection.setSelection(etable1, etable1.length());
                    } else {// false -> true
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_open);
                        is_pwdshow = true;
                        //显示密码
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        Editable etable = et_password.getText();
                        Selection.setSelection(etable, etable.length());
                        et_yzm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        Editable etable1 = et_yzm.getText();
                        Selection.setSelection(etable1, etable1.length());
                    }
                }
                break;
            case R.id.tv_ageement:
                CommonWebviewActivity.startSelf(getActivity(),"用户协议", HttpUrl.URL_AGREEMENT);
                break;
            case R.id.btn_register:
                username = et_username.getText().toString();
                password = et_password.getText().toString();
                password2 = et_yzm.getText().toString();
                // Matches any single character outside ASCII letters and digits, so a successful
                // find() rejects the input; for example "abc_12" has length 6, but the underscore
                // makes the check fail.
                Pattern p1 = Pattern.compile("[^A-Za-z0-9]");
                // Checks run in order: empty name, empty password, empty confirmation, then format
                // and match. The first failure shows its toast and stops the click.
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password2)) {
                    Toast.makeText(context, "请再次输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Length is counted in chars and must be 6 to 12 inclusive, so "abc12" (5 chars)
                // and a 13-char name are both rejected.
                if (username.length() < 6 || username.length() > 12 || p1.matcher(username).find()) {
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (password.length() < 6 || password.length() > 12 || p1.matcher(password).find()) {
                    Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This compare runs only after both fields are non-empty and the first passed the
                // format check.
                if(!password.equals(password2)){
                    Toast.makeText(context, "请保证前后输入的密码一致", Toast.LENGTH_SHORT).show();
                    return;
                }

                //开始注册
                RegisterDialogUtil.showDialog(context, "登陆中，请稍后...");
                // The request runs off the main thread, and onPostExecute then runs on the main
                // thread, where it can touch the dialog and toasts.
                new AsyncTask<Void, Void, RegisterResult>() {
                    @Override
                    protected RegisterResult doInBackground(Void... params) {
                        // Only the first password is sent; the confirmation serves only the local
                        // equality check.
                        return GetDataImpl.getInstance(context).requestNormalRegisterUrl(username, password, APPUtil.getAgentId(context));
                    }

                    @Override
                    protected void onPostExecute(RegisterResult s) {
                        super.onPostExecute(s);

                        // The dialog is dismissed before the result is read, so it closes on every
                        // outcome, including a null result.
                        if (RegisterDialogUtil.isShowing()) {
                            try {
                                RegisterDialogUtil.dismissDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // A code of 1 means registration succeeded, and a new dialog covers the
                        // follow-up login. Any other code shows the server's message, and a null
                        // result shows nothing more.
                        if (s != null && s.getA() == 1) {
                            RegisterDialogUtil.showDialog(context, "登陆中，请稍后...");
                            doLogin();
                        } else if (s != null) {
                            Toast.makeText(context, s.getB(), Toast.LENGTH_SHORT).show();
                        }


                    }
                }.execute();

                break;
        }

    }

    /**
     * Logs in with the credentials just registered; it is called only from the registration
     * success path, which has already opened the waiting dialog this task dismisses.
     */
    private void doLogin() {

        new AsyncTask<Void, Void, RealLoginResult>() {
            @Override
            protected RealLoginResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(context).requestLoginUrl(username, password, APPUtil.getAgentId(context));
            }

            @Override
            protected void onPostExecute(RealLoginResult s) {
                super.onPostExecute(s);
                if (RegisterDialogUtil.isShowing()) {
                    try {
                        RegisterDialogUtil.dismissDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Here the success code is compared as the string "1", unlike the integer check on
                // the registration result.
                if (s != null && s.getA().equals("1")) {
                    // The lookup uses the name returned by the server, while delete and save use
                    // the typed name. When an entry is found, the one under the typed name is
                    // deleted before saving again.
                    if (!UserLoginInfoDao.getInstance(context).findUserLoginInfoByName(s.getC().getUsername())) {
                        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
                    } else {
                        UserLoginInfoDao.getInstance(context).deleteUserLoginByName(username);
                        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
                    }
                    // The static login state is set before Util.saveLogin, so the saved values are
                    // the ones just assigned, with the nicename stored as role.
                    MyApplication.username = username;
                    MyApplication.id = s.getC().getId();
                    MyApplication.isLogined = true;
                    MyApplication.role = s.getC().getNicename();
                    Util.saveLogin(context, "1", MyApplication.id, MyApplication.username, MyApplication.role);
                    Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
                    // Only this success path closes the host activity with result code 200; a
                    // failed login leaves the screen open with a toast.
                    context.setResult(200);
                    context.finish();
                } else if (s != null) {
                    Toast.makeText(context, s.getB(), Toast.LENGTH_SHORT).show();
                }

            }
        }.execute();
    }
}
