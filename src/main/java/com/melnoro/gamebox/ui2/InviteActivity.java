/*
 * Shows the invite screen. On creation it sets up the views, requests the invite figures for
 * MyApplication.id, writes them into three text views and tints the status bar. Pressing the
 * invite button fetches the share message from the server. When that message's flag is 1, it opens
 * a bottom sheet dialog and fills the single shared ShareParams with a title, excerpt, image and
 * an invite link that ends in the user id. Each of the four dialog choices hands that ShareParams
 * to JShareInterface for one platform and dismisses the dialog; the back icon just finishes the
 * activity.
 */
package com.melnoro.gamebox.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.domain.InvateMessageResult;
import com.melnoro.gamebox.domain.InvateResult;
import com.melnoro.gamebox.network.HttpUrl;
import com.melnoro.gamebox.network.NetWork;
import com.melnoro.gamebox.network.OkHttpClientManager;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;
import com.melnoro.gamebox.util.DimensionUtil;
import com.melnoro.gamebox.util.LogUtils;
import com.melnoro.gamebox.util.MyApplication;
import com.melnoro.gamebox.util.Util;
import com.melnoro.gamebox.view.InvateDialog;

import java.util.HashMap;

import okhttp3.Request;

public class InviteActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_invate;
    private ImageView iv_back;
    private TextView tv_bigword;
    private TextView invate_tv_ruleconten;
    private TextView invate_tv_number;
    /**
     * Holds the activity itself, so the anonymous callbacks can build dialogs and toasts without
     * writing InviteActivity.this.
     */
    private Context context;
    private LinearLayout invate_ll_rule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_invite);
        context = this;
        // ShareParams has to exist before any click, because the invite response handler writes
        // into it and the dialog callbacks read it. It is created once here, then reused and
        // overwritten on every invite press.
        shareParams = new ShareParams();
        initView();
        // getData runs after initView because its callback writes into the text views that
        // initView looks up; setText on still-null fields would throw.
        getData();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.colorPrimary);
    }

    /**
     * 获取网络数据
     */
    private void getData() {
        // Requests the invite figures for the user id held in MyApplication.id. Errors are only
        // printed, so the texts keep whatever the layout gives them.
        NetWork.getInstance().getInvateUrl(MyApplication.id, new OkHttpClientManager.ResultCallback<InvateResult>() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(InvateResult response) {
                // A missing C payload leaves all three texts untouched. The count and the amount
                // get a line break before their units, so a number of 5 shows as 5 with 个 on the
                // next line.
                if (response.getC()!=null){
                    invate_tv_number.setText(response.getC().getNumber()+"\n个");
                    invate_tv_ruleconten.setText(response.getC().getMoney()+"\n(平台币)");
                    tv_bigword.setText(response.getC().getBigword());
                }
            }
        });
    }

    /*初始化视图*/
    private void initView() {
        btn_invate = (Button) findViewById(R.id.btn_invate);
        btn_invate.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        // tv_bigword is bound to the view with id invate_tv_rulecontent. The similarly named field
        // invate_tv_ruleconten is bound to id invate_tv_ruleconten and shows the money amount.
        tv_bigword = (TextView) findViewById(R.id.invate_tv_rulecontent);
        invate_tv_ruleconten = (TextView) findViewById(R.id.invate_tv_ruleconten);
        invate_tv_number = (TextView) findViewById(R.id.invate_tv_number);
        //设置顶部空出内容
        invate_ll_rule = (LinearLayout) findViewById(R.id.invate_ll_rule);
        // The cast requires the rule block's parent to be a RelativeLayout. The top margin pushes
        // the block down by a third of the height DimensionUtil reports, so a height of 1920 gives
        // a margin of 640.
        RelativeLayout.LayoutParams l=(RelativeLayout.LayoutParams) invate_ll_rule.getLayoutParams();
        l.topMargin= DimensionUtil.getHeight(this)/3;
        invate_ll_rule.setLayoutParams(l);
    }


    /**
     * Shared by the invite response handler, which fills it, and the four share callbacks, which
     * send it. It holds no content until a successful invite response arrives.
     */
    private ShareParams shareParams=null;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_invate:
                // Each press sends a new request and, on success, builds a new dialog. A failed
                // request is ignored, so the user sees nothing.
                NetWork.getInstance().getInvateMessage(new OkHttpClientManager.ResultCallback<InvateMessageResult>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(InvateMessageResult response) {
                        // Only A equal to 1 counts as the server having invite text; any other
                        // value shows the toast below instead of the dialog.
                        if (response.getA()==1){
                            final InvateDialog invateDialog =new InvateDialog(context, R.style.style_dialog);
                            invateDialog.show();
                            // The window settings are applied after show(). They turn the dialog
                            // into a full-width sheet anchored at the bottom, with no decor
                            // padding and the R.style.BottomDialog_Animation window animation.
                            Window window = invateDialog.getWindow();
                            window.setGravity(Gravity.BOTTOM);
                            window.setWindowAnimations(R.style.BottomDialog_Animation);
                            window.getDecorView().setPadding(0, 0, 0, 0);
                            WindowManager.LayoutParams lp = window.getAttributes();
                            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            window.setAttributes(lp);
                            // The dialog is already visible while these fields are set. The share
                            // callbacks only read shareParams when a choice is tapped, and these
                            // assignments finish in the same callback before any tap can be
                            // handled.
                            shareParams.setTitle(response.getC().getTitle());
                            shareParams.setText(response.getC().getExcerpt());
                            shareParams.setShareType(Platform.SHARE_WEBPAGE);
                            // The shared page is the invite URL with the user id appended directly
                            // after it.
                            shareParams.setUrl(HttpUrl.URL_INVITE+MyApplication.id);
                            shareParams.setImageUrl(response.getC().getImg());
                            invateDialog.setClicklistener(new InvateDialog.ClickListenerInterface() {
                                @Override
                                public void doCancel() {
                                    invateDialog.dismiss();
                                }

                                @Override
                                public void doQQShare() {
                                    // The QQ share is started on the calling thread, unlike the
                                    // two WeChat choices. The dialog is dismissed right after the
                                    // call returns, without waiting for the listener.
                                    JShareInterface.share(QQ.Name, shareParams, new PlatActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            // Only success gives the user a toast; error and
                                            // cancel are just logged.
                                            LogUtils.e("分享成功");
                                            Util.toast(context,"分享成功");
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
                                    invateDialog.dismiss();
                                }

                                @Override
                                public void doQQZoneShare() {
                                    // Same flow as the QQ choice, but aimed at QZone.Name.
                                    JShareInterface.share(QZone.Name, shareParams, new PlatActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                            LogUtils.e("分享成功");
                                            Util.toast(context,"分享成功");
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
                                    invateDialog.dismiss();
                                }

                                @Override
                                public void doWechatShare() {
                                    // The WeChat share is started on a new thread each time, and
                                    // dismiss() below runs at once without waiting for that
                                    // thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            JShareInterface.share(Wechat.Name, shareParams, new PlatActionListener() {
                                                @Override
                                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                    LogUtils.e("分享成功");
                                                    Util.toast(context,"分享成功");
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

                                    invateDialog.dismiss();
                                }

                                @Override
                                public void doWechatZonehare() {
                                    // Same as the WeChat case but aimed at WechatMoments.Name. The
                                    // method name doWechatZonehare is the one that InvateDialog's
                                    // interface declares.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            JShareInterface.share(WechatMoments.Name, shareParams, new PlatActionListener() {
                                                @Override
                                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                                    LogUtils.e("分享成功");
                                                    Util.toast(context,"分享成功");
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

                                    invateDialog.dismiss();
                                }
                            });
                        }else {
                            // Reached for any flag other than 1; the toast says the platform has
                            // not filled in the invite information.
                            Util.toast(InviteActivity.this,"平台未填写邀请信息！");
                        }
                    }
                });

                break;
        }
    }
}
