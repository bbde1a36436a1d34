/*
 * Base RecyclerView adapter that places an optional header, the data items and an optional footer.
 * When an empty view is set and there are no items, that empty view is shown alone. getItemCount
 * and getItemViewType map each adapter position to one of the four type constants.
 * onCreateViewHolder wraps the stored header, footer and empty views directly and asks subclasses
 * for item holders. onBindViewHolder binds only BaseItemHolder instances, wiring the shared click
 * listener before handing off to onBindItemViewHolder.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class AbstractBaseRecyclerViewAdapter<T>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_EMPTY = 3;
    private List<T> items;
    private OnItemClickListener onItemClickListener;
    private View mHeaderView;
    private View mFooterView;
    private View mEmptyView;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 装入数据
     *
     * @param xdata 所有数据
     */
    public void setDatas(List<T> xdata) {
        // Keeps the caller's list itself, so later addData, addDatas and refreshData calls change
        // that same list.
        items = xdata;
        notifyDataSetChanged();
    }

    //子类提供BaseItemHolder类型，实例化
    protected abstract RecyclerView.ViewHolder initBaseItemHolder(ViewGroup parent, int viewType);

    //子类依据type类型自己绑定viewHolder
    protected abstract void onBindItemViewHolder(Context context, RecyclerView.ViewHolder holder,
            int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return initBaseItemHolder(parent, viewType);
        }
        else if (viewType == TYPE_HEADER) {
            return new HeaderHolder(mHeaderView);
        }
        else if (viewType == TYPE_FOOTER) {
            return new FooterHolder(mFooterView);
        }
        else if (viewType == TYPE_EMPTY) {
            return new EmptyHolder(mEmptyView);
        }
        throw new RuntimeException("there is no type that matches the type "
                + viewType
                + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        //在父类统一设置条目点击事件
        if (holder instanceof BaseItemHolder) {
            ((BaseItemHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition is read at click time, so the reported position
                        // follows inserts and removals made after binding. It includes the header
                        // offset, so pass it to getItem to get the entity.
                        onItemClickListener.itemClick(v, holder.getAdapterPosition());
                    }
                }
            });
            // Subclasses receive the raw adapter position, header included. Holders that are not
            // BaseItemHolder instances get neither a click listener nor this call.
            onBindItemViewHolder(holder.itemView.getContext(), holder, position);
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = items == null ? 0 : items.size();
        // An empty view replaces the header and footer too. No items with an empty view set gives
        // a count of 1, while a header, 3 items and a footer give 5.
        if (itemCount == 0 && mEmptyView != null) {
            itemCount = 1;
        }
        else {
            itemCount += getHeadViewSize();
            itemCount += getFooterViewSize();
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = items == null ? 0 : items.size();
        if (itemCount == 0 && mEmptyView != null) {
            return TYPE_EMPTY;
        }
        // With a header and 3 items, position 0 is the header, positions 1 to 3 are items and
        // position 4 is the footer.
        if (position < getHeadViewSize()) {
            return TYPE_HEADER;
        }
        else if (position < getHeadViewSize() + items.size()) {
            return TYPE_ITEM;
        }
        else {
            return TYPE_FOOTER;
        }
    }

    private int getHeadViewSize() {
        return mHeaderView == null ? 0 : 1;
    }

    private int getFooterViewSize() {
        return mFooterView == null ? 0 : 1;
    }

    //获取实体类
    public T getItem(int position) {
        // Converts an adapter position to a list index; with a header present, position 1 returns
        // the first item.
        return items.get(position - getHeadViewSize());
    }

    //增加头布局
    public void addHeader(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(0);
    }

    //删除头布局
    public void removeHeader(View headerView) {
        notifyItemRemoved(0);
        mHeaderView = null;
    }

    //添加尾布局
    public void addFooter(View footerView) {
        mFooterView = footerView;
        // The footer sits right after the last item, for example at position 4 with a header and 3
        // items.
        notifyItemInserted(getHeadViewSize() + items.size());
    }

    //删除尾布局
    public void removeFooter(View footerView) {
        notifyItemRemoved(getHeadViewSize() + items.size());
        mFooterView = null;
    }

    //添加一个数据集
    public void addDatas(List<T> xdata) {
        // The appended items are notified as one range, right after the items already there.
        items.addAll(xdata);
        // With a header, 3 existing items and 2 added, items grows to 5 and the range starts at 1
        // + 5 - 2 = 4 for 2 rows.
        notifyItemRangeInserted(getHeadViewSize() + items.size() - xdata.size(), xdata.size());
    }

    //添加一条数据
    public void addData(T data) {
        items.add(data);
        notifyItemInserted(getHeadViewSize() + items.size() - 1);
    }

    //刷新页面
    public void refreshData(List<T> xdata) {
        // Old rows are reported removed while items still holds them, because the count comes from
        // items.size(); clearing first would report a range of zero.
        notifyItemRangeRemoved(getHeadViewSize(), items.size());
        items.clear();
        addDatas(xdata);
    }

    //设置空视图
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        //强制刷新页面
        notifyItemInserted(0);
    }

    public interface OnItemClickListener {
        void itemClick(View v, int position);
    }

    //头布局实体类
    class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    //尾布局实体类
    class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    //空视图实体类
    class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }
}
