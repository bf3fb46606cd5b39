/*
 * Registers an account with a username, password and verification code, then logs in with the same
 * credentials. initViews stores the activity and root view and wires the click listeners, and
 * onClick dispatches on the view id. The code button checks the username and requests a code, and
 * on success starts a countdown. The register button checks all three fields, registers in an
 * AsyncTask, and on success calls doLogin. doLogin saves the credentials and the session, then
 * finishes the activity with result 200. The username, password and yzm fields carry values from
 * onClick into doLogin.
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
import com.melnoro.gamebox.domain.YzmResult;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.network.HttpUrl;
import com.melnoro.gamebox.network.NetWork;
import com.melnoro.gamebox.network.OkHttpClientManager;
import com.melnoro.gamebox.ui2.CommonWebviewActivity;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.CountDownTimerUtils;
import com.melnoro.gamebox.util.MyApplication;
import com.melnoro.gamebox.util.RegisterDialogUtil;
import com.melnoro.gamebox.util.Util;

import java.util.regex.Pattern;

import okhttp3.Request;

public class PhoneFragment extends BaseFragment implements View.OnClickListener
{

    /**
     * Set in initViews; every toast and dialog, and the final setResult and finish, use it.
     */
    public Activity context;
    public View fragment_view;

    //获取验证码按钮
    private Button btn_get_identifycode;
    private EditText et_username, et_password, et_yzm;
    private Button btn_register;
    private ImageView iv_pwdishow;
    private TextView tv_ageement;

    private String yzm, username, password;
    /**
     * True while the password is shown as plain text; the eye icon toggles it.
     */
    private boolean is_pwdshow = false;

    /**
     * Matches any character other than an ASCII letter or digit, so find() returning true means
     * invalid: "abc_12" is rejected for the underscore and "abc123" passes.
     */
    private Pattern pat = Pattern.compile("[^A-Za-z0-9]");

    @Override
    protected int attachLayoutRes()
    {
        return R.layout.f_phone;
    }

    @Override
    protected void initViews(View view)
    {
        context = getActivity();
        fragment_view = view;
        initMyView();
    }

    private void initMyView()
    {
        iv_pwdishow = fragment_view.findViewById(R.id.iv_pwdishow);
        iv_pwdishow.setOnClickListener(this);
        et_username = fragment_view.findViewById(R.id.et_username);
        et_password = fragment_view.findViewById(R.id.et_pwd);
        et_yzm = fragment_view.findViewById(R.id.et_yzm);
        btn_register = fragment_view.findViewById(R.id.btn_register);
        btn_register.setOnClickListener(this);
        btn_get_identifycode = fragment_view.findViewById(R.id.btn_get_identifycode);
        btn_get_identifycode.setOnClickListener(this);
        tv_ageement = fragment_view.findViewById(R.id.tv_agement);
        tv_ageement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_get_identifycode:
                username = et_username.getText().toString();

                if(TextUtils.isEmpty(username))
                {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Length must be 6 to 12 inclusive: 5 characters are rejected and 12 are accepted.
                if ((username.length() < 6) || (username.length() > 12) || pat.matcher(username).find())
                {
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }

                NetWork.getInstance().requestYzmUrl(username, "4", new OkHttpClientManager.ResultCallback<YzmResult>()
                {
                    @Override
                    public void onError(Request request, Exception e)
                    {

                    }

                    @Override
                    public void onResponse(YzmResult response)
                    {
                        // An A value of "1" means the code was sent; any other value shows the
                        // message in B.
                        if (response.getA().equals("1"))
                        {
                            Toast.makeText(context, "验证码已经发送", Toast.LENGTH_SHORT).show();
                            //倒计时
                            CountDownTimerUtils timer = new CountDownTimerUtils(context, btn_get_identifycode, 60000, 1000);
                            timer.start();
                        }
                        else
                        {
                            Toast.makeText(context, response.getB(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                break;
            case R.id.btn_register:

                // Values are stored in fields because doLogin later reads username and password
                // from them.
                username = et_username.getText().toString();
                password = et_password.getText().toString();
                yzm = et_yzm.getText().toString();

                // Empty checks come before format checks, so the first failing check shows its own
                // message and stops.
                if (TextUtils.isEmpty(username))
                {
                    Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password))
                {
                    Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(yzm))
                {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }

                if ((username.length() < 6) || (username.length() > 12) || pat.matcher(username).find())
                {
                    Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }

                if ((password.length() < 6) || (password.length() > 12) || pat.matcher(password).find())
                {
                    Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the code's length is checked; any six characters pass.
                if (yzm.length() != 6)
                {
                    Toast.makeText(context, "验证码格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                //注册
                RegisterDialogUtil.showDialog(context, "登陆中，请稍后...");
                // Registration runs in doInBackground off the main thread, and onPostExecute
                // handles the result on the main thread.
                new AsyncTask<Void, Void, YzmResult>() {
                    @Override
                    protected YzmResult doInBackground(Void... params) {
                        return GetDataImpl.getInstance(context).requestPhoneResgisterUrl(username, yzm, password, APPUtil.getAgentId(context));
                    }

                    @Override
                    protected void onPostExecute(YzmResult yzmResult) {
                        super.onPostExecute(yzmResult);
                        if (RegisterDialogUtil.isShowing()) {
                            // An exception while dismissing is printed and ignored, so the result
                            // is still handled.
                            try
                            {
                                RegisterDialogUtil.dismissDialog();
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        // On success the dialog is shown again and stays up through the login
                        // request; on a null result nothing is shown beyond the dismissed dialog.
                        if (yzmResult != null && yzmResult.getA().equals("1")) {
                            RegisterDialogUtil.showDialog(context, "登陆中，请稍后...");
                            doLogin();
                        } else if (yzmResult != null) {
                            Toast.makeText(context, yzmResult.getB(), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                }.execute();
                break;
            case R.id.iv_pwdishow:
                if (iv_pwdishow != null) {
                    if (is_pwdshow) {
                        is_pwdshow = false;
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_close);
                        // Switches between password and visible-password input types, then puts
                        // the cursor back at the end of the text after the type change.
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        Editable psd = et_password.getText();
                        Selection.setSelection(psd, psd.length());
                    } else {
                        iv_pwdishow.setImageResource(R.mipmap.wancms_eye_open);
                        is_pwdshow = true;
                        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        Editable pwd = et_password.getText();
                        Selection.setSelection(pwd, pwd.length());
                    }
                }
                break;
            case R.id.tv_agement:
                // Opens the agreement page in CommonWebviewActivity with its title.
                CommonWebviewActivity.startSelf(getActivity(), "用户协议", HttpUrl.URL_AGREEMENT);
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     */
    private void doLogin()
    {

        // Logs in with the username and password captured by the last register click.
        new AsyncTask<Void, Void, RealLoginResult>() {
            @Override
            protected RealLoginResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(context).requestLoginUrl(username, password, APPUtil.getAgentId(context));
            }

            @Override
            protected void onPostExecute(RealLoginResult realLoginResult) {
                super.onPostExecute(realLoginResult);
                if (RegisterDialogUtil.isShowing())
                {
                    try
                    {
                        RegisterDialogUtil.dismissDialog();
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                if (realLoginResult != null && realLoginResult.getA().equals("1"))
                {
                    // If a record for the returned username exists, the record for the typed
                    // username is deleted before saving, so the name ends up with one stored
                    // entry.
                    if (!UserLoginInfoDao.getInstance(context).findUserLoginInfoByName(realLoginResult.getC().getUsername()))
                    {
                        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
                    }
                    else
                    {
                        UserLoginInfoDao.getInstance(context).deleteUserLoginByName(username);
                        UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);
                    }
                    // These MyApplication fields hold the session; MyGameFragment sends
                    // MyApplication.id with its requests.
                    MyApplication.username = username;
                    MyApplication.id = realLoginResult.getC().getId();
                    MyApplication.isLogined = true;
                    MyApplication.role = realLoginResult.getC().getNicename();
                    // Persists the session with the flag "1" together with id, name and role.
                    Util.saveLogin(context, "1", MyApplication.id, MyApplication.username, MyApplication.role);
                    Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();

                    // Result code 200 is returned to the calling activity before it closes.
                    context.setResult(200);
                    context.finish();
                }
                else if (realLoginResult != null)
                {
                    // A failed login shows the server's message from B; a null result shows
                    // nothing.
                    Toast.makeText(context, realLoginResult.getB(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }.execute();
    }

}
