/*
 * A base for BaseQuickAdapter lists that registers itself as the item-click listener and as the
 * load-more listener for the given RecyclerView in each of its constructors. It also implements
 * SwipeRefreshLayout.OnRefreshListener, so subclasses supply onRefresh, onLoadMoreRequested and
 * onItemClick, while attaching it to a SwipeRefreshLayout is left to the caller.
 */
package com.belrotec.adapter;

import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class RefreshQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    public RefreshQuickAdapter(RecyclerView recyclerView, int layoutResourceId, @Nullable List<T> data) {
        super(layoutResourceId, data);
        setOnItemClickListener(this);
        setOnLoadMoreListener(this, recyclerView);
    }

    public RefreshQuickAdapter(RecyclerView recyclerView, @Nullable List<T> data) {
        super(data);
        setOnItemClickListener(this);
        setOnLoadMoreListener(this, recyclerView);
    }

    public RefreshQuickAdapter(RecyclerView recyclerView, int layoutResourceId) {
        super(layoutResourceId);
        setOnItemClickListener(this);
        setOnLoadMoreListener(this, recyclerView);
    }
}
