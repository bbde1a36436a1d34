/*
 * Adapts a list of BaseExpandableListEntity records to an ExpandableListView. Each record's parent
 * channel is a group, and its child channel list holds that group's children. Counts and lookups
 * check every level for null or short lists and return 0 or null instead of throwing. Group and
 * child rows are built through ViewHolder from one parent layout and one child layout. They are
 * then passed to the subclass's convertParentView or convertChildView to be filled in.
 */
package com.belrotec.adapter.Base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.belrotec.android.entity.BaseExpandableListEntity;

import java.util.List;

/**
 * 以BaseExpandableListEntity列表为数据源的可展开列表适配器
 * 
 * @param <T> 父列表项类型
 * @param <E> 子列表项类型
 */
public abstract class Common2ExpandableAdapter<T, E> extends BaseExpandableListAdapter {
	//------------------------------成员变量------------------------------//
	protected Context mContext;
	/**
	 * Source records, one per group position, held by reference rather than copied.
	 */
	private List<BaseExpandableListEntity<T, E>> mList;
	private int mParentLayoutId;
	private int mChildLayoutId;
	/**
	 * When true, a row recycled by the list gets back its ViewHolder through the view tag; when
	 * false, a new row is inflated on every call.
	 */
	private boolean isCache;//是否保存viewHolder
	
	//------------------------------构造方法------------------------------//
	/**
	 * 构造方法，需要有布局资源
	 * 
	 * @param mContext 
	 * @param list
	 * @param mParentLayoutId 父列表布局id
	 * @param mChildLayoutId 子列表布局id
	 * @param isCache 是否保存viewHolder
	 */
	public Common2ExpandableAdapter(Context mContext, List<BaseExpandableListEntity<T, E>> list,
			int mParentLayoutId, int mChildLayoutId, boolean isCache) {
		super();
		this.mContext = mContext;
		this.mList = list;
		this.mParentLayoutId = mParentLayoutId;
		this.mChildLayoutId = mChildLayoutId;
		this.isCache = isCache;
	}
	
	//------------------------------重写方法------------------------------//
	/**
	 * 获取组数
	 */
	@Override
	public int getGroupCount() {
		// A null list and an empty list both give 0 groups.
		return (mList != null) && (mList.size() > 0) ? mList.size() : 0;
	}

	/**
	 * 获取组内元素个数
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Each check short-circuits the next: a missing list, an out-of-range group, a null
		// record, or a null or empty child list all give 0. For example, group 3 of a two-record
		// list returns 0.
		return (mList != null) && (mList.size() > groupPosition) && (mList.get(groupPosition) != null)
				&& (mList.get(groupPosition).getChildChannel() != null) && (mList.get(groupPosition).getChildChannel().size() > 0)  
				? mList.get(groupPosition).getChildChannel().size() : 0;
	}
	
	/**
	 * 获取父列表值
	 */
	@Override
	public T getGroup(int groupPosition) {
		// Out-of-range groups give null, so convertParentView must accept a null item.
		return (mList != null) && (mList.size() > groupPosition) ? mList.get(groupPosition).getParentChannel() : null;
	}
	
	/**
	 * 获取子列表值
	 */
	@Override
	public E getChild(int groupPosition, int childPosition) {
		// Uses the same check chain as getChildrenCount but also bounds the child index; any
		// failed check yields null.
		return (mList != null) && (mList.size() > groupPosition) && (mList.get(groupPosition) != null)
				&& (mList.get(groupPosition).getChildChannel() != null) && (mList.get(groupPosition).getChildChannel().size() > childPosition)  
				? mList.get(groupPosition).getChildChannel().get(childPosition) : null;
	}
	
	/**
	 * 获取父列表Id
	 */
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return groupPosition;
	}

	/**
	 * 获取子列表Id
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	/**
	 * 返回父组项
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(isCache) {
			// isCache chooses between the recycling lookup and an always-new holder, both built
			// from the parent layout.
			viewHolder = ViewHolder.getViewHolder(mContext, convertView, parent, mParentLayoutId);
		} else {
			viewHolder = ViewHolder.getViewHolderNoCache(mContext, convertView, parent, mParentLayoutId);
		}
		// Binding happens after the holder exists, so the subclass may get either fresh or reused
		// views and has to set every field each time.
		convertParentView(viewHolder, getGroup(groupPosition), isExpanded, groupPosition);
		return viewHolder.getConvertView();
	}

	/**
	 * 返回子组项
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(isCache) {
			viewHolder = ViewHolder.getViewHolder(mContext, convertView, parent, mChildLayoutId);
		} else {
			viewHolder = ViewHolder.getViewHolderNoCache(mContext, convertView, parent, mChildLayoutId);
		}
		convertChildView(viewHolder, getChild(groupPosition, childPosition), groupPosition, childPosition, isLastChild);
		return viewHolder.getConvertView();
	}
	
	/**
	 * 子组是否可点击
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false makes the list treat child rows as not selectable.
		return false;
	}
	
	/**
	 * Id是否稳定
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}
	//------------------------------自定义方法------------------------------//
	/**
	 * 设置是否保存ConvertView
	 * 
	 * @param isCache
	 */
	public void setCache(boolean isCache) {
		// Takes effect on the next getGroupView or getChildView call; rows already on screen keep
		// their holders.
		this.isCache = isCache;
	}
	
	/**
	 * 转换父Item视图
	 * 
	 * @param viewHolder
	 * @param item
	 * @param isExpanded 组展开状态
	 * @param groupPosition 
	 */
	protected abstract void convertParentView(ViewHolder viewHolder, T item, boolean isExpanded, int groupPosition);
	
	/**
	 * 转换子Item视图
	 * 
	 * @param viewHolder
	 * @param item
	 * @param groupPosition
	 * @param childPosition
	 * @param isLastChild 是否为最后子项
	 */
	protected abstract void convertChildView(ViewHolder viewHolder, E item, int groupPosition, int childPosition, boolean isLastChild);
}
