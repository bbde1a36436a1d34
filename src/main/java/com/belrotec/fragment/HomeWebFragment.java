/*
 * Hosts one web page in a fragment and lets that page open a new native screen through a
 * JavaScript bridge. getInstance stores the start address both in murl and in the arguments
 * bundle. onCreateView builds a MineWebView in code, wires the bridge, a link-handling client and
 * an injected chrome client, then loads murl. The bridge method runs off the main thread, so it
 * only records the parameters and posts START_ACTIVITY. The handler then launches the screen on
 * the main thread, but only while the displayed page shares murl's host.
 */
package com.belrotec.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.belrotec.R;
import com.belrotec.ui.webview.HostJsScope;
import com.belrotec.ui.webview.InjectedChromeClient;
import com.belrotec.ui.webview.MineWebView;
import com.belrotec.utils.GoToActivity;
import com.belrotec.utils.StringUtils;

public class HomeWebFragment extends Fragment {

    private static final int START_ACTIVITY = 99;
    private static final int DOWNLOADDATA_START = 101;
    private static final int DOWNLOADDATA_COM = 100;
    private RelativeLayout title_relative;
    private GoToActivity go;
    private MineWebView webview;
    private RelativeLayout rl_main;
    public String murl;
    private String js_params;
    private ProgressDialog progressDialog;
    /**
     * START_ACTIVITY reads js_params, which the bridge wrote just before sending the message, so a
     * second bridge call that arrives first replaces the earlier parameters.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {// 创建消息处理器对象
        // 在主线程中处理从业务线程发送过来的消息
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_ACTIVITY:
                    // WebView.getUrl must be called on the main thread, which is why the host
                    // check happens here rather than in the bridge method; a page that has
                    // navigated to another host is ignored.
                    if (webview != null && isTrustedPage(webview.getUrl()))
                        go.startWebActivity(getActivity(), js_params);
                    break;
                case DOWNLOADDATA_COM:
                    if (progressDialog != null)
                        progressDialog.cancel();
                    break;
            }
        }

    };

    /**
     * The address goes into the arguments as well as the field because a fragment recreated by the
     * system gets its bundle back but not murl; onCreateView falls back to the bundle.
     */
    public static HomeWebFragment getInstance(String url) {
        HomeWebFragment homeWebFragment = new HomeWebFragment();
        homeWebFragment.murl = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        homeWebFragment.setArguments(args);
        return homeWebFragment;
    }

    private boolean isTrustedPage(String url) {
        if (url == null || murl == null)
            return false;
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(murl).getHost());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getActivity());
        }
        View view = inflater.inflate(R.layout.homewebfragment, null);
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        go = new GoToActivity(getActivity());
        rl_main = (RelativeLayout) view.findViewById(R.id.rl_main);
        title_relative = (RelativeLayout) view.findViewById(R.id.title_relative);
        title_relative.setVisibility(View.GONE);
        webview = new MineWebView(getActivity());
        webview.getSettings().setJavaScriptEnabled(true);

        webview.getSettings().setUserAgentString("android");
        // Exposed to page script as the object named phone; the type argument is ignored and
        // params reaches GoToActivity.startWebActivity through the handler.
        webview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void startWebActivity(int type, String params) throws NullPointerException {
                js_params = params;
                handler.sendEmptyMessage(START_ACTIVITY);

            }
        }, "phone");
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Any non-blank address containing "http" is loaded in this same view and reported as
        // handled; anything else returns false so the WebView loads it itself.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (StringUtils.isNullOrBlank(url)) {
                    return false;
                } else {
                    if (url.indexOf("http") < 0) {
                        return false;
                    }
                    if ("about:blank".equals(url)) {
                        return false;
                    }
                    view.loadUrl(url);
                    return true;
                }
            }
        });
        webview.setWebChromeClient(new InjectedChromeClient(HostJsScope.class));
        if (murl == null && getArguments() != null)
            murl = getArguments().getString("url");
        webview.loadUrl(murl);
        rl_main.addView(webview);
        return view;
    }
}
