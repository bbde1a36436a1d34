/*
 * Stand-in for the com.custom.vg.list wrapping list (not served by any registry): the adapter
 * that CustomListView draws its items from; notifyDataSetChanged rebuilds the items.
 */
package com.custom.vg.list;

import android.widget.BaseAdapter;

public abstract class CustomAdapter extends BaseAdapter {
}
