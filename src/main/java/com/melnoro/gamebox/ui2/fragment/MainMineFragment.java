/*
 * Builds the personal-center screen: avatar, nickname, PTB and score counters, level and VIP
 * flags, the version label, and taps that lead to other screens. Each onResume calls updateUI,
 * which reads login state and user fields from static MyApplication fields. When the user is
 * logged in, updateUI starts four independent background requests: three AsyncTasks (PTB, score,
 * VIP) and one RxJava call (level). Each request writes only its own view on the main thread, so
 * they can finish in any order. Most taps pass through isLogin first, which opens LoginActivity
 * instead of the target screen when nobody is logged in.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.ABCResult;
import com.melnoro.gamebox.domain.VIPResult;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.network.HttpUrl;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui.PaymentsRecordActivity;
import com.melnoro.gamebox.ui2.CommonWebviewActivity;
import com.melnoro.gamebox.ui2.DailyActivity;
import com.melnoro.gamebox.ui2.GameDownloadActivity;
import com.melnoro.gamebox.ui2.InviteActivity;
import com.melnoro.gamebox.ui2.LoginActivity;
import com.melnoro.gamebox.ui2.MainActivity;
import com.melnoro.gamebox.ui2.MyGameActivity;
import com.melnoro.gamebox.ui2.MyGiftActivity;
import com.melnoro.gamebox.ui2.PtbActivity;
import com.melnoro.gamebox.ui2.UserDetailActivity;
import com.melnoro.gamebox.ui2.VIPActivity;
import com.melnoro.gamebox.ui2.tools.APKVersionCodeUtils;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.MyApplication;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */

public class MainMineFragment extends BaseFragment {
    /**
     * MainMineFragment_ViewBinding's constructor assigns these bound views, and its unbind sets
     * them back to null.
     */
    @BindView(R.id.image_logo)
    ImageView mImageViewLogo;

    @BindView(R.id.text_nickname)
    TextView mTextViewNickname;

    @BindView(R.id.text_ptb)
    TextView mTextViewPTB;

    @BindView(R.id.text_score)
    TextView mTextViewScore;

    @BindView(R.id.text_update_right)
    TextView mTextViewUpdateRight;
    /**
     * updateUI shows this container only while logged in and sets it to GONE otherwise.
     */
    @BindView(R.id.layout_user_flags)
    LinearLayout mLayoutUserFlags;
    @BindView(R.id.text_flag_level)
    TextView mTextViewFlagLevel;
    @BindView(R.id.text_flag_vip)
    TextView mTextViewFlagVip;

    /**
     * Handle for the most recent getLevel subscription, stored in onSubscribe. Every updateUI
     * overwrites it, so onDestroy disposes only the latest request.
     */
    private Disposable mDisposableLevel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(View view) {
        // Set once per view creation. For example, a version name of 1.2 yields "当前版本：1.2".
        mTextViewUpdateRight.setText(String.format("当前版本：%s", APKVersionCodeUtils.getVerName(getActivity())));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means the screen shows new state after the user returns from
        // login, recharge or VIP screens.
        updateUI();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a late level response from calling setText on this fragment's views
        // after destroy.
        if(mDisposableLevel!=null) mDisposableLevel.dispose();
    }


