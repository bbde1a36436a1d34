/*
 * A WebView that measures to its full content height so it can sit inside a ScrollView. All
 * constructors reach the three-argument one, which turns off over-scroll.
 */
package com.belrotec.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class WebViewForScrollView extends WebView {
	
	public WebViewForScrollView(Context context) {
        this(context, null);
    }
	
	public WebViewForScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0 );
    }

	public WebViewForScrollView(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度按内容全部展开，以便嵌套在ScrollView中
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec, and AT_MOST lets the
        // content height win.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
