/*
 * Shows the web page at Urls.License_Url, with a progress overlay while each page loads and the
 * page's own title copied into the top bar once it finishes. The class supplies the layout and
 * binds the views, then reacts to the page start and finish callbacks. Links open inside the same
 * WebView, and both the top-bar back button and the device back key step back through its history
 * before the screen closes.
 */
package com.belrotec.activity.abouts.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.activity.BaseWebViewActivity;
import com.belrotec.ui.TopBarCustomView;

/**
 * 关于我们
 */
public class AboutBelrotecActivity extends BaseWebViewActivity {
    private View ll_ProgressBar;

    /**
     * Starts this screen with no extras, which fits doActionGetExtra reading none.
     */
    public static void launch(Context PrevActivity) {
        Intent AboutBelrotecIntent = new Intent(PrevActivity, AboutBelrotecActivity.class);
        PrevActivity.startActivity(AboutBelrotecIntent);
    }

    @Override
    protected int setLayoutView() {
        return R.layout.activity_about_belrotec;
    }

    @Override
    protected void onBeforeSetView() {

    }

    @Override
    protected void initView() {
        mTopBar = (TopBarCustomView)findViewById(R.id.top_bar);
        ll_ProgressBar = findViewById(R.id.ll_ProgressBar);
        // mTopBar and mWebView are inherited fields and must be bound here, because
        // onWebViewLoadUrl and every back handler dereference mWebView.
        mWebView = (WebView) findViewById(R.id.webview_about);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void doActionGetExtra() {

    }

    @Override
    protected void initWebView() {
        super.initWebView();
    }

    @Override
    protected void onWebViewLoadUrl() {
        mWebView.loadUrl(Urls.License_Url);
    }

    @Override
    protected void onTopBarBack(View v) {
        if (this.mWebView.canGoBack())
            this.mWebView.goBack();
        else
            super.finish();
    }

    @Override
    public void onBackPressed() {
        if (this.mWebView.canGoBack())
            this.mWebView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected boolean onWebViewShouldOverrideUrlLoading(WebView view, String url) {
        // Loading the link in the same view and returning true keeps navigation inside this screen
        // instead of handing the URL to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A back key with web history goes back one page and consumes the event; otherwise default
        // handling runs, and the null check covers a key press before the view is bound.
        if ((keyCode == android.view.KeyEvent.KEYCODE_BACK) && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onWebViewPageStarted(WebView view, String url, Bitmap favicon) {
        ll_ProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onWebViewPageFinished(WebView view, String url) {
        ll_ProgressBar.setVisibility(View.GONE);
        String title = view.getTitle();
        // Only a non-empty title replaces the top bar text, so a page without one leaves the
        // previous title showing.
        if (!TextUtils.isEmpty(title))
            ((TopBarCustomView)mTopBar).setTitle(title);
    }

}
