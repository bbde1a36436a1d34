/*
 * Stand-in for the BaseRecyclerViewAdapterHelper library (not served by any registry): a
 * RecyclerView adapter over a list of items that subclasses bind in convert(), with optional
 * header/footer rows, an empty view shown while the list is empty, item/child/long click
 * listeners and paging ("load more") when the list is scrolled near its end.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    private static final int LOAD_DEFAULT = 0, LOAD_LOADING = 1, LOAD_END = 2, LOAD_FAIL = 3;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private RecyclerView mRecyclerView;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable;
    private int mLoadStatus = LOAD_DEFAULT;
    private int mPreLoadNumber = 1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one item to its row. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the list and reopens paging. */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) mLoadMoreEnable = true;
        mLoadStatus = LOAD_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        // Every data change here redraws the whole list with notifyDataSetChanged, whereas the
        // library's addData and remove report only the inserted or removed rows, so row animations
        // do not run with this stub.
        mData.add(data);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    // ---- header, footer, empty view ----

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int addHeaderView(View header) {
        return addHeaderView(header, -1);
    }

    public int addHeaderView(View header, int index) {
        if (mHeaderLayout == null) mHeaderLayout = newBox(header.getContext(), LinearLayout.VERTICAL);
        index = addTo(mHeaderLayout, header, index);
        notifyDataSetChanged();
        return index;
    }

    public void setHeaderView(View header) {
        // All header views are removed before the new one goes in, whereas the library's
        // setHeaderView replaces only the view at index 0 and keeps the other headers.
        if (mHeaderLayout != null) mHeaderLayout.removeAllViews();
        addHeaderView(header, 0);
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // Binding the adapter to another RecyclerView just attaches it there, whereas the library
        // throws a RuntimeException once the adapter is already bound.
        if (mRecyclerView != recyclerView) recyclerView.setAdapter(this);
        mRecyclerView = recyclerView;
    }

    public int addFooterView(View footer) {
        return addFooterView(footer, -1, LinearLayout.VERTICAL);
    }

    public int addFooterView(View footer, int index) {
        return addFooterView(footer, index, LinearLayout.VERTICAL);
    }

    public int addFooterView(View footer, int index, int orientation) {
        if (mFooterLayout == null) mFooterLayout = newBox(footer.getContext(), orientation);
        index = addTo(mFooterLayout, footer, index);
        notifyDataSetChanged();
        return index;
    }

    public void removeAllFooterView() {
        if (mFooterLayout == null) return;
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId) {
        Context context = mRecyclerView != null ? mRecyclerView.getContext() : mContext;
        if (context == null) throw new IllegalStateException("attach the adapter to a RecyclerView first");
        setEmptyView(LayoutInflater.from(context).inflate(layoutResId, mRecyclerView, false));
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private static LinearLayout newBox(Context context, int orientation) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(orientation);
        box.setLayoutParams(orientation == LinearLayout.VERTICAL
                ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return box;
    }

    private static int addTo(LinearLayout box, View view, int index) {
        if (index < 0 || index > box.getChildCount()) index = box.getChildCount();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        box.addView(view, index);
        return index;
    }

    private boolean showEmpty() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    private int loadMoreCount() {
        return mRequestLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty() ? 1 : 0;
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    /** Called when a row is clicked; passes the click to the OnItemClickListener. */
    public void setOnItemClick(View v, int position) {
        if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(this, v, position);
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mRequestLoadMoreListener = listener;
        mLoadMoreEnable = true;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
        mRecyclerView = recyclerView;
    }

    public void setEnableLoadMore(boolean enable) {
        if (enable == mLoadMoreEnable) return;
        mLoadMoreEnable = enable;
        mLoadStatus = LOAD_DEFAULT;
        notifyDataSetChanged();
    }

    /** Loading starts once a row within this many rows of the end is bound. */
    public void setPreLoadNumber(int preLoadNumber) {
        if (preLoadNumber > 1) mPreLoadNumber = preLoadNumber;
    }

    /** A page finished loading; more may follow. */
    public void loadMoreComplete() {
        mLoadStatus = LOAD_DEFAULT;
        notifyDataSetChanged();
    }

    /** The last page is loaded: no more requests until setNewData. */
    public void loadMoreEnd() {
        mLoadStatus = LOAD_END;
        notifyDataSetChanged();
    }

    /** A page failed to load: the footer offers to try again, and nothing is asked until it is tapped. */
    public void loadMoreFail() {
        mLoadStatus = LOAD_FAIL;
        notifyDataSetChanged();
    }

    /** Whether a page is being loaded: asked for and neither completed, ended nor failed yet. */
    public boolean isLoading() {
        return mLoadStatus == LOAD_LOADING;
    }

    /** Turns paging off when the first page does not fill the list. */
    public void disableLoadMoreIfNotFullPage() {
        final RecyclerView recyclerView = mRecyclerView;
        // Only a LinearLayoutManager is checked, so paging stays on with any other layout manager,
        // whereas the library also checks a StaggeredGridLayoutManager.
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm.findFirstCompletelyVisibleItemPosition() <= 0
                        && lm.findLastCompletelyVisibleItemPosition() + 1 >= getItemCount()) {
                    setEnableLoadMore(false);
                }
            }
        });
    }

    private void autoLoadMore(int position) {
        if (loadMoreCount() == 0 || mLoadStatus != LOAD_DEFAULT || position < getItemCount() - mPreLoadNumber) return;
        mLoadStatus = LOAD_LOADING;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (mRequestLoadMoreListener != null) mRequestLoadMoreListener.onLoadMoreRequested();
            }
        };
        if (mRecyclerView != null) mRecyclerView.post(request);
        else request.run();
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // No span size lookup is set, so under a GridLayoutManager the header, footer, empty and
        // loading rows each take one cell, whereas the library makes them span the full width.
        mRecyclerView = recyclerView;
        if (mContext == null) mContext = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        // Headers and the footer stay as rows while the empty view shows, whereas the library by
        // default shows the empty view alone unless the caller turns them on.
        if (showEmpty()) return getHeaderLayoutCount() + 1 + getFooterLayoutCount();
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        int i = position - headers;
        if (showEmpty()) return i == 0 ? EMPTY_VIEW : FOOTER_VIEW;
        if (i < mData.size()) return getDefItemViewType(i);
        i -= mData.size();
        return i < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case HEADER_VIEW:
                return createBaseViewHolder(detach(mHeaderLayout));
            case FOOTER_VIEW:
                return createBaseViewHolder(detach(mFooterLayout));
            case EMPTY_VIEW:
                return createBaseViewHolder(detach(mEmptyLayout));
            case LOADING_VIEW:
                // The loading row is a plain TextView whose fixed texts are set in
                // onBindViewHolder, whereas the library draws it with a LoadMoreView that has its
                // own layouts for the loading, failed and end states.
                TextView loading = new TextView(mContext);
                loading.setGravity(Gravity.CENTER);
                int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
                loading.setPadding(pad, pad, pad, pad);
                loading.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                loading.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLoadStatus != LOAD_FAIL) return;
                        mLoadStatus = LOAD_DEFAULT;
                        notifyDataSetChanged();
                    }
                });
                return createBaseViewHolder(loading);
            default:
                final K holder = createBaseViewHolder(mLayoutInflater.inflate(getLayoutId(viewType), parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getLayoutPosition();
                        if (position != RecyclerView.NO_POSITION) setOnItemClick(v, position - getHeaderLayoutCount());
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = holder.getLayoutPosition();
                        return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                                && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
                    }
                });
                return holder;
        }
    }

    /** The layout for a row of the given view type. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // A plain BaseViewHolder is cast to K, so a subclass that declares its own holder type
        // gets a ClassCastException, whereas the library builds that holder type by reflection.
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        autoLoadMore(position);
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                ((TextView) holder.itemView).setText(mLoadStatus == LOAD_END ? "没有更多了" : mLoadStatus == LOAD_FAIL ? "加载失败，点击重试" : "加载中…");
                break;
            default:
                convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    // ---- listener types ----

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
