/*
 * Base for single-list adapters in which a subclass supplies convertView. getView gets a
 * ViewHolder for each row, either from one fixed layout id or from a map of view type to layout
 * id, and then lets the subclass fill it. The path taken depends on whether mLayoutId is still -1,
 * so the constructor used decides it.
 */
package com.belrotec.adapter.Base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

public abstract class CommonAdapter<T> extends BaseAdapter {

	//------------------------------成员变量------------------------------//
	public Context mContext;
	public List<T> mList;
	/**
	 * -1 marks that no single layout was given, which sends getView to the mLayoutIds map.
	 */
	public int mLayoutId = -1;
	/**
	 * Keys are the item view types from getItemViewType and values are layout ids. BaseAdapter
	 * reports type 0 unless a subclass overrides it.
	 */
	public Map<Integer, Integer> mLayoutIds;
	public boolean isCache = true;//是否保存viewHolder
	
	//------------------------------构造方法------------------------------//
	/**
	 * 使用单一布局资源Id
	 * 
	 * @param mContext
	 * @param list
	 * @param mLayoutId
	 */
	public CommonAdapter(Context mContext, List<T> list, int mLayoutId) {
		super();
		this.mContext = mContext;
		this.mList = list;
		this.mLayoutId = mLayoutId;
	}
	
	/**
	 * 使用按itemViewType对应的多个布局资源Id
	 * 
	 * @param mContext
	 * @param list
	 * @param mLayoutIds
	 */
	public CommonAdapter(Context mContext, List<T> list, Map<Integer, Integer> mLayoutIds) {
		super();
		this.mContext = mContext;
		this.mList = list;
		this.mLayoutIds = mLayoutIds;
	}
	/**
	 * Leaves mList null, so getCount returns 0 until a subclass sets the list.
	 */
	public CommonAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}
	public CommonAdapter() {
		super();
	}
	//------------------------------重写方法------------------------------//
	/**
	 * 获取列表item数
	 */
	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows.
		return (mList != null) && (mList.size() > 0) ? mList.size() : 0;
	}
	
	/**
	 * 获取列表item值
	 */
	@Override
	public T getItem(int position) {
		// Positions past the end give null instead of throwing.
		return (mList != null) && (mList.size() > position) ? mList.get(position) : null;
	}
	
	/**
	 * 获取列表itemId
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 获取Item视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(mLayoutId != -1) {
			if(isCache) {
				viewHolder = ViewHolder.getViewHolder(mContext, convertView, parent, mLayoutId);
			} else {
				viewHolder = ViewHolder.getViewHolderNoCache(mContext, convertView, parent, mLayoutId);
			}
		} else if((mLayoutIds != null) && (mLayoutIds.size() > 0)) {//如果布局被加入到一个map中,需要通过itemTyype对应map选择布局resourceId
			if(isCache) {
				// With a map such as {0: layoutA, 1: layoutB}, a row whose type is 1 is built from
				// layoutB.
				viewHolder = ViewHolder.getViewHolder(mContext, convertView, parent, mLayoutIds.get(this.getItemViewType(position)));
			} else {
				//出现异常时改用原有的convertView
				try {
					// If building a fresh holder throws, the catch falls back to the recycling
					// lookup with the same layout.
					viewHolder = ViewHolder.getViewHolderNoCache(mContext, convertView, parent, mLayoutIds.get(this.getItemViewType(position)));
				} catch(Exception e) {
					viewHolder = ViewHolder.getViewHolder(mContext, convertView, parent, mLayoutIds.get(this.getItemViewType(position)));
				}
			}
		}
		// Binds once the holder is ready; getItem may pass null for an out-of-range position.
		convertView(viewHolder, getItem(position), position);
		return viewHolder.getConvertView();
	}
	
	/**
	 * 转换视图
	 * 
	 * @param viewHolder
	 * @param item
	 */
	protected abstract void convertView(ViewHolder viewHolder, T item, int position);
	
	//------------------------------自定义方法------------------------------//
	/**
	 * 设置是否保存ConvertView
	 * @param isCache
	 */
	public void setCache(boolean isCache) {
		this.isCache = isCache;
	}
	/**
	 * 为了适配ListView的subView菜单点击,在最外层里面定义一个点击事件
	 */
	public interface OnViewClickListener {
		void onClick(View view, int position);
	}
	/**
	 * This class only stores the listener; calling it from inner views is left to subclass binding
	 * code.
	 */
	public OnViewClickListener onViewClickListener;
	public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
		this.onViewClickListener = onViewClickListener;
	}
}
