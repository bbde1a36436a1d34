package com.belrotec.ui.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView whose item click listener is handed to its CustomAdapter, which calls it with
 * this view as the parent.
 */
public class CustomRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View parent, View itemView, int position, int id);
    }

    private OnItemClickListener mOnItemClickListener;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        if (getAdapter() instanceof CustomAdapter) {
            ((CustomAdapter) getAdapter()).setOnItemClickListener(listener, this);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof CustomAdapter && mOnItemClickListener != null) {
            ((CustomAdapter) adapter).setOnItemClickListener(mOnItemClickListener, this);
        }
    }
}
