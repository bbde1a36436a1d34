/*
 * Read access to a list's child views, their indexes and the first and last visible positions.
 */
package com.belrotec.utils.video.scroll;

import android.view.View;

public interface ItemsPositionGetter {
    View getChildAt(int position);
    int getChildCount();
    int getFirstVisiblePosition();
    int getLastVisiblePosition();
    int indexOfChild(View view);
}
