/*
 * Binds the views and click handlers of a GameDetailIndexFragment layout into that fragment, and
 * undoes the binding later. The constructor looks up each required view in the source view and
 * stores it in a field of the target. It also attaches debouncing click listeners that forward to
 * the target's onClickQQqun, onClickChange and onClickFanliApply methods. unbind must be called at
 * most once: it nulls the target's view fields, detaches the four listeners and drops its own
 * references.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.ui2.widget.FoldingTextView;

/**
 * 游戏详情 简介
 */
public class GameDetailIndexFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value here is how a second unbind call
     * is detected.
     */
    private GameDetailIndexFragment target;

    /**
     * The four views that got click listeners are kept so unbind can remove those listeners, since
     * each listener holds the target.
     */
    private View mLayoutQunView;
    private View mTextRefreshView;
    private View mImageRefreshView;
    private View mTextFanliApplyView;

    @UiThread
    public GameDetailIndexFragment_ViewBinding(final GameDetailIndexFragment target, View source) {
        this.target = target;

        View view;
        // The layout_qun view is looked up once and used twice: stored into mLayoutQQqun and given
        // the click listener for onClickQQqun.
        view = Utils.findRequiredView(source, R.id.layout_qun, "field 'mLayoutQQqun' and method 'onClickQQqun'");
        target.mLayoutQQqun = Utils.castView(view, R.id.layout_qun, "field 'mLayoutQQqun'", LinearLayout.class);
        mLayoutQunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickQQqun();
            }
        });
        // Each lookup fails with the quoted field name in its message if the id is missing or the
        // view has another type, so a layout edit that drops one of these ids breaks binding here.
        target.mTextViewQQqun = Utils.findRequiredViewAsType(source, R.id.text_qun, "field 'mTextViewQQqun'", TextView.class);
        target.mRecyclerViewPhoto = Utils.findRequiredViewAsType(source, R.id.recyclerview_photo, "field 'mRecyclerViewPhoto'", RecyclerView.class);
        target.mTextViewIntroduce = Utils.findRequiredViewAsType(source, R.id.text_introduce, "field 'mTextViewIntroduce'", FoldingTextView.class);
        target.mTextViewFeature = Utils.findRequiredViewAsType(source, R.id.text_feature, "field 'mTextViewFeature'", FoldingTextView.class);
        target.mTextViewFanli = Utils.findRequiredViewAsType(source, R.id.text_fanli, "field 'mTextViewFanli'", FoldingTextView.class);
        target.mLayoutServer = Utils.findRequiredViewAsType(source, R.id.layout_server, "field 'mLayoutServer'", LinearLayout.class);
        target.mRecyclerViewServer = Utils.findRequiredViewAsType(source, R.id.recyclerview_server, "field 'mRecyclerViewServer'", RecyclerView.class);
        target.mLayoutVip = Utils.findRequiredViewAsType(source, R.id.layout_vip, "field 'mLayoutVip'", LinearLayout.class);
        target.mImageVip = Utils.findRequiredViewAsType(source, R.id.image_vip, "field 'mImageVip'", ImageView.class);
        target.mLayoutTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'mLayoutTag'", LinearLayout.class);
        target.mRecyclerViewChange = Utils.findRequiredViewAsType(source, R.id.recyclerview_gamechange, "field 'mRecyclerViewChange'", RecyclerView.class);

        // These views take only a click handler, so no target field is set for them.
        view = Utils.findRequiredView(source, R.id.text_refresh, "method 'onClickChange'");
        mTextRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChange(p0);
            }
        });

        // The image and the text refresh views both route to onClickChange, which receives the
        // tapped view to tell them apart.
        view = Utils.findRequiredView(source, R.id.image_refresh, "method 'onClickChange'");
        mImageRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChange(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.text_fanli_apply, "method 'onClickFanliApply'");
        mTextFanliApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFanliApply();
            }
        });
    }

    /**
     * Unbinding twice throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        GameDetailIndexFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields are, so a later call hits the check
        // above.
        this.target = null;

        target.mLayoutQQqun = null;
        target.mTextViewQQqun = null;
        target.mRecyclerViewPhoto = null;
        target.mTextViewIntroduce = null;
        target.mTextViewFeature = null;
        target.mTextViewFanli = null;
        target.mLayoutServer = null;
        target.mRecyclerViewServer = null;
        target.mLayoutVip = null;
        target.mImageVip = null;
        target.mLayoutTag = null;
        target.mRecyclerViewChange = null;

        // Removing the listeners is needed because each one holds the target fragment, and
        // clearing the fields alone would not release it from the views.
        mLayoutQunView.setOnClickListener(null);
        mLayoutQunView = null;
        mTextRefreshView.setOnClickListener(null);
        mTextRefreshView = null;
        mImageRefreshView.setOnClickListener(null);
        mImageRefreshView = null;
        mTextFanliApplyView.setOnClickListener(null);
        mTextFanliApplyView = null;
    }
}
