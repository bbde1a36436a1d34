/*
 * Supplies ShopDecoration items to a list through CommonAdapter, handing the context, item list
 * and Integer-keyed view map unchanged to the base constructor.
 */
package com.belrotec.adapter.mbs8;

import android.content.Context;
import android.view.View;

import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.android.entity.mbs8.ShopDecoration;

import java.util.HashMap;
import java.util.List;

public class ShopDecorateAdapter extends CommonAdapter<ShopDecoration> {

	public ShopDecorateAdapter(Context mContext, List<ShopDecoration> mList,
			HashMap<Integer, View> mViews) {
		super(mContext, mList, mViews);
	}

	@Override
	protected void convertView(ViewHolder viewHolder, ShopDecoration item,
			int position) {
	}
}
