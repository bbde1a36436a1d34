/*
 * Base BaseAdapter for lists with a single row layout. getView reuses a recycled row whose tag is
 * this adapter's ViewHolder; otherwise it inflates getLayoutRes() and attaches a new holder. It
 * then lets the subclass fill the row in bind. The holder does not keep the row view: bind
 * receives the row as convertView and passes it to findById, which looks up each id once per row
 * and answers later calls from its SparseArray.
 */
package com.belrotec.activity.mbs8.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over mDatas: each row is inflated from getLayoutRes(), carries a ViewHolder in its
 * tag (which caches the views looked up through it) and is filled by bind().
 */
public abstract class ViewHolderAdapter<T> extends BaseAdapter {

    protected List<T> mDatas;

    public ViewHolderAdapter(List<T> datas) {
        mDatas = datas;
    }

    public abstract void bind(ViewHolder holder, int position, View convertView, ViewGroup parent);

    public abstract int getLayoutRes();

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown; getItem, however, reads the list
        // directly.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The instanceof check also rejects a recycled row whose tag was set by other code; such a
        // row is dropped and a fresh one inflated.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolderAdapter.ViewHolder)) {
            // Inflating against parent with attachToRoot false keeps the layout's own layout
            // params without adding the row to the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bind(holder, position, convertView, parent);
        return convertView;
    }

    public class ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        @SuppressWarnings("unchecked")
        public <V extends View> V findById(View itemView, int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }
    }
}
