/*
 * Wraps the caller's adapter so that the first rows of the grid belong to header views. With n
 * headers and c columns, the wrapper puts n times c cells before the caller's items. The first
 * cell of each of those rows holds the header stretched to the grid's width, and the other cells
 * are blank fillers. setAdapter and addHeaderView both rebuild the wrapper from the stored inner
 * adapter, so they may be called in either order, and the click listener subtracts the header
 * cells again before reporting a position.
 */
package com.belrotec.android.activity.shopping.uniformzone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views above its items, each header as wide as the grid. Each header
 * takes one row (its cell plus empty cells); item clicks reach the listener with the position in
 * the caller's adapter, header rows give no clicks.
 */
public class CusGridView extends GridView {

    /**
     * Header views in the order added, one grid row each, from the top.
     */
    private final List<View> headers = new ArrayList<>();
    /**
     * The caller's adapter, kept so that adding a header later can wrap it again.
     */
    private ListAdapter inner;

    public CusGridView(Context context) {
        super(context);
    }

    public CusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View v) {
        headers.add(v);
        if (inner != null) {
            setAdapter(inner);
        }
    }

    private int columns() {
        // A column count that is not yet positive counts as one column.
        return Math.max(1, getNumColumns() > 0 ? getNumColumns() : 1);
    }

    private int headerCells() {
        // With 2 headers and 3 columns this is 6, so the caller's item 0 sits at grid position 6.
        return headers.size() * columns();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        inner = adapter;
        // With no headers, or no adapter, the caller's adapter is used as it is and positions need
        // no shifting.
        super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter());
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : (parent, view, position, id) -> {
            // The adapter is checked at click time, so the listener may be set before or after the
            // adapter. With 3 columns and one header, a click at position 4 reaches the listener
            // as 1, and a negative result, which is a header row, is dropped.
            int p = getAdapter() instanceof HeaderAdapter ? position - headerCells() : position;
            if (p >= 0) {
                listener.onItemClick(parent, view, p, id);
            }
        });
    }

    /** A cell that measures as wide as the grid, for a header in the first column. */
    private class FullWidthCell extends FrameLayout {
        FullWidthCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's own measured width less its padding, forced as an exact width, lets the
            // header spill past its column across the whole row.
            int width = CusGridView.this.getMeasuredWidth() - CusGridView.this.getPaddingLeft() - CusGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return headerCells() + inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            int p = position - headerCells();
            return p >= 0 ? inner.getItem(p) : null;
        }

        @Override
        public long getItemId(int position) {
            int p = position - headerCells();
            // -1 marks a header or filler cell, which has no id in the caller's adapter.
            return p >= 0 ? inner.getItemId(p) : -1;
        }

        @Override
        public boolean isEnabled(int position) {
            int p = position - headerCells();
            // Header and filler cells are disabled, so they cannot be selected or clicked.
            return p >= 0 && inner.isEnabled(p);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Must be false once some cells are disabled, so the grid asks isEnabled for each
            // position.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is a header cell and type 1 a filler; the caller's types are shifted up by
            // two.
            return inner.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int p = position - headerCells();
            if (p >= 0) {
                int type = inner.getItemViewType(p);
                // Negative types such as ITEM_VIEW_TYPE_IGNORE stay unshifted, so the grid still
                // does not recycle those views.
                return type < 0 ? type : type + 2;
            }
            // With 3 columns, positions 0 and 3 are header cells, and 1, 2, 4 and 5 are fillers.
            return position % columns() == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int p = position - headerCells();
            if (p >= 0) {
                return inner.getView(p, convertView, parent);
            }
            // Position 4 with 3 columns is row 1, the second header.
            int row = position / columns();
            if (position % columns() != 0) {
                // The empty cells beside a header, as high as the header.
                View space = convertView != null ? convertView : new View(getContext());
                space.setMinimumHeight(headers.get(row).getMeasuredHeight());
                return space;
            }
            View header = headers.get(row);
            // A new cell is built every time, because the header view itself moves into whichever
            // cell was built last.
            FullWidthCell cell = new FullWidthCell(getContext());
            // A view can have only one parent, so the header is taken out of its previous cell
            // before it is added here.
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            cell.addView(header);
            return cell;
        }

        @Override
        public void registerDataSetObserver(android.database.DataSetObserver observer) {
            // Registering on the caller's adapter too makes its notifyDataSetChanged reach the
            // grid.
            super.registerDataSetObserver(observer);
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            inner.unregisterDataSetObserver(observer);
        }
    }
}
