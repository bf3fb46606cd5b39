/*
 * Connects a GameListFragment to its inflated layout. The constructor looks up eight views by id,
 * stores them in the fragment's fields and wires their click handlers, and unbind undoes all of
 * it. The four clickable views are also kept in this object's own fields, because unbind still
 * needs them after it has nulled the fragment's fields. The constructor runs on the UI thread, and
 * unbind may be called only once per binding.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.melnoro.gamebox.R;

public class GameListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private GameListFragment target;

  private View viewSort1;
  private View viewSort2;
  private View viewSort3;
  private View viewLayoutSize;


  @UiThread
  public GameListFragment_ViewBinding(final GameListFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType fails with an error quoting the description string if the id is
    // missing or the view has another type, so the layout must keep every one of these ids.
    target.mRecyclerViewType = Utils.findRequiredViewAsType(source, R.id.recyclerview_type, "field 'mRecyclerViewType'", RecyclerView.class);
    target.mRecyclerViewGame = Utils.findRequiredViewAsType(source, R.id.recyclerview_game, "field 'mRecyclerViewGame'", RecyclerView.class);
    target.mEasyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easyrefreshlayout, "field 'mEasyRefreshLayout'", EasyRefreshLayout.class);
    target.mTextViewNoData = Utils.findRequiredViewAsType(source,R.id.text_no_data,"field 'mTextViewNoData'",TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.text_sort_1, "field 'mTextViewSort1' and method 'onClickSort'");
    target.mTextViewSort1 = Utils.castView(view, R.id.text_sort_1, "field 'mTextViewSort1'", TextView.class);
    viewSort1 = view;
    // All three sort labels share onClickSort and pass the clicked view, so the fragment tells
    // them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSort(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.text_sort_2, "field 'mTextViewSort2' and method 'onClickSort'");
    target.mTextViewSort2 = Utils.castView(view, R.id.text_sort_2, "field 'mTextViewSort2'", TextView.class);
    viewSort2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSort(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.text_sort_3, "field 'mTextViewSort3' and method 'onClickSort'");
    target.mTextViewSort3 = Utils.castView(view, R.id.text_sort_3, "field 'mTextViewSort3'", TextView.class);
    viewSort3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSort(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.layout_size, "field 'mLayoutSize' and method 'onClickSize'");
    target.mLayoutSize = Utils.castView(view, R.id.layout_size, "field 'mLayoutSize'", LinearLayout.class);
    viewLayoutSize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Unlike the sort labels, onClickSize takes no argument, so the clicked view is dropped.
        target.onClickSize();
      }
    });
}

  @Override
  @CallSuper
  public void unbind() {
    GameListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else so that the guard above catches a repeated call.
    this.target = null;

    target.mRecyclerViewType = null;
    target.mRecyclerViewGame = null;
    target.mEasyRefreshLayout = null;
    target.mTextViewNoData = null;
    target.mTextViewSort1 = null;
    target.mTextViewSort2 = null;
    target.mTextViewSort3 = null;
    target.mLayoutSize = null;


    // Listeners are removed through the saved views because the fragment's fields were just
    // nulled; after this a click no longer reaches the unbound fragment.
    viewSort1.setOnClickListener(null);
    viewSort1 = null;
    viewSort2.setOnClickListener(null);
    viewSort2 = null;
    viewSort3.setOnClickListener(null);
    viewSort3 = null;
    viewLayoutSize.setOnClickListener(null);
    viewLayoutSize = null;
  }
}
