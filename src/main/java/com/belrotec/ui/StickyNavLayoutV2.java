/*
 * Passes the height set by setIgnoreHeight to StickyNavLayout through getContentInset.
 * setIgnoreHeight requests a layout so the new value is applied right away.
 */
package com.belrotec.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.alrovo.library.StickyNavLayout;

/**
 * StickyNavLayout whose pages leave room for the bars drawn over the bottom and top of the shop
 * page (setIgnoreHeight).
 */
public class StickyNavLayoutV2 extends StickyNavLayout {
	private int ignoreHeight;

	public StickyNavLayoutV2(Context context) {
		super(context);
	}

	public StickyNavLayoutV2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIgnoreHeight(int ignoreHeight) {
		this.ignoreHeight = ignoreHeight;
		requestLayout();
	}

	@Override
	protected int getContentInset() {
		return ignoreHeight;
	}
}
