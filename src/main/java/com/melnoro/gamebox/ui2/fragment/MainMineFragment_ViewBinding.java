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

/**
 * This finds MainMineFragment's views by id, assigns its fields and wires click listeners to its
 * methods. unbind reverses all of it.
 */
public class MainMineFragment_ViewBinding implements Unbinder {
  private MainMineFragment target;

  /**
   * Each view field is kept only so unbind can remove that view's click listener.
   */
  private View view2131297177;

  private View view2131297176;

  private View view2131296774;

  private View view2131296746;

  private View view2131296749;

  private View view2131296755;

  private View view2131296762;

  private View view2131296726;

  private View view2131296783;

  private View view2131297158;

  private View view2131296765;

  private View view2131296770;

  private View view2131296784;

  @UiThread
  public MainMineFragment_ViewBinding(final MainMineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so
    // f_main_mine must contain every id bound here.
    target.mImageViewLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'mImageViewLogo'", ImageView.class);
    target.mTextViewNickname = Utils.findRequiredViewAsType(source, R.id.text_nickname, "field 'mTextViewNickname'", TextView.class);
    target.mTextViewPTB = Utils.findRequiredViewAsType(source, R.id.text_ptb, "field 'mTextViewPTB'", TextView.class);
    target.mTextViewScore = Utils.findRequiredViewAsType(source, R.id.text_score, "field 'mTextViewScore'", TextView.class);
    target.mTextViewUpdateRight = Utils.findRequiredViewAsType(source, R.id.text_update_right, "field 'mTextViewUpdateRight'", TextView.class);
    target.mLayoutUserFlags = Utils.findRequiredViewAsType(source, R.id.layout_user_flags, "field 'mLayoutUserFlags'", LinearLayout.class);
    // text_flag_vip is both a field and a click target, so it is looked up once, stored and then
    // cast.
    view = Utils.findRequiredView(source, R.id.text_flag_vip, "field 'mTextViewFlagVip' and method 'onClickFlagVip'");
    target.mTextViewFlagVip = Utils.castView(view, R.id.text_flag_vip, "field 'mTextViewFlagVip'", TextView.class);
    view2131297177 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so rapid taps do not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFlagVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_flag_level, "field 'mTextViewFlagLevel' and method 'onClickFlagLevel'");
    target.mTextViewFlagLevel = Utils.castView(view, R.id.text_flag_level, "field 'mTextViewFlagLevel'", TextView.class);
    view2131297176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFlagLevel();
      }
    });
    // Every layout id below routes to the same onClick, which branches on the view id. A new id
    // needs an entry both in the @OnClick list and here.
    view = Utils.findRequiredView(source, R.id.layout_service, "method 'onClick'");
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_game, "method 'onClick'");
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gift, "method 'onClick'");
    view2131296749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_invite, "method 'onClick'");
    view2131296755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_payments, "method 'onClick'");
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_app, "method 'onClick'");
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_update, "method 'onClick'");
    view2131296783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_daily, "method 'onClick'");
    view2131297158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ptb, "method 'onClick'");
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_recharge, "method 'onClick'");
    view2131296770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user, "method 'onClick'");
    view2131296784 = view;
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
    MainMineFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind fails at the check above.
    this.target = null;

    // Nulling the fields drops references to the old view hierarchy while the fragment itself
    // lives on.
    target.mImageViewLogo = null;
    target.mTextViewNickname = null;
    target.mTextViewPTB = null;
    target.mTextViewScore = null;
    target.mTextViewUpdateRight = null;
    target.mLayoutUserFlags = null;
    target.mTextViewFlagVip = null;
    target.mTextViewFlagLevel = null;

    // The listeners are removed so the views no longer hold callbacks into the fragment.
    view2131297177.setOnClickListener(null);
    view2131297177 = null;
    view2131297176.setOnClickListener(null);
    view2131297176 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
    view2131296749.setOnClickListener(null);
    view2131296749 = null;
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131297158.setOnClickListener(null);
    view2131297158 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
    view2131296784.setOnClickListener(null);
    view2131296784 = null;
  }
}
