/*
 * Connects CommonWebviewActivity's annotated fields and its back-arrow click to views found under
 * a root view, and undoes this in unbind. The one-argument constructor uses the window's decor
 * view as that root. The two-argument one fills mTextViewTitle and mWebView and routes image_back
 * clicks to onClickBack. unbind may run only once per binding.
 */
package com.melnoro.gamebox.ui2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnoro.gamebox.R;

public class CommonWebviewActivity_ViewBinding implements Unbinder {

	private CommonWebviewActivity target;

	/**
	 * Kept so that unbind can detach the click listener it set.
	 */
	private View imageBackView;

	@UiThread
	public CommonWebviewActivity_ViewBinding(CommonWebviewActivity activity) {
		this(activity, activity.getWindow().getDecorView());
	}

	@UiThread
	public CommonWebviewActivity_ViewBinding(final CommonWebviewActivity target,
			View source) {
		this.target = target;

        View view;
		target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextViewTitle'", TextView.class);
		target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
		view = Utils.findRequiredView(source, R.id.image_back, "method 'onClickBack'");
		imageBackView = view;
		// ButterKnife's debouncing listener drops repeat taps that arrive close together, so one
		// burst of clicks calls onClickBack once.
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
		CommonWebviewActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared first, so a second unbind call hits the exception above.
		this.target = null;

		target.mTextViewTitle = null;
		target.mWebView = null;

        imageBackView.setOnClickListener(null);
        imageBackView = null;

    }

}
