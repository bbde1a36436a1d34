/*
 * Abstract RecyclerView adapter that puts optional header views, then the data list, then optional
 * footer views into one position space. getItemViewType encodes each position as a view type:
 * headers get HEAD_TYPE plus their index, footers get FOOT_TYPE plus their index, and data rows
 * get CONTENT_TYPE. onCreateViewHolder decodes those ranges back to the stored header or footer
 * View, and otherwise inflates the layout the subclass returns from getLayoutIds. onBindViewHolder
 * subtracts the header count to reach the data index, attaches the click callback and hands the
 * row to the subclass's convertView.
 */
package com.belrotec.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通用的RecyclerView适配器
 */
public abstract class CustomAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<T> datas;
    private static final String TAG = "CustomAdapter";
    protected int layoutId;
    private ArrayList<View> mHeaderViews;//头部的View列表
    private ArrayList<View> mFootViews;//底部的View列表

    private ArrayList<View> EMPTY_INFO_LIST = new ArrayList<View>();//用来空实现上下数组
    private ArrayList<View> EMPTY_INFO_FOOTER_LIST = new ArrayList<View>();//用来空实现上下数组

    private CustomRecyclerView.OnItemClickListener mOnItemClickListener;
    /**
     * Header types run upward from -50000 and footer types upward from 50000. They stay apart from
     * each other and from CONTENT_TYPE while each list holds fewer than 50000 views.
     */
    private static int HEAD_TYPE = -50000;
    private static int FOOT_TYPE = 50000;
    private static int CONTENT_TYPE = 0;
    private View view;
    private Map<Integer, Integer> layoutIds;

    private int mCurrentPosition = 0;

    public CustomAdapter() {

    }

    public CustomAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    public CustomAdapter(Context context, List<T> datas, int layoutId) {
        this.layoutId = layoutId;
        this.context = context;
        this.datas = datas;
    }

    public CustomAdapter(Context context, List<T> datas, Map<Integer, Integer> layoutIds) {
        this.layoutIds = layoutIds;
        this.context = context;
        this.datas = datas;
    }

    /**
     * 给上面增加布局
     */
    public void addHeaderViews(ArrayList<View> headViews) {
        // Replaces any earlier header list instead of appending to it. The views are copied into a
        // new list, and null leaves an empty list so getHeadersCount returns 0.
        if (headViews == null) {
            mHeaderViews = new ArrayList<>();
        } else {
            mHeaderViews = new ArrayList<>();
            mHeaderViews.addAll(headViews);
        }
    }

    /**
     * 给下面增加布局
     */
    public void addFootViews(ArrayList<View> footViews) {
        if (footViews == null) {
            mFootViews = new ArrayList<>();
        } else {
            mFootViews = new ArrayList<>();
            mFootViews.addAll(footViews);
        }
    }


    /**
     * 移除头部view
     */
    public void removeHeaderView(View headView) {
        if (headView != null && this.mHeaderViews != null)
            this.mHeaderViews.remove(headView);
    }

    /**
     * 移除底部view
     */
    public void removeFootView(View footView) {
        // When no footer list exists yet, the shared empty placeholder list is installed and
        // nothing is removed, so the footer count stays 0.
        if (mFootViews == null) {
            mFootViews = EMPTY_INFO_LIST;
        } else {
            mFootViews.remove(footView);
        }
    }

    /**
     * 头部view的个数
     */
    public int getHeadersCount() {
        return mHeaderViews == null ? 0 : mHeaderViews.size();

    }

    /**
     * 底部view的个数
     */
    public int getFootersCount() {
        return mFootViews == null ? 0 : mFootViews.size();

    }

    public static int getFootType() {
        return FOOT_TYPE;
    }

    public static int getHeadType() {
        return HEAD_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The superclass version forwards to the two-argument onBindViewHolder below, so payload
        // updates rebind the whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With 2 headers, viewType -49999 lies in [-50000, -49998) and maps to header index 1. A
        // footer type of 50000 maps to footer index 0.
        if (viewType >= HEAD_TYPE && viewType < HEAD_TYPE + getHeadersCount()) {
            return new RecyclerViewHolder(mHeaderViews.get(viewType - HEAD_TYPE), viewType);
        }
        if (viewType >= FOOT_TYPE && viewType < FOOT_TYPE + getFootersCount()) {
            return new RecyclerViewHolder(mFootViews.get(viewType - FOOT_TYPE), viewType);
        }
        if (layoutIds != null && layoutIds.size() > 0 && layoutIds.containsKey(viewType)) {
            layoutId = layoutIds.get(viewType);
        }
        RecyclerViewHolder viewHolder;
        //布局
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutIds(viewType), parent, false);
        viewHolder = new RecyclerViewHolder(view, viewType);
        return viewHolder;
    }

    public abstract int getLayoutIds(int viewType);

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return HEAD_TYPE + position;
        }
        int dataCount = datas == null ? 0 : datas.size();
        // With 2 headers, 3 data items and 1 footer, positions 0 and 1 give -50000 and -49999,
        // positions 2 to 4 give 0, and position 5 gives 50000 + 5 - 2 - 3 = 50000.
        if (position >= getHeadersCount() + dataCount) {
            return FOOT_TYPE + position - getHeadersCount() - dataCount;
        }
        return CONTENT_TYPE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount()
                + (datas == null ? 0 : datas.size());
    }

    /**
     * Indexes datas directly, so callers pass a data index, not an adapter position that counts
     * headers.
     */
    public T getItem(int position) {
        if (datas != null) {
            return datas.get(position);
        } else {
            throw new NullPointerException("CommonAdapter datas is null");
        }
    }

    public void setOnItemClickListener(CustomRecyclerView.OnItemClickListener onItemClickListener, View view) {
        this.mOnItemClickListener = onItemClickListener;
        this.view = view;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        // Uses the holder's current adapter position instead of the passed index. Header positions
        // give a negative value and footer positions give a value at or past datas.size(), so
        // neither is bound nor gets a click listener.
        int adapterPisition = viewHolder.getAdapterPosition() - getHeadersCount();
        if (adapterPisition >= 0 && datas.size() > 0 && adapterPisition < datas.size()) {
            final RecyclerViewHolder holder = (RecyclerViewHolder) viewHolder;
            holder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read at click time and is the adapter position with the
                        // header offset included. Both the first argument and the id come from the
                        // view stored by setOnItemClickListener, not from the clicked row.
                        mOnItemClickListener.onItemClick(CustomAdapter.this.view, v, viewHolder.getAdapterPosition(), view.getId());
                    }
                }
            });
            //绑定数据，公开的接口由子类实现
            convertView(holder, datas.get(adapterPisition), adapterPisition);


        }
    }

    public abstract void convertView(RecyclerViewHolder holder, T t, int position);


}
