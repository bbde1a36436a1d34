/*
 * Shows a payment page inside a WebView with JavaScript turned on and keeps every navigation
 * inside that view. The page is built from HTML markup passed in the starting intent's
 * "html_payment" extra. Tools.dialog runs at each page start and Tools.ablishDialog runs at each
 * page finish. The back key walks the WebView history, except that stepping back onto a page whose
 * URL contains "WAPReqServlet" ends the activity with RESULT_OK.
 */
package com.belrotec.android.activity.shopping;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.utils.Tools;

@SuppressLint("SetJavaScriptEnabled")
public class IcbcWapPaymentActivity extends BaseBlankActivity {

	private WebView payment_webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_icbc_wap_payment);
		// Assumes the starting intent carries extras, because getExtras() returning null would
		// throw here.
		String html_payment = getIntent().getExtras()
				.getString("html_payment");

		payment_webview = (WebView) findViewById(R.id.payment_webview);
		setPaymentWebview(html_payment);
	}

	private void setPaymentWebview(String html_payment) {
		payment_webview.getSettings().setJavaScriptEnabled(true);
		payment_webview.setWebViewClient(new WebViewClient() {

			// Loading the URL in the same view and returning true keeps every link inside this
			// WebView instead of handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			public void doUpdateVisitedHistory(WebView view, String url,
					boolean isReload) {
				super.doUpdateVisitedHistory(view, url, isReload);
			}

			// 这个事件就是开始载入页面调用的
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Tools.dialog(IcbcWapPaymentActivity.this);
				super.onPageStarted(view, url, favicon);
			}

			// 这个事件是在页面加载完时调用的
			public void onPageFinished(WebView view, String url) {
				Tools.ablishDialog();
				super.onPageFinished(view, url);
			}

			// 加载有误的时候
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});
		// The markup is loaded directly rather than fetched, with no base URL for relative links
		// and UTF-8 as its encoding.
		payment_webview.loadDataWithBaseURL(null, html_payment, "text/html", "utf-8", null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key with history to return to is handled here; other keys, or back with
		// nothing to go back to, get the default handling.
		if (payment_webview.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			WebBackForwardList webBackForwardList = payment_webview
					.copyBackForwardList();
			if (webBackForwardList.getCurrentIndex() > 0) {
				String lastUrl = webBackForwardList.getItemAtIndex(
						webBackForwardList.getCurrentIndex() - 1).getUrl();
				// Example: history [markup, a WAPReqServlet page, result page] at index 2 reads
				// index 1, which matches, so the activity finishes; any other previous URL is
				// reached with goBack() and the key is consumed. On the finish path the key still
				// reaches super.onKeyDown.
				if (lastUrl.contains("WAPReqServlet")) {
					setResult(RESULT_OK, getIntent());
					finish();
				} else {
					payment_webview.goBack();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
