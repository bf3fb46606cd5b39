/*
 * Splash screen that shows a cached promotional picture and refreshes it from the server. It moves
 * on to MainActivity when a five-second countdown ends, when the skip card is tapped, or when the
 * picture is tapped. onCreate requests storage permissions, registers push tags and builds the
 * Intent for MainActivity. onStart shows the cached picture, uploads the push registration id,
 * fetches new splash data and starts the countdown. mPic and mGid are shared by these steps, and
 * onDestroy and both exits dispose the stored subscriptions.
 */
package com.melnoro.gamebox.ui2;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.db.SaveUserInfoManager;
import com.melnoro.gamebox.domain.ABCResult;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.LogUtils;
import com.melnoro.gamebox.util.MyApplication;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class SplishActivity extends BaseActivity {

    /**
     * Countdown length in seconds; doCountDown takes MAX_WAIT_SECOND + 1 ticks so the label runs
     * from 5 down to 0 before switching to MainActivity.
     */
    private static final int MAX_WAIT_SECOND = 5;

    @BindView(R.id.image_splish)
    ImageView mImageViewSplish;
    @BindView(R.id.text_jump)
    TextView mTextViewJump;

    /**
     * Picture URL given to Glide; overwritten by the cached value in LoadSplishDate and by the
     * server value in getSplish.
     */
    private String mPic = "";

    /**
     * Game id opened when the picture is tapped; while it is null or empty, doClickImage ignores
     * taps.
     */
    private String mGid = "";

    private Disposable mDisposableCountDown;

    private Disposable mDisposableGetSplish;

    private Intent mIntentMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatService.start(this);//百度统计

        // Built once and reused by both exits, jumpToMain and doClickImage.
        mIntentMain = new Intent(this, MainActivity.class);

        // Storage permissions are requested only when either one is missing. The callbacks are
        // empty, so the request does not hold up the splash flow whatever the user chooses.
        if(!HiPermission.checkPermission(SplishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                !HiPermission.checkPermission(SplishActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)){
            List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
            permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储卡", R.drawable.permission_ic_storage));
            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写存储卡", R.drawable.permission_ic_storage));
            HiPermission.create(getApplicationContext())
                    .permissions(permissionItems)
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {
                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onDeny(String permission, int position) {

                        }

                        @Override
                        public void onGuarantee(String permission, int position) {

                        }
                    });
        }

        setContentView(R.layout.a_splish);

        ButterKnife.bind(this);

        //添加tag
        JPushInterface.init(getApplicationContext());
        // The tags go in a set, so when the agent id and game id are equal only one tag is sent
        // alongside "box".
        Set<String> set = new HashSet<>();
        String agId = APPUtil.getAgentId(this);
        String gaId = MyApplication.gameId;
        set.add(agId);
        set.add(gaId);
        set.add("box");
        JPushInterface.setTags(getApplicationContext(), set, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                // Only result code 0 is logged; any other code is passed over silently.
                if (i == 0) {
                    LogUtils.e("设置成功");
                }
            }
        });



        LogUtils.e("极光推送参数=" + JPushInterface.getRegistrationID(getApplicationContext()));
    }




    @Override
    protected void onStart() {
        // onStart runs again each time the activity returns to the foreground, so the cache read,
        // both network calls and the countdown all repeat on each return.
        super.onStart();

        //读取数据
        LoadSplishDate();

        // The cached picture is shown before the network reply so the screen is not blank;
        // getSplish reloads the same view if newer data arrives.
        Glide.with(this)
                .load(mPic)
                .into(mImageViewSplish);

        //上传极光推送注册ID
        getJpush();

        //获取启动页数据
        getSplish();

        //倒计时
        doCountDown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing stops the countdown from calling jumpToMain and stops the fetch from touching
        // views once the activity is destroyed.
        if (mDisposableCountDown != null) {
            mDisposableCountDown.dispose();
        }

        if (mDisposableGetSplish != null) {
            mDisposableGetSplish.dispose();
        }
    }

    /**上传极光推送注册ID**/
    private void getJpush(){
        // Sends the current registration id with "android" and "box". The reply and any error are
        // ignored, and the Disposable is not stored, so onDestroy does not cancel this call.
        RetrofitAPI.Builder().getJpush(JPushInterface.getRegistrationID(getApplicationContext()), "android", "", "box")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String value) {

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
     * 读取本地启动页数据
     * */
    private void LoadSplishDate() {

        mPic = SaveUserInfoManager.getInstance(this).get("SPLISHPIC");
        mGid = SaveUserInfoManager.getInstance(this).get("SPLISHGID");

    }

    /**
     * 保存启动页数据
     */
    private void SaveSplishDate() {

        // Persisting lets the next launch show this picture immediately from onStart.
        SaveUserInfoManager.getInstance(this).save("SPLISHPIC", mPic);
        SaveUserInfoManager.getInstance(this).save("SPLISHGID", mGid);
    }

    private void getSplish() {

        RetrofitAPI.Builder().getSplish("android")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ABCResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel the request; a later onStart replaces it
                        // with the newer request.
                        mDisposableGetSplish = d;
                    }

                    @Override
                    public void onNext(ABCResult value) {
                        // Only a response whose A is "1" is used, with C as the game id and B as
                        // the picture URL. Any other response, or an error, leaves the cached
                        // values in place.
                        if (value != null && value.getA() != null && value.getA().equals("1")) {
                            mGid = value.getC();
                            mPic = value.getB();

                            SaveSplishDate();

                            Glide.with(SplishActivity.this)
                                    .load(mPic)
                                    .into(mImageViewSplish);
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

    private void doCountDown() {
        // interval(0, 1, SECONDS) emits 0 at once and then one value per second. take(6) stops
        // after values 0 to 5, about five seconds in, then completes, and the results are observed
        // on the main thread for the label.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(MAX_WAIT_SECOND + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A countdown started again from onStart replaces the one still running.
                        if (mDisposableCountDown != null) {
                            mDisposableCountDown.dispose();
                        }
                        mDisposableCountDown = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        // Shows the seconds left; value 2 gives "3 跳过".
                        mTextViewJump.setText(String.format("%d 跳过", MAX_WAIT_SECOND - value));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Reached only if no skip or picture tap disposed the countdown first.
                        jumpToMain();
                    }
                });
    }

    @OnClick(R.id.cardview_jump)
    public void doClickJump() {
        jumpToMain();
    }

    @OnClick(R.id.image_splish)
    public void doClickImage() {
        // With no game id there is nothing to open, so the tap is ignored and the countdown keeps
        // running.
        if (mGid == null || mGid.length() <= 0) {
            return;
        }

        // Stopped first so onComplete cannot start MainActivity a second time.
        if (mDisposableCountDown != null) {
            mDisposableCountDown.dispose();
        }

        // MainActivity is started beneath GameDetailActivity, so backing out of the game detail
        // lands on the main screen.
        startActivity(mIntentMain);

        Intent intent = new Intent(this, GameDetailActivity.class);
        intent.putExtra("gid", mGid);
        startActivity(intent);

        finish();
    }

    private void jumpToMain() {
        // Both the skip tap and onComplete arrive here; disposing prevents a later completion from
        // starting MainActivity again after a skip.
        if (mDisposableCountDown != null) {
            mDisposableCountDown.dispose();
        }

        startActivity(mIntentMain);
        finish();
    }
}
