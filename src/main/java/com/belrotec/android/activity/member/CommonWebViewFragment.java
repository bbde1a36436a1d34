/*
 * Hosts a WebView inside a SwipeRefreshLayout, both built in code. onCreateView wires the two
 * together: a pull calls reload, and the page-finished callback turns the spinner off again.
 * onBackPressed is a plain method, not a framework callback, so it runs only when the host calls
 * it. onDestroyView releases the WebView.
 */
package com.belrotec.android.activity.member;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page of the argument "weburl" in a WebView, links staying inside it. Unless
 * "disableRefresh" is set, pulling the page down reloads it ("onlyPullDownRefresh": the pull-down
 * is the only refresh gesture there is). Back goes back in the page history first.
 */
public class CommonWebViewFragment extends Fragment {

    private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments are treated as an empty bundle, so refresh stays enabled and no page
        // is loaded.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final SwipeRefreshLayout refreshLayout = new SwipeRefreshLayout(getActivity());
        mWebView = new WebView(getActivity());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs for every finished page, so it ends the spinner after a pull refresh
                // and after link navigation alike.
                refreshLayout.setRefreshing(false);
            }
        });
        refreshLayout.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setEnabled(!args.getBoolean("disableRefresh", false));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mWebView.reload();
            }
        });
        String url = args.getString("weburl");
        if (url != null) {
            mWebView.loadUrl(url);
        }
        return refreshLayout;
    }

    /**
     * @return true when the page went back in its history, false when there was nothing to go
     * back to (the host then closes).
     */
    public boolean onBackPressed() {
        // mWebView is null after onDestroyView; back is then not consumed.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // destroy frees the WebView's resources. Nulling the field makes onBackPressed fall
            // through afterwards instead of touching a destroyed view.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
