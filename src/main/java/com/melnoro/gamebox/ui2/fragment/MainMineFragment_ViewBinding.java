/*
 * Connects MainMineFragment to its inflated layout. The constructor looks up each required id,
 * writes the matching fields on the fragment, and attaches debouncing click listeners. Those
 * listeners forward to onClickFlagVip, onClickFlagLevel, or onClick with the tapped view. Every
 * clickable view is also kept in a private field so that unbind can detach its listener. The
 * expected order is to construct once and then unbind once; a second unbind throws
 * IllegalStateException.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnoro.gamebox.R;

public class MainMineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the bindings. unbind sets it to null, and that null value is how a
   * repeated unbind is detected.
   */
  private MainMineFragment target;

  /**
   * These thirteen references are held only so that unbind can remove each listener. They are not
   * exposed to the fragment.
   */
  private View mTextFlagVipView;

  private View mTextFlagLevelView;

  private View mLayoutServiceView;

  private View mLayoutGameView;

  private View mLayoutGiftView;

  private View mLayoutInviteView;

  private View mLayoutPaymentsView;

  private View mLayoutAppView;

  private View mLayoutUpdateView;

  private View mTextDailyView;

  private View mLayoutPtbView;

  private View mLayoutRechargeView;

  private View mLayoutUserView;

  @UiThread
  public MainMineFragment_ViewBinding(final MainMineFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when the id is missing from the layout or has another type. The
    // description string names the field in that error.
    target.mImageViewLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'mImageViewLogo'", ImageView.class);
    target.mTextViewNickname = Utils.findRequiredViewAsType(source, R.id.text_nickname, "field 'mTextViewNickname'", TextView.class);
    target.mTextViewPTB = Utils.findRequiredViewAsType(source, R.id.text_ptb, "field 'mTextViewPTB'", TextView.class);
    target.mTextViewScore = Utils.findRequiredViewAsType(source, R.id.text_score, "field 'mTextViewScore'", TextView.class);
    target.mTextViewUpdateRight = Utils.findRequiredViewAsType(source, R.id.text_update_right, "field 'mTextViewUpdateRight'", TextView.class);
    target.mLayoutUserFlags = Utils.findRequiredViewAsType(source, R.id.layout_user_flags, "field 'mLayoutUserFlags'", LinearLayout.class);
    // text_flag_vip is both a field and a click target. It is looked up once, cast to TextView for
    // the field, kept for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.text_flag_vip, "field 'mTextViewFlagVip' and method 'onClickFlagVip'");
    target.mTextViewFlagVip = Utils.castView(view, R.id.text_flag_vip, "field 'mTextViewFlagVip'", TextView.class);
    mTextFlagVipView = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFlagVip();
      }
    });
    // text_flag_level follows the same pattern as text_flag_vip: it is stored as a field and
    // routed to onClickFlagLevel.
    view = Utils.findRequiredView(source, R.id.text_flag_level, "field 'mTextViewFlagLevel' and method 'onClickFlagLevel'");
    target.mTextViewFlagLevel = Utils.castView(view, R.id.text_flag_level, "field 'mTextViewFlagLevel'", TextView.class);
    mTextFlagLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFlagLevel();
      }
    });
    // The remaining eleven views are click-only. Each forwards the clicked view p0, and onClick
    // chooses its action from p0's id.
    view = Utils.findRequiredView(source, R.id.layout_service, "method 'onClick'");
    mLayoutServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_game, "method 'onClick'");
    mLayoutGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gift, "method 'onClick'");
    mLayoutGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_invite, "method 'onClick'");
    mLayoutInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_payments, "method 'onClick'");
    mLayoutPaymentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_app, "method 'onClick'");
    mLayoutAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_update, "method 'onClick'");
    mLayoutUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_daily, "method 'onClick'");
    mTextDailyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ptb, "method 'onClick'");
    mLayoutPtbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_recharge, "method 'onClick'");
    mLayoutRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user, "method 'onClick'");
    mLayoutUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing. That way a
    // second call hits the null check and throws.
    MainMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views after its view hierarchy is gone.
    target.mImageViewLogo = null;
    target.mTextViewNickname = null;
    target.mTextViewPTB = null;
    target.mTextViewScore = null;
    target.mTextViewUpdateRight = null;
    target.mLayoutUserFlags = null;
    target.mTextViewFlagVip = null;
    target.mTextViewFlagLevel = null;

    // Each listener captures the target, so it is removed before the reference is dropped.
    // Otherwise the view could still call into the fragment.
    mTextFlagVipView.setOnClickListener(null);
    mTextFlagVipView = null;
    mTextFlagLevelView.setOnClickListener(null);
    mTextFlagLevelView = null;
    mLayoutServiceView.setOnClickListener(null);
    mLayoutServiceView = null;
    mLayoutGameView.setOnClickListener(null);
    mLayoutGameView = null;
    mLayoutGiftView.setOnClickListener(null);
    mLayoutGiftView = null;
    mLayoutInviteView.setOnClickListener(null);
    mLayoutInviteView = null;
    mLayoutPaymentsView.setOnClickListener(null);
    mLayoutPaymentsView = null;
    mLayoutAppView.setOnClickListener(null);
    mLayoutAppView = null;
    mLayoutUpdateView.setOnClickListener(null);
    mLayoutUpdateView = null;
    mTextDailyView.setOnClickListener(null);
    mTextDailyView = null;
    mLayoutPtbView.setOnClickListener(null);
    mLayoutPtbView = null;
    mLayoutRechargeView.setOnClickListener(null);
    mLayoutRechargeView = null;
    mLayoutUserView.setOnClickListener(null);
    mLayoutUserView = null;
  }
}
