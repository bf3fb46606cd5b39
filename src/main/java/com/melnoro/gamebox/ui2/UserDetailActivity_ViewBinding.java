/*
 * ButterKnife binding for UserDetailActivity. The constructor finds eight display views (username,
 * nickname, head image, sex, birthday, QQ, phone, real name) under the given root and stores them
 * in the activity's fields. It then attaches debounced click listeners to ten views, each
 * forwarding to one onClick method of the activity. Each clickable view is held here so unbind can
 * remove its listener. unbind clears the activity's fields and the listeners, and a second call
 * throws.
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

public class UserDetailActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; the null check there is what detects a repeated unbind.
     */
    private UserDetailActivity target;

    private View mImageBackView;
    private View mTextLogoutView;
    private View mLayoutNicknameView;
    private View mLayoutHeadView;
    private View mLayoutSexView;
    private View mLayoutBirthdayView;
    private View mLayoutQqView;
    private View mLayoutPhoneView;
    private View mLayoutRealnameView;
    private View mLayoutPasswordView;

    /**
     * Binds against the whole window, so the layout must already be set or the required lookups
     * fail.
     */
    @UiThread
    public UserDetailActivity_ViewBinding(UserDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Works on any root view that holds all the listed ids; every lookup is required, so a layout
     * missing any one of them fails at construction.
     */
    @UiThread
    public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the requested
        // class; the quoted text names the field in that message.
        target.mTextViewUsername = Utils.findRequiredViewAsType(source, R.id.text_username, "field 'mTextViewUsername'", TextView.class);
        target.mTextViewNickname = Utils.findRequiredViewAsType(source, R.id.text_nickname, "field 'mTextViewNickname'", TextView.class);
        target.mImageViewHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'mImageViewHead'", ImageView.class);
        target.mTextViewSex = Utils.findRequiredViewAsType(source, R.id.text_sex, "field 'mTextViewSex'", TextView.class);
        target.mTextViewBirthday = Utils.findRequiredViewAsType(source, R.id.text_birthday, "field 'mTextViewBirthday'", TextView.class);
        target.mTextViewQQ = Utils.findRequiredViewAsType(source, R.id.text_qq, "field 'mTextViewQQ'", TextView.class);
        target.mTextViewPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextViewPhone'", TextView.class);
        target.mTextViewRealname = Utils.findRequiredViewAsType(source, R.id.text_realname, "field 'mTextViewRealname'", TextView.class);
        // The back button and logout text are click targets only; their views are not assigned to
        // any activity field.
        view = Utils.findRequiredView(source, R.id.image_back, "method 'onClickBack'");
        mImageBackView = view;
        // Debouncing drops a repeat tap delivered before the previous one finishes dispatching, so
        // a quick double tap runs onClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_logout, "method 'onClickLogout'");
        mTextLogoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogout();
            }
        });
        // Each row is bound as a whole layout, separate from the display view found above, so a
        // tap anywhere in the row reaches its handler.
        view = Utils.findRequiredView(source, R.id.layout_nickname, "method 'onClickNickname'");
        mLayoutNicknameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNickname();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_head, "method 'onClickHead'");
        mLayoutHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHead();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_sex, "method 'onClickSex'");
        mLayoutSexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSex();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_birthday, "method 'onClickBirthday'");
        mLayoutBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBirthday();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_qq, "method 'onClickQQ'");
        mLayoutQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickQQ();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_phone, "method 'onClickPhone'");
        mLayoutPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_realname, "method 'onClickRealname'");
        mLayoutRealnameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRealname();
            }
        });
        // The password row has no matching display field and is bound only for clicks.
        view = Utils.findRequiredView(source, R.id.layout_password, "method 'onClickPassword'");
        mLayoutPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPassword();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the check above fails on any later call.
        this.target = null;

        // Nulling the activity's fields drops its references to the views once bindings are
        // cleared.
        target.mTextViewUsername = null;
        target.mTextViewNickname = null;
        target.mImageViewHead = null;
        target.mTextViewSex = null;
        target.mTextViewBirthday = null;
        target.mTextViewQQ = null;
        target.mTextViewPhone = null;
        target.mTextViewRealname = null;

        // Listeners are removed before each view reference is dropped, so the views no longer call
        // into the activity.
        mImageBackView.setOnClickListener(null);
        mImageBackView = null;

        mTextLogoutView.setOnClickListener(null);
        mTextLogoutView = null;

        mLayoutNicknameView.setOnClickListener(null);
        mLayoutNicknameView = null;

        mLayoutHeadView.setOnClickListener(null);
        mLayoutHeadView = null;

        mLayoutSexView.setOnClickListener(null);
        mLayoutSexView = null;

        mLayoutBirthdayView.setOnClickListener(null);
        mLayoutBirthdayView = null;

        mLayoutQqView.setOnClickListener(null);
        mLayoutQqView = null;

        mLayoutPhoneView.setOnClickListener(null);
        mLayoutPhoneView = null;

        mLayoutRealnameView.setOnClickListener(null);
        mLayoutRealnameView = null;

        mLayoutPasswordView.setOnClickListener(null);
        mLayoutPasswordView = null;
    }
}
