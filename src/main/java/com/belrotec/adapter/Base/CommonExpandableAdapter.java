/*
 * Adapts two parallel lists to an ExpandableListView. The parent list gives the groups, and the
 * child list holds each group's children at the same index. Every count and lookup checks the
 * lists and indices in turn and returns 0 or null instead of throwing. Rows come from ViewHolder,
 * using a parent layout for groups and a child layout for children, and subclasses fill them
 * through convertParentView and convertChildView.
 */
package com.belrotec.adapter.Base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

public abstract class CommonExpandableAdapter<T, E> extends BaseExpandableListAdapter {
	//------------------------------成员变量------------------------------//
	private Context mContext;
	private List<T> mParentList;
	/**
	 * Indexed by group position, so entry i must hold the children of parent i. A missing, null or
	 * empty entry just means that group has no children.
	 */
	private List<List<E>> mChildList;
	private int mParentLayoutId;
	private int mChildLayoutId;
	private boolean isCache;//是否保存viewHolder
	
	//------------------------------构造方法------------------------------//
	/**
	 * 构造方法，需要有布局资源
	 * 
	 * @param mContext 
	 * @param parentList
	 * @param childList
	 * @param mParentLayoutId 父列表布局id
	 * @param mChildLayoutId 子列表布局id
	 * @param isCache 是否保存viewHolder
	 */
	public CommonExpandableAdapter(Context mContext, List<T> parentList, List<List<E>> childList, 
			int mParentLayoutId, int mChildLayoutId, boolean isCache) {
		super();
		this.mContext = mContext;
		this.mParentList = parentList;
		this.mChildList = childList;
		this.mParentLayoutId = mParentLayoutId;
		this.mChildLayoutId = mChildLayoutId;
		this.isCache = isCache;
	}

	//------------------------------重写方法------------------------------//
	@Override
	public int getGroupCount() {
		// A null parent list and an empty parent list both give 0 groups.
		return (mParentList != null) && (mParentList.size() > 0) ? mParentList.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Checks the outer list, the group index and the inner list in that order. For example,
		// with three parents but only two child lists, group 2 has zero children.
		return (mChildList != null) && (mChildList.size() > groupPosition) && (mChildList.get(groupPosition) != null)
				&& (mChildList.get(groupPosition).size() > 0)  ? mChildList.get(groupPosition).size() : 0;
	}
	@Override
	public T getGroup(int groupPosition) {
		// Out-of-range groups return null.
		return (mParentList != null) && (mParentList.size() > groupPosition) ? mParentList.get(groupPosition) : null;
	}
	@Override
	public E getChild(int groupPosition, int childPosition) {
		// Any failed bound, or a null inner list, gives null.
		return (mChildList != null) && (mChildList.size() > groupPosition) && (mChildList.get(groupPosition) != null)
				&& (mChildList.get(groupPosition).size() > childPosition)  ? mChildList.get(groupPosition).get(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, in line with hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// isCache chooses between recycling through the view tag and a fresh inflation of the
		// parent layout.
		if(isCache) {
			viewHolder = ViewHolder.getViewHolder(mContext, convertView, parent, mParentLayoutId);
		} else {
			viewHolder = ViewHolder.getViewHolderNoCache(mContext, convertView, parent, mParentLayoutId);
		}
		convertParentView(viewHolder, getGroup(groupPosition), isExpanded, groupPosition);
		return viewHolder.getConvertView();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(isCache) {
			viewHolder = ViewHolder.getViewHolder(mContext, convertView, parent, mChildLayoutId);
		} else {
			viewHolder = ViewHolder.getViewHolderNoCache(mContext, convertView, parent, mChildLayoutId);
		}
		// The item may be null when the indices fall outside the lists, and convertChildView has
		// to handle that.
		convertChildView(viewHolder, getChild(groupPosition, childPosition), groupPosition, childPosition, isLastChild);
		return viewHolder.getConvertView();
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are reported as not selectable.
		return false;
	}
	
	@Override
	public boolean hasStableIds() {
		return false;
	}
	//------------------------------自定义方法------------------------------//
	/**
	 * 设置是否保存ConvertView
	 * @param isCache
	 */
	public void setCache(boolean isCache) {
		// Applies from the next group or child row request.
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
	 * @param isLastChild 是否为组内最后一个Item
	 */
	protected abstract void convertChildView(ViewHolder viewHolder, E item, int groupPosition, int childPosition, boolean isLastChild);
}
