/*
 * Shows a web page inside a WebView under a title bar, both taken from the Intent that startSelf
 * builds. onCreate binds the views, lets initView install the link handling, then loads the URL.
 * http and https links keep loading inside the view, a few other schemes are handed to the system
 * as Intents, and any remaining link is swallowed. Back, from either the toolbar arrow or the
 * hardware key, first walks the WebView history and only closes the screen when no earlier page is
 * left.
 */
package com.melnoro.gamebox.ui2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnoro.gamebox.R;
import com.melnoro.gamebox.ui2.tools.StatusBarUtils;

public class CommonWebviewActivity extends BaseActivity {

    /**
     * Extra keys shared by startSelf, which writes them, and onCreate, which reads them; renaming
     * one side breaks the hand-off.
     */
    public static final String TITLE = "title";
    public static final String URL = "url";

    @BindView(R.id.text_title)
    TextView mTextViewTitle;

    @BindView(R.id.webview)
    WebView mWebView;

    private String mUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_webview);
        // Binding has to come before initView and the setText and loadUrl calls below, because
        // they all use the bound fields.
        ButterKnife.bind(this);
        StatusBarUtils.setWindowStatusBarColor(this,R.color.colorPrimary);
        // initView runs before loadUrl so the client and the JavaScript setting are in place when
        // the first page starts loading.
        initView();
        String title = getIntent().getStringExtra(TITLE);
        mTextViewTitle.setText(title);
        // A missing extra gives null here, and that value is passed straight to loadUrl.
        mUrl = getIntent().getStringExtra(URL);
        mWebView.loadUrl(mUrl);
    }


    private void initView(){
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links get the default handling, so the WebView loads them itself.
                if (url.startsWith("http:") || url.startsWith("https:") ) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                else {
                    // Otherwise allow the OS to handle it
                    try {
                        // tel: links open the dialer with the number filled in; no call is placed.
                        if (url.startsWith("tel:")) {
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                        }
                        else if (url.startsWith("mqqwpa:")) {
                            // For this scheme the system picks a target app from the URI through
                            // ACTION_VIEW.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                        else if (url.startsWith("mqqopensdkapi:")) {
                            // This Intent carries only the data URI and no action.
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        // No app can handle the link; ignore it
                    }

                    // Returning true for every non-web link, including schemes no branch matches,
                    // keeps the WebView from loading it; unmatched links just do nothing.
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Pages loaded here, both the first one and any followed link, run with JavaScript
        // enabled.
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    @OnClick(R.id.image_back)
    public void onClickBack(){
        doBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is consumed; every other key goes to the default
        // handling.
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN) {
            doBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * For example, after following two links, the first two backs step to earlier pages and the
     * third one finishes the activity.
     */
    private void doBack(){
        if (mWebView.canGoBack()){
            mWebView.goBack();
        }else {
            finish();
        }
    }

    /**
     * 启动本页面
     * @param activity
     * @param title
     * @param url
     */
    public static void startSelf(Activity activity, String title, String url) {
        // Puts the title and URL under the TITLE and URL keys that onCreate reads back.
        Intent intent = new Intent(activity, CommonWebviewActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        activity.startActivity(intent);
    }

}
