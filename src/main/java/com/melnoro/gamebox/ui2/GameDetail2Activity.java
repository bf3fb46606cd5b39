/*
 * Shows the detail screen for one game, identified by the gid passed in the launching intent. It
 * fetches the game record and its server list on an IO thread and hands both to the single detail
 * fragment in the pager. Collecting, sharing and downloading all wait for that record to arrive in
 * mGameBean. The bottom download label doubles as the download state: updateProgress writes it
 * from OkDownload progress, and the click handler reads it back to decide whether to start, pause,
 * resume, install or open. Every download task and listener is keyed by the gid, so onResume can
 * reattach a listener and onDestroy can detach it.
 */
package com.melnoro.gamebox.ui2;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.bumptech.glide.Glide;
import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.ABCResult;
import com.melnoro.gamebox.domain.ApkModel;
import com.melnoro.gamebox.domain.GameDetail;
import com.melnoro.gamebox.domain.NewServerResult;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.network.HttpUrl;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.adapter.TabFragmentPagerAdapter;
import com.melnoro.gamebox.ui2.fragment.GameDetailIndexFragment;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.LogUtils;
import com.melnoro.gamebox.util.MyApplication;
import com.melnoro.gamebox.util.Util;
import com.melnoro.gamebox.view.InvateDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * The screen is a single activity whose network callbacks and download listener all write into the
 * same bound views, so everything here runs against the one gid held in mGid.
 */
