/*
 * Callback that reports a scroll change as one boolean flag.
 */
package com.belrotec.activity.grass.widget.horizontalpulltorefresh;

public interface OnScrollListener {
    void onScrollChange(boolean isNeedToAddPurse);
}
