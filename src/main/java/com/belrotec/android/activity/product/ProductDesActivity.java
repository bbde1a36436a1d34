/*
 * Shows a product's detail page in a WebView for the style code passed in the launch extras.
 * onCreate rejects missing extras or an empty code with a toast and sets up the WebView in
 * initPages. When the network is reachable it loads the page and records the visit.
 */
package com.belrotec.android.activity.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.bll.ProductDetailContentAnalysis;
import com.belrotec.utils.SaveAppLog;
import com.belrotec.utils.Tools;

import java.io.File;

public class ProductDesActivity extends BaseBlankActivity implements
		View.OnClickListener {
	public Activity currentActivity;
	private static final int GETSIZEIMAGEOK = 101;
	private static final int GETSIZEIMAGEFAIL = 102;// 获取尺码表失败
	private ProductDetailContentAnalysis sizeImgHandler;
	private String stylecode;
	private String sizeimgae;
	WebView webView;
	private DisplayMetrics dm = null;
	public String property = "";
	public String otherProperty = "";

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.product_desc);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		Bundle b = getIntent().getExtras();
		if (b == null) {
			Toast.makeText(this, "无产品信息..", Toast.LENGTH_SHORT).show();
			return;
		}
		stylecode = b.getString("stylecode");
		// A null or empty code stops here, before any view is bound.
		if (stylecode == null || stylecode.equals("")) {
			Toast.makeText(this, "无产品信息..", Toast.LENGTH_SHORT).show();
			return;
		}

		initPages();

		// Without network the page is not loaded and the visit is not logged.
		if (!Tools.isAccessNetwork(this)) {
			Tools.netError(this);
			return;
		}
		setWebView(stylecode);
		property = stylecode;
		SaveAppLog.saveVisit(this, "ProductDesActivity", property, otherProperty);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		default:
			break;
		}
	}

	private void initPages() {
		initToolBar();
		webView = (WebView) findViewById(R.id.webview);
		webView.setKeepScreenOn(true);
		// Picks the page's default zoom from screen density: low maps to CLOSE, medium to MEDIUM
		// and high to FAR, while any other density, such as extra-high, keeps MEDIUM.
		int mDensity = getResources().getDisplayMetrics().densityDpi;
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		switch (mDensity) {
		case DisplayMetrics.DENSITY_LOW:
			zoomDensity = WebSettings.ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		}
		webView.getSettings().setDefaultZoom(zoomDensity);
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView(String stylecode) {
		// Builds the address from the host, the path separator, the code and
		// "-detail?from=android"; on Android the separator is "/", so code A100 gives
		// host/A100-detail?from=android.
		String path = Urls.getCOOKIEHOST() + File.separator + stylecode
				+ "-detail?from=android";
		webView.loadUrl(path);
	}

	/**
	 * Stores this instance in the public currentActivity field.
	 */
	public void setCurrentActivity() {
		currentActivity = this;
	}

	private void initToolBar() {
	}

}
