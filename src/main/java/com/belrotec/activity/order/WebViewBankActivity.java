/*
 * Shows the bank-card payment page, given as HTML in the "info" extra, inside a WebView.
 * JavaScript is enabled, form and password saving are off, and mixed content is blocked from
 * Lollipop on. The WebViewClient shows the loading dialog while a page loads and lets
 * CMBKeyboardFunc handle URLs it recognises. It also watches every requested URL for the return
 * path that marks a completed payment. On that path it opens ShowPayResult as a success and
 * finishes both the cashier screen and this one.
 */
package com.belrotec.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmb.pb.util.CMBKeyboardFunc;

import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.ui.MyAlertDialog;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

/**
 * 银行卡支付界面，
 * 
 */
public class WebViewBankActivity extends BaseActivity {
	private static final String TAG = "WebViewBankActivity";

	private WebView webView;
	private String info;
	private String orderCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_bank);
		webView = (WebView) findViewById(R.id.webView);
		Intent intent = getIntent();
		info = intent.getStringExtra("info");
		orderCode = intent.getStringExtra("orderCode");

		// Leaving needs confirmation, and only the positive button finishes the screen.
		findViewById(R.id.jing_cancle).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						MyAlertDialog dialog = new MyAlertDialog(
								view.getContext());
						dialog.setMessage("确定放弃支付么");
						dialog.setPositiveButton("确定",
								new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										finish();
									}
								});
						dialog.show();

					}
				});

		WebSettings websetting = webView.getSettings();
		websetting.setJavaScriptEnabled(true);
		websetting.setSaveFormData(false);
		websetting.setSavePassword(false);
		websetting.setSupportZoom(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			websetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		// The passed-in HTML is loaded directly with no base URL, in UTF-8.
		webView.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				LogUtils.v(TAG, "url:" + url);
				//支付成功的回调：关闭加载框并跳转到支付结果页
				if (url.contains("Return/ResponseUrl/CMBYWT")) {
					Tools.ablishDialog();
					ShowPayResult.launch(WebViewBankActivity.this, true,
							orderCode);
					((Activity) CashierActivity.instant).finish();
					WebViewBankActivity.this.finish();
				}
				return super.shouldInterceptRequest(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 网银控件
				CMBKeyboardFunc func = new CMBKeyboardFunc(
						WebViewBankActivity.this);
				// A URL that the helper handles is consumed here, so the WebView does not load it
				// itself.
				if (func.HandleUrlCall(webView, url)) {
					return true;
				}

				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Tools.dialog(WebViewBankActivity.this);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Tools.ablishDialog();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back steps through the payment pages first and leaves the screen only when there is no
		// history left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
