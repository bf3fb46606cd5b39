/*
 * Binds RebateApplyActivity's layout. The constructor fills the activity's eight view fields and
 * attaches debounced click listeners that call its date, submit, back and help handlers. The four
 * clickable views are kept in this binding's fields so unbind can remove their listeners. unbind
 * clears every field and listener once; it nulls target first, so a second call throws.
 */
package com.melnoro.gamebox.ui2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnoro.gamebox.R;

public class RebateApplyActivity_ViewBinding implements Unbinder {
  private RebateApplyActivity target;

  private View mEditDateView;

  private View mLayoutSubmitView;

  private View mImageBackView;

  private View mTextHelpView;

  @UiThread
  public RebateApplyActivity_ViewBinding(RebateApplyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must have set its content
    // view before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RebateApplyActivity_ViewBinding(final RebateApplyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.mEditTextGamename = Utils.findRequiredViewAsType(source, R.id.edit_gamename, "field 'mEditTextGamename'", EditText.class);
    target.mEditTextRolename = Utils.findRequiredViewAsType(source, R.id.edit_rolename, "field 'mEditTextRolename'", EditText.class);
    target.mEditTextServer = Utils.findRequiredViewAsType(source, R.id.edit_server, "field 'mEditTextServer'", EditText.class);
    target.mEditTextRoleid = Utils.findRequiredViewAsType(source, R.id.edit_roleid, "field 'mEditTextRoleid'", EditText.class);
    target.mEditTextUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'mEditTextUsername'", EditText.class);
    View view;
    // edit_date is both a field and a click target. It is looked up once, cast for the field, and
    // kept in mEditDateView for unbinding.
    view = Utils.findRequiredView(source, R.id.edit_date, "field 'mEditTextDate' and method 'onClickDate'");
    target.mEditTextDate = Utils.castView(view, R.id.edit_date, "field 'mEditTextDate'", EditText.class);
    mEditDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDate();
      }
    });
    // The QQ field has no click handler, so it is found and cast in one step.
    target.mEditTextQQ = Utils.findRequiredViewAsType(source, R.id.edit_qq, "field 'mEditTextQQ'", EditText.class);
    // The submit layout is handled the same way: one lookup serves the field, the click handler
    // and mLayoutSubmitView.
    view = Utils.findRequiredView(source, R.id.layout_submit, "field 'mLayoutSubmit' and method 'onClickSubmit'");
    target.mLayoutSubmit = Utils.castView(view, R.id.layout_submit, "field 'mLayoutSubmit'", LinearLayout.class);
    mLayoutSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    // Back and help are bound only to methods, so the activity gets no field for them; their views
    // are kept here just for unbind.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onClickBack'");
    mImageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_help, "method 'onClickHelp'");
    mTextHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RebateApplyActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextGamename = null;
    target.mEditTextRolename = null;
    target.mEditTextServer = null;
    target.mEditTextRoleid = null;
    target.mEditTextUsername = null;
    target.mEditTextDate = null;
    target.mEditTextQQ = null;
    target.mLayoutSubmit = null;

    // Removing the listeners drops their hold on the activity, which each listener captured as
    // target.
    mEditDateView.setOnClickListener(null);
    mEditDateView = null;
    mLayoutSubmitView.setOnClickListener(null);
    mLayoutSubmitView = null;
    mImageBackView.setOnClickListener(null);
    mImageBackView = null;
    mTextHelpView.setOnClickListener(null);
    mTextHelpView = null;
  }
}
