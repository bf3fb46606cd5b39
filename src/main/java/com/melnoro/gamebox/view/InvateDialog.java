/*
 * Shows a five-button share sheet and forwards each tap to one listener method. The dialog only
 * routes clicks and leaves dismissing and sharing to the listener. The buttons are wired in
 * onCreate, which runs on the first show(), so the layout must contain all five ids.
 */
package com.melnoro.gamebox.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melnoro.gamebox.R;

/**
 * Share chooser: QQ, WeChat, QZone, WeChat Moments and cancel, each passed to the listener. The
 * listener may be set after show(), since it is read at the time of the tap.
 */
public class InvateDialog extends Dialog implements View.OnClickListener {

    /**
     * It stays null until setClicklistener is called, and replacing it redirects every later tap.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doQQShare();

        void doWechatShare();

        void doQQZoneShare();

        void doWechatZonehare();

        void doCancel();
    }

    public InvateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the lookups, because findViewById searches the content
        // it installs.
        setContentView(R.layout.dialog_invate);
        findViewById(R.id.invate_qq).setOnClickListener(this);
        findViewById(R.id.invate_wechat).setOnClickListener(this);
        findViewById(R.id.invate_qzone).setOnClickListener(this);
        findViewById(R.id.invate_moments).setOnClickListener(this);
        findViewById(R.id.invate_cancel).setOnClickListener(this);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    @Override
    public void onClick(View v) {
        // Taps made while no listener is set are dropped, and the dialog stays open.
        if (clickListenerInterface == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.invate_qq:
                clickListenerInterface.doQQShare();
                break;
            case R.id.invate_wechat:
                clickListenerInterface.doWechatShare();
                break;
            case R.id.invate_qzone:
                clickListenerInterface.doQQZoneShare();
                break;
            case R.id.invate_moments:
                clickListenerInterface.doWechatZonehare();
                break;
            case R.id.invate_cancel:
                clickListenerInterface.doCancel();
                break;
        }
    }
}
