/*
 * Stand-in for the camera SDK's list ViewHolder (not served by any registry): keeps a list row's
 * view (tag of the row) and looks up its children once.
 */
package com.muzhi.camerasdk.library.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /** The holder of a recycled row, or a new row inflated from layoutId. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof ViewHolder) return (ViewHolder) convertView.getTag();
        return new ViewHolder(context, parent, layoutId);
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
