/*
 * Shows the detail screen of a game that can be booked in advance (预约), keyed by the gid extra,
 * with a "book" extra that decides whether the bottom button reads 已预约 or still allows a booking.
 * onCreate builds four tab fragments, then starts two RxJava requests: the game detail fills the
 * header and is handed to the first fragment, and the server list goes to the same fragment. Each
 * onResume asks for the collect state through an AsyncTask that rewrites mGameBean's collection
 * flag and redraws the bottom bar. Share opens a bottom dialog and sends through JShare. Download
 * tasks live in OkDownload under the gid tag, and updateProgress maps each task status to the
 * button text.
 */
package com.melnoro.gamebox.ui2;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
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
import com.melnoro.gamebox.domain.NewDownloadBean;
import com.melnoro.gamebox.domain.NewServerResult;
import com.melnoro.gamebox.network.GetDataImpl;
import com.melnoro.gamebox.network.HttpUrl;
import com.melnoro.gamebox.network.NetWork;
import com.melnoro.gamebox.network.OkHttpClientManager;
import com.melnoro.gamebox.network.RetrofitAPI;
import com.melnoro.gamebox.ui2.adapter.TabFragmentPagerAdapter;
import com.melnoro.gamebox.ui2.fragment.GameDetailCommentFragment;
import com.melnoro.gamebox.ui2.fragment.GameDetailEventFragment;
import com.melnoro.gamebox.ui2.fragment.GameDetailGiftFragment;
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
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 预约游戏详情
 */

public class YuYueDetailActivity extends BaseActivity {

    /**
     * Intent key for the game id. The same gid value also serves as the OkDownload task tag and as
     * the listener tag.
     */
    public static final String EXTRA_GID = "gid";
    /**
     * The default is replaced in onCreate by the intent extra before any request or fragment
     * bundle uses gid.
     */
    private String gid = "0";//游戏id
    /**
     * Launch extra compared with "1" (label becomes 已预约) and "0" (a click may submit a booking).
     * Only onCreate and onClickBottomDownload assign it, both from the intent.
     */
    private String book;

