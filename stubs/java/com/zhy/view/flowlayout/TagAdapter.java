/*
 * Stand-in for the FlowLayout library (not served by any registry): the tags that a
 * TagFlowLayout shows, and which of them are selected.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    final Set<Integer> selected = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Selects exactly these positions. */
    public void setSelectedList(Set<Integer> set) {
        selected.clear();
        if (set != null) selected.addAll(set);
        if (layout != null) layout.showSelection();
    }
}
