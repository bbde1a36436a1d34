/*
 * Holds the functions a page reaches through InjectedChromeClient; each takes the WebView first,
 * then the page's arguments.
 */
package com.belrotec.ui.webview;

import android.webkit.WebView;
import android.widget.Toast;

/**
 * Static methods that pages call through InjectedChromeClient as HostApp.name(args).
 */
public class HostJsScope {

    /**
     * Reached from the page as HostApp.toast(text); the argument is turned into a String, and the
     * page gets "" back.
     */
    public static void toast(WebView webView, String message) {
        Toast.makeText(webView.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
