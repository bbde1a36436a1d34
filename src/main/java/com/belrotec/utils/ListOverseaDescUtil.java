/*
 * Fills a LinearLayout with one inflated row per OverseaDesc entry, each row showing an icon
 * picked from IconImageId and the entry's Desc text.
 */
package com.belrotec.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.ProductDetail.OverseaDesc;

import java.util.List;

public class ListOverseaDescUtil {
	
	public static void bindData(List<OverseaDesc> overseaDesp,Context mContext,LinearLayout lineDesp) {
		// Old rows are removed only when the new list is non-empty, so null or empty input leaves
		// the container as it was.
		if (overseaDesp != null && overseaDesp.size() > 0) {
			lineDesp.removeAllViews();
			int lendesp = overseaDesp.size();
			for (int m = 0; m < lendesp; m++) {
				View itemParent = View.inflate(mContext,R.layout.item_product_oversea_desp, null);
				ImageView imageview = (ImageView) itemParent.findViewById(R.id.logo_desp);
				String iconImageId = overseaDesp.get(m).IconImageId;
				// The checks run in order and a later match overwrites the icon, so "12" ends with
				// detail_return; an id that matches none keeps the layout's own image. IconImageId
				// must be non-null, since trim is called on it.
				if(iconImageId.trim().contains("1")){
					imageview.setImageResource(R.drawable.detail_identificatio);
				}
				if(iconImageId.trim().contains("2")){
					imageview.setImageResource(R.drawable.detail_return);
				}
				if(iconImageId.trim().contains("3")){
					imageview.setImageResource(R.drawable.new_send);
				}
				if(iconImageId.trim().contains("4")){
					imageview.setImageResource(R.drawable.detail_invoice);
				}
				if(iconImageId.trim().contains("Default")){
					imageview.setImageResource(R.drawable.detail_others);
				}
				TextView textView = (TextView) itemParent.findViewById(R.id.over_product_desp);
				textView.setText(overseaDesp.get(m).Desc);
				lineDesp.addView(itemParent);
			}
		}
	}
}
