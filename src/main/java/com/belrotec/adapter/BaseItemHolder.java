/*
 * Base type for item holders; AbstractBaseRecyclerViewAdapter binds and click-wires only holders
 * that extend it.
 */
package com.belrotec.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseItemHolder extends RecyclerView.ViewHolder {
    public BaseItemHolder(View itemView) {
        super(itemView);
    }
}
