/*
 * ButterKnife binding for SplishActivity, built by ButterKnife.bind(this) after setContentView. It
 * looks up the views under the root, fills the activity's picture and label fields, and routes
 * taps on the picture and the skip card to doClickImage and doClickJump. unbind reverses all of
 * this and may run only once.
 */
package com.melnoro.gamebox.ui2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnoro.gamebox.R;

public class SplishActivity_ViewBinding implements Unbinder {

    private SplishActivity target;

    private View mImageSplishView, mCardJumpView;

    @UiThread
    public SplishActivity_ViewBinding(SplishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplishActivity_ViewBinding(final SplishActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup: a missing id throws, and the description string names the field and
        // method in the error.
        view = Utils.findRequiredView(source, R.id.image_splish, "field 'mImageViewSplish' and method 'doClickImage'");
        target.mImageViewSplish = Utils.castView(view, R.id.image_splish, "field 'mImageViewSplish'", ImageView.class);
        // Clickable views are kept so unbind can detach their listeners.
        mImageSplishView = view;
        // The debouncing listener drops a repeat tap that arrives before the previous one has
        // finished dispatching.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClickImage();
            }
        });
        target.mTextViewJump = Utils.findRequiredViewAsType(source, R.id.text_jump, "field 'mTextViewJump'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cardview_jump, "method 'doClickJump'");
        mCardJumpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClickJump();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SplishActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImageViewSplish = null;
        target.mTextViewJump = null;

        mImageSplishView.setOnClickListener(null);
        mImageSplishView = null;

        mCardJumpView.setOnClickListener(null);
        mCardJumpView = null;
    }
}
