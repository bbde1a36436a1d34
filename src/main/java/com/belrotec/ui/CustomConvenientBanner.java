package com.belrotec.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * Picture banner at the top of a product page.
 */
public class CustomConvenientBanner<T> extends ConvenientBanner<T> {

	public CustomConvenientBanner(Context context) {
		super(context);
	}

	public CustomConvenientBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
