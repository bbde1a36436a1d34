/*
 * Shows every row of an adapter as a child of a vertical LinearLayout, with no recycling, so all
 * rows exist at once. It accepts a CommonAdapter or a BaseAdapter, and each kind has its own
 * data-set observer. When a registered adapter reports a change, the observer clears all children
 * and rebuilds the rows, optional divider lines and the footer. Observers are released on detach
 * and registered again on attach. Row clicks reach the custom OnItemClickListener with the row
 * index as both position and id.
 */
package com.belrotec.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.utils.DensityUtil;

public class CustomListView extends LinearLayout {
    Context context;
    View footerView;
    CommonAdapter mAdapter;
    BaseAdapter mBaseAdapter;
    private OnItemClickListener onItemClickListener;
    private CustomDataSetObserver customDataSetObserver;
    /**
     * Divider settings are read only while rows are built, so set them before setAdapter or
     * rebuild afterwards.
     */
    private boolean isShowLine = false;
    /**
     * Divider height is used directly in pixels, while leftMargin is in dp and converted when each
     * line is built.
     */
    private int dividerHeight = 1;
    private float leftMargin = 0;
    /**
     * A color resource id; 0 leaves the divider line without a background.
     */
    private int divider = 0;


    /**
     * Kept apart from customDataSetObserver so the BaseAdapter registration can be tracked and
     * released on its own.
     */
    private CustomDataSetObserver customDataSetObserver2;

    public CustomListView(Context context) {
        super(context);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * A null adapter is ignored. The new rows are appended to the current children;
     * notifyDataSetChanged clears the children before it calls this.
     */
    public void setAdapter(CommonAdapter adapter) {
        if (adapter != null) {
            // The previous observer is removed from the previous adapter before a new one is
            // registered, so repeated calls do not stack callbacks.
            if (customDataSetObserver != null) {
                mAdapter.unregisterDataSetObserver(customDataSetObserver);
            }
            mAdapter = adapter;
            customDataSetObserver = new CustomDataSetObserver();
            mAdapter.registerDataSetObserver(customDataSetObserver);
            loadData();
        }
    }

    /**
     * Same steps as the CommonAdapter overload, tracked through mBaseAdapter and
     * customDataSetObserver2.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (adapter != null) {
            if (customDataSetObserver2 != null) {
                mBaseAdapter.unregisterDataSetObserver(customDataSetObserver2);
            }
            mBaseAdapter = adapter;
            customDataSetObserver2 = new CustomDataSetObserver();
            mBaseAdapter.registerDataSetObserver(customDataSetObserver2);
            loadBaseData();
        }
    }

    private void loadData() {
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // convertView is always null, so the adapter creates a fresh view for every row on
            // every rebuild.
            View view = mAdapter.getView(i, null, this);
            // Copied into a final local so each anonymous listener captures its own row's index.
            final int finalI = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(CustomListView.this, view, finalI, finalI);
                    }
                }
            });
            addView(view);
            if (isShowLine) {
                // Lines go only between rows: with 3 rows, lines follow rows 0 and 1 and none
                // follows the last.
                if (i < mAdapter.getCount() - 1) {
                    View line = new View(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                    params.leftMargin = DensityUtil.dip2px(getContext(),leftMargin);
                    line.setLayoutParams(params);
                    if(divider != 0) {
                        line.setBackgroundColor(context.getResources().getColor(divider));
                    }
                    addView(line);
                }
            }
        }

        // The footer is moved after the rows so that it stays last after every reload.
        if (footerView != null) {
            removeView(footerView);
            addView(footerView);
        }
    }

    /**
     * Same as loadData, but reads from mBaseAdapter.
     */
    private void loadBaseData() {
        if (mBaseAdapter == null) {
            return;
        }
        for (int i = 0; i < mBaseAdapter.getCount(); i++) {
            View view = mBaseAdapter.getView(i, null, this);
            final int finalI = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(CustomListView.this, view, finalI, finalI);
                    }
                }
            });
            addView(view);
            if (isShowLine) {
                if (i < mBaseAdapter.getCount() - 1) {
                    View line = new View(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
                    params.leftMargin = DensityUtil.dip2px(getContext(),leftMargin);
                    line.setLayoutParams(params);
                    if(divider != 0) {
                        line.setBackgroundColor(context.getResources().getColor(divider));
                    }
                    addView(line);
                }
            }
        }

        if (footerView != null) {
            removeView(footerView);
            addView(footerView);
        }
    }

    /**
     * CommonAdapter wins when both kinds are set. Notifying the adapter already makes the observer
     * rebuild; the children are then cleared again, and setAdapter swaps in a fresh observer and
     * builds the rows once more.
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            removeAllViews();
            setAdapter(mAdapter);
        } else if (mBaseAdapter != null) {
            mBaseAdapter.notifyDataSetChanged();
            removeAllViews();
            setAdapter(mBaseAdapter);
        }

    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        onItemClickListener = mOnItemClickListener;
    }

    /**
     * The footer is added at once and remembered, so every later rebuild re-adds it after the
     * rows.
     */
    public void addFooterView(View view) {
        footerView = view;
        addView(view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again the observer that the last detach released, so changes refresh the rows.
        if (mAdapter != null && customDataSetObserver == null) {
            customDataSetObserver = new CustomDataSetObserver();
            mAdapter.registerDataSetObserver(customDataSetObserver);
        } else if (mBaseAdapter != null && customDataSetObserver2 == null) {
            customDataSetObserver2 = new CustomDataSetObserver();
            mBaseAdapter.registerDataSetObserver(customDataSetObserver2);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(customDataSetObserver);
            customDataSetObserver = null;
        }else if (mBaseAdapter != null){
            mBaseAdapter.unregisterDataSetObserver(customDataSetObserver2);
            customDataSetObserver2 = null;
        }
    }

    private class CustomDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Both loaders run and each returns at once if its adapter is unset, so one observer
            // class serves both adapter kinds.
            removeAllViews();
            removeAllViewsInLayout();
            loadData();
            loadBaseData();
            super.onChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }

    /**
     * parent is always this CustomListView, and position and id always carry the same row index.
     */
    public interface OnItemClickListener {
        void onItemClick(View parent, View view, int position, long id);
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public void setLeftMargin(float leftMargin){
        this.leftMargin = leftMargin;
    }

    public void setDivider(int divider){
        this.divider = divider;
    }
}
