package com.belrotec.event;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long click on a module of the shop decoration list; listViewTop is where the list starts on
 * screen, so the clicked view's top plus it places the operation bar.
 */
public class ShopDecorationLongClickEvent {

    public AdapterView<?> adapterView;
    public View view;
    public int position;
    public long id;
    public int listViewTop;

    public ShopDecorationLongClickEvent(AdapterView<?> adapterView, View view, int position, long id, int listViewTop) {
        this.adapterView = adapterView;
        this.view = view;
        this.position = position;
        this.id = id;
        this.listViewTop = listViewTop;
    }

    public View getView() {
        return view;
    }

    public int getListViewTop() {
        return listViewTop;
    }
}