public class GameDetail2Activity extends BaseActivity {
    /**
     * Intent extra key that callers must fill with the game id; it also keys the OkDownload task.
     */
    public static final String EXTRA_GID = "gid";
    /**
     * The "0" default is overwritten in onCreate by getStringExtra, which yields null when the
     * extra is missing.
     */
    private String mGid = "0";
    /**
     * Stays null until getGameDetail succeeds; collect, share and download clicks do nothing while
     * it is null.
     */
    private GameDetail.CBean mGameBean = null;
    /**
     * Captured in onSubscribe so onDestroy can cancel a request still in flight.
     */
    private Disposable mDisposableGameDetail;
    private Disposable mDisposableDetailServer;
    /**
     * Parallel to mTitles and passed to the pager adapter; index 0 is always the
     * GameDetailIndexFragment that the network callbacks cast and feed.
     */
    private Fragment[] mFragments ;
    private String[] mTitles ;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.image_logo)
    ImageView mImageViewLogo;
    @BindView(R.id.text_name)
    TextView mTextViewGameName;
    @BindView(R.id.text_playcount)
    TextView mTextViewPlayCount;
    @BindView(R.id.text_gamesize)
    TextView mTextViewGameSize;
    @BindView(R.id.text_desc)
    TextView mTextViewGameDesc;
    @BindView(R.id.image_bottom_collect)
    ImageView mImageViewBottomCollect;
    @BindView(R.id.text_bottom_collect)
    TextView mTextViewBottomCollect;
    @BindView(R.id.progress_download)
    ProgressBar mProgressDownload;
    @BindView(R.id.text_download)
    TextView mTextViewDownload;

    /**
     * Comes from the "url" extra rather than from the fetched game record; startDownload does
     * nothing when it is null.
     */
    private String downloadurl = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGid = getIntent().getStringExtra(EXTRA_GID);
        downloadurl = getIntent().getStringExtra("url");
        setContentView(R.layout.a_game_detail);
        // Binding must happen before initViews and the requests, because every @BindView field is
        // null until this call.
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this,R.color.colorPrimary);

        // initViews must run first because both request callbacks index mFragments[0], which only
        // exists after it.
        initViews();
        getGameDetail();
        getDetailServer();
    }

    private void initViews() {
        // With one page there is nothing to switch between, so the tab strip stays hidden even
        // though it is still wired to the pager.
        mTablayout.setVisibility(View.GONE);
        mTitles = new String[]{"详情"};
        mFragments = new Fragment[]{ new GameDetailIndexFragment()};
        // The fragment gets the gid through its arguments; the game record and servers reach it
        // later through setter calls.
        mFragments[0].setArguments(GameDetailIndexFragment.newBundle(mGid));
        mViewpager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        mTablayout.setupWithViewPager(mViewpager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, for example after LoginActivity. It only
        // changes the icon once mGameBean is loaded; on first launch the detail response sets the
        // icon itself.
        getCollectStatus();
        // Rebuilds the label from any saved task, so progress made while the screen was away is
        // shown.
        updateDownloadUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposableGameDetail != null) mDisposableGameDetail.dispose();
        if (mDisposableDetailServer != null) mDisposableDetailServer.dispose();
        // The listener was registered with mGid as its tag, so unregistering by that tag detaches
        // this screen while the download keeps running.
        DownloadTask task = OkDownload.getInstance().getTask(mGid);
        if (task != null) task.unRegister(mGid);
    }

    @OnClick(R.id.image_back)
    public void onClickBack(){
        finish();
    }

    /**
     * 点击顶部下载按钮
     */
    @OnClick(R.id.image_download)
    public void onClickDownload(){
        startActivity(new Intent(this,GameDownloadActivity.class));
    }

    /**
     * 点击底部收藏按钮
     */
    @OnClick(R.id.layout_bottom_collect)
    public void onClickBottomCollect() {
        // A logged-out user is sent to log in, and nothing is toggled.
        if(MyApplication.isLogined){
            if (mGameBean != null && mGameBean.getCollection() != null) {
                // The collection flag is a string: "1" means collected, and any other non-null
                // value counts as not collected.
                if(mGameBean.getCollection().equals("1")){
                    doCollectOff();
                }else{
                    doCollectOn();
                }
            }
        }else{
            startActivity(new Intent(this,LoginActivity.class));
        }
    }

    /**
     * 执行收藏
     */
    private void doCollectOn(){
        // The request runs off the main thread, and onPostExecute runs on the main thread where
        // views can be touched. Success is A equal to "1". When A is null, B is shown as the
        // server's message.
        new AsyncTask<Void,Void,ABCResult>(){
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(GameDetail2Activity.this).getCollectOnUrl(mGid);
            }

            @Override
            protected void onPostExecute(ABCResult aBCResult) {
                super.onPostExecute(aBCResult);
                if(aBCResult!=null){
                    if(aBCResult.getA()!=null){
                        if(aBCResult.getA().equals("1")){
                            Util.toast(GameDetail2Activity.this,"已收藏");
                            if(mGameBean!=null){
                                // Updates the local flag directly instead of refetching, so the
                                // next click toggles the other way.
                                mGameBean.setCollection("1");
                                updateCollectUI();
                            }
                        }
                    }else{
                        if(aBCResult.getB()!=null){
                            Util.toast(GameDetail2Activity.this,aBCResult.getB());
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * 取消收藏
     */
    private void doCollectOff(){
        // Mirrors doCollectOn. On success the flag becomes "0", so updateCollectUI falls back to
        // the uncollected icon.
        new AsyncTask<Void,Void,ABCResult>(){
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(GameDetail2Activity.this).getCollectOffUrl(mGid);
            }

            @Override
            protected void onPostExecute(ABCResult aBCResult) {
                super.onPostExecute(aBCResult);
                if(aBCResult!=null){
                    if(aBCResult.getA()!=null){
                        if(aBCResult.getA().equals("1")){
                            Util.toast(GameDetail2Activity.this,"已取消收藏");
                            if(mGameBean!=null){
                                mGameBean.setCollection("0");
                                updateCollectUI();
                            }
                        }
                    }else{
                        if(aBCResult.getB()!=null){
                            Util.toast(GameDetail2Activity.this,aBCResult.getB());
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * 获取收藏状态
     */
    private void getCollectStatus(){
        // A equal to "1" only means the query worked; the actual collection flag is returned in B
        // and copied onto the bean.
        new AsyncTask<Void,Void,ABCResult>(){
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(GameDetail2Activity.this).getCollectStatusUrl(mGid);
            }

            @Override
            protected void onPostExecute(ABCResult aBCResult) {
                super.onPostExecute(aBCResult);
                if(aBCResult!=null){
                    if(aBCResult.getA()!=null){
                        if(aBCResult.getA().equals("1")){
                            if(aBCResult.getB()!=null){
                                if(mGameBean!=null){
                                    mGameBean.setCollection(aBCResult.getB());
                                    updateCollectUI();
                                }
                            }
                        }
                    }
                }
            }
        }.execute();
    }

    /**
     * 更新收藏图标UI状态
     */
    private void updateCollectUI(){
        // Any value other than "1", including null or a missing bean, shows the "收藏" state.
        if(mGameBean!=null && mGameBean.getCollection()!=null && mGameBean.getCollection().equals("1")){
            mImageViewBottomCollect.setImageResource(R.mipmap.ic_bottom_collect2);
            mTextViewBottomCollect.setText("已收藏");
        }else {
            mImageViewBottomCollect.setImageResource(R.mipmap.ic_bottom_collect1);
            mTextViewBottomCollect.setText("收藏");
        }
    }

    /**
     * 点击底部分享按钮
     */
    @OnClick(R.id.layout_bottom_share)
    public void onClickBottomShare() {
        // Sharing, like collecting, needs a login and the loaded game record, because the title,
        // text and image come from mGameBean.
        if(MyApplication.isLogined){
            if (mGameBean != null) {
                // The dialog is shown first and then its window is restyled into a full-width
                // panel anchored at the bottom with its own animation and no padding.
                final InvateDialog invateDialog = new InvateDialog(this, R.style.style_dialog);
                invateDialog.show();
                Window window = invateDialog.getWindow();
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.BottomDialog_Animation);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);

                // One ShareParams object is built up front and reused by whichever of the four
                // platform buttons is pressed.
                final ShareParams shareParams = new ShareParams();
                shareParams.setTitle(mGameBean.getGamename());
                shareParams.setText(mGameBean.getGamenotice());
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                // URL_SHARE2 is a format string filled in order with the game id and then the
                // agent id.
                shareParams.setUrl(String.format(HttpUrl.URL_SHARE2,mGid,APPUtil.getAgentId(this)));
                shareParams.setImageUrl(mGameBean.getPic1());

                invateDialog.setClicklistener(new InvateDialog.ClickListenerInterface() {
                    public void doCancel() {
                        invateDialog.dismiss();
                    }

                    public void doQQShare() {
                        doShare(QQ.Name,shareParams);
                        invateDialog.dismiss();
                    }

                    public void doQQZoneShare() {
                        doShare(QZone.Name,shareParams);
                        invateDialog.dismiss();
                    }

                    public void doWechatShare() {
                        doShare(Wechat.Name,shareParams);
                        invateDialog.dismiss();
                    }

                    public void doWechatZonehare() {
                        doShare(WechatMoments.Name,shareParams);
                        invateDialog.dismiss();
                    }
                });
            }
        }else{
            startActivity(new Intent(this,LoginActivity.class));
        }
    }

    /**
     * 执行分享操作
     */
    private void doShare(final String name, final ShareParams shareParams){
        // JShareInterface.share is started on a fresh background thread. The listener callbacks
        // only log, except that a success also shows a toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JShareInterface.share(name, shareParams, new PlatActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LogUtils.e("分享成功");
                        Util.toast(GameDetail2Activity.this,"分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int i, int i1, Throwable throwable) {
                        LogUtils.e("分享错误");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LogUtils.e("分享取消");
                    }
                });
            }
        }).start();
    }

    /**
     * The game record request is subscribed on the IO scheduler and delivered on the main thread,
     * so onNext can update views directly.
     */
    private void getGameDetail(){
        RetrofitAPI.Builder().getGameDetail2(MyApplication.phoneType, APPUtil.getAgentId(this), MyApplication.imei,
                mGid, MyApplication.id).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GameDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposableGameDetail = d;
                    }

                    @Override
                    public void onNext(GameDetail bean) {
                        if(bean!=null){
                            // A greater than zero signals success, with the record in C; otherwise
                            // B carries a message shown as a long toast.
                            if(bean.getA() > 0){
                                if(bean.getC()!=null){
                                    mGameBean = bean.getC();
                                    // The fragment receives the same bean instance that this
                                    // activity later changes through setCollection.
                                    if(mFragments[0]!=null) ((GameDetailIndexFragment) mFragments[0]).setGameBean(mGameBean);
                                    Glide.with(GameDetail2Activity.this).load(mGameBean.getPic1()).into(mImageViewLogo);
                                    if(mGameBean.getGamename()!=null){
                                        mToolbar.setTitle(mGameBean.getGamename());
                                        // The title is set on the toolbar before it becomes the
                                        // action bar, so the game name shows.
                                        setSupportActionBar(mToolbar);
                                    }
                                    if(mGameBean.getGamesize()!=null) mTextViewGameSize.setText(mGameBean.getGamesize());
                                    if(mGameBean.getDownloadnum()!=null){
                                        // downloadnum is a numeric string shown in units of ten
                                        // thousand with two decimals, e.g. "123456" gives 12.3456
                                        // and the text "12.35万人在玩".
                                        int num = Integer.parseInt(mGameBean.getDownloadnum());
                                        mTextViewPlayCount.setText(String.format("%.2f万人在玩",(double)num/10000));
                                    }
                                    if(mGameBean.getWelfare()!=null){
                                        mTextViewGameDesc.setText(mGameBean.getWelfare());
                                    }
                                    // Shows the collection flag that arrived with the record;
                                    // getCollectStatus may refine it later.
                                    updateCollectUI();
                                }
                            }else{
                                Toast.makeText(GameDetail2Activity.this,bean.getB(),Toast.LENGTH_LONG).show();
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

    private void getDetailServer(){
        // The server list for this gid follows the same scheduler pattern as the game record. It
        // goes only to the fragment, and a null list is ignored.
        RetrofitAPI.Builder().getDetailServer(MyApplication.phoneType, APPUtil.getAgentId(this),
                MyApplication.imei, mGid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<NewServerResult>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposableDetailServer = d;
            }

            @Override
            public void onNext(List<NewServerResult> newServerResults) {
                if(newServerResults!=null){
                    if(mFragments[0]!=null) ((GameDetailIndexFragment) mFragments[0]).setServer(newServerResults);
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
     * 点击底部下载按钮
     */
    @OnClick({R.id.layout_download,R.id.progress_download,R.id.text_download})
    public void onClickBottomDownload(){
        if(MyApplication.isLogined) {
            if (mGameBean != null) {
                final String status = mTextViewDownload.getText().toString();
                // A running or waiting task is paused here. That label then flows on to the
                // permission step, where doNeedPermissionAction has no branch for it.
                if (status.contains("已下载") || status.equals("等待")) {
                    OkDownload.getInstance().getTask(mGid).pause();
                }
                // "打开" means the package is already installed, so the app is launched by its
                // package name and failures are only logged.
                if(status.equals("打开")){
                    try {
                        APPUtil.openOtherApp(this, mGameBean.getApkname());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The storage permission is checked first; status is final so the permission
                // callback can run the same action once the user finishes the prompt.
                boolean result = HiPermission.checkPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if(!result){
                    List<PermissionItem> permissionItems = new ArrayList<>();
                    permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取存储卡", R.drawable.permission_ic_storage));
                    permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写存储卡", R.drawable.permission_ic_storage));

                    HiPermission.create(getApplicationContext())
                            .permissions(permissionItems)
                            .checkMutiPermission(new PermissionCallback() {
                                @Override
                                public void onClose() {
                                    Util.toast(GameDetail2Activity.this,"用户关闭权限申请");
                                }

                                @Override
                                public void onFinish() {
                                    // onFinish runs the action after the prompt ends; a closed
                                    // prompt shows a toast instead.
                                    doNeedPermissionAction(status);
                                }

                                @Override
                                public void onDeny(String permission, int position) {

                                }

                                @Override
                                public void onGuarantee(String permission, int position) {

                                }
                            });
                }else{
                    doNeedPermissionAction(status);
                }
            }
        }else{
            startActivity(new Intent(this,LoginActivity.class));
        }
    }

    /**
     * 需要权限执行的操作
     * @param status 下载按钮当前显示的文字
     */
    private void doNeedPermissionAction(String status){
        // Maps the label to an action: "下载" creates a new task, "继续下载" resumes the existing one,
        // and "安装" installs the finished file. Any other label does nothing.
        if(status.equals("下载")){
            startDownload();
        }else if(status.equals("继续下载")){
            // A fresh listener is registered before start because a resumed task may have no
            // listener for this screen, for example after onDestroy unregistered it.
            OkDownload.getInstance().getTask(mGid).register(new GameDownloadListener(mGid)).start();
        }else if(status.equals("安装")){
            DownloadTask task = OkDownload.getInstance().getTask(mGid);
            // The file path recorded in the task's progress is the one OkDownload wrote during the
            // download.
            APPUtil.installApk(this,new File(task.progress.filePath));//安装
        }
    }

    /**
     * 开始下载游戏
     */
    private void startDownload(){
        // Nothing happens unless both the game record and the "url" extra are present, and any
        // exception while building the task is swallowed.
        if(mGameBean!=null) {
            try {
                if(downloadurl!=null){
                    // The ApkModel is stored as extra1 on the task, which lets updateProgress read
                    // the package name later to test whether the game is installed.
                    ApkModel model = new ApkModel();
                    model.id = mGid;
                    model.name = mGameBean.getGamename();
                    model.packagename = mGameBean.getApkname();
                    model.iconUrl = mGameBean.getPic1();
                    model.url = downloadurl;
                    GetRequest<File> request = OkGo.<File>get(model.url);
                    // The task id is the gid, so getTask(mGid) finds it again. save() records the
                    // task with OkDownload before the gid-tagged listener is registered and the
                    // download starts.
                    OkDownload.request(mGid, request).priority(model.priority).extra1(model).save().register(new GameDownloadListener(mGid)).start();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 更新下载进度显示
     */
    private void updateProgress(Progress progress){
        // The cast relies on startDownload having stored an ApkModel as extra1.
        final ApkModel apk = (ApkModel) progress.extra1;
        //更新界面
        mProgressDownload.setProgress((int) (progress.fraction * 10000));
        switch (progress.status) {
            //等待下载
            case Progress.WAITING:
                mTextViewDownload.setText("等待");
                mTextViewDownload.setTextColor(getResources().getColor(R.color.text_color_black));
                break;
            //下载完成
            case Progress.FINISH:
                // A finished task has three outcomes. If the package is installed the label
                // becomes "打开". If only the APK file exists it becomes "安装". If neither holds, the
                // task is removed so the label returns to "下载".
                if (APPUtil.isAPPInstalled(this, apk.packagename)) {
                    mTextViewDownload.setText("打开");
                    mTextViewDownload.setTextColor(getResources().getColor(R.color.text_color_white));
                } else {
                    //已下载完成没安装，判断是否存在文件，防止用户删除文件，造成下载状态错乱
                    if (APPUtil.isApkFileExit(progress.filePath)) {
                        mTextViewDownload.setText("安装");
                        mTextViewDownload.setTextColor(getResources().getColor(R.color.text_color_white));
                    } else {
                        OkDownload.getInstance().removeTask(mGid);//删除下载任务，使按钮回复初始下载状态
                        mTextViewDownload.setText("下载");
                        mTextViewDownload.setTextColor(getResources().getColor(R.color.text_color_white));
                    }
                }
                break;
            //下载出错，继续下载
            case Progress.ERROR:
            // Error, none and pause all show "继续下载", which the click path maps to restarting the
            // existing task.
            case Progress.NONE:
            case Progress.PAUSE:
                mTextViewDownload.setText("继续下载");
                mTextViewDownload.setTextColor(getResources().getColor(R.color.text_color_black));
                break;
            //显示下载百分比
            case Progress.LOADING:
                // The percentage uses two decimals, e.g. a fraction of 0.4567 prints "已下载45.67%".
                mTextViewDownload.setText(String.format("已下载%.2f%%", progress.fraction * 100));
                mTextViewDownload.setTextColor(getResources().getColor(R.color.text_color_black));
                break;
        }
    }

    private void updateDownloadUI(){
        // Looks up the task by gid, which also finds a task saved by an earlier visit to this
        // screen.
        DownloadTask task = OkDownload.getInstance().getTask(mGid);
        if (task != null) {
            updateProgress(task.progress);
            // A listener is reattached only while the task is loading. Other states are fully
            // described by the label just set, and "继续下载" registers a listener again when it
            // resumes.
            if (task.progress.status == Progress.LOADING) {
                task.register(new GameDownloadListener(mGid));
            }
        } else {
            // With no task the bar is full and the label reads "下载", the starting state the click
            // handler expects.
            mProgressDownload.setProgress(10000);
            mTextViewDownload.setText("下载");
            mTextViewDownload.setTextColor(getResources().getColor(R.color.text_color_white));
        }
    }

    /**
     * 下载监听
     */
    private class GameDownloadListener extends DownloadListener{
        public GameDownloadListener(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            // Each progress update rewrites both the bar and the state label.
            updateProgress(progress);
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // The label is updated first, then the installer is launched for the downloaded file.
            updateProgress(progress);
            APPUtil.installApk(GameDetail2Activity.this, new File(progress.filePath));//安装
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

}
