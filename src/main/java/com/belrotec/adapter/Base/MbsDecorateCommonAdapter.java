/*
 * A variant of CommonAdapter whose rows come from view controllers chosen by item view type rather
 * than from layout ids. Subclasses fill these rows through convertView, and the row shown is the
 * controller's view.
 */
package com.belrotec.adapter.Base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 使用自定义View控制器(AbstractCustomView)的适配器,继承自{@link CommonAdapter}
 * @param <T>
 */
public abstract class MbsDecorateCommonAdapter<T> extends CommonAdapter<T> {

	//------------------------------构造方法------------------------------//
	public MbsDecorateCommonAdapter(Context mContext, List<T> list) {
		// The no-argument super leaves mLayoutId at -1 and mLayoutIds null; this getView uses
		// neither of them.
		super();
		this.mContext = mContext;
		this.mList = list;
	}
	
	//------------------------------重写方法------------------------------//
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(isCache) {
			viewHolder = ViewHolder.getViewHolder(mContext, convertView, parent, this.getItemViewType(position), false);
		} else {
			viewHolder = ViewHolder.getViewHolderNoCache(mContext, convertView, parent, this.getItemViewType(position), false);
		}
		convertView(viewHolder, getItem(position), position);
		// Returns the controller's view, not getConvertView.
		return viewHolder.getViewController().getView();
	}
}
