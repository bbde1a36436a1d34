/*
 * Reports that a view has gained or lost selection focus.
 */
package com.belrotec.ui.hotView;

import android.view.View;

public interface OnSelectedListener {
    void onSelected(View view, boolean hasFocus);
}
