/*
 * Hosts the main screen: a four-tab bottom bar that swaps fragments in one container, a device
 * identifier set up at startup, and a server update check. onCreate resolves the identifier, then
 * initViews adds the first fragment and checkUpdate(false) queries the update endpoint. Tab taps
 * and messages posted to mHandler go through doTabChange, which restyles icons and labels and
 * calls setIndexSelected to hide the current fragment and show the chosen one. An accepted update
 * passes the download URL to DownloadManagerUtil and registers receiver, which installs the
 * downloaded package only if its package name and signatures match the installed app.
 */
package com.melnoro.gamebox.ui2;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.db.SaveUserInfoManager;
import com.melnoro.gamebox.domain.UpdateResult;
import com.melnoro.gamebox.network.HttpUrl;
import com.melnoro.gamebox.network.NetWork;
import com.melnoro.gamebox.network.OkHttpClientManager;
import com.melnoro.gamebox.ui2.fragment.MainHomeFragment;
import com.melnoro.gamebox.ui2.fragment.MainMineFragment;
import com.melnoro.gamebox.ui2.fragment.MainRankFragment;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.ui3.DealMainFragment;
import com.melnoro.gamebox.util.APPUtil;
import com.melnoro.gamebox.util.DownloadManagerUtil;
import com.melnoro.gamebox.util.LogUtils;
import com.melnoro.gamebox.util.MyApplication;
import com.melnoro.gamebox.util.StorageApkUtil;
import com.melnoro.gamebox.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import okhttp3.Request;

