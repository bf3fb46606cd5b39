/*
 * Connects GameDetailCommentFragment to its layout and undoes that connection on unbind. The
 * constructor looks up three views by id, checks their types and stores them in the fragment's
 * fields. It also routes clicks on the comment-edit area to onClickCommentEdit. unbind may run
 * only once per binding, because a second call throws.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.melnoro.gamebox.R;

public class GameDetailCommentFragment_ViewBinding implements Unbinder {
  private GameDetailCommentFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View layoutCommentEdit;

  @UiThread
  public GameDetailCommentFragment_ViewBinding(final GameDetailCommentFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mEasyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easyrefreshlayout, "field 'mEasyRefreshLayout'", EasyRefreshLayout.class);
    target.mScrollViewNoData = Utils.findRequiredViewAsType(source, R.id.scrollview_nodata, "field 'mScrollViewNoData'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.layout_comment_edit, "method 'onClickCommentEdit'");
    layoutCommentEdit = view;
    // The debouncing listener ignores clicks that follow one another in quick succession, so a
    // double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommentEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above. Afterwards the
    // fragment's view fields are null, and its handler tests for exactly that.
    this.target = null;

    target.mRecyclerView = null;
    target.mEasyRefreshLayout = null;
    target.mScrollViewNoData = null;

    layoutCommentEdit.setOnClickListener(null);
    layoutCommentEdit = null;
  }
}
