// Stand-in for Android-PullToRefresh (not served by any registry): pull-to-refresh ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // attrs is dropped here, while the library passes it to the ListView.
        ListView lv = new ListView(context);
        lv.setId(android.R.id.list);
        // the library's header (its loading layout) comes first: rows are numbered from 1
        lv.addHeaderView(new FrameLayout(context), null, false);
        return lv;
    }
}
