package com.belrotec.ui.newproduct;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of a product's description in the bottom half of a detail page.
 */
public class DetailBottomWebView extends WebView {

    public DetailBottomWebView(Context context) {
        super(context);
    }

    public DetailBottomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
