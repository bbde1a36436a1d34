package com.belrotec.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.belrotec.R;
import com.belrotec.ui.timePicker.BaseDialog;

/**
 * Dialog that sits at the bottom of the screen at full width; subclasses give the layout either
 * to the constructor or through getLayoutId.
 */
public abstract class BaseBottomDialog extends BaseDialog {

	public BaseBottomDialog(Context context) {
		super(R.style.dialog, context);
	}

	public BaseBottomDialog(Context context, int layoutId) {
		super(context, R.style.dialog, layoutId);
	}

	@Override
	public int getLayoutId() {
		return 0;
	}

	@Override
	public void initConfig() {
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);
	}
}