    @BindView(R.id.tablayout)
    TabLayout mTablayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.image_logo)
    ImageView mImageViewLogo;
    @BindView(R.id.text_name)
    TextView mTextViewGameName;
    @BindView(R.id.text_desc)
    TextView mTextViewGameDesc;
    @BindView(R.id.text_playcount)
    TextView mTextViewPlayCount;
    @BindView(R.id.text_gamesize)
    TextView mTextViewGameSize;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.progress_download)
    ProgressBar mProgressDownload;
    @BindView(R.id.text_download)
    TextView mTextViewDownload;
    @BindView(R.id.image_bottom_collect)
    ImageView mImageViewBottomCollect;
    @BindView(R.id.text_bottom_collect)
    TextView mTextViewBottomCollect;
    @BindView(R.id.text_updatetime)
    TextView text_updatetime;

    /**
     * Parallel to mFragments: mTitles[i] is the tab label for mFragments[i].
     */
    private String[] mTitles;
    /**
     * Index 0 must stay the GameDetailIndexFragment, because both network callbacks cast
     * mFragments[0] to that type to push data into it.
     */
    private Fragment[] mFragments;

    /**
     * Stays null until getGameDetail succeeds. Collect, share and booking clicks all check it. Its
     * collection string "1" means collected, and any other value means not collected.
     */
    private GameDetail.CBean mGameBean = null;
    /**
     * Captured in onSubscribe so that onDestroy can dispose the request and stop onNext from
     * touching views after the screen is gone.
     */
    private Disposable mDisposableGameDetail;
    private Disposable mDisposableDetailServer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before initViews and the requests, because the fragment bundles and
        // every URL are built from gid.
        gid = getIntent().getStringExtra(EXTRA_GID);
        book = getIntent().getStringExtra("book");
        setContentView(R.layout.activity_yu_yue_detail);
        // Views must be bound before the book check below and before initViews write to them.
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);

        // Only the label changes here. Whether a click may book is decided later from the same
        // extra.
        if (book.equals("1")){
            mTextViewDownload.setText("已预约");
        }

        // initViews runs before the two requests, because their callbacks write into
        // mFragments[0].
        initViews();
        getGameDetail();
        getDetailServer();
    }

    @OnClick(R.id.image_back)
    public void onClickBack() {
        finish();
    }

    //点击已下载按钮
    @OnClick(R.id.image_download)
    public void onClickDownload() {
        startActivity(new Intent(this,GameDownloadActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate. On first display the collect status can
        // therefore return before mGameBean is set, and in that case getCollectStatus drops its
        // result. The detail callback then draws the bean's own flag instead.
        getCollectStatus();
        updateDownloadUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both disposables may still be null if the screen closes before onSubscribe ran.
        if (mDisposableGameDetail != null) {
            mDisposableGameDetail.dispose();
        }

        if (mDisposableDetailServer != null) {
            mDisposableDetailServer.dispose();
        }

        // Only the listener registered with tag gid is removed. The task itself is not removed
        // from OkDownload.
        DownloadTask task = OkDownload.getInstance().getTask(gid);
        if (task != null) {
            task.unRegister(gid);
        }
    }

    private void initViews() {
        mTitles = new String[]{"详情", "评论", "礼包", "福利"};
        mFragments = new Fragment[]{
                new GameDetailIndexFragment(),
                new GameDetailCommentFragment(),
                new GameDetailGiftFragment(),
                new GameDetailEventFragment(),
        };

        // Every tab gets a bundle built from the same gid.
        mFragments[0].setArguments(GameDetailIndexFragment.newBundle(gid));
        mFragments[1].setArguments(GameDetailCommentFragment.newBundle(gid));
        mFragments[2].setArguments(GameDetailGiftFragment.newBundle(gid));
        mFragments[3].setArguments(GameDetailEventFragment.newBundle(gid));

        mViewpager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // Links the tabs to the pager, so each tab takes its title from the adapter's mTitles
        // entry.
        mTablayout.setupWithViewPager(mViewpager);

    }

    /**
     * 点击底部收藏按钮
     */
    @OnClick(R.id.layout_bottom_collect)
    public void onClickBottomCollect() {
        if (MyApplication.isLogined) {
            // The click does nothing until the detail has loaded, because the current flag is
            // needed to pick on or off.
            if (mGameBean == null || mGameBean.getCollection() == null) return;

            // Toggles the flag: "1" sends an un-collect request, and any other value sends a
            // collect request.
            if (mGameBean.getCollection().equals("1")) {
                doCollectOff();
            } else {
                doCollectOn();
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 收藏
     */
    private void doCollectOn() {
        // The request runs in doInBackground, and onPostExecute runs on the UI thread. The local
        // flag becomes "1" only when getA() equals "1". A non-null getA() with any other value
        // gives no feedback, and a null getA() shows getB() when present.
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(YuYueDetailActivity.this).getCollectOnUrl(gid);
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);

                if (result != null) {
                    if (result.getA() != null) {
                        if (result.getA().equals("1")) {
                            Util.toast(YuYueDetailActivity.this, "已收藏");

                            if (mGameBean != null) {
                                mGameBean.setCollection("1");
                                updateCollectUI();
                            }
                        }
                    } else if (result.getB() != null) {
                        Util.toast(YuYueDetailActivity.this, result.getB());
                    }
                }
            }
        }.execute();
    }

    /**
     * 取消收藏
     */
    private void doCollectOff() {
        // Mirror of doCollectOn. The flag becomes "0" only when getA() equals "1", and the same
        // fallbacks apply.
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(YuYueDetailActivity.this).getCollectOffUrl(gid);
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);

                if (result != null) {
                    if (result.getA() != null) {
                        if (result.getA().equals("1")) {
                            Util.toast(YuYueDetailActivity.this, "已取消收藏");

                            if (mGameBean != null) {
                                mGameBean.setCollection("0");
                                updateCollectUI();
                            }
                        }
                    } else if (result.getB() != null) {
                        Util.toast(YuYueDetailActivity.this, result.getB());
                    }
                }
            }
        }.execute();
    }

    /**
     * 获取收藏状态
     */
    private void getCollectStatus() {
        // When getA() equals "1", getB() is copied straight into the collection flag. For example,
        // a getB() of "1" draws ic_bottom_collect2 with 已收藏.
        new AsyncTask<Void, Void, ABCResult>() {
            @Override
            protected ABCResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(YuYueDetailActivity.this).getCollectStatusUrl(gid);
            }

            @Override
            protected void onPostExecute(ABCResult result) {
                super.onPostExecute(result);

                if (result != null) {
                    if (result.getA() != null) {
                        if (result.getA().equals("1")) {
                            if (result.getB() != null) {
                                // If the detail has not loaded yet, the status is discarded. The
                                // detail callback later draws whatever flag the bean arrived with.
                                if (mGameBean != null) {
                                    mGameBean.setCollection(result.getB());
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
     * 更新收藏UI
     */
    private void updateCollectUI() {
        // A null bean, a null flag or any value other than "1" all fall back to the not-collected
        // icon and text.
        if (mGameBean != null && mGameBean.getCollection() != null) {
            if (mGameBean.getCollection().equals("1")) {
                mImageViewBottomCollect.setImageResource(R.mipmap.ic_bottom_collect2);
                mTextViewBottomCollect.setText("已收藏");
            } else {
                mImageViewBottomCollect.setImageResource(R.mipmap.ic_bottom_collect1);
                mTextViewBottomCollect.setText("收藏");
            }
        } else {
            mImageViewBottomCollect.setImageResource(R.mipmap.ic_bottom_collect1);
            mTextViewBottomCollect.setText("收藏");
        }
    }

    /**
     * 邀请好友
     */
    @OnClick(R.id.layout_bottom_share)
    public void onClickBottomShare() {
        if (MyApplication.isLogined) {
            // Share needs the loaded bean for its title, text and image, so without it the click
            // does nothing.
            if (mGameBean != null) {
                final InvateDialog invateDialog = new InvateDialog(this, R.style.style_dialog);
                invateDialog.show();

                Window window = invateDialog.getWindow();
                // The window is adjusted after show(). It is pinned to the bottom, padding is
                // cleared and width is set to match_parent, so the dialog spans the screen edge to
                // edge.
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.BottomDialog_Animation);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);

                // One ShareParams is built here and captured by all four platform callbacks. Only
                // the platform name passed to doShare differs.
                final ShareParams shareParams = new ShareParams();
                shareParams.setTitle(mGameBean.getGamename());
                shareParams.setText(mGameBean.getGamenotice());
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                // URL_SHARE is filled positionally, gid first and agent id second, so the
                // placeholder order in that format must match.
                shareParams.setUrl(String.format(HttpUrl.URL_SHARE, gid, APPUtil.getAgentId(this)));
                shareParams.setImageUrl(mGameBean.getPic1());

                invateDialog.setClicklistener(new InvateDialog.ClickListenerInterface() {
                    @Override
                    public void doQQShare() {
                        doShare(QQ.Name, shareParams);
                        invateDialog.dismiss();
                    }

                    @Override
                    public void doWechatShare() {
                        doShare(Wechat.Name, shareParams);
                        invateDialog.dismiss();
                    }

                    @Override
                    public void doQQZoneShare() {
                        doShare(QZone.Name, shareParams);
                        invateDialog.dismiss();
                    }

                    @Override
                    public void doWechatZonehare() {
                        doShare(WechatMoments.Name, shareParams);
                        invateDialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        invateDialog.dismiss();
                    }
                });
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * JShareInterface.share is started on a new thread. Of the three callbacks, only onComplete
     * shows a toast; errors and cancels are only logged.
     */
    private void doShare(final String platform, final ShareParams shareParams) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JShareInterface.share(platform, shareParams, new PlatActionListener() {

                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                        LogUtils.e("分享成功");
                        Util.toast(YuYueDetailActivity.this, "分享成功");
                    }

                    @Override
                    public void onError(Platform platform, int action, int errorCode, Throwable error) {
                        LogUtils.e("分享错误");
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {
                        LogUtils.e("分享取消");
                    }
                });
            }
        }).start();
    }

    private void getGameDetail() {
        // Subscribes on the io scheduler and observes on the main thread, so onNext can write
        // views directly.
        RetrofitAPI.Builder().getGameDetail(
                MyApplication.phoneType,
                APPUtil.getAgentId(this),
                MyApplication.imei,
                gid,
                MyApplication.id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GameDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposableGameDetail = d;
                    }

                    @Override
                    public void onNext(GameDetail result) {
                        if (result != null) {
                            // getA() above 0 with a non-null getC() fills the screen. A getA() of
                            // 0 or less shows getB() as a long toast. A positive getA() with a
                            // null getC() changes nothing.
                            if (result.getA() > 0) {
                                if(null != result.getC()){
                                    // The update time is shown with 首发 appended, for example an
                                    // update time of X displays as "X首发".
                                    text_updatetime.setText(result.getC().getUpdatetime()+"首发");
                                    mGameBean = result.getC();

                                    // The first tab receives the same bean object that collect and
                                    // share use, not a separate instance.
                                    if (mFragments[0] != null) {
                                        ((GameDetailIndexFragment) mFragments[0]).setGameBean(mGameBean);
                                    }

                                    Glide.with(YuYueDetailActivity.this).load(mGameBean.getPic1()).into(mImageViewLogo);

                                    if (mGameBean.getGamename() != null) {
                                        mToolbar.setTitle(mGameBean.getGamename());
                                        // The toolbar is installed as the action bar only after
                                        // its title is set, and only when a name exists.
                                        setSupportActionBar(mToolbar);
                                    }

                                    if (mGameBean.getGamesize() != null) {
                                        mTextViewGameSize.setText(mGameBean.getGamesize());
                                    }

                                    if (mGameBean.getDownloadnum() != null) {
                                        // The count arrives as a string and is shown in units of 万
                                        // (10,000). For example, "123456" gives 123456 / 10000.0 =
                                        // 12.3456, which prints as "12.35万人在玩".
                                        int downloadnum = Integer.parseInt(mGameBean.getDownloadnum());
                                        mTextViewPlayCount.setText(String.format("%.2f万人在玩", downloadnum / (double) 10000));
                                    }

                                    if (mGameBean.getWelfare() != null) {
                                        mTextViewGameDesc.setText(mGameBean.getWelfare());
                                    }

                                    // Draws the collect state from the flag that came with the
                                    // detail. The onResume status request may overwrite it later.
                                    updateCollectUI();
                                }
                            } else {
                                Toast.makeText(YuYueDetailActivity.this, result.getB(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    // On failure mGameBean stays null, so the collect, share and booking clicks
                    // remain no-ops.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getDetailServer() {
        // Runs independently of getGameDetail, so the two results can reach the first fragment in
        // either order.
        RetrofitAPI.Builder().getDetailServer(
                MyApplication.phoneType,
                APPUtil.getAgentId(this),
                MyApplication.imei,
                gid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<NewServerResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposableDetailServer = d;
                    }

                    @Override
                    public void onNext(List<NewServerResult> result) {
                        // Skipped when the body is null, and the fragment simply keeps what it
                        // had.
                        if (result != null && mFragments[0] != null) {
                            ((GameDetailIndexFragment) mFragments[0]).setServer(result);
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

    //******************************************************************************************************************************************************
    //                                        游戏底部下载控件
    //******************************************************************************************************************************************************
    @OnClick({R.id.layout_download, R.id.text_download, R.id.progress_download})
    public void onClickBottomDownload() {
        if (MyApplication.isLogined) {
            // book is re-read from the intent, which Submission never changes, so this check
            // depends only on the launch extra. The click never starts a download; it only submits
            // a booking.
            book = getIntent().getStringExtra("book");
            if (book.equals("0") && mGameBean != null){
                Submission(mGameBean.getId(),mTextViewDownload);
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 下载监听
     */
    private class GameDownloadListener extends DownloadListener {

        public GameDownloadListener(Object tag) {
            super(tag);
        }

        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {
            updateProgress(progress);
        }

        @Override
        public void onError(Progress progress) {
            // An error only prints the stack trace. The button text changes only through
            // onProgress or the next updateDownloadUI.
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // The UI is updated first so the button shows the finished state, then the installer
            // is launched for progress.filePath.
            updateProgress(progress);
            APPUtil.installApk(YuYueDetailActivity.this, new File(progress.filePath));
        }

        @Override
        public void onRemove(Progress progress) {

        }
    }

    /**
     * 按按钮文字执行下载、继续下载或安装
     */
    private void doNeedPermissionAction(String buttonText) {
        // Dispatches on the current button text. The strings must match exactly those that
        // updateProgress writes, or no branch runs.
        if (buttonText.equals("下载")) {
            startDownload();
        } else if (buttonText.equals("继续下载")) {
            // Tasks are keyed by gid. The key must match the one used in startDownload and the lookups in
            // updateDownloadUI, or getTask finds nothing.
            OkDownload.getInstance().getTask(gid).register(new GameDownloadListener(gid)).start();
        } else if (buttonText.equals("安装")) {
            // Assumes a finished task still exists under gid, because 安装 is only written while the
            // task and its file are present.
            DownloadTask task = OkDownload.getInstance().getTask(gid);
            APPUtil.installApk(YuYueDetailActivity.this, new File(task.progress.filePath));
        }
    }

    private void startDownload() {
        if (mGameBean != null) {

            // The toast appears before the server returns a URL, so it shows even when the request
            // later fails.
            Toast.makeText(this, "即将开始自动下载请稍后！", Toast.LENGTH_SHORT).show();

                    // The download URL is requested from the server for this gid and agent id.
                    // Nothing is queued until onResponse supplies it.
                    NetWork.getInstance().requestDownLoadUriNew(gid, APPUtil.getAgentId(this), new OkHttpClientManager.ResultCallback<NewDownloadBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            LogUtils.e("---------------DownLoadError-----------------");
                        }

                        @Override
                        public void onResponse(NewDownloadBean result) {
                            // A below 1 means failure, and B carries the message, shown instead of a
                            // download. On success B carries the download URL used below.
                            if (result.getA() < 1){
                                Toast.makeText(YuYueDetailActivity.this, result.getB(), Toast.LENGTH_LONG).show();
                                return;
                            }
                            try{
                                String url = result.getB();
                                if(url != null){
                                    // The ApkModel carries the name, package and icon of the
                                    // loaded bean. It is stored as extra1 so that updateProgress
                                    // can later read the package name.
                                    ApkModel apk = new ApkModel();
                                    apk.id = gid;
                                    apk.name = mGameBean.getGamename();
                                    apk.packagename = mGameBean.getApkname();
                                    apk.iconUrl = mGameBean.getPic1();
                                    apk.url = url;

                                    GetRequest<File> request = OkGo.<File>get(apk.url);
                                    // The task is keyed by gid. save() stores it so that later
                                    // getTask(gid) calls find it. The listener is registered
                                    // before start() so that the first progress events reach it.
                                    OkDownload.request(gid, request).priority(apk.priority).extra1(apk).save().register(new GameDownloadListener(gid)).start();
                                }
                            }catch (Exception e){

                            }
                        }
                    });
        }
    }

    /**
     * 更新进度UI
     */
    private void updateProgress(Progress progress) {
        // extra1 is expected to be the ApkModel stored when the task was created in startDownload.
        ApkModel apk = (ApkModel) progress.extra1;

        // The bar uses 10000 as full (updateDownloadUI sets it to 10000), so a fraction of 0.4567
        // becomes 4567. In the LOADING case the same value reads "已下载45.67%".
        mProgressDownload.setProgress((int) (progress.fraction * 10000));

        switch (progress.status) {
            // Paused, idle and failed tasks all show 继续下载, which doNeedPermissionAction maps to
            // registering a listener and restarting the existing task.
            case Progress.PAUSE:
            case Progress.NONE:
            case Progress.ERROR: {
                mTextViewDownload.setText("继续下载");
                mTextViewDownload.setTextColor(getResources().getColor(R.color.text_color_black));
                break;
            }

            case Progress.LOADING:
                mTextViewDownload.setText(String.format("已下载%.2f%%", progress.fraction * 100));
                mTextViewDownload.setTextColor(getResources().getColor(R.color.text_color_black));
                break;

            case Progress.WAITING:
                mTextViewDownload.setText("等待");
                mTextViewDownload.setTextColor(getResources().getColor(R.color.text_color_black));
                break;

            case Progress.FINISH:
                // A finished task shows 打开 if the package is installed, 安装 if the apk file still
                // exists, and otherwise drops the task and returns to 下载.
                if (APPUtil.isAPPInstalled(this, apk.packagename)) {
                    mTextViewDownload.setText("打开");
                    mTextViewDownload.setTextColor(getResources().getColor(R.color.text_color_white));
                } else if (APPUtil.isApkFileExit(progress.filePath)) {
                    mTextViewDownload.setText("安装");
                    mTextViewDownload.setTextColor(getResources().getColor(R.color.text_color_white));
                } else {
                    // Removing the task means the next getTask(gid) finds nothing, so a later
                    // click on 下载 starts a fresh request.
                    OkDownload.getInstance().removeTask(gid);
                    mTextViewDownload.setText("下载");
                    mTextViewDownload.setTextColor(getResources().getColor(R.color.text_color_white));
                }
                break;
        }
    }

    /**
     * 更新下载UI
     */
    private void updateDownloadUI() {
        // Called on every resume. A task still loading gets a new listener so that it keeps
        // updating this screen. Tasks in any other state are only drawn once.
        DownloadTask task = OkDownload.getInstance().getTask(gid);
        if (task != null) {
            updateProgress(task.progress);
            if (task.progress.status == Progress.LOADING) {//存在任务时要进行的特殊操作，比如注册监听
                task.register(new GameDownloadListener(gid));
            }
        } else {
            // With no task, the bar is shown full. The label switches to 已预约 only when book is
            // "1"; otherwise the text is left as it was.
            mProgressDownload.setProgress(10000);
            if (book.equals("1")){
                mTextViewDownload.setText("已预约");
            }
            mTextViewDownload.setTextColor(getResources().getColor(R.color.text_color_white));
        }
    }
    /**
     * 提交预约
     */
    private  void Submission(String gameid, final TextView textView){
        // The label is set to 已预约 only when getA() equals "1", but getB() is shown as a toast
        // either way. A failed request gives no feedback.
        NetWork.getInstance().SubmissionYuYue(gameid,new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onResponse(ABCResult result) {
                if (result.getA().equals("1")){
                    textView.setText("已预约");
                }
                Toast.makeText(YuYueDetailActivity.this,result.getB(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }
}
