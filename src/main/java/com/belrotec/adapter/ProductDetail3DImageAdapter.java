/*
 * Supplies one ImageView per image path for a Gallery and loads each through
 * UILApplication.mFinalBitmap. getScale gives a size factor that halves with each step away from
 * offset zero.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.belrotec.android.activity.product.UILApplication;

import java.util.ArrayList;

public class ProductDetail3DImageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> imgPathes;
	private ViewGroup.LayoutParams lp;
	private int width;
	public ProductDetail3DImageAdapter(Context context,ArrayList<String> imgPathes,int width){
		this.context = context;
		this.imgPathes = imgPathes;
		this.width = width;
	}
	@Override
	public int getCount() {
		return this.imgPathes.size();
	}

	@Override
	public Object getItem(int position) {
		return imgPathes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// A recycled convertView is assumed to be an ImageView built in the else branch. It keeps
		// its FIT_XY scaling and its 300 by 400 Gallery layout params, and only its image changes.
		if(convertView!=null){
			imageView = (ImageView)convertView;
		}else{
			imageView=new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			lp = new Gallery.LayoutParams(300, 400);
			imageView.setLayoutParams(lp);
		}
		String path = imgPathes.get(position);
		UILApplication.mFinalBitmap.display(imageView, path);
		return imageView;
	}

	/**
	 * The factor is 1 / 2^|offset| and does not depend on focused: offset 0 gives 1, offset ±1
	 * gives 0.5, and offset -2 gives 0.25.
	 */
	public float getScale(boolean focused, int offset) {
		return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
	}

	private Resources getResources() {
		return null;
	}

}
