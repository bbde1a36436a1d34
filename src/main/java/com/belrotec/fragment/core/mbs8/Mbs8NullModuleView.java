/*
 * Placeholder view for a module with no content: createView inflates a fixed layout into the given
 * container and keeps the result.
 */
package com.belrotec.fragment.core.mbs8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;

public class Mbs8NullModuleView extends AbstractCustomView {

	private View view;
	
	public Mbs8NullModuleView(Context context, ViewGroup container) {
		super(context, container);
	}

	@Override
	public void viewCreate(View view) {
		super.viewCreate(view);
	}

	//获取页面
	@Override
	public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
		// With a non-null container, this two-argument inflate attaches the layout and returns the
		// container itself, so view holds the container.
		view = inflater.inflate(R.layout.mbs8_shopdec_nullmoudle, container);
		return view;
	}

}
