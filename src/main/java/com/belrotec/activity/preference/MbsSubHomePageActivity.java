package com.belrotec.activity.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A shop's sub home page, shown from its address; businessCode names the shop.
 */
public class MbsSubHomePageActivity extends Activity {

    public static void launch(Context context, String businessCode, String url) {
        Intent intent = new Intent(context, MbsSubHomePageActivity.class);
        intent.putExtra("businessCode", businessCode);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        web.setWebViewClient(new WebViewClient());
        setContentView(web);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            web.loadUrl(url);
        }
    }
}
