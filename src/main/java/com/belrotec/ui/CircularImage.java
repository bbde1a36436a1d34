package com.belrotec.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round head picture; draws like CircleImageView.
 */
public class CircularImage extends CircleImageView {

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
