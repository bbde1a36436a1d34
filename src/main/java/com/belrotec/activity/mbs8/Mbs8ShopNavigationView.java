/*
 * Wraps the view_navigation layout as a navigation row with an icon and a label. createView
 * inflates the layout without attaching it, and viewCreate caches the two child views, so the
 * setters work only after viewCreate has run.
 */
package com.belrotec.activity.mbs8;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;

public class Mbs8ShopNavigationView extends AbstractCustomView{
	private TextView textView;
	private ImageView img;
	public Mbs8ShopNavigationView(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public View createView(Context cxt, LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.view_navigation, parent, false);
	}

	@Override
	public void viewCreate(View view) {
		super.viewCreate(view);
		img = (ImageView) view.findViewById(R.id.img);
		textView = (TextView) view.findViewById(R.id.textView);
	}

	public void setNavigationName(String name){
		// A null or empty name leaves the current label text unchanged.
		if(!TextUtils.isEmpty(name)){
			textView.setText(name);
		}
	}

	public void setImgVisiable(int visiable) {
	      img.setVisibility(visiable);
	    }
	
	/**
	 * The listener is set on the root view returned by getView, so the whole row responds to
	 * clicks.
	 */
	public void setOnClickListener(View.OnClickListener listener){
		getView().setOnClickListener(listener);
	}
}
