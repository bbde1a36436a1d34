/*
 * Shows a password-recovery page in a WebView. The caller passes an email address as the
 * "phoneOrEmail" extra, and onCreate builds a webmail URL from its domain and loads it through
 * getWeb. Page scripts call the JavaScript object named "phone", whose methods only store their
 * argument in a field and post a message. The work then runs in handler on the main thread, and
 * only when isShopPage matches the current page. Leaving by the return button, or by Back with no
 * page history, saves the address under "usernameforlogin" in the "user" preferences, bumps
 * Constant.forgetTime and starts UserLoginActivity.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.constant.Constant;
import com.belrotec.utils.GoToActivity;
import com.belrotec.utils.StringUtils;
import com.belrotec.utils.Tools;
import com.welnetra.net.Urls;

import java.util.regex.Pattern;

public class NewForgetPasswordWebViewActivity extends BaseBlankActivity {

	private String url;
	private WebView webview;
	private ImageView return_botton, reflush_botton;
	private TextView webview_title;
	private ProgressBar progressbar;
	private String str_phoneOrEmail;
	private Activity currentActivity;
	private GoToActivity go;
	
	// js与android交互传值
	private String js_params;
	/**
	 * Set on the bridge thread just before SHARE_ACTIVITY is posted and read when handler runs the
	 * message, so a second call before then overwrites the first value.
	 */
	private String js_shareString;

	private static final int START_ACTIVITY = 99;
	private static final int DOWNLOADDATA_COM = 100;
	private static final int DOWNLOADDATA_START = 101;
	private static final int DOWNLOADDATA_RE_START = 102;
	private static final int SHARE_ACTIVITY = 103;

	/**
	 * Created as a field while the activity is built on the main thread, so messages run on the
	 * main looper; this moves the bridge calls, which WebView delivers off the UI thread, onto it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case START_ACTIVITY:

				// Checked when the message runs, not when the call arrived, so the page loaded at
				// that moment decides.
				if (isShopPage())
					go.startWebActivity(currentActivity, js_params);
				break;
			case DOWNLOADDATA_COM:

				Tools.ablishDialog();
				break;
			case DOWNLOADDATA_START:

				Tools.dialog(currentActivity);
				break;
			case DOWNLOADDATA_RE_START:

				getWeb();
				break;

			case SHARE_ACTIVITY:

				if (isShopPage())
					Tools.share(js_shareString, currentActivity);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setView();
		setCurrentActivity();
		str_phoneOrEmail = getIntent().getStringExtra("phoneOrEmail");

		url = "https://mail." + str_phoneOrEmail.split("@")[1];
		go = new GoToActivity(currentActivity);
		return_botton = (ImageView) findViewById(R.id.webview_return);
		reflush_botton = (ImageView) findViewById(R.id.webview_reflush);
		webview_title = (TextView) findViewById(R.id.webview_title);
		webview_title.setText("从邮箱中找回密码");
		progressbar = (ProgressBar) findViewById(R.id.webprogressbar);
		return_botton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// commit writes synchronously, so the address is stored before the login screen is
				// started.
				getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("usernameforlogin", str_phoneOrEmail).commit();
				Constant.forgetTime++;
				Intent intent = new Intent(currentActivity, UserLoginActivity.class);
				// CLEAR_TOP finishes any activities above an existing UserLoginActivity in the
				// task instead of stacking another copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
			}
		});
		reflush_botton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog stays up until onProgressChanged reports 100 and handler receives
				// DOWNLOADDATA_COM.
				Tools.dialog(currentActivity);
				webview.loadUrl(url);
			}
		});
		getWeb();
	}

	private void getWeb() {
		webview = (WebView) findViewById(R.id.web);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setUserAgentString("android");
		webview.getSettings().setPluginState(WebSettings.PluginState.ON);
		webview.setWebChromeClient(new WebChromeClient());

		// Exposed to page scripts as window.phone; each method returns at once after posting, so
		// phone.share(text) from a shop page leads to Tools.share with that text.
		webview.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void startWebActivity(int key, String string)
					throws NullPointerException {
				js_params = string;
				handler.sendEmptyMessage(START_ACTIVITY);
			}

			@JavascriptInterface
			public void share(String string) throws NullPointerException {
				js_shareString = string;
				handler.sendEmptyMessage(SHARE_ACTIVITY);
			}
		}, "phone");

		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);


			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the loading dialog is closed through the handler and the bar is hidden;
				// any lower value shows the bar again, so a later navigation makes it visible.
				if (newProgress == 100) {
					if (handler != null)
						handler.sendEmptyMessage(DOWNLOADDATA_COM);
				}

				if (newProgress == 100) {
					progressbar.setVisibility(View.GONE);
				} else {
					if (progressbar.getVisibility() == View.GONE)
						progressbar.setVisibility(View.VISIBLE);
					progressbar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		};

		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView handle blank URLs, URLs with no "http" in them
				// (such as mailto:) and about:blank itself; every other URL is loaded into this
				// same view and consumed by returning true.
				if (StringUtils.isNullOrBlank(url))
					return false;
				if (url.indexOf("http") < 0)
					return false;
				if ("about:blank".equals(url)) {
					return false;
				}
				view.loadUrl(url);
				return true;
			}
		});
		// Replaces the plain WebChromeClient set earlier, so progress callbacks reach wvcc.
		webview.setWebChromeClient(wvcc);
		webview.loadUrl(url);
	}

	/** JS 桥只对商城自己的页面生效，邮箱等站外页面的调用不处理 */
	private boolean isShopPage() {
		String page = webview == null ? null : webview.getUrl();
		String host = page == null ? null : Uri.parse(page).getHost();
		// With the webmail page loaded, its host differs from the cookie host, so this returns
		// false; a null view or URL also gives false.
		return host != null && host.equalsIgnoreCase(Uri.parse(Urls.getCOOKIEHOST()).getHost());
	}

	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	private String[] strSplit(String url) {
		Pattern pattern = Pattern.compile("!!");
		String[] str = pattern.split(url);
		return str;
	}

	protected void onResume() {
		super.onResume();
		webview.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		webview.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView history; only with none left does it save the address and
		// open the login screen, and the key is then still passed to the base activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
			webview.goBack();
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK)&& !webview.canGoBack()) {
			getSharedPreferences("user", Context.MODE_PRIVATE).edit()
			.putString("usernameforlogin", str_phoneOrEmail).commit();
			Constant.forgetTime++;
			Intent intent = new Intent(currentActivity, UserLoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置当前Activity。
	 */
	public void setCurrentActivity() {

		currentActivity = this;
	}

	/**
	 * 加载界面。
	 */
	public void setView() {
		setContentView(R.layout.new_forget_password_webview_activity);
	}
}
