/*
 * Connects EventActivity's tab layout and view pager fields and its back-arrow click to views
 * found under a root view, and undoes this in unbind. The one-argument constructor uses the
 * window's decor view as that root. The two-argument one looks up each view by id and routes
 * image_back clicks to onClickBack. unbind clears the fields and the listener and throws if it is
 * called again.
 */
package com.melnoro.gamebox.ui2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnoro.gamebox.R;

public class EventActivity_ViewBinding implements Unbinder {

	private EventActivity target;

	/**
	 * Kept so that unbind can remove the click listener.
	 */
	private View imageBackView;

	@UiThread
	public EventActivity_ViewBinding(EventActivity activity) {
		this(activity, activity.getWindow().getDecorView());
	}

	@UiThread
	public EventActivity_ViewBinding(final EventActivity target,
			View source) {
		this.target = target;

        View view;
		// findRequiredViewAsType fails if the id is missing or the view has the wrong class, and
		// names the field in its message.
		target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", TabLayout.class);
		target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
		view = Utils.findRequiredView(source, R.id.image_back, "method 'onClickBack'");
		imageBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
	}

	@Override
	@CallSuper
	public void unbind() {
		EventActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// The target is nulled first, so a repeated unbind throws IllegalStateException.
		this.target = null;

		target.mTablayout = null;
		target.mViewpager = null;

        imageBackView.setOnClickListener(null);
        imageBackView = null;

    }

}
