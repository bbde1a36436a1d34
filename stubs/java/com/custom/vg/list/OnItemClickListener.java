/*
 * Stand-in for the com.custom.vg.list wrapping list (not served by any registry): a tap on one
 * of CustomListView's items. The parent is passed as null: CustomListView is no AdapterView.
 */
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
