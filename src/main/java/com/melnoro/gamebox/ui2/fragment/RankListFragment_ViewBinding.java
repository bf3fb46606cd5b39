/*
 * Connects RankListFragment to its inflated layout. The constructor finds each view by id in
 * source, checks its type, stores it in the fragment's matching field, and hooks the three
 * top-game images to onClickTop1, onClickTop2 and onClickTop3. unbind undoes this by nulling the
 * fields and removing the click listeners; it may run only once per binding.
 */
package com.melnoro.gamebox.ui2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajguan.library.EasyRefreshLayout;
import com.melnoro.gamebox.R;

public class RankListFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; it is null after unbind, which is how a second unbind is detected.
     */
    private RankListFragment target;

    /**
     * The clickable images, kept here so unbind can remove their listeners after the fragment's
     * own fields are nulled.
     */
    private View mImageTop1View;
    private View mImageTop2View;
    private View mImageTop3View;

    @UiThread
    public RankListFragment_ViewBinding(final RankListFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerViewGame = Utils.findRequiredViewAsType(source, R.id.recyclerview_game, "field 'mRecyclerViewGame'", RecyclerView.class);
        target.mEasyRefreshLayout = Utils.findRequiredViewAsType(source, R.id.easyrefreshlayout, "field 'mEasyRefreshLayout'", EasyRefreshLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mTextViewNoData = Utils.findRequiredViewAsType(source, R.id.text_no_data, "field 'mTextViewNoData'", TextView.class);
        target.mLayoutTop3 = Utils.findRequiredViewAsType(source, R.id.layout_top3, "field 'mLayoutTop3'", RelativeLayout.class);
        target.mTextViewRankname = Utils.findRequiredViewAsType(source, R.id.text_rankname, "field 'mTextViewRankname'", TextView.class);
        target.mImageViewTop3BG = Utils.findRequiredViewAsType(source, R.id.image_top3_bg, "field 'mImageViewTop3BG'", ImageView.class);
        // Found as a plain View first because the same view is both cast into the field and given
        // a click listener.
        view = Utils.findRequiredView(source, R.id.image_top1, "field 'mImageViewTop1' and method 'onClickTop1'");
        target.mImageViewTop1 = Utils.castView(view, R.id.image_top1, "field 'mImageViewTop1'", ImageView.class);
        mImageTop1View = view;
        // DebouncingOnClickListener filters repeat clicks arriving in quick succession before
        // calling the fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTop1();
            }
        });
        target.mTextViewTop1 = Utils.findRequiredViewAsType(source, R.id.text_top1, "field 'mTextViewTop1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.image_top2, "field 'mImageViewTop2' and method 'onClickTop2'");
        target.mImageViewTop2 = Utils.castView(view, R.id.image_top2, "field 'mImageViewTop2'", ImageView.class);
        mImageTop2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTop2();
            }
        });
        target.mTextViewTop2 = Utils.findRequiredViewAsType(source, R.id.text_top2, "field 'mTextViewTop2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.image_top3, "field 'mImageViewTop3' and method 'onClickTop3'");
        target.mImageViewTop3 = Utils.castView(view, R.id.image_top3, "field 'mImageViewTop3'", ImageView.class);
        mImageTop3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTop3();
            }
        });
        target.mTextViewTop3 = Utils.findRequiredViewAsType(source, R.id.text_top3, "field 'mTextViewTop3'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RankListFragment target = this.target;
        // A second call throws instead of touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's null checks on mEasyRefreshLayout detect these nulled fields when a reply
        // arrives after the views are gone.
        target.mRecyclerViewGame = null;
        target.mEasyRefreshLayout = null;
        target.mNestedScrollView = null;
        target.mTextViewNoData = null;
        target.mLayoutTop3 = null;
        target.mTextViewRankname = null;
        target.mImageViewTop3BG = null;
        target.mImageViewTop1 = null;
        target.mTextViewTop1 = null;
        target.mImageViewTop2 = null;
        target.mTextViewTop2 = null;
        target.mImageViewTop3 = null;
        target.mTextViewTop3 = null;

        // Detaches the listeners, which hold the fragment, from the views kept above.
        mImageTop1View.setOnClickListener(null);
        mImageTop1View = null;
        mImageTop2View.setOnClickListener(null);
        mImageTop2View = null;
        mImageTop3View.setOnClickListener(null);
        mImageTop3View = null;
    }
}
