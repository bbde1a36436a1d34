/*
 * Binds a list to the platform's two-line row layout, with rows reused through convertView.
 * Subclasses supply only the texts, and the list is either handed in at construction or replaced
 * by setData.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items shown one row each: a main text and, where the item has one, a second line.
 * getItem returns the item itself, so click handlers can cast it back.
 */
public abstract class TextListAdapter<T> extends BaseAdapter {

    /**
     * Public and replaced by setData; getView and subclasses read it by position.
     */
    public List<T> data;

    public TextListAdapter() {
        this(new ArrayList<T>());
    }

    public TextListAdapter(List<T> data) {
        // The given list is kept as it is, not copied, so changes to it show after
        // notifyDataSetChanged.
        this.data = data;
    }

    /** A null list shows as empty. */
    public void setData(List<? extends T> list) {
        // A fresh copy, so later changes to the caller's list do not reach the adapter until
        // setData is called again.
        data = new ArrayList<T>();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    protected abstract String text(T item);

    /** The second line; null hides it. */
    protected String subText(T item) {
        return null;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no row to reuse.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        T item = data.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(text(item));
        TextView line2 = (TextView) convertView.findViewById(android.R.id.text2);
        String sub = subText(item);
        // Visibility is set on every bind, since a recycled row may come from an item that hid its
        // second line.
        line2.setVisibility(sub == null ? View.GONE : View.VISIBLE);
        line2.setText(sub);
        return convertView;
    }
}