    /**
     * One handler serves all eleven ids and switches on the clicked view's id. layout_app,
     * layout_service and layout_update skip the login check; every other id requires login.
     */
    @OnClick({R.id.layout_user, R.id.layout_ptb, R.id.layout_recharge, R.id.layout_game, R.id.layout_gift, R.id.layout_invite, R.id.layout_payments, R.id.layout_app, R.id.layout_service, R.id.layout_update, R.id.text_daily})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_daily://每日签到
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), DailyActivity.class));
                }
                break;
            case R.id.layout_user://用户信息
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), UserDetailActivity.class));
                }
                break;
            case R.id.layout_game:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), MyGameActivity.class));
                }
                break;
            // layout_ptb falls through to layout_recharge, so both open PtbActivity.
            case R.id.layout_ptb:
            case R.id.layout_recharge: //充值
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), PtbActivity.class));
                }
                break;
            case R.id.layout_gift:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), MyGiftActivity.class));
                }
                break;
            case R.id.layout_invite:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), InviteActivity.class));
                }
                break;
            case R.id.layout_payments:
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), PaymentsRecordActivity.class));
                }
                break;
            case R.id.layout_app:
                GameDownloadActivity.startself(getActivity());
                break;
            case R.id.layout_service:
                // The page URL is URL_SERVICE with the agent id string appended directly.
                CommonWebviewActivity.startSelf(getActivity(), "客服中心", HttpUrl.URL_SERVICE + APPUtil.getAgentId(getActivity()));
                break;
            case R.id.layout_update:
                //检查新版本
                MainActivity.getInstance().mHandler.sendEmptyMessage(5555);
                break;
        }
    }

    @OnClick(R.id.text_flag_vip)
    public void onClickFlagVip(){
        // This handler is separate because text_flag_vip is bound on its own in the binding class
        // rather than through onClick.
        if (isLogin()) {
            startActivity(new Intent(getActivity(), VIPActivity.class));
        }
    }

    @OnClick(R.id.text_flag_level)
    public void onClickFlagLevel(){
        // Unlike the VIP flag, the level explanation page opens without a login check.
        CommonWebviewActivity.startSelf(getActivity(), "等级说明", HttpUrl.URL_LEVEL);
    }

    // 更新显示信息
    private void updateUI() {
        if (MyApplication.isLogined) {
            // 加载 头像
            if (MyApplication.headimgurl != null && MyApplication.headimgurl.length() > 5) {
                Glide.with(getActivity()).load(MyApplication.headimgurl)
                        .error(R.mipmap.ic_default_head)
                        .into(mImageViewLogo);
            } else {
                mImageViewLogo.setImageResource(R.mipmap.ic_default_head);
            }

            // 昵称
            mTextViewNickname.setText(MyApplication.role != null && MyApplication.role.length() > 0 ? MyApplication.role : MyApplication.username);

            // These requests run independently. A failed or null result leaves that view's
            // previous text or colour unchanged.
            refreshPTB();
            getMallScore();

            mLayoutUserFlags.setVisibility(View.VISIBLE);
            getLevel();
            refreshVIP();
        } else {
            mImageViewLogo.setImageResource(R.mipmap.ic_default_head);
            mTextViewNickname.setText("注册/登录");
            mTextViewPTB.setText("0个");
            mTextViewScore.setText("0个");

            // The level text and VIP background are not reset here. They are only hidden along
            // with the container.
            mLayoutUserFlags.setVisibility(View.GONE);
        }
    }


    // 判断登陆，未登陆打开登录页
    private boolean isLogin() {
        // This method has a side effect: when it returns false it has already launched
        // LoginActivity, so callers just skip their action.
        if (MyApplication.isLogined) {
            return true;
        }

        startActivity(new Intent(getActivity(), LoginActivity.class));
        return false;
    }


    private void refreshPTB() {
        // Builds the JSON {"d": id} and calls getTTB on a worker thread. On the UI thread the
        // returned string is shown with "个" appended, so "12" displays as "12个". A null result
        // keeps the old text.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("d", MyApplication.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return GetDataImpl.getInstance(getActivity()).getTTB(jsonObject.toString());
            }

            @Override
            protected void onPostExecute(String ptb) {
                super.onPostExecute(ptb);
                if (ptb != null) {
                    mTextViewPTB.setText(ptb + "个");
                }
            }
        }.execute();
    }

    private void refreshVIP() {
        // Only a response whose A is "1" and whose C carries a String supermember changes the
        // flag. "0" gives the off colour and any other value, for example "2", gives the on
        // colour. The instanceof checks also reject nulls.
        new AsyncTask<Void, Void, VIPResult>() {
            @Override
            protected VIPResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(getActivity())
                        .getCheckIsVip(MyApplication.id, MyApplication.username);
            }

            @Override
            protected void onPostExecute(VIPResult result) {
                super.onPostExecute(result);
                if (result == null) return;
                if (result.getA() instanceof String && result.getA().equals("1")) {
                    if (result.getC() instanceof VIPResult.CBean) {
                        if (result.getC().getSupermember() instanceof String) {
                            if (result.getC().getSupermember().equals("0")) {
                                //不是
                                mTextViewFlagVip.setBackgroundResource(R.color.user_flag_vip_off);
                            } else {
                                //是
                                mTextViewFlagVip.setBackgroundResource(R.color.user_flag_vip_on);
                            }
                        }
                    }
                }
            }
        }.execute();
    }

    private void getMallScore() {
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                // Runs on a worker thread. The result is handled in onPostExecute on the UI
                // thread.
                return GetDataImpl.getInstance(getActivity()).getScoreUrl(MyApplication.id);
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);
                if (result == null) return;
                if (result != null && result.getA() != null) {
                    // Only A equal to "1" counts as success. On success C is stored in
                    // MyApplication.score as well as displayed, so other code reading score sees
                    // the latest value.
                    if (result.getA().equals("1")) {
                        // 成功
                        MyApplication.score = result.getC();
                        mTextViewScore.setText(result.getC() + "个");
                    }


                }
            }
        }.execute();
    }

    private void getLevel() {
        // The request is made on the io scheduler and the result is delivered on the main thread,
        // so onNext can touch views directly.
        RetrofitAPI.Builder().getUserLevel(MyApplication.username)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ABCResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposableLevel = d;
                    }

                    @Override
                    public void onNext(ABCResult value) {
                        // The level text changes only when A is "1" and C is non-null.
                        if (value != null && value.getA() != null && value.getA().equals("1")) {
                            if(value.getC()!=null){
                                mTextViewFlagLevel.setText(value.getC());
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


    @Override
    protected int attachLayoutRes() {
        // The layout resource this fragment supplies through attachLayoutRes. It must contain
        // every id bound in MainMineFragment_ViewBinding.
        return R.layout.f_main_mine;
    }
}
