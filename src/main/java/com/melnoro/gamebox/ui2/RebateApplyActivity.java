/*
 * Collects a rebate application for one game. The game id and name come from the intent extras
 * that startSelf puts in, and the user name and QQ are prefilled from MyApplication. On start,
 * getRebateCheck fetches the user's recharge records for the game into mListRebateCheck.
 * updateSubmitUI enables the submit area only when the date chosen in the picker dialog equals a
 * record's date. It runs both when records arrive and after each date choice, so either may come
 * first. onClickSubmit checks the required fields and posts the form, and onDestroy disposes both
 * network subscriptions.
 */
package com.melnoro.gamebox.ui2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.ABCResult;
import com.melnoro.gamebox.domain.RebateBean;
import com.melnoro.gamebox.network.HttpUrl;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.MyApplication;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RebateApplyActivity extends BaseActivity {
    @BindView(R.id.edit_gamename)
    EditText               mEditTextGamename;
    @BindView(R.id.edit_rolename)
    EditText               mEditTextRolename;
    @BindView(R.id.edit_server)
    EditText               mEditTextServer;
    @BindView(R.id.edit_roleid)
    EditText               mEditTextRoleid;
    @BindView(R.id.edit_username)
    EditText               mEditTextUsername;
    @BindView(R.id.edit_date)
    EditText               mEditTextDate;
    @BindView(R.id.edit_qq)
    EditText               mEditTextQQ;
    @BindView(R.id.layout_submit)
    LinearLayout           mLayoutSubmit;

    /**
     * Game id from the "gid" extra; it is sent with both the record query and the submission.
     */
    private String mGid;
    private String mGamename;

    /**
     * Kept from onSubscribe so onDestroy can dispose a request still running; each stays null
     * until its request subscribes.
     */
    private Disposable mDisposableSubmit;
    private Disposable mDisposableCheck;
    //查询得到充值列表
    private List<RebateBean.CBean> mListRebateCheck;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_rebate_apply);
        ButterKnife.bind(this);

        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);

        mGid = getIntent().getStringExtra("gid");
        mGamename = getIntent().getStringExtra("gname");

        mEditTextGamename.setText(mGamename);
        // The game name and user name are shown read-only, with focus and clicks turned off so
        // they cannot be edited.
        mEditTextGamename.setFocusable(false);
        mEditTextGamename.setFocusableInTouchMode(false);
        mEditTextGamename.setClickable(false);

        mEditTextUsername.setText(MyApplication.username);
        mEditTextUsername.setFocusable(false);
        mEditTextUsername.setFocusableInTouchMode(false);
        mEditTextUsername.setClickable(false);

        // The date field takes no focus or keyboard input, so its text only comes from the picker
        // dialog opened by onClickDate.
        mEditTextDate.setFocusable(false);
        mEditTextDate.setFocusableInTouchMode(false);

        // QQ is prefilled only when the stored value is non-null and non-empty; otherwise the user
        // must type it.
        if (MyApplication.qq != null && MyApplication.qq.length() > 0){
            mEditTextQQ.setText(MyApplication.qq);
        }

        // The list must exist before updateSubmitUI and the fetch callback use it. At this point
        // the date is empty, so the submit area starts gray and unclickable.
        mListRebateCheck = new ArrayList<RebateBean.CBean>();
        updateSubmitUI();
        getRebateCheck();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing keeps a late network callback from touching this finished activity's views.
        if (mDisposableCheck != null){
            mDisposableCheck.dispose();
        }
        if (mDisposableSubmit != null){
            mDisposableSubmit.dispose();
        }
    }

    @OnClick(R.id.image_back)
    public void onClickBack(){
        finish();
    }

    @OnClick(R.id.text_help)
    public void onClickHelp(){
        // Opens the help page, whose URL is the service address with this app's agent id appended.
        CommonWebviewActivity.startSelf(RebateApplyActivity.this, "客服中心",
                HttpUrl.URL_SERVICE + APPUtil.getAgentId(RebateApplyActivity.this));
    }

    @OnClick(R.id.edit_date)
    public void onClickDate(){
        AlertDialog.Builder builder = new AlertDialog.Builder(RebateApplyActivity.this);
        View view = LayoutInflater.from(RebateApplyActivity.this).inflate(R.layout.d_rebate_date, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datepicker);

        //如果之前有选择，则在编辑框中原本的时间
        String time = mEditTextDate.getText().toString();
        if (time != null){
            // Only four digits, two digits and two digits joined by hyphens match, which is the
            // format the yes button writes. On a match the picker opens on that day; otherwise it
            // keeps its default date.
            Pattern pattern = Pattern.compile("(\\d{4})-(\\d{2})-(\\d{2})");
            Matcher matcher = pattern.matcher(time);

            if (matcher.find()){
                String year = matcher.group(1);
                String month = matcher.group(2);
                String day = matcher.group(3);
                int yearNum = Integer.parseInt(year);
                int monthNum = Integer.parseInt(month);
                int dayNum = Integer.parseInt(day);
                // DatePicker months are zero-based, so a stored month of 05 becomes 4 here, and
                // getMonth() + 1 below turns it back.
                datePicker.updateDate(yearNum,  monthNum - 1, dayNum);
            }
        }

        // The window's content is set after show(), so the dialog displays the inflated picker
        // layout with its own close, yes and no controls.
        final Dialog dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);

        view.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.text_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes year-month-day with zero-padded month and day; for example, month index 0
                // and day 7 give "-01-07" after the year. The new date is then rechecked against
                // the records.
                String time = String.format("%d-%02d-%02d",datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                mEditTextDate.setText(time);
                updateSubmitUI();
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
     * Enables submit only if the date text is non-empty and equals some record's getDate() as a
     * string. A non-empty date with no match shows a "no recharge record" toast, which can also
     * appear when records arrive after a date is chosen.
     */
    private void updateSubmitUI(){
        boolean enable = false;
        String date = mEditTextDate.getText().toString();
        if (date.length() > 0){
            for (int i = 0; i < mListRebateCheck.size(); i++){
                RebateBean.CBean bean = mListRebateCheck.get(i);
                if (bean.getDate().equals(date)){
                    enable = true;
                    break;
                }
            }
            if (!enable){
                Toast.makeText(RebateApplyActivity.this, "没有充值记录", Toast.LENGTH_SHORT).show();
            }
        }

        // Background color and clickability change together, so the gray state also blocks taps.
        if (enable){
            mLayoutSubmit.setBackgroundResource(R.color.colorPrimary);
            mLayoutSubmit.setClickable(true);
        } else {
            mLayoutSubmit.setBackgroundResource(R.color.common_gray_3);
            mLayoutSubmit.setClickable(false);
        }
    }

    @OnClick(R.id.layout_submit)
    public void onClickSubmit(){
        // Role name, server, date and QQ must be non-empty and are checked in that order, the
        // first empty one stopping with a toast; the role id may be empty.
        String rolename = mEditTextRolename.getText().toString();
        if (rolename.length() <= 0){
            Toast.makeText(RebateApplyActivity.this, "请输入您充值的角色名", Toast.LENGTH_LONG).show();
            return;
        }

        String server = mEditTextServer.getText().toString();
        if (server.length() <= 0){
            Toast.makeText(RebateApplyActivity.this, "请输入区服名", Toast.LENGTH_LONG).show();
            return;
        }

        String roleid = mEditTextRoleid.getText().toString();

        String date = mEditTextDate.getText().toString();
        if (date.length() <= 0){
            Toast.makeText(RebateApplyActivity.this, "请选择充值时间", Toast.LENGTH_LONG).show();
            return;
        }

        String qq = mEditTextQQ.getText().toString();
        if (qq.length() <= 0){
            Toast.makeText(RebateApplyActivity.this, "请输入联系QQ", Toast.LENGTH_LONG).show();
            return;
        }
        // Clicks are turned off while the request is in flight so the form cannot be sent twice;
        // the failure paths below turn them back on.
        mLayoutSubmit.setClickable(false);

        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the callbacks can update views directly.
        RetrofitAPI.Builder().sumbitRebate(MyApplication.username, mGid, date, server, roleid, rolename, qq).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ABCResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposableSubmit = d;
            }

            @Override
            public void onNext(ABCResult result) {
                if (result != null){
                    // Only A equal to "1" counts as success and closes the screen. Any other value
                    // shows B when present and re-enables submit. A null result changes nothing,
                    // so submit stays unclickable.
                    if (result.getA() != null && result.getA().equals("1")){
                        Toast.makeText(RebateApplyActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        if (result.getB() != null){
                            Toast.makeText(RebateApplyActivity.this, result.getB(), Toast.LENGTH_LONG).show();
                        }
                        mLayoutSubmit.setClickable(true);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network or parse error re-enables submit without showing a message.
                mLayoutSubmit.setClickable(true);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads this user's recharge records for the game. Records are added only when A is positive
     * and C is non-null, and the submit state is then reevaluated. Errors are ignored, leaving the
     * list as it was.
     */
    private void getRebateCheck(){
        RetrofitAPI.Builder().getRebateCheck(MyApplication.username, mGid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RebateBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposableCheck = d;
            }

            @Override
            public void onNext(RebateBean rebateBean) {
                if (rebateBean != null && rebateBean.getA() > 0){
                    if (rebateBean.getC() != null){
                        mListRebateCheck.addAll(rebateBean.getC());
                        updateSubmitUI();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * onCreate reads the game id and name back from these two extras, so callers must pass them
     * here.
     */
    public static void startSelf(Context context, String gid, String gname){
        Intent intent = new Intent(context, RebateApplyActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("gname", gname);
        context.startActivity(intent);
    }
}
