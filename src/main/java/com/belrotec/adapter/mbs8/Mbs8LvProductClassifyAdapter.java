/*
 * Feeds an expandable list in which each group is a parent channel and its children are that
 * group's child channels, each titled by its WebChannelName. The child row at position 0 is always
 * turned into an add entry, while later rows show the name with an edit icon and a swipe layout
 * holding a delete control. One Mbs8SwipeLayoutStatusChangeHelper instance is attached to every
 * named child's swipe layout and records the open ones in openingLayouts, asking them to close
 * when another starts opening. Taps on the group edit icon and on the child add, edit and delete
 * controls go to listener fields set through the setters and checked for null at click time.
 */
package com.belrotec.adapter.mbs8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.adapter.helper.ProductClassifyAdapterHelper;
import com.belrotec.android.entity.mbs8.ProductClassifyEntity;
import com.belrotec.ui.Mbs8SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class Mbs8LvProductClassifyAdapter extends BaseExpandableListAdapter {
    /**
     * 侧滑菜单的状态监听，同一时间只保留一个展开的菜单
     */
    Mbs8SwipeLayoutStatusChangeHelper onStatusChangeListener = new Mbs8SwipeLayoutStatusChangeHelper();

    /**
     * A non-static inner class so it can reach the adapter's openingLayouts. The same instance is
     * shared by all child swipe layouts, so the list of open rows is common to the whole adapter.
     */
    public final class Mbs8SwipeLayoutStatusChangeHelper implements
            Mbs8SwipeLayout.OnStatusChangeListener {

        @Override
        public void onStartOpen(Mbs8SwipeLayout sls) {
            // Runs before the new layout is recorded, so the layout starting to open is not yet in
            // openingLayouts and only previously opened rows are asked to close.
            closeAll();
        }

        @Override
        public void onOpened(Mbs8SwipeLayout sls) {
            // Only layouts that report fully opened are recorded, and this list is what closeAll
            // walks.
            openingLayouts.add(sls);
        }

        @Override
        public void onClosed(Mbs8SwipeLayout sls) {
            // Drops the layout once it reports closed; removing a layout that is not in the list
            // leaves the list unchanged.
            openingLayouts.remove(sls);
        }

        @Override
        public void onStartClose(Mbs8SwipeLayout sls) {
        }

        @Override
        public void onDraging(Mbs8SwipeLayout sls) {
        }

        public void closeAll() {
            // Walks the list by index and calls close on each entry; entries leave the list
            // through onClosed, not here.
            for (int i = 0; i < openingLayouts.size(); i++) {
                openingLayouts.get(i).close();
            }
        }

    }

    /**
     * Shared with the helper: holds the swipe layouts that have reported onOpened but not yet
     * onClosed.
     */
    List<Mbs8SwipeLayout> openingLayouts = new ArrayList<Mbs8SwipeLayout>();

    private Context context;
    private List<ProductClassifyEntity> mList;

    public Mbs8LvProductClassifyAdapter(Context context, List<ProductClassifyEntity> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Each level is bounds-checked or null-checked, so out-of-range positions or missing data
        // return null instead of throwing.
        if (mList != null && mList.size() > groupPosition && mList.get(groupPosition) != null && mList.get(groupPosition).getChildChannel() != null && mList.get(groupPosition).getChildChannel().size() > childPosition) {

            return mList.get(groupPosition).getChildChannel().get(childPosition);


        }

        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isHasChild, View convertView, ViewGroup parent) {
        // A fresh child view is inflated on every call and convertView is not reused, so each
        // bound child gets its own swipe layout.
        View itemView = LayoutInflater.from(context).inflate(R.layout.mbs8_product_category_child_item, null);

        // Position 0 becomes the add row whatever the data holds at index 0. Its name and edit
        // icon are hidden but keep their space, the delete control is removed, and the name of the
        // entry at index 0 is never shown.
        if (childPosition == 0) {
            TextView tvAdd = (TextView) itemView.findViewById(R.id.mbs8_product_category_child_add);
            TextView name = (TextView) itemView.findViewById(R.id.mbs8_product_category_child_name);
            ImageView masterImage = (ImageView) itemView.findViewById(R.id.mbs8_product_category_child_edit);
            TextView tvDelete = (TextView) itemView.findViewById(R.id.mbs8_product_category_child_delete);

            tvAdd.setVisibility(View.VISIBLE);
            name.setVisibility(View.INVISIBLE);
            masterImage.setVisibility(View.INVISIBLE);
            tvDelete.setVisibility(View.GONE);


            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (OnChildAddListener != null) {
                        OnChildAddListener.onChildAddClick(groupPosition, childPosition, isHasChild);
                    }
                }
            });
        } else {
            TextView name = (TextView) itemView.findViewById(R.id.mbs8_product_category_child_name);
            TextView tvDelete = (TextView) itemView.findViewById(R.id.mbs8_product_category_child_delete);
            ImageView masterImage = (ImageView) itemView.findViewById(R.id.mbs8_product_category_child_edit);
            // Only rows after position 0 attach the shared status helper, so add rows never enter
            // openingLayouts.
            Mbs8SwipeLayout swipeLayout = (Mbs8SwipeLayout) itemView.findViewById(R.id.swipelayout);
            swipeLayout.setOnStatusChangeListener(onStatusChangeListener);

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChildDeleteListener != null) {
                        // The shared helper is passed along with the positions, which gives the
                        // delete handler access to closeAll.
                        onChildDeleteListener.onChildDeleteClick(groupPosition, childPosition, isHasChild, onStatusChangeListener);
                    }
                }
            });

            masterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (OnChildEditListener != null) {
                        OnChildEditListener.onChildEditClick(groupPosition, childPosition, isHasChild);
                    }
                }
            });

            //赋值
            if (mList != null && mList.size() > 0) {
                if (mList.get(groupPosition) != null) {
                    name.setText(mList.get(groupPosition).getChildChannel().get(childPosition).WebChannelName);
                }
            }
        }

        return itemView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count includes index 0, which is drawn as the add row. A group with 3 child entries
        // shows one add row and 2 named rows, and a group with a null or empty child list shows no
        // add row at all.
        if (mList != null && mList.size() > groupPosition) {
            if (mList.get(groupPosition).getChildChannel() != null && mList.get(groupPosition).getChildChannel().size() > 0) {

                return mList.get(groupPosition).getChildChannel().size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (mList != null && mList.size() > groupPosition) {

            // Returns the entry's parent channel rather than the whole entity.
            return mList.get(groupPosition).getParentChannel();
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder holder;
        // Group rows, unlike child rows, reuse convertView and cache their two children in a
        // ParentViewHolder kept as the tag.
        if (convertView == null) {
            holder = new ParentViewHolder();
            //inflate新布局
            convertView = LayoutInflater.from(context).inflate(R.layout.mbs8_product_category_parent_item, null);
            //初始化组件
            holder.productCategoryParentNameTv = (TextView) convertView.findViewById(R.id.mbs8_product_category_parent_name_tv);
            holder.productCategoryParentEditIv = (ImageView) convertView.findViewById(R.id.item_product_classify_parent_iv_edit);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }
        // The edit listener is attached again on each bind so that it reports the group position
        // this recycled row now shows.
        holder.productCategoryParentEditIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onParentEditListener != null) {
                    onParentEditListener.onParentEditClick(groupPosition);
                }
            }
        });
        // The title is written only when the entry and its parent channel exist.
        if (mList != null && mList.size() > groupPosition && mList.get(groupPosition) != null && mList.get(groupPosition).getParentChannel() != null) {
            holder.productCategoryParentNameTv.setText(mList.get(groupPosition).getParentChannel().getWebChannelName());
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // With children not selectable, child interaction comes only through the add, edit and
        // delete controls' own listeners.
        return false;
    }

    /**
     * Called with the group position when a group's edit icon is tapped; it may be null.
     */
    private ProductClassifyAdapterHelper.OnParentEditListener onParentEditListener;

    public void setOnParentEditListener(ProductClassifyAdapterHelper.OnParentEditListener mbs8OnParentEditListener) {
        this.onParentEditListener = mbs8OnParentEditListener;
    }

    public void setOnChildEditListener(ProductClassifyAdapterHelper.OnChildEditListener mbs8OnChildEditListener) {
        this.OnChildEditListener = mbs8OnChildEditListener;
    }

    public void setOnChildAddListener(ProductClassifyAdapterHelper.OnChildAddListener mbs8OnChildAddListener) {
        this.OnChildAddListener = mbs8OnChildAddListener;
    }

    public void setOnChildDeleteListener(ProductClassifyAdapterHelper.OnChildDeleteListener onChildDeleteListener) {
        this.onChildDeleteListener = onChildDeleteListener;
    }

    /**
     * Child callbacks receive the group and child positions plus the flag getChildView gets as its
     * third argument, which the framework sets for a group's last child.
     */
    private ProductClassifyAdapterHelper.OnChildEditListener OnChildEditListener;
    private ProductClassifyAdapterHelper.OnChildAddListener OnChildAddListener;
    private ProductClassifyAdapterHelper.OnChildDeleteListener onChildDeleteListener;

    /**
     * Static, so holders keep no reference to the adapter; there is one per inflated group view.
     */
    private static class ParentViewHolder {
        TextView productCategoryParentNameTv;
        ImageView productCategoryParentEditIv;
    }
}
