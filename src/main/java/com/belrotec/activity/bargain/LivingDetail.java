/*
 * Fragment that shows the activity detail page as HTML in a WebView. After the view is created it
 * sets the WebView to fit content to the screen width and asks LivingDetailPercenter to fetch the
 * content. The presenter calls Success with the HTML, which loads it and closes the shared
 * progress dialog.
 */
package com.belrotec.activity.bargain;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belrotec.R;
import com.belrotec.utils.Tools;

public class LivingDetail extends Fragment {

	private WebView mWebView;
	private LivingDetailPercenter percenter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.livingdetail, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mWebView = (WebView) view.findViewById(R.id.livingdetail);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setUseWideViewPort(true);  
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
        webSettings.setLoadWithOverviewMode(true);
        
		percenter = new LivingDetailPercenter(this);
		percenter.getNetMsg(getActivity());
	}

	public void Success(String data) {
		// With a null base URL, relative links in the markup resolve against about:blank.
		mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		Tools.ablishDialog();
	}
}
