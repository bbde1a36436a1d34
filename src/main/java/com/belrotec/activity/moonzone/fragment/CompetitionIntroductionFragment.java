/*
 * Shows a web page in a WebView and exposes that WebView as the scrollable view for
 * ScrollableHelper. onCreateView inflates the layout and installs a WebViewClient that opens every
 * followed link inside the same WebView. It then starts the initial page load.
 */
package com.belrotec.activity.moonzone.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrotec.R;
import com.belrotec.activity.moonzone.scrollablelayout.ScrollableHelper;

public class CompetitionIntroductionFragment extends Fragment implements ScrollableHelper.ScrollableContainer {

    private WebView wb;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_webview, null);
        wb= (WebView) mView.findViewById(R.id.wv_content);
        wb.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here tells WebView that the app has handled
                // the navigation, so the link stays in this view.
                view.loadUrl(url);
                return true;
            }
        });
        wb.loadUrl("http://www.baidu.com");
        return mView;
    }


    @Override
    public View getScrollableView() {
        // wb is set only in onCreateView, so this returns null before the view has been created.
        return wb;
    }
}
