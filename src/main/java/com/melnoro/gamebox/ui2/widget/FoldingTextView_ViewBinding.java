/*
 * Binds FoldingTextView to its layout. It looks up the four views by id in the source, stores them
 * in the target's fields, and sends clicks on the text view and on the folding strip to
 * target.onClick. It keeps the two clickable views so that unbind can detach their listeners
 * later. The one-argument constructor uses the target itself as the source.
 */
package com.melnoro.gamebox.ui2.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnoro.gamebox.R;

public class FoldingTextView_ViewBinding implements Unbinder {
  private FoldingTextView target;

  /**
   * Kept only so unbind can remove the listener installed on the text view.
   */
  private View mTextContentView;

  private View mLayoutFoldingView;

  @UiThread
  public FoldingTextView_ViewBinding(FoldingTextView target) {
    this(target, target);
  }

  @UiThread
  public FoldingTextView_ViewBinding(final FoldingTextView target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this id, so a lookup failure can
    // say what was missing.
    view = Utils.findRequiredView(source, R.id.text_content, "field 'mTextViewContent' and method 'onClick'");
    target.mTextViewContent = Utils.castView(view, R.id.text_content, "field 'mTextViewContent'", TextView.class);
    mTextContentView = view;
    // A debouncing listener ignores a repeat click that arrives before the first one is handled,
    // so a quick double tap toggles the fold only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_folding, "field 'mLayoutFolding' and method 'onClick'");
    target.mLayoutFolding = Utils.castView(view, R.id.layout_folding, "field 'mLayoutFolding'", RelativeLayout.class);
    mLayoutFoldingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The arrow containers are only shown or hidden, so they get no click handler.
    target.mLayoutFoldingDown = Utils.findRequiredViewAsType(source, R.id.layout_folding_down, "field 'mLayoutFoldingDown'", LinearLayout.class);
    target.mLayoutFoldingUp = Utils.findRequiredViewAsType(source, R.id.layout_folding_up, "field 'mLayoutFoldingUp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoldingTextView target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewContent = null;
    target.mLayoutFolding = null;
    target.mLayoutFoldingDown = null;
    target.mLayoutFoldingUp = null;

    // Removing the listeners drops their references to the target, so the view no longer holds it.
    mTextContentView.setOnClickListener(null);
    mTextContentView = null;
    mLayoutFoldingView.setOnClickListener(null);
    mLayoutFoldingView = null;
  }
}
