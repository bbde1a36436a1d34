/*
 * Runs subclass hooks in a fixed order in onCreate and routes the WebView's page events to
 * overridable methods, so a subclass supplies only its layout, views, data and first URL. The back
 * listener and the web setup depend on what initView assigned. A top bar of another type gets no
 * back listener, and a null WebView skips both initWebView and onWebViewLoadUrl. The WebView is
 * destroyed along with the screen.
 */
package com.belrotec.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrotec.ui.TopBarCustomView;

/**
 * Base of screens that show a web page. onCreate runs the steps in this order: doActionGetExtra,
 * onBeforeSetView, setContentView(setLayoutView()), initView (which finds mTopBar and mWebView),
 * initData, initWebView, onWebViewLoadUrl. The top bar's back arrow calls onTopBarBack.
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    protected View mTopBar;
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first, so onBeforeSetView, initView and initData can use them.
        doActionGetExtra();
        onBeforeSetView();
        setContentView(setLayoutView());
        initView();
        initData();
        // By default the back arrow finishes the screen through onTopBarBack.
        if (mTopBar instanceof TopBarCustomView) {
            ((TopBarCustomView) mTopBar).setOnBackListener(new TopBarCustomView.OnBackListener() {
                @Override
                public void onBackListener(View v) {
                    onTopBarBack(v);
                }
            });
        }
        if (mWebView != null) {
            // initWebView runs before the load, so JavaScript, DOM storage and the client are in
            // place when the first page starts.
            initWebView();
            onWebViewLoadUrl();
        }
    }

    protected abstract int setLayoutView();

    protected abstract void onBeforeSetView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void doActionGetExtra();

    protected abstract void onWebViewLoadUrl();

    /** JavaScript and DOM storage on; page events go to the onWebView* hooks. */
    protected void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false, the default, lets the WebView load the URL itself; true means
                // the subclass handled it.
                return onWebViewShouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                onWebViewPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onWebViewPageFinished(view, url);
            }
        });
    }

    protected void onTopBarBack(View v) {
        finish();
    }

    protected boolean onWebViewShouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    protected void onWebViewPageStarted(WebView view, String url, Bitmap favicon) {
    }

    protected void onWebViewPageFinished(WebView view, String url) {
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy; after this the WebView must not be used.
        if (mWebView != null) mWebView.destroy();
        super.onDestroy();
    }
}
