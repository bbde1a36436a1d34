/*
 * Feeds an ExpandableListView with product categories. Each ProductClassifyEntity is a group that
 * shows its parent channel name, and its child channel list supplies the rows below it. A child
 * row shows a check icon and a different text color when its isSelectedChildItem flag is set. The
 * adapter only reads that flag, so callers set it and then refresh the list. Rows are recycled
 * through small holder classes stored in each view's tag.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.mbs8.ProductClassifyEntity;

import java.util.List;

public class Mbs8LvProductClassifyChooseAdapter extends BaseExpandableListAdapter {
    private List<ProductClassifyEntity> mList;
    private Context context;

    public Mbs8LvProductClassifyChooseAdapter(Context context, List<ProductClassifyEntity> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as no groups.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An out-of-range position, a null entry and a null or empty child list all give zero
        // children.
        return mList != null && mList.size() > groupPosition && mList.get(groupPosition) != null && mList.get(groupPosition).getChildChannel() != null && mList.get(groupPosition).getChildChannel().size() > 0 ? mList.get(groupPosition).getChildChannel().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's parent channel, not the ProductClassifyEntity itself.
        return mList != null && mList.size() > groupPosition ? mList.get(groupPosition).getParentChannel() : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList != null && mList.size() > groupPosition && mList.get(groupPosition) != null && mList.get(groupPosition).getChildChannel() != null && mList.get(groupPosition).getChildChannel().size() > childPosition ? mList.get(groupPosition).getChildChannel().get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; hasStableIds returns false, so the list does not rely on them
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ParentViewHolder holder = null;
        if (convertView == null) {
            holder = new ParentViewHolder();
            // Inflated without a parent; the holder caches the title view so that recycled rows
            // skip findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.mbs8_baby_category_choice_item_parent, null);
            holder.parentContent = (TextView) convertView.findViewById(R.id.mbs8_tv_baby_category_choice_parent_title);


            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }

        if (mList != null && mList.size() > groupPosition && mList.get(groupPosition) != null)
            holder.parentContent.setText(mList.get(groupPosition).getParentChannel().getWebChannelName());


        return convertView;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder = null;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mbs8_baby_category_choice_item_child, null);
            holder.childContent = (TextView) convertView.findViewById(R.id.mbs8_tv_baby_category_child_choice_title);
            holder.isSelectedChildIv = (ImageView) convertView.findViewById(R.id.mbs8_iv_selected_category_code);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // 选中的条目显示勾选图标
        if (mList.get(groupPosition).getChildChannel().get(childPosition).isSelectedChildItem) {
            holder.isSelectedChildIv.setVisibility(View.VISIBLE);
            holder.childContent.setTextColor(context.getResources().getColor(R.color.c1));
        } else {
            holder.isSelectedChildIv.setVisibility(View.INVISIBLE);
            holder.childContent.setTextColor(context.getResources().getColor(R.color.c4));
        }


        if (mList != null && mList.size() > 0 && mList.get(groupPosition) != null)
            holder.childContent.setText(mList.get(groupPosition).getChildChannel().get(childPosition).WebChannelName);

        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a child row's title and check icon between binds.
     */
    private class ChildViewHolder {
        TextView childContent;
        ImageView isSelectedChildIv;

    }

    private class ParentViewHolder {
        TextView parentContent;
    }

}
