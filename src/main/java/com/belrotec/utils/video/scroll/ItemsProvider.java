/*
 * Gives ListItem objects by position, together with the total item count.
 */
package com.belrotec.utils.video.scroll;

import com.belrotec.utils.video.items.ListItem;

public interface ItemsProvider {
    ListItem getListItem(int position);
    int listItemSize();
}
