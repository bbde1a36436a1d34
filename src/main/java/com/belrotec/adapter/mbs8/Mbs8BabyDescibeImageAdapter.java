/*
 * Backs an image grid whose first cell is an add-picture tile, followed by the chosen images. Once
 * 50 images are held, the tile is no longer shown. getCount, getItem and getView share one offset
 * rule: with fewer than 50 images, position p shows image p − 1; with exactly 50, position p shows
 * image p.
 */
package com.belrotec.adapter.mbs8;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.android.entity.mbs8.Mbs8ImageItem;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class Mbs8BabyDescibeImageAdapter extends BaseAdapter {
	private Context mContext;
	private List<Mbs8ImageItem> mDataList = new ArrayList<Mbs8ImageItem>();
	

	/**
	 * Keeps a reference to the caller's list, so images added to that list appear on the next
	 * refresh.
	 */
	public Mbs8BabyDescibeImageAdapter(Context ctx, List<Mbs8ImageItem> choiceList) {
		mContext = ctx;
		mDataList = choiceList;
	}

	// One extra slot for the "add picture" tile, capped at 50 entries
	public int getCount() {
		if (mDataList == null){
			return 1;
		}
		if (mDataList.size() == 50){
			return 50;
		}
		return mDataList.size() + 1;
	}

	/**
	 * Position 0 yields null for the add tile, as does any position past the end of the list. With
	 * 3 images, positions 1 to 3 return images 0 to 2.
	 */
	public Object getItem(int position) {
		if (mDataList != null){
			if (mDataList.size() == 50){
				return mDataList.get(position);
			}
			if (position < 1 || position > mDataList.size()){
				return null;
			}
			position -= 1;
		}
		else{
			return null;
		}
		return mDataList.get(position);
	}

	public long getItemId(int id) {
		return id;
	}

	/**
	 * A new layout is inflated on every call and convertView is ignored; the annotation silences
	 * the lint warning about that.
	 */
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		View layout = View.inflate(mContext, R.layout.mbs8_baby_desc_item_list, null);;
	
		ImageView image = (ImageView) layout.findViewById(R.id.mbs8_item_grid_image);
		// Position 0 draws the add tile unless the list holds 50 images; then positions map
		// straight to the list.
		if (position == 0 && (mDataList == null || mDataList.size() != 50)){
			image.setImageResource(R.drawable.mbs8_store_release_addpic);
			image.setBackgroundResource(R.color.bg_gray);
		}
		else{
			if (mDataList.size() != 50){
				position = position - 1;
			}
			ImageLoaderHelper.setImageWithBg(image,mDataList.get(position).sourcePath);
		}
		return layout;
	}
}
