/*
 * Adapts a ListView to ItemsPositionGetter by passing each call straight to the wrapped list, so
 * scroll code can read visible rows without depending on ListView itself.
 */
package com.belrotec.utils.video.scroll;

import android.view.View;
import android.widget.ListView;

/**
 * ItemsPositionGetter over a ListView.
 */
public class ListViewItemPositionGetter implements ItemsPositionGetter {

    private final ListView mListView;

    public ListViewItemPositionGetter(ListView listView) {
        mListView = listView;
    }

    @Override
    public View getChildAt(int position) {
        // The index counts attached child views from the top, so 0 is the first visible row;
        // getFirstVisiblePosition gives that row's adapter position.
        return mListView.getChildAt(position);
    }

    @Override
    public int getChildCount() {
        return mListView.getChildCount();
    }

    @Override
    public int getFirstVisiblePosition() {
        return mListView.getFirstVisiblePosition();
    }

    @Override
    public int getLastVisiblePosition() {
        return mListView.getLastVisiblePosition();
    }

    @Override
    public int indexOfChild(View view) {
        return mListView.indexOfChild(view);
    }
}
