/*
 * Binds each show-style option of a list dialog to a row. The option's name goes into the row's
 * text view, and a selected or not-selected mark is drawn at that view's right edge, chosen by the
 * item's isSelected flag.
 */
package com.belrotec.adapter.mbs8;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ListDialogModel;

import java.util.List;

public class ListGoodsSelectShowStyleAdapter extends CommonAdapter<Mbs8ListDialogModel> {

	
	public ListGoodsSelectShowStyleAdapter(Context context,List<Mbs8ListDialogModel> datas,int layoutId){	
		super(context, datas, layoutId);
	}

	@Override
	protected void convertView(ViewHolder viewHolder, Mbs8ListDialogModel item,int position) {
		viewHolder.setTextViewText(R.id.item_show_style_tv_name, item.name);
		
		Drawable rightDrawable;
		if (item.isSelected) {
			rightDrawable = mContext.getResources().getDrawable(R.drawable.address_selected);
		} else {
			rightDrawable = mContext.getResources().getDrawable(R.drawable.address_not_selected);
		}
		
		TextView tvDialogName = (TextView) viewHolder.getView(R.id.item_show_style_tv_name);
		// Each drawable is placed at its intrinsic size. Passing null for the left, top and bottom
		// sides also removes any drawables a reused row had there.
		tvDialogName.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
	}
}
