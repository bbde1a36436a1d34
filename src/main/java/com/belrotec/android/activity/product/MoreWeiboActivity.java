/*
 * Shows a fixed web page in a full-screen WebView and records the visit through SaveAppLog. Every
 * load, including links tapped inside the page, goes through loadurl. loadurl signals the handler
 * from a worker thread and then hands the actual loadUrl call to the UI thread. onDestroy wipes
 * the WebView cache, history, form data and two cache databases before the activity is torn down.
 */
package com.belrotec.android.activity.product;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.utils.SaveAppLog;

/**
 * 加载网页的活动
 */
public class MoreWeiboActivity extends BaseBlankActivity implements
		View.OnClickListener {

	private WebView webView;
	private ImageView more;
	private Handler handler;
	private String property, otherProperty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which setView calls next.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView();
		initPage();
		initWebView();
		// This call comes before handler is assigned, so the worker thread in loadurl can still
		// find handler null and skip the start message for this first load.
		loadurl(webView, "http://weibo.cn/u/0000000000");

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					case 0:
						break;
					case 1:
						break;
					default:
						break;
					}
				}
				super.handleMessage(msg);
			}
		};
		property = "";
		otherProperty = "";
		SaveAppLog.saveVisit(this, "MoreWeiboActivity", property,
				otherProperty);
	}

	@Override
	protected void onDestroy() {
		// Clears cached pages, back history and saved form entries, then deletes the two WebView
		// database files by name.
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
		this.deleteDatabase("webview.db");
		this.deleteDatabase("webviewCache.db");
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			break;

		default:
			break;
		}
	}

	private void initPage() {
		
		webView = (WebView) findViewById(R.id.more_sinaweibo_webView);

	}

	/** 初始化WebView */
	private void initWebView() {
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadurl(view, url);
				// Returning true stops the WebView from loading the link itself; loadurl loads it
				// instead.
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Message 1 is sent only at full progress, and only once handler exists.
				if (newProgress == 100 && handler != null) {
					handler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	private void loadurl(final WebView view, final String url) {
		new Thread() {
			@Override
			public void run() {
				if (handler != null) {
					// Message 0 marks the start of a load.
					handler.sendEmptyMessage(0);
				}
				// A WebView takes calls on the main thread only.
				runOnUiThread(() -> view.loadUrl(url));
			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 综合页面内容的初始化
	 */
	public void setView() {
		setContentView(R.layout.more_sinaweibo);
	}

}