public class MainActivity extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null when no MainActivity
     * is alive.
     */
    private static MainActivity mInstance;

    /**
     * Index into mFragments of the visible fragment; it starts at 0 to match initViews adding
     * mFragments[0].
     */
    private int currentIndex = 0;
    /**
     * Order is home, rank, deal, mine, matching indexes 0 to 3 in doTabChange and the casts in
     * mHandler.
     */
    private Fragment[] mFragments;
    @BindView(R.id.image_home)
    ImageView mImageViewHome;
    @BindView(R.id.text_home)
    TextView mTextViewHome;

    @BindView(R.id.image_rank)
    ImageView mImageViewRank;
    @BindView(R.id.text_rank)
    TextView mTextViewRank;

    @BindView(R.id.image_server)
    ImageView mImageViewServer;
    @BindView(R.id.text_server)
    TextView mTextViewServer;

    @BindView(R.id.image_mine)
    ImageView mImageViewMine;
    @BindView(R.id.text_mine)
    TextView mTextViewMine;

    @BindView(R.id.layout_top)
    LinearLayout mLayoutTop;

    public static MainActivity getInstance() {
        return mInstance;
    }

    /**
     * Created during field initialization, so it uses the looper of the thread that constructs the
     * activity. Messages 102 and 104 switch to the home tab and forward what 2 or 4 to the home
     * fragment's handler. Message 202 switches to rank and forwards 2. Message 5555 runs
     * checkUpdate(true) so the up-to-date toast is shown. Any other what is ignored.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    doTabChange(R.id.layout_home);
                    ((MainHomeFragment) mFragments[0]).mHandler.sendEmptyMessage(2);
                    break;
                case 104:
                    doTabChange(R.id.layout_home);
                    ((MainHomeFragment) mFragments[0]).mHandler.sendEmptyMessage(4);
                    break;
                case 202:
                    doTabChange(R.id.layout_rank);
                    ((MainRankFragment) mFragments[1]).mHandler.sendEmptyMessage(2);
                    break;
                case 5555:
                    checkUpdate(true);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before anything else so callers of getInstance see this activity while it is
        // being created.
        mInstance = this;
        setContentView(R.layout.a_main);
        ButterKnife.bind(this);
        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The fast path requires both permissions, even though only phone state is needed for
        // getDeviceId.
        if (HiPermission.checkPermission(this, Manifest.permission.READ_PHONE_STATE) && HiPermission.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MyApplication.imei = tm.getDeviceId();
        } else {
            List<PermissionItem> list = new ArrayList<>();
            PermissionItem READ_PHONE_STATE = new PermissionItem(Manifest.permission.READ_PHONE_STATE, "读取设备信息", R.drawable.permission_ic_phone);
            PermissionItem WRITE_EXTERNAL_STORAGE = new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写外部存储器", R.drawable.permission_ic_storage);
            list.add(READ_PHONE_STATE);
            list.add(WRITE_EXTERNAL_STORAGE);
            // The permission request is asynchronous: onCreate continues to the fallback below
            // before the user answers.
            HiPermission.create(this)
                    .permissions(list)
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {
                        }

                        @Override
                        public void onFinish() {
                            // Only phone state is checked here because getDeviceId needs it.
                            // Storage may still be denied.
                            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            // This can replace the UUID fallback that onCreate already stored in
                            // MyApplication.imei.
                            MyApplication.imei = tm.getDeviceId();
                        }

                        @Override
                        public void onDeny(String permission, int position) {
                        }

                        @Override
                        public void onGuarantee(String permission, int position) {
                        }

                    });
        }

        // Fallback when no device ID was read: use the value stored under "imei". If it is empty,
        // generate a random UUID and save it so later launches reuse the same identifier.
        if (MyApplication.imei == null || MyApplication.imei.equals("")) {
            String imei = SaveUserInfoManager.getInstance(this).get("imei");
            if (imei.isEmpty()) {
                imei = UUID.randomUUID().toString();
                SaveUserInfoManager.getInstance(this).save("imei", imei);
            }
            MyApplication.imei = imei;
        }
        // 状态栏变化颜色
        StatusBarUtils.setWindowStatusBarColor(MainActivity.this, R.color.common_white);
        initViews();
        // false keeps the already-latest toast silent at startup. Only the 5555 handler message
        // passes true.
        checkUpdate(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInstance = null;
    }

    private void initViews() {
        // All four fragments are created up front, but only home is added here. setIndexSelected
        // adds the others on first selection.
        mFragments = new Fragment[]{new MainHomeFragment(), new MainRankFragment(), new DealMainFragment(), new MainMineFragment()};
        getSupportFragmentManager().beginTransaction().add(R.id.frame_main, mFragments[0]).commit();
    }

    /**
     * 检查更新
     */
    private void checkUpdate(final boolean showFlag) {

        // Network errors are ignored in onError, so a failed check shows nothing to the user.
        NetWork.getInstance().getUpdateUrl(APPUtil.getAgentId(this), MyApplication.phoneType, new OkHttpClientManager.ResultCallback<UpdateResult>() {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(final UpdateResult response) {
                // Only a getA() of "1" continues to the version comparison. Any other value just
                // logs getB().
                if (response.getA().equals("1")) {
                    //版本检查
                    //判断是否有apk存在sdk内，存在直接删除
                    if (StorageApkUtil.isApkExit("游戏盒子")) {
                        // Removes an earlier download at the fixed Downloads path that receiver
                        // later installs from.
                        StorageApkUtil.deleteFile(new File("/mnt/sdcard/" + Environment.DIRECTORY_DOWNLOADS + "/游戏盒子.apk"), MainActivity.this);
                    }
                    try {

                        // Compares the integer version codes. For example, installed 12 and server
                        // "13" shows the dialog, while "12" falls to the up-to-date branch. A
                        // non-numeric version throws NumberFormatException, which the catch below
                        // turns into the version-error toast.
                        if (APPUtil.getVersionCode(MainActivity.this) < Integer.valueOf(response.getC().getVersion())) {


                            String updateMessage = response.getC().getText();
                            if (updateMessage == null) {
                                updateMessage = "";
                            }
                            // Not cancelable, so the dialog closes only through one of its two
                            // buttons.
                            new AlertDialog.Builder(MainActivity.this).setCancelable(false).setTitle("检查到新版本").setMessage(updateMessage).setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            try {

                                                // The receiver is registered only after the download
                                                // call returns. If either step throws, the
                                                // storage-permission toast is shown, and the dialog
                                                // is dismissed in both cases.
                                                DownloadManagerUtil.getInstance().downloadAPK(response.getC().getDownload_url(), MainActivity.this);
                                                //注册系统下载完成接收器
                                                registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                            } catch (Exception e) {
                                                Toast.makeText(MainActivity.this, "更新失败，请检查读取存储卡权限是否开启", Toast.LENGTH_LONG).show();
                                                LogUtils.e("更新失败，请检查读取存储卡权限是否开启");
                                            }
                                            dialogInterface.dismiss();
                                        }
                                    }).

                                    setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }).

                                    create().

                                    show();
                        } else {
                            LogUtils.e("你已是最新版了");
                            if (showFlag)
                                Util.toast(MainActivity.this, "你已是最新版了");
                        }
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, "更新失败，版本号异常", Toast.LENGTH_LONG).show();
                        LogUtils.e("更新失败，版本号异常");
                    }
                } else {
                    LogUtils.e(response.getB());
                }
            }
        });
    }

    @OnClick({R.id.layout_top_search})
    public void onClickSearch() {
        startActivity(new Intent(this, GameSearchActivity.class));
    }

    @OnClick({R.id.image_download})
    public void onClickDownload() {
        GameDownloadActivity.startself(this);
    }

    /**
     * Opens a web page with a fixed title at URL_SERVICE with the agent ID appended.
     */
    private void jumpToFanli() {
        CommonWebviewActivity.startSelf(this, "客服中心",
                HttpUrl.URL_SERVICE + APPUtil.getAgentId(this));
    }

    /**
     * layout_fanli is routed here too, but doTabChange opens a web page for it and leaves the
     * selected tab unchanged.
     */
    @OnClick({R.id.layout_home, R.id.layout_rank, R.id.layout_fanli, R.id.layout_server, R.id.layout_mine})
    public void onClickFrameButton(View view) {
        doTabChange(view.getId());
    }

    /**
     * Each tab case gives one icon its selected drawable and its label the press color, and resets
     * the other three. The top bar is visible for home and rank and gone for server and mine. An
     * unmatched id does nothing.
     */
    private void doTabChange(int id) {
        switch (id) {
            case R.id.layout_home:
                mLayoutTop.setVisibility(View.VISIBLE);
                mImageViewHome.setImageResource(R.mipmap.ic_bm11);
                mImageViewRank.setImageResource(R.mipmap.ic_bm22);
                mImageViewServer.setImageResource(R.mipmap.ic_bm42);
                mImageViewMine.setImageResource(R.mipmap.ic_bm52);


                mTextViewHome.setTextColor(getResources().getColor(R.color.text_color_press));
                mTextViewRank.setTextColor(getResources().getColor(R.color.text_color_normal));
                mTextViewServer.setTextColor(getResources().getColor(R.color.text_color_normal));
                mTextViewMine.setTextColor(getResources().getColor(R.color.text_color_normal));
                setIndexSelected(0);
                break;
            case R.id.layout_fanli:
                jumpToFanli();
                break;
            case R.id.layout_rank:
                mLayoutTop.setVisibility(View.VISIBLE);
                mImageViewHome.setImageResource(R.mipmap.ic_bm12);
                mImageViewRank.setImageResource(R.mipmap.ic_bm21);
                mImageViewServer.setImageResource(R.mipmap.ic_bm42);
                mImageViewMine.setImageResource(R.mipmap.ic_bm52);

                mTextViewHome.setTextColor(getResources().getColor(R.color.text_color_normal));
                mTextViewRank.setTextColor(getResources().getColor(R.color.text_color_press));
                mTextViewServer.setTextColor(getResources().getColor(R.color.text_color_normal));
                mTextViewMine.setTextColor(getResources().getColor(R.color.text_color_normal));
                setIndexSelected(1);
                break;
            // The server button selects index 2, which holds DealMainFragment.
            case R.id.layout_server:
                mLayoutTop.setVisibility(View.GONE);
                mImageViewHome.setImageResource(R.mipmap.ic_bm12);
                mImageViewRank.setImageResource(R.mipmap.ic_bm22);
                mImageViewServer.setImageResource(R.mipmap.ic_bm41);
                mImageViewMine.setImageResource(R.mipmap.ic_bm52);

                mTextViewHome.setTextColor(getResources().getColor(R.color.text_color_normal));
                mTextViewRank.setTextColor(getResources().getColor(R.color.text_color_normal));
                mTextViewServer.setTextColor(getResources().getColor(R.color.text_color_press));
                mTextViewMine.setTextColor(getResources().getColor(R.color.text_color_normal));
                setIndexSelected(2);
                break;
            case R.id.layout_mine:
                mLayoutTop.setVisibility(View.GONE);
                mImageViewHome.setImageResource(R.mipmap.ic_bm12);
                mImageViewRank.setImageResource(R.mipmap.ic_bm22);
                mImageViewServer.setImageResource(R.mipmap.ic_bm42);
                mImageViewMine.setImageResource(R.mipmap.ic_bm51);

                mTextViewHome.setTextColor(getResources().getColor(R.color.text_color_normal));
                mTextViewRank.setTextColor(getResources().getColor(R.color.text_color_normal));
                mTextViewServer.setTextColor(getResources().getColor(R.color.text_color_normal));
                mTextViewMine.setTextColor(getResources().getColor(R.color.text_color_press));
                setIndexSelected(3);
                break;
        }
    }

    //下载完成后安装
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Runs for every download-complete broadcast while registered. It does not read the
        // download ID from the intent and always checks the fixed Downloads path.
        @Override
        public void onReceive(Context context, Intent intent) {
            File apk = new File("/mnt/sdcard/" + Environment.DIRECTORY_DOWNLOADS + "/游戏盒子.apk");
            if (isSameSignedPackage(context, apk)) {
                APPUtil.installApk(context, apk);
            } else {
                LogUtils.e("安装包签名不一致");
            }
        }
    };

    /**
     * Returns true only when the archive parses, carries at least one signature, has this app's
     * package name, and its signature array equals the installed one element by element in order.
     * Any failed step, including NameNotFoundException, gives false.
     */
    private static boolean isSameSignedPackage(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A fragment is added once and then toggled with hide and show, so its state survives tab
     * switches. This relies on mFragments[currentIndex] already being added.
     */
    private void setIndexSelected(int index) {
        // Reselecting the current tab commits nothing.
        if (currentIndex == index) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.hide(mFragments[currentIndex]);
        if (!mFragments[index].isAdded()) {
            transaction.add(R.id.frame_main, mFragments[index]).show(mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commit();
        currentIndex = index;
    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // If a second press comes within 2000 ms, for example at 1500 ms, the activity
            // finishes and the process exits. A later press shows the toast again and resets the
            // timer.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Consuming the back key keeps the default handler from finishing the activity on the
            // first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
