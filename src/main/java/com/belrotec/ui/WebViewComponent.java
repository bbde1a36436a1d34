/*
 * A custom view that builds a WebView in code and adds it to a LinearLayout from its inflated
 * layout. viewCreate must run before setData, which loads the URL and records its host. Page
 * script can call a "phone" object to request a web activity. Because that call does not arrive on
 * the UI thread, it stores its argument and posts to the handler, which starts the activity
 * through GoToActivity. Links on the recorded host load in place, and links to other hosts go to
 * an external ACTION_VIEW activity.
 */
package com.belrotec.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.ui.webview.HostJsScope;
import com.belrotec.ui.webview.InjectedChromeClient;
import com.belrotec.utils.GoToActivity;
import com.belrotec.utils.StringUtils;

/**
 * @ClassName: WebViewComponent
 * @Description: webview组件
 */
public class WebViewComponent extends AbstractCustomView {
	private WebView webview;
	public String mUrl;
	private ProgressDialog progressDialog;
	private GoToActivity goToActivity;
	/**
	 * Handler message codes. Only START_ACTIVITY and DOWNLOADDATA_COM have cases, and any other
	 * code falls to default.
	 */
	private static final int START_ACTIVITY = 99;
	private static final int DOWNLOADDATA_COM = 100;
	private static final int DOWNLOADDATA_START = 101;
	private LinearLayout rootLy;
	/**
	 * Written on the script-call thread and read when the handler runs. A second call before the
	 * message is handled overwrites the first value.
	 */
	private String js_params;
	private String mHost;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case START_ACTIVITY:
				goToActivity.startWebActivity(getView().getContext(), js_params);
				break;
			case DOWNLOADDATA_COM:
				// The dialog is cancelled only if one has been assigned.
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				break;
			default:
				break;
			}

		};
	};

	public WebViewComponent(Context content) {
		super(content);
	}

	public WebViewComponent(Context content, ViewGroup parent) {
		super(content, parent);
	}

	@Override
	public View createView(Context content, LayoutInflater inflater,
			ViewGroup root) {
		return inflater.inflate(R.layout.layout_homepage_webview, root, false);
	}

	@Override
	public void viewCreate(View view) {
		super.viewCreate(view);
		rootLy = (LinearLayout) view.findViewById(R.id.root_ly);
		goToActivity = new GoToActivity(getView().getContext());
		webview = new WebView(getView().getContext());
		WebSettings websettings = webview.getSettings();
		websettings.setJavaScriptEnabled(true);
		// Replaces the whole user-agent string rather than appending to it.
		websettings.setUserAgentString("android");
		// 加入接口函数,将下面的参数通过跳转到我们的webactivity一起传过去
		webview.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void startWebActivity(int entity_id, String entity_type)
					throws NullPointerException {
				// entity_id is ignored; only entity_type reaches the started activity.
				js_params = entity_type;
				handler.sendEmptyMessage(START_ACTIVITY);
			}
		}, "phone");
		webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load the URL itself. This happens for blank
				// URLs and for any URL without "http" anywhere in it, such as tel: links.
				if (StringUtils.isNullOrBlank(url)) {
					return false;
				} else if (url.indexOf("http") < 0) {
					return false;
				} else if ("about:blank".equals(url)) {
					return false;
				}
				// The host comparison ignores case. While mHost is null, before setData or after
				// setData(null), every http link is sent outside.
				if (mHost == null || !mHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						view.getContext().startActivity(intent);
					} catch (ActivityNotFoundException e) {
					}
					// If no app handles the intent, the exception is swallowed and true is still
					// returned, so the WebView does not load the link either.
					return true;
				}
				// Loading explicitly and returning true keeps same-host navigation inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}
		});

		webview.setWebChromeClient(new InjectedChromeClient(HostJsScope.class));

		rootLy.addView(webview);
	}

	public void setData(String string) {
		// A null URL leaves mHost null rather than failing in Uri.parse.
		mHost = string == null ? null : Uri.parse(string).getHost();
		webview.loadUrl(string);
	}

}
