/*
 * Uses the same single-layout holder pattern as the other adapters, but on top of CustomAdapter,
 * and inflates with the context passed to the constructor instead of the parent's. getView reuses
 * any recycled row and reads its holder from the tag. Otherwise it inflates getLayoutRes() and
 * tags the new row with a holder that keeps the row view for findById.
 */
package com.belrotec.activity.mbs8.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.custom.vg.list.CustomAdapter;

import java.util.List;

/**
 * Adapter of the wrapping CustomListView over mData with one row layout (getLayoutRes()), inflated with the given context;
 * each row keeps a ViewHolder caching the views found in it and is filled by bind().
 */
public abstract class ViewHolderAdapter3<T> extends CustomAdapter {

    /**
     * Used only to obtain the LayoutInflater in getView.
     */
    protected Context mContext;
    protected List<T> mData;

    public ViewHolderAdapter3(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public abstract void bind(int position, ViewHolder holder, ViewGroup parent);

    public abstract int getLayoutRes();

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
        ViewHolder holder;
        // Any non-null convertView is assumed to carry this adapter's ViewHolder in its tag, so
        // recycled rows must come from this adapter's own getView.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutRes(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bind(position, holder, parent);
        return convertView;
    }

    public class ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();
        private final View mItemView;

        ViewHolder(View itemView) {
            mItemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V findById(int id) {
            // Caches each lookup per id for this row; a missing id stays uncached and is searched
            // again.
            View view = mViews.get(id);
            if (view == null) {
                view = mItemView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }
    }
}
