/*
 * A list entry that is activated or deactivated with its view and a count.
 */
package com.belrotec.utils.video.items;

import android.view.View;

public interface ListItem {

    void setActive(View newListView, int newVisibleLines);

    void deactivate(View currentView, int visibleItemsCount);

}
