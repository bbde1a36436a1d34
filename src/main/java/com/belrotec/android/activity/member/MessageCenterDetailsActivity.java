/*
 * Shows one message's details in a WebView. The message id and customer code come from the
 * launching intent and are built into the detail URL, which loads with JavaScript on and a chrome
 * client built from HostJsScope. Links on the same host stay in the WebView, and links to other
 * hosts go to an outside app.
 */
package com.belrotec.android.activity.member;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.ui.webview.HostJsScope;
import com.belrotec.ui.webview.InjectedChromeClient;
import com.belrotec.utils.StringUtils;

/**
 * 消息详情
 */
public class MessageCenterDetailsActivity extends BaseBlankActivity{
	
	private WebView wv_message_details;
	private String cuscode, messageId, type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_message_center_details);
		initView();
	}

	private void initView() {
		// 获取 消息id + 顾客code
		messageId = getIntent().getStringExtra("messageId");
		cuscode = getIntent().getStringExtra("cuscode");
		type = getIntent().getStringExtra("type");
		
		((TextView) findViewById(R.id.tv_title)).setText("消息详情");
		
		findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageCenterDetailsActivity.this.finish();
			}
		});
		
		
		wv_message_details = (WebView) findViewById(R.id.wv_message_details);
		
		final String mUrl = "https://t.shop.example/AppSizeMsg/SizeMsgDetail?id=" + messageId + "&cusCode=" + cuscode;
		wv_message_details.getSettings().setJavaScriptEnabled(true);// 设置是否支持javaScript
		wv_message_details.getSettings().setUserAgentString("android");
		wv_message_details.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself. That covers blank URLs,
                // URLs with no "http" anywhere in them, and about:blank.
                if (StringUtils.isNullOrBlank(url))
                    return false;
                else {
                    if (url.indexOf("http") < 0)
                        return false;
                    if ("about:blank".equals(url))
                        return false;
                    // Hosts are compared case-insensitively, so SHOP.example matches shop.example.
                    // A URL with no host gives null, which never matches, so it is sent outside.
                    if (!Uri.parse(mUrl).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                        // 站外链接交给浏览器打开，不在带 JS 桥的页面里加载
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                        }
                        // If no app can handle the link, nothing opens, but true still stops the
                        // WebView from loading it.
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }
            }

        });
        wv_message_details.setWebChromeClient(new InjectedChromeClient(HostJsScope.class));
		// Both clients are set before this first load so that its navigations pass through them.
		wv_message_details.loadUrl(mUrl);

	}
	
}
