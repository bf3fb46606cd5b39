/*
 * Shows and edits the logged-in user's profile: avatar, nickname, sex, birthday, QQ, phone
 * binding, real-name verification and password. Displayed values come from static fields on
 * MyApplication, while phone-binding and real-name state are fetched by AsyncTasks when the screen
 * is built. Each row tap opens an AlertDialog with a custom view, and its confirm button starts an
 * AsyncTask or RxJava request through GetDataImpl or RetrofitAPI. On success, nickname, sex,
 * birthday and QQ changes update the label, the MyApplication field and the copy saved through
 * Util together. Avatar changes come from the camera or a content picker, are downscaled toward
 * 150 px, written to a JPEG on external storage and uploaded.
 */
package com.melnoro.gamebox.ui2;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.ABCResult;
import com.melnoro.gamebox.domain.BindResult;
import com.melnoro.gamebox.domain.CancelBind;
import com.melnoro.gamebox.domain.CheckBindResult;
import com.melnoro.gamebox.domain.CheckResult;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.IDCardValidate;
import com.melnoro.gamebox.util.MyApplication;
import com.melnoro.gamebox.util.RegisterDialogUtil;
import com.melnoro.gamebox.util.Util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserDetailActivity extends BaseActivity {

    /**
     * ButterKnife fills these views in onCreate, so they are null until ButterKnife.bind(this) has
     * run and must not be touched earlier.
     */
    @BindView(R.id.image_head)
    ImageView mImageViewHead;
    @BindView(R.id.text_username)
    TextView mTextViewUsername;
    @BindView(R.id.text_nickname)
    TextView mTextViewNickname;
    @BindView(R.id.text_sex)
    TextView mTextViewSex;
    @BindView(R.id.text_birthday)
    TextView mTextViewBirthday;
    @BindView(R.id.text_phone)
    TextView mTextViewPhone;
    @BindView(R.id.text_realname)
    TextView mTextViewRealname;
    @BindView(R.id.text_qq)
    TextView mTextViewQQ;

    /**
     * Visibility state of the three password fields in the password dialog; true means the text is
     * shown in clear. The fields outlive the dialog, so onClickPassword resets them to false each
     * time it opens.
     */
    private boolean mIsPwdShow1;
    private boolean mIsPwdShow2;
    private boolean mIsPwdShow3;
    /**
     * Bound phone number from the last successful checkPhoneBinding; it is only written when the
     * state is 1 and prefills the locked field of the unbind dialog.
     */
    private String mBindPhoneNumber;
    /**
     * Set only by checkPhoneBinding from the server result. The value 1 switches the phone dialog
     * and the code request to the unbind path; any other value, including the default 0 before the
     * check finishes, uses the bind path.
     */
    private int mBindPhoneState;
    /**
     * Length of the resend countdown in seconds. The interval takes MAX_YZM_SECOND + 1 ticks (0 to
     * 30), so the button shows 30 down to 0 before its label is restored.
     */
    private static final int MAX_YZM_SECOND = 30;
    /**
     * Holds only the most recent subscription; each new request in doGetPhoneBindYZM or
     * doGetPhoneUnbindYZM overwrites it, and onDestroy disposes whichever one is current.
     */
    private Disposable mDisposableYZM;
    /**
     * The countdown subscription shown on the code button; it is disposed when the phone dialog is
     * confirmed or cancelled and in onDestroy, which stops the label updates.
     */
    private Disposable mDisposableCountDown;
    /**
     * Filled by getRealnameInfo and only ever set to true here. When true, the real-name dialog
     * shows mRealname and mIdNumber read-only and skips validation and submission.
     */
    private boolean mIsRealname = false;
    /**
     * Start as empty strings so the read-only dialog shows blank fields if the server returns null
     * for either value.
     */
    private String mRealname = "";
    private String mIdNumber = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_user_detail);
        // Binding has to come before updateUI, which writes to the bound TextViews and ImageView.
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);

        // Starts the two background checks and fills the labels from the cached MyApplication
        // fields.
        updateUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending code request and a running countdown, so their callbacks no
        // longer write to views of the destroyed activity.
        if(mDisposableYZM!=null){
            mDisposableYZM.dispose();
        }
        if(mDisposableCountDown!=null){
            mDisposableCountDown.dispose();
        }
    }

    @OnClick(R.id.image_back)
    public void onClickBack() {
        finish();
    }

    /**
     * Starts the phone-binding and real-name requests first; their results land later on the main
     * thread and overwrite the phone and real-name labels. The remaining lines run at once and
     * fill labels from the values cached in MyApplication.
     */
    private void updateUI() {
        checkPhoneBinding();
        getRealnameInfo();

        // The username label is set even when MyApplication.username is null; the other labels
        // keep their layout text when their value is missing.
        mTextViewUsername.setText(MyApplication.username);

        if (MyApplication.role != null) {
            mTextViewNickname.setText(MyApplication.role);
        }
        // Only a value longer than five characters is passed to Glide; shorter or null values
        // leave the layout's head image. A failed load shows ic_default_head.
        if(MyApplication.headimgurl!=null && MyApplication.headimgurl.length()>5){
            Glide.with(this).load(MyApplication.headimgurl)
                    .error(R.mipmap.ic_default_head).into(mImageViewHead);
        }
        // "1" shows 男 and "2" shows 女; any other non-null value leaves the sex label unchanged.
        if (MyApplication.sex != null) {
            if (MyApplication.sex.equals("1")) {
                mTextViewSex.setText("男");
            } else if (MyApplication.sex.equals("2")) {
                mTextViewSex.setText("女");
            }
        }
        if (MyApplication.birthday != null) {
            //yyyy-MM-dd
            Pattern pattern = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
            // find() matches the pattern anywhere in the string, so "1990-05-07 00:00:00" also
            // passes and is shown whole, while "1990/5/7" fails and the label keeps its layout
            // text.
            Matcher matcher = pattern.matcher(MyApplication.birthday);
            if (matcher.find()) {
                mTextViewBirthday.setText(MyApplication.birthday);
            }
        }
        // An empty QQ string is skipped so the label keeps its layout placeholder.
        if (MyApplication.qq != null && MyApplication.qq.length()>0) {
            mTextViewQQ.setText(MyApplication.qq);
        }
    }

    @OnClick(R.id.text_logout)
    public void onClickLogout() {
        // Asks for confirmation; only the positive button clears the session through
        // MyApplication.logout() and closes this screen, while the negative button just closes the
        // dialog.
        new AlertDialog
                .Builder(this)
                .setMessage("退出登录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyApplication.logout();
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    @OnClick(R.id.layout_nickname)
    public void onClickNickname() {
        // Opens the nickname editor. The confirm button sends whatever text is in the field, empty
        // included, and closes the dialog without waiting for the result.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.d_user_nickname, null);

        final EditText editText = view.findViewById(R.id.edittext);
        // Caps the nickname at 16 characters while typing, so longer text never reaches
        // doNicknameModify.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        if (MyApplication.role != null) {
            editText.setText(MyApplication.role);
            // selectAll() right after moving the cursor to the end leaves the whole current
            // nickname selected, so typing replaces it.
            editText.setSelection(MyApplication.role.length());
            editText.selectAll();
        }
        final Dialog dialog = builder.create();
        dialog.show();
        // The custom view is set after show() because AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier; the same order is used by every
        // dialog here.
        dialog.getWindow().setContentView(view);
        // The dialog was built without any text field, so its window blocks the input method;
        // clearing this flag lets the EditText in the swapped-in view bring up the keyboard, and
        // the next line asks for it to be shown at once.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // On any way of closing (confirm, cancel or close icon) the keyboard is toggled so it does
        // not stay open over the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });


        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.text_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right away; success or failure is reported later by a toast
                // from doNicknameModify.
                String nickname = editText.getText().toString();
                doNicknameModify(nickname);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.text_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Offers camera or content picker for a new avatar. Either choice closes this dialog whether
     * or not starting the capture threw, since exceptions from starting are caught and dropped.
     */
    @OnClick(R.id.layout_head)
    public void onClickHead() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.d_user_head, null);
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);

        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.layout_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Leads to startCamera and, after the camera returns OK, to dealCameraData
                    // through onActivityResult.
                    startCameraBefore(); //使用相机
                } catch (Exception e) {
                }
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.layout_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Leads to the content picker, whose result arrives in onActivityResult under
                    // START_ALBUM_REQUEST_CODE.
                    startAlbum();//选择图片
                } catch (Exception e) {
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * Opens the sex picker; tapping either option sends "1" or "2" to doSexModify and closes the
     * dialog before the server answers.
     */
    @OnClick(R.id.layout_sex)
    public void onClickSex() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.d_user_sex, null);

        ImageView image_boy = view.findViewById(R.id.image_boy);
        ImageView image_girl = view.findViewById(R.id.image_girl);
        // Swaps in the highlighted icon for the current value, so the user sees which option is
        // saved; other values leave both default icons.
        if (MyApplication.sex != null) {
            if (MyApplication.sex.equals("1")) {
                image_boy.setImageResource(R.mipmap.ic_sboy2);
            }
            if (MyApplication.sex.equals("2")) {
                image_girl.setImageResource(R.mipmap.ic_sgirl2);
            }
        }

        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.layout_boy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSexModify("1");
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.layout_girl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSexModify("2");
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens a date picker preset to the saved birthday. The confirm button always sends a date,
     * even if the user did not change it.
     */
    @OnClick(R.id.layout_birthday)
    public void onClickBirthday() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.d_user_birthday, null);

        final DatePicker datePicker = view.findViewById(R.id.datepicker);
        if (MyApplication.birthday != null) {
            //yyyy-MM-dd
            Pattern pattern = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})");
            Matcher matcher = pattern.matcher(MyApplication.birthday);
            if (matcher.find()) {
                // DatePicker months count from 0, so the parsed month is reduced by one:
                // "1990-05-07" becomes updateDate(1990, 4, 7).
                datePicker.updateDate(Integer.parseInt(matcher.group(1)),
                        Integer.parseInt(matcher.group(2)) - 1,
                        Integer.parseInt(matcher.group(3)));
            }
        }

        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.text_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one back to the 0-based month and zero-pads month and day, giving
                // "1990-05-07" in the same yyyy-MM-dd shape that updateUI and this dialog parse.
                String birthday = String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                doBirthdayModify(birthday);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.text_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same editor pattern as the nickname dialog, but for the QQ value with a 30-character cap;
     * the confirm button sends the text even when empty.
     */
    @OnClick(R.id.layout_qq)
    public void onClickQQ() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.d_user_qq, null);

        final EditText editText = view.findViewById(R.id.edittext);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        if (MyApplication.qq != null) {
            editText.setText(MyApplication.qq);
            editText.setSelection(MyApplication.qq.length());
            editText.selectAll();
        }
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.text_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qq = editText.getText().toString();
                doQQModify(qq);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.text_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * One dialog serves both binding and unbinding, chosen by mBindPhoneState as known when it
     * opens. The code button starts a request and countdown, and confirm submits phone and code
     * and then re-checks the binding state.
     */
    @OnClick(R.id.layout_phone)
    public void onClickPhone() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.d_user_phone, null);

        final EditText editText = view.findViewById(R.id.edittext);
        // Limits the phone field to 11 characters and the code field to 10.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        final EditText editYzm = view.findViewById(R.id.edit_yzm);
        editYzm.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});


        // When already bound, the title becomes 解绑手机号, the field holds the bound number and is
        // made unfocusable so it cannot be edited.
        if (mBindPhoneState == 1) {
            TextView textTitle = view.findViewById(R.id.text_title);
            textTitle.setText("解绑手机号");
            editText.setText(mBindPhoneNumber);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setClickable(false);
        }
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The button's own label is the guard: only the label "获取验证码" starts a request, so taps
        // while the countdown shows "重发验证码(n秒)" do nothing until onComplete restores it.
        final TextView textViewYzm = view.findViewById(R.id.text_yzm);
        textViewYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textViewYzm.getText().toString();
                if (text.equals("获取验证码")) {
                    // Unbinding needs no typed number, since doGetPhoneUnbindYZM sends
                    // MyApplication.id; binding needs a non-empty phone field.
                    if (mBindPhoneState == 1) { //解绑
                        doGetPhoneUnbindYZM(textViewYzm);
                    } else {
                        String phone = editText.getText().toString();
                        if (phone.length() > 0) {
                            doGetPhoneBindYZM(phone, textViewYzm);
                        } else {
                            Toast.makeText(UserDetailActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        // Both fields must be non-empty; the phone field is prefilled when unbinding, so only the
        // code can be missing there.
        view.findViewById(R.id.text_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = editText.getText().toString();
                String yzm = editYzm.getText().toString();
                if (phone.length() <= 0) {
                    Toast.makeText(UserDetailActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (yzm.length() <= 0) {
                    Toast.makeText(UserDetailActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mBindPhoneState == 1) { //解绑
                    // doPhoneUnbind sends only the code; the phone field is used just for the
                    // non-empty check.
                    doPhoneUnbind(yzm);
                } else {
                    doPhoneBind(phone, yzm);
                }
                // Stops the countdown so it no longer updates the button of a dialog that is about
                // to close.
                if(mDisposableCountDown!=null){
                    mDisposableCountDown.dispose();
                }
                // Re-queries the binding state so the phone label and mBindPhoneState are
                // refreshed for the next time the dialog opens. It is started right after the bind
                // or unbind task, not from its result.
                checkPhoneBinding();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.text_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling also stops the countdown; a code request still in flight is left to
                // mDisposableYZM and onDestroy.
                if(mDisposableCountDown!=null){
                    mDisposableCountDown.dispose();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the verification form. When already verified, both fields are filled and locked and
     * confirm just closes the dialog; otherwise confirm validates and submits.
     */
    @OnClick(R.id.layout_realname)
    public void onClickRealname() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.d_user_realname, null);

        final EditText editTextRealname = view.findViewById(R.id.edit_realname);
        final EditText editTextIdnumber = view.findViewById(R.id.edit_idnumber);


        if (mIsRealname) {
            editTextRealname.setText(mRealname);
            editTextRealname.setFocusable(false);
            editTextRealname.setFocusableInTouchMode(false);
            editTextRealname.setClickable(false);

            editTextIdnumber.setText(mIdNumber);
            editTextIdnumber.setFocusable(false);
            editTextIdnumber.setFocusableInTouchMode(false);
            editTextIdnumber.setClickable(false);
        }
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.text_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String realname = editTextRealname.getText().toString();
                String idNumber = editTextIdnumber.getText().toString();
                // Validation runs only for an unverified user: an empty name is rejected first,
                // then the ID number goes through IDCardValidate.
                if (!mIsRealname) {
                    if (realname.isEmpty()) {
                        Toast.makeText(UserDetailActivity.this, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // IDCardValidate returns an error text, where an empty string means the
                        // number passed; any text is shown and keeps the dialog open.
                        String errorMsg = IDCardValidate.IDCardValidate(idNumber);
                        if (!errorMsg.isEmpty()) {
                            Toast.makeText(UserDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (ParseException e) {
                        // A ParseException from the validator is reported with its own toast and
                        // also keeps the dialog open for correction.
                        Toast.makeText(UserDetailActivity.this, "身份证解析异常", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    doRealname(realname, idNumber);
                }
                // Reached only after a submission was started or when the user is already
                // verified; every rejection above returns before this line.
                dialog.dismiss();
            }
        });
    }

    /**
     * Password change form with three fields: pwd1 goes to doModifyPassword as the old password,
     * pwd2 as the new one, and pwd3 must equal pwd2.
     */
    @OnClick(R.id.layout_password)
    public void onClickPassword() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.d_user_password, null);

        final EditText editText1 = view.findViewById(R.id.edit_pwd1);
        final EditText editText2 = view.findViewById(R.id.edit_pwd2);
        final EditText editText3 = view.findViewById(R.id.edit_pwd3);

        // Each password field is capped at 12 characters.
        editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        editText3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});

        // Resets the show flags because they are fields, so a previous dialog could have left them
        // true while the new fields start hidden.
        mIsPwdShow1 = false;
        mIsPwdShow2 = false;
        mIsPwdShow3 = false;

        final ImageView imageShow1 = view.findViewById(R.id.image_show1);
        imageShow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between a masked text input and a visible password input, swapping the eye
                // icon to match; the other two fields repeat this with their own flag and icon.
                if (mIsPwdShow1) {
                    mIsPwdShow1 = false;
                    imageShow1.setImageResource(R.mipmap.wancms_eye_close);
                    editText1.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mIsPwdShow1 = true;
                    imageShow1.setImageResource(R.mipmap.wancms_eye_open);
                    editText1.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Puts the cursor back at the end of the text after the input type change.
                Editable spanText = editText1.getText();
                Selection.setSelection(spanText, spanText.length());
            }
        });

        final ImageView imageShow2 = view.findViewById(R.id.image_show2);
        imageShow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsPwdShow2) {
                    mIsPwdShow2 = false;
                    imageShow2.setImageResource(R.mipmap.wancms_eye_close);
                    editText2.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mIsPwdShow2 = true;
                    imageShow2.setImageResource(R.mipmap.wancms_eye_open);
                    editText2.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                Editable spanText = editText2.getText();
                Selection.setSelection(spanText, spanText.length());
            }
        });

        final ImageView imageShow3 = view.findViewById(R.id.image_show3);
        imageShow3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsPwdShow3) {
                    mIsPwdShow3 = false;
                    imageShow3.setImageResource(R.mipmap.wancms_eye_close);
                    editText3.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mIsPwdShow3 = true;
                    imageShow3.setImageResource(R.mipmap.wancms_eye_open);
                    editText3.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                Editable spanText = editText3.getText();
                Selection.setSelection(spanText, spanText.length());
            }
        });

        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // All three fields must be filled and the two new entries must match; on a mismatch the
        // dialog stays open so the user can correct it.
        view.findViewById(R.id.text_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd1 = editText1.getText().toString();
                String pwd2 = editText2.getText().toString();
                String pwd3 = editText3.getText().toString();
                if (pwd1.isEmpty() || pwd2.isEmpty() || pwd3.isEmpty()) {
                    Toast.makeText(UserDetailActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!pwd2.equals(pwd3)) {
                    Toast.makeText(UserDetailActivity.this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    doModifyPassword(pwd1, pwd2);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the new nickname with MyApplication.id on a background thread; onPostExecute runs on
     * the main thread, so the label can be updated there directly.
     */
    private void doNicknameModify(final String nickname) {
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(UserDetailActivity.this).getChangeNameUrl(MyApplication.id, nickname);
            }

            @Override
            protected void onPostExecute(ABCResult abcResult) {
                super.onPostExecute(abcResult);
                // Only "1" from getA() counts as success: the label, MyApplication.role and the
                // stored copy are all updated. Anything else shows the getB() text and changes
                // nothing locally.
                if (abcResult.getA().equals("1")) {
                    Toast.makeText(UserDetailActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    mTextViewNickname.setText(nickname);
                    MyApplication.role = nickname;
                    Util.saveNickname(UserDetailActivity.this, nickname);
                } else {
                    Toast.makeText(UserDetailActivity.this, abcResult.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Sends "1" or "2" for the user's sex; on success MyApplication.sex is set before the label is
     * chosen from it, so both always agree.
     */
    private void doSexModify(final String sex) {
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(UserDetailActivity.this).getChangeSexUrl(MyApplication.id, sex);
            }

            @Override
            protected void onPostExecute(ABCResult abcResult) {
                super.onPostExecute(abcResult);
                if (abcResult.getA().equals("1")) {
                    Toast.makeText(UserDetailActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    MyApplication.sex = sex;
                    if (MyApplication.sex.equals("1")) {
                        mTextViewSex.setText("男");
                    } else if (MyApplication.sex.equals("2")) {
                        mTextViewSex.setText("女");
                    }
                    // Saves the new value through Util alongside the in-memory MyApplication
                    // field.
                    Util.saveSex(UserDetailActivity.this, sex);
                } else {
                    Toast.makeText(UserDetailActivity.this, abcResult.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Sends the yyyy-MM-dd string built by onClickBirthday; on success the label,
     * MyApplication.birthday and the stored copy are updated together.
     */
    private void doBirthdayModify(final String birthday) {
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(UserDetailActivity.this).getChangeBirthdayUrl(MyApplication.id, birthday);
            }

            @Override
            protected void onPostExecute(ABCResult abcResult) {
                super.onPostExecute(abcResult);
                if (abcResult.getA().equals("1")) {
                    Toast.makeText(UserDetailActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    mTextViewBirthday.setText(birthday);
                    MyApplication.birthday = birthday;
                    Util.saveBirthday(UserDetailActivity.this, birthday);
                } else {
                    Toast.makeText(UserDetailActivity.this, abcResult.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Same flow as doNicknameModify for the QQ value: label, MyApplication.qq and the stored copy
     * change only when getA() returns "1".
     */
    private void doQQModify(final String qq) {
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(UserDetailActivity.this).getChangeQQUrl(MyApplication.id, qq);
            }

            @Override
            protected void onPostExecute(ABCResult abcResult) {
                super.onPostExecute(abcResult);
                if (abcResult.getA().equals("1")) {
                    Toast.makeText(UserDetailActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    mTextViewQQ.setText(qq);
                    MyApplication.qq = qq;
                    Util.saveQQ(UserDetailActivity.this, qq);
                } else {
                    Toast.makeText(UserDetailActivity.this, abcResult.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }


    /**
     * Asks for a code for the typed phone number via RetrofitAPI; the network call runs on the io
     * scheduler and results arrive on the main thread. On success it drives the 30-second
     * countdown on the given button.
     */
    private void doGetPhoneBindYZM(String phone, final TextView textViewYzm) {

        RetrofitAPI.Builder().getPhoneBindYZM(phone, "1")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ABCResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeps the subscription so onDestroy can dispose it if the activity goes
                        // away before the answer arrives.
                        mDisposableYZM = d;
                    }

                    @Override
                    public void onNext(final ABCResult abcResult) {
                        // A null result or a null getA() counts as failure and shows the generic
                        // failure toast.
                        if (abcResult == null || abcResult.getA() == null) {
                            Toast.makeText(UserDetailActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                        } else {
                            if (abcResult.getA().equals("1")) {
                                Toast.makeText(UserDetailActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();

                                // Emits 0, 1, 2 … each second starting at once; take(31) ends
                                // after 0..30, so the label runs 重发验证码(30秒) down to 重发验证码(0秒) and
                                // then completes.
                                Observable.interval(0, 1, TimeUnit.SECONDS)
                                        .take(MAX_YZM_SECOND+1)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Long>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                mDisposableCountDown = d;
                                            }

                                            @Override
                                            public void onNext(final Long t) {
                                                // Counts down from the tick number: tick 0 shows 30,
                                                // tick 12 shows 18, tick 30 shows 0.
                                                int time = MAX_YZM_SECOND-t.intValue();
                                                textViewYzm.setText(String.format("重发验证码(%d秒)", time));
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {

                                            }

                                            @Override
                                            public void onComplete() {
                                                // Restoring the exact text "获取验证码" is what
                                                // re-enables the button, since the click handler
                                                // compares against this string.
                                                textViewYzm.setText("获取验证码");
                                            }
                                        });
                            } else {
                                // On a refusal, the getB() text is shown only if present;
                                // otherwise nothing tells the user.
                                if (abcResult.getB() != null) {
                                    Toast.makeText(UserDetailActivity.this, abcResult.getB(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same request and countdown as doGetPhoneBindYZM, but for unbinding: it sends
     * MyApplication.id instead of a phone number.
     */
    private void doGetPhoneUnbindYZM(final TextView textViewYzm) {
        // The second argument is passed through to RetrofitAPI as a fixed value here, as "1" is in
        // the bind request.
        RetrofitAPI.Builder().getPhoneUnbindYZM(MyApplication.id, "7")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ABCResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposableYZM = d;
                    }

                    @Override
                    public void onNext(final ABCResult abcResult) {
                        if (abcResult == null || abcResult.getA() == null) {
                            Toast.makeText(UserDetailActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
                        } else {
                            if (abcResult.getA().equals("1")) {
                                Toast.makeText(UserDetailActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();

                                Observable.interval(0, 1, TimeUnit.SECONDS)
                                        .take(MAX_YZM_SECOND+1)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Long>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                mDisposableCountDown = d;
                                            }

                                            @Override
                                            public void onNext(final Long t) {
                                                int time = MAX_YZM_SECOND-t.intValue();
                                                textViewYzm.setText(String.format("重发验证码(%d秒)", time));
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {

                                            }

                                            @Override
                                            public void onComplete() {
                                                textViewYzm.setText("获取验证码");
                                            }
                                        });
                            } else {
                                if (abcResult.getB() != null) {
                                    Toast.makeText(UserDetailActivity.this, abcResult.getB(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Submits phone and code for binding on a background thread; the toast reports success or the
     * getB() text.
     */
    private void doPhoneBind(final String phone, final String yzm) {
        new AsyncTask<Void, Void, BindResult>() {
            @Override
            protected BindResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(UserDetailActivity.this).getBindingUrl(MyApplication.id, phone, yzm);
            }

            @Override
            protected void onPostExecute(BindResult bindResult) {
                super.onPostExecute(bindResult);
                // BindResult's getA() is compared as a number here, unlike the string "1" checks
                // used for ABCResult.
                if(bindResult.getA()==1) {
                    Toast.makeText(UserDetailActivity.this, "手机号绑定成功", Toast.LENGTH_SHORT).show();
                } else {
                    String msg = bindResult.getB();
                    Toast.makeText(UserDetailActivity.this,msg,Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Submits only the code for unbinding; whatever the outcome, getB() is shown as the toast
     * text.
     */
    private void doPhoneUnbind(final String yzm) {
        new AsyncTask<Void, Void, CancelBind>() {
            @Override
            protected CancelBind doInBackground(Void... voids) {
                return GetDataImpl.getInstance(UserDetailActivity.this).getcancelBindingUrl(yzm);
            }

            @Override
            protected void onPostExecute(CancelBind bind) {
                super.onPostExecute(bind);
                Toast.makeText(UserDetailActivity.this, bind.getB(), Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    /**
     * Queries the current binding. Only when getA() is "1" are mBindPhoneState and the phone label
     * updated; any other or null answer leaves them as they were.
     */
    public void checkPhoneBinding() {
        new AsyncTask<Void, Void, CheckBindResult>() {
            @Override
            protected CheckBindResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(UserDetailActivity.this).getcheckBindingUrl();
            }

            @Override
            protected void onPostExecute(CheckBindResult result) {
                super.onPostExecute(result);
                if (result != null && result.getA()!=null && result.getA().equals("1")) {
                    // getC() is read only after the getA() check passes, so its state and number
                    // come from a successful answer.
                    mBindPhoneState = result.getC().getState();
                    // State 1 stores the bound number for the unbind dialog and sets the label to
                    // 点此解绑; any other state sets 点此绑定.
                    if (mBindPhoneState == 1) { //赋值一下手机号
                        mBindPhoneNumber = result.getC().getPhoneNumber();
                        mTextViewPhone.setText("点此解绑");
                    } else {
                        mTextViewPhone.setText("点此绑定");
                    }
                }
            }
        }.execute();
    }

    /**
     * Fetches the real-name record for MyApplication.id. A "1" answer marks the user verified,
     * copies any non-null name and ID number, and sets the label to 已实名认证.
     */
    public void getRealnameInfo(){
        new AsyncTask<Void, Void, CheckResult>() {
            @Override
            protected CheckResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(UserDetailActivity.this).getAuthentication(MyApplication.id);
            }

            @Override
            protected void onPostExecute(CheckResult checkResult) {
                super.onPostExecute(checkResult);

                // Any other answer, or a null result, leaves the flag, fields and label unchanged.
                if (checkResult != null && checkResult.getA()!=null && checkResult.getA().equals("1")) {
                    mIsRealname=true;
                    if(checkResult.getC().getRealname()!=null) {
                        mRealname = checkResult.getC().getRealname();
                    }
                    if(checkResult.getC().getId_card()!=null) {
                        mIdNumber = checkResult.getC().getId_card();
                    }
                    mTextViewRealname.setText("已实名认证");
                }
            }
        }.execute();
    }

    /**
     * Submits the name and ID number for verification; note the order passed to setAuthentication
     * is id, idnumber, realname.
     */
    public void doRealname(final String realname, final String idnumber){
        new AsyncTask<Void,Void,CheckResult> (){
            @Override
            protected CheckResult doInBackground(Void... voids) {

                return GetDataImpl.getInstance(UserDetailActivity.this).setAuthentication(MyApplication.id, idnumber, realname);

            }

            @Override
            protected void onPostExecute(CheckResult checkResult) {
                super.onPostExecute(checkResult);

                // Both outcomes toast getB(); only success re-runs getRealnameInfo so the fields,
                // flag and label come from the server rather than from the form.
                if (checkResult.getA().equals("1")){
                    Toast.makeText(UserDetailActivity.this,  checkResult.getB(), Toast.LENGTH_SHORT).show();
                    getRealnameInfo(); //重新获取一下实名信息
                } else {
                    Toast.makeText(UserDetailActivity.this,  checkResult.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Sends old and new password with MyApplication.id. A success ends the session, so the user
     * has to log in again with the new password.
     */
    public void doModifyPassword(final String oldPass, final String newPass) {

        new AsyncTask<Void, Void, ABCResult>() {

                @Override
                protected ABCResult doInBackground(Void... voids) {
                    return GetDataImpl.getInstance(UserDetailActivity.this).setPassUrl(oldPass, newPass, MyApplication.id);
                }

                @Override
                protected void onPostExecute(ABCResult abcResult) {
                    super.onPostExecute(abcResult);
                    // Closes a RegisterDialogUtil dialog if one is showing; an exception from
                    // closing is printed and the result handling still goes on.
                    if (RegisterDialogUtil.isShowing()){
                        try {
                            RegisterDialogUtil.dismissDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A null result shows nothing at all.
                    if (abcResult != null) {
                        // On "1" the getB() text is shown with "，请重新登陆" appended, then the session
                        // is cleared and this screen closes; otherwise only the getB() text is
                        // shown.
                        if (abcResult.getA().equals("1")) {
                            Toast.makeText(UserDetailActivity.this, abcResult.getB()+"，请重新登陆", Toast.LENGTH_SHORT).show();
                            MyApplication.logout();
                            finish();
                        } else {
                            Toast.makeText(UserDetailActivity.this, abcResult.getB(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }.execute();
        }

    /**
     * Request codes passed to requestPermissions; the activity-result switch below does not match
     * them.
     */
    private final int CAMERA_PERMISSION_REQUEST_CODE = 16;
    private final int READ_PERMISSION_REQUEST_CODE = 17;
    /**
     * Codes for startActivityForResult, matched in onActivityResult to route the camera and picker
     * results.
     */
    private final int START_CAMERA_REQUEST_CODE = 32;
    private final int START_ALBUM_REQUEST_CODE = 33;

    /**
     * Destination of the downscaled avatar JPEG; created lazily by portraitSaveFileCreate and
     * cleared after a successful upload so it is rebuilt next time.
     */
    private File portraitFile;
    /**
     * File name under the external storage root; each new avatar deletes and replaces the previous
     * file of this name.
     */
    private String portraitFileName="portrait.jpeg";
    /**
     * Set by startCameraBefore and handed to the camera as its output, then read by
     * dealCameraData; cleared after a successful upload.
     */
    private File temporaryCameraFile; // 存储拍照获取的照片的临时文件

    /**
     * Each request code goes to its handler; a photo is taken only when the camera returns OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Album results go to dealAlbumData whatever the result code; that method returns early
        // when the Intent or its Uri is null.
        switch (requestCode){
            case START_CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    dealCameraData();
                }
                break;
            case START_ALBUM_REQUEST_CODE:
                dealAlbumData(data);
                break;

        }
    }

    /**
     * On Lollipop and later, a missing read permission only triggers the request and the picker is
     * not opened on this tap; with the permission, or on older versions, the picker opens at once.
     */
    private void startAlbum(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},READ_PERMISSION_REQUEST_CODE);
            }else{
                startActivityAlbum();
            }
        }else{
            startActivityAlbum();
        }

    }

    private void startActivityAlbum(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, START_ALBUM_REQUEST_CODE);
    }


    // 处理相册返回的数据
    private void dealAlbumData(Intent data){
        // Null data and a null Uri both stop processing; only the second shows a toast.
        if (data == null){
            return;
        }
        Uri uri = data.getData();
        if (uri == null){
            Toast.makeText(this, "data.getData() return null!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Prepares an empty portrait file before decoding so saveBitmapToFile has a target.
            portraitSaveFileCreate();

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // First pass reads only the image size into opts.outWidth and opts.outHeight without
            // allocating pixels; the stream is closed after.
            opts.inJustDecodeBounds = true;
            InputStream bounds = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(bounds,null, opts);
            bounds.close();

            // Target box of 150 by 150 used to pick the sample size.
            int reqWidth = 150;
            int reqHeight = 150;

            // Replaces opts with a fresh Options that carries only the sample size and the RGB_565
            // config for the full decode.
            opts = this.dealOptions(opts, reqWidth, reqHeight);

            // The Uri is opened a second time because the first stream was consumed and closed by
            // the size pass.
            InputStream pixels = getContentResolver().openInputStream(uri);
            Bitmap bitmapAlbum = BitmapFactory.decodeStream(pixels, null, opts);
            pixels.close();

            // Writes the downscaled image as JPEG and then uploads that file; an IOException or a
            // missing file anywhere above is printed and skips the upload.
            saveBitmapToFile(bitmapAlbum, portraitFile);
            uploadUserPortrait(portraitFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests camera and read permission when denied on Lollipop and later. The requests are
     * asynchronous, and the method goes on to prepare the file and launch the camera in the same
     * call.
     */
    private void startCameraBefore(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED){
                requestPermission(CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.CAMERA);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED){
                requestPermission(READ_PERMISSION_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
        // The photo is written to a fixed file at the external storage root.
        temporaryCameraFile = new File(Environment.getExternalStorageDirectory(), "temporary_camera.jpeg");
        // if the temporary file exists, delete it
        try {
            // Deleting and recreating gives the camera an empty file, so dealCameraData never
            // decodes a photo left over from an earlier capture.
            if (temporaryCameraFile.exists()){
                temporaryCameraFile.delete();
            }
            temporaryCameraFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs even when the permission requests above are still pending.
        startCamera();
    }


    /**
     * Launches the capture app and tells it to write the full photo into temporaryCameraFile
     * rather than returning a thumbnail in the Intent.
     */
    private void startCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".fileProvider"; it has to match the provider
            // declared for this app, or getUriForFile throws.
            uri = FileProvider.getUriForFile(this,
                    APPUtil.getPackageName(this) + ".fileProvider",
                    temporaryCameraFile);
        } else {
            uri = Uri.fromFile(temporaryCameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        startActivityForResult(intent, START_CAMERA_REQUEST_CODE);
    }

    /**
     * Thin wrapper so one or more permissions can be requested under a single request code.
     */
    private void requestPermission(int requestCode, String... permissions){
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    // 进行相机的数据处理
    private void dealCameraData(){
        // Called only after the camera returned RESULT_OK, so temporaryCameraFile should hold the
        // new photo.
        portraitSaveFileCreate();

        try {
            // Decodes the photo downscaled toward 150 by 150 and saves it as the portrait JPEG.
            Bitmap bitmapCamera = compressBitmap(temporaryCameraFile, 150, 150);
            saveBitmapToFile(bitmapCamera, portraitFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sits outside the try block, so the upload is started even when decoding or saving threw
        // an IOException.
        uploadUserPortrait(portraitFile);
    }


    /**
     * Makes sure portraitFile points at the fixed name under external storage and exists as a new
     * empty file; a createNewFile failure is only printed.
     */
    private void  portraitSaveFileCreate(){
        // if portraint file exists, delete it
        if (portraitFile == null){
            // Only rebuilt when null, which happens on first use and after a successful upload
            // cleared it.
            portraitFile = new File(Environment.getExternalStorageDirectory(), portraitFileName);
        }
        // Deleting first means the new file never carries bytes from a previous avatar.
        if (portraitFile.exists()){
            portraitFile.delete();
        }
        // create a new empty portrait file
        try {
            portraitFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the file to GetDataImpl with a callback; on success the returned URL becomes the new
     * avatar, and on failure a toast reading 失败 is shown and both files are kept.
     */
    private void uploadUserPortrait(File portraitFile){
        GetDataImpl.getInstance(UserDetailActivity.this).uploadPortrait(portraitFile, new GetDataImpl.headPortraitLoadCallback() {
            @Override
            public void success(String headimgurl) {
                // MyApplication.headimgurl takes the returned value before the length check, so
                // even a null or short value replaces the cached one; only longer values are shown
                // and saved through Util.
                MyApplication.headimgurl = headimgurl;
                if(headimgurl!=null && headimgurl.length()>5) {
                    Glide.with(UserDetailActivity.this).load(MyApplication.headimgurl)
                            .error(R.mipmap.ic_default_head).into(mImageViewHead);

                    MyApplication.headimgurl = headimgurl;
                    Util.saveHeadImage(UserDetailActivity.this, MyApplication.headimgurl);
                }
                // Clearing both file fields makes the next capture or pick rebuild them from
                // scratch.
                UserDetailActivity.this.portraitFile = null;
                temporaryCameraFile = null;
            }

            @Override
            public void failure(String why){
                Toast.makeText(UserDetailActivity.this, "失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Two-pass decode of a file: the first pass reads only the dimensions, the second decodes with
     * a sample size from getSimpleSize. Returns null if the size pass throws.
     */
    private Bitmap compressBitmap(File uriFile, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // BitmapFactory在解析图片时，会尝试为Bitmap分配内存，此时就会出现OOM的问题。
        // 解析出的图片， 其长宽被存储在options.outWidth、 options.outHeight中。
        options.inJustDecodeBounds = true;
        // A decode failure here returns null before any pixels are allocated; saveBitmapToFile
        // then receives that null.
        try {
            BitmapFactory.decodeFile(uriFile.getPath(), options);
        } catch (Exception e) {
            return null;
        }
        // Calculate inSampleSize
        options.inSampleSize = getSimpleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;// 每个像素占用2byte内存

        //再次进行解码
        return BitmapFactory.decodeFile(uriFile.getPath(), options);
    }

    //decode with inSampleSize
    private int getSimpleSize(int srcWidth, int srcHeight, int reqWidth, int reqHeight) {
        // Picks an integer downscale factor from the longer side. Example: 4000×3000 with a 150
        // box takes the width branch, 4000 / 150 = 26.
        int inSampleSize = 1;

        // Width rules only when strictly wider and larger than the box; a portrait 3000×4000 goes
        // to the height branch, 4000 / 150 = 26.
        if (srcWidth > srcHeight && srcWidth > reqWidth) {
            // 若图片较宽，按宽度进行等比缩放
            inSampleSize = srcWidth / reqWidth;

        } else if (srcWidth < srcHeight && srcHeight > reqHeight) {
            // 若图片较高，按高度进行等比缩放
            inSampleSize = srcHeight / reqHeight;

        }
        // A square source matches neither branch and keeps 1, so a 3000×3000 image is decoded at
        // full size.
        if (inSampleSize <= 0) {
            // 若不需缩放，则直接取值为1
            inSampleSize = 1;
        }
        // The result feeds options.inSampleSize in compressBitmap.
        return inSampleSize;
    }

    /**
     * Same factor rule as getSimpleSize, applied to the bounds read from a content stream, and
     * returned as a new Options ready for the full decode.
     */
    private BitmapFactory.Options dealOptions(BitmapFactory.Options opts, int reqWidth, int reqHeight){
        // A fresh Options is built rather than reusing opts, so none of the size-pass fields carry
        // into the real decode.
        BitmapFactory.Options r = new BitmapFactory.Options();
        int srcWidth = opts.outWidth;
        int srcHeight = opts.outHeight;
        int inSampleSize = 1;

        // Example: 1080×1920 is taller than wide and 1920 > 150, so inSampleSize = 1920 / 150 =
        // 12.
        if (srcWidth > srcHeight && srcWidth > reqWidth){
            inSampleSize = srcWidth / reqWidth;
        }else if (srcWidth < srcHeight && srcHeight > reqHeight){
            inSampleSize = srcHeight / reqHeight;
        }
        if (inSampleSize < 0) {
            // 若不需缩放，则直接取值为1
            inSampleSize = 1;
        }
        // inJustDecodeBounds is false so the next decodeStream returns real pixels, and RGB_565
        // stores 2 bytes per pixel instead of 4.
        r.inSampleSize = inSampleSize;
        r.inJustDecodeBounds = false;
        r.inPreferredConfig = Bitmap.Config.RGB_565;
        return r;
    }

    //把bitmap → 文件
    private void saveBitmapToFile(Bitmap bitmap, File file) throws IOException {
        // A null target only logs and returns, writing nothing.
        if (file == null) {
            Log.i("wishes", "file is null in saveBitmapToFile ");
            return;
        }
        // FileOutputStream replaces any content of the target file.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            // JPEG at quality 100; an exception from compress, such as a null bitmap, is dropped
            // and the stream is still flushed and closed, which can leave an empty file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        } catch (Exception e) {
        }
        // Flushing before close pushes the buffered bytes to the file before the stream is
        // released.
        bos.flush();
        bos.close();

    }


}
