/*
 * Opens the page given in the "url" extra in a WebView, with a back arrow that closes the screen.
 * startSelf builds the matching Intent from any Context. No WebViewClient or settings are applied
 * here, so the WebView's defaults govern links and scripts.
 */
package com.melnoro.gamebox.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;

public class EventDetailActivity extends Activity{
	private WebView webView;
	private String url;
	private ImageView image_back;
	private TextView navigation_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_event_detail);
		// The url must be read before initView, which loads it at once; a missing extra leaves it
		// null.
		url = getIntent().getStringExtra("url");
		initView();
		StatusBarUtils.setWindowStatusBarColor(this,R.color.colorPrimary);
	}



	private void initView() {
		webView = (WebView) findViewById(R.id.message_webview);
		webView.loadUrl(url);

		image_back = (ImageView) findViewById(R.id.image_back);
		image_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * The "url" key here must match the key read in onCreate.
	 */
	public static void startSelf(Context context, String url) {
		Intent i = new Intent(context, EventDetailActivity.class);
		i.putExtra("url", url);
		context.startActivity(i);
	}
}
