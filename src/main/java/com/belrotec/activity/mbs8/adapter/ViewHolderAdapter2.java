/*
 * Base adapter for lists whose row layout can vary by position. getView calls
 * getLayoutRes(position) first and reuses the recycled row only if its holder was made for that
 * same layout. Otherwise it inflates a new row with a new ViewHolder that remembers the layout id
 * and the row view. bind then fills the row through the holder, whose findById caches lookups per
 * id.
 */
package com.belrotec.activity.mbs8.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over mData whose rows may differ by position: each row is inflated from
 * getLayoutRes(position), keeps a ViewHolder (caching the views found in it) and is filled by bind().
 */
public abstract class ViewHolderAdapter2<T> extends BaseAdapter {

    /**
     * Exposed by getData and extended by addAll, so it must be a mutable list when addAll is used.
     */
    protected List<T> mData;

    public ViewHolderAdapter2(List<T> data) {
        mData = data;
    }

    public abstract void bind(int position, ViewHolder holder, ViewGroup parent);

    public abstract int getLayoutRes(int position);

    public List<T> getData() {
        return mData;
    }

    /** Appends the items; the caller refreshes the list. */
    public void addAll(List<T> data) {
        // A null argument is ignored.
        if (data != null) mData.addAll(data);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layout = getLayoutRes(position);
        // A recycled row without a holder of this adapter's type yields null, which forces a new
        // inflation below.
        Object tag = convertView == null ? null : convertView.getTag();
        ViewHolder holder = tag instanceof ViewHolderAdapter2.ViewHolder ? (ViewHolder) tag : null;
        // For example, a row inflated for a header layout is not reused for a position that needs
        // the item layout, since its views would lack the ids bind expects.
        if (holder == null || holder.mLayout != layout) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            holder = new ViewHolder(convertView, layout);
            convertView.setTag(holder);
        }
        bind(position, holder, parent);
        return convertView;
    }

    public class ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();
        private final View mItemView;
        /**
         * The layout id this row was inflated from, compared in getView before the row is reused.
         */
        private final int mLayout;

        ViewHolder(View itemView, int layout) {
            mItemView = itemView;
            mLayout = layout;
        }

        public View getItemView() {
            return mItemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findById(int id) {
            // Each id is searched in the row once; a null result is not cached as found, so a
            // missing id is searched again on every call.
            View view = mViews.get(id);
            if (view == null) {
                view = mItemView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }
    }
}
