/*
 * Shows the platform's service terms page in a WebView. initData installs a WebViewClient that
 * keeps tapped links inside the view and toggles a loading overlay. It then loads
 * Urls.ServiceProvisionUrl only when Tools.isAccessNetwork reports a connection, and otherwise
 * shows the nonetwork string.
 */
package com.belrotec.activity.mbs8.storeApply.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.activity.BaseFragmentActivity;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

/**
 * 平台服务条款页面
 */
public class ServiceProvisionActivity extends BaseFragmentActivity {

    private TextView tv_title;
    private TextView tv_btn;
    private View iv_goback;

    private WebView mWebView;
    private View ll_ProgressBar;

    public static void launche(Context context) {
        Intent intent = new Intent(context, ServiceProvisionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mbs8_service_provision);
        initTitleBar();
        initView();
        initData();
    }

    private void initView() {
        mWebView = (WebView) findById(R.id.webview_provision);
        ll_ProgressBar = findById(R.id.ll_ProgressBar);
    }

    private void initData() {
        mWebView.setWebViewClient(new WebViewClient() {

            // Loading the URL in the same view and returning true keeps link navigation inside
            // this screen instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            // The overlay appears when each page starts and hides when it finishes, so it also
            // covers pages reached through links.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ll_ProgressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ll_ProgressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });

        // Without a connection nothing is loaded; only the alert is shown.
        if (Tools.isAccessNetwork(this)) {
            mWebView.loadUrl(Urls.ServiceProvisionUrl);
        } else {
            ToastUtil.alert(this, getString(R.string.nonetwork));
        }
    }

    private void initTitleBar() {
        tv_title = (TextView) findById(R.id.tv_title);
        tv_btn = (TextView) findById(R.id.tv_btn);
        iv_goback = findById(R.id.iv_goback);
        tv_title.setText("示例平台服务条款");
        tv_btn.setText("");
        iv_goback.setOnClickListener(onClick);
    }

    /**
     * Only the back view is wired here, and it closes the activity.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_goback:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
