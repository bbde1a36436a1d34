/*
 * Wraps any ListAdapter so that each row is a SwipeRow: the adapter's view plus a strip of
 * buttons, built from the SwipeMenuCreator, laid out just past the row's right edge.
 * onInterceptTouchEvent watches touches: a down records the row under the finger and closes any
 * other open row, and a clearly horizontal move takes the gesture from the children. onTouchEvent
 * then scrolls that row left by the finger's travel and, on release, snaps it fully open or
 * closed, so at most one row is open, kept in mOpenRow. A button tap reports the row's last bound
 * position and the button index, then closes the row.
 */
package com.belrotec.ui.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose rows slide left to show menu buttons made by a SwipeMenuCreator; a tap on a
 * button calls the OnMenuItemClickListener with the row position and the button index.
 */
public class SwipeMenuListView extends ListView {

    /**
     * position is the adapter position the row was last bound to; index is the button's place
     * among the SwipeMenu items, counted from 0.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * Distance in pixels a finger must move before a drag counts as a swipe.
     */
    private final int mTouchSlop;
    /**
     * Where the current gesture went down; both the intercept and touch paths measure dx and dy
     * from here.
     */
    private float mDownX, mDownY;
    /**
     * Scroll of the touched row at the down event, so a drag on an already open row starts from
     * its menu width and a rightward drag closes it.
     */
    private int mStartScroll;
    /**
     * Set once a gesture is judged horizontal; from then on, moves scroll the row instead of the
     * list.
     */
    private boolean mSwiping;
    /**
     * mTouchRow is the swipeable row under the current gesture, or null; mOpenRow is the one row
     * left open, if any.
     */
    private SwipeRow mTouchRow, mOpenRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Must be set before the adapter builds rows. Menus are made only when a SwipeRow is created,
     * so rows created earlier keep an empty menu while they are recycled.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Each call registers a new observer on the given adapter that forwards changes and
        // invalidation to the wrapper, so the ListView refreshes when the inner adapter changes. A
        // null adapter clears the list.
        super.setAdapter(adapter == null ? null : new BaseAdapter() {
            {
                adapter.registerDataSetObserver(new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        notifyDataSetInvalidated();
                    }
                });
            }

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public int getViewTypeCount() {
                // View types pass through unchanged, so ListView recycles a row only into a
                // position of the same type, and each row's menu keeps matching the type it was
                // built for.
                return adapter.getViewTypeCount();
            }

            @Override
            public int getItemViewType(int position) {
                return adapter.getItemViewType(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused only when the inner adapter hands back the same content
                // view it was given; a new or different content view gets a new SwipeRow and so a
                // new menu.
                SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : null;
                View content = adapter.getView(position, row == null ? null : row.content, parent);
                if (row == null || row.content != content) {
                    row = new SwipeRow(getContext(), content, adapter.getItemViewType(position));
                }
                row.position = position;
                // A recycled row may still be scrolled open, so every bound row starts closed.
                row.scrollTo(0, 0);
                return row;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In a scroll view (the card history's pull-to-refresh) the list is as tall as all its rows.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // A MeasureSpec keeps its mode in the top two bits, so the size must fit in the other
            // 30. MAX_VALUE >> 2 is a large size that fits, and AT_MOST makes ListView add up the
            // heights of its rows.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Snaps the open row back and forgets it; called when another row is touched and after a menu
     * button is tapped.
     */
    private void closeOpenRow() {
        if (mOpenRow != null) {
            mOpenRow.scrollTo(0, 0);
            mOpenRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                // Only a row whose menu has a measured width above 0 can be swiped; for other rows
                // mTouchRow stays null and the list handles the gesture as usual.
                int position = pointToPosition((int) mDownX, (int) mDownY);
                View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                mTouchRow = child instanceof SwipeRow && ((SwipeRow) child).menuWidth() > 0 ? (SwipeRow) child : null;
                // A touch anywhere but the open row closes that row. Returning true keeps this
                // down from reaching the row under the finger, so the first tap only closes the
                // menu.
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    closeOpenRow();
                    return true;
                }
                mStartScroll = mTouchRow == null ? 0 : mTouchRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
                // Example: with a slop of 8, a move of dx -20, dy 5 is a swipe, while dx -20, dy
                // 30 stays a scroll of the list. Returning true takes the rest of the gesture from
                // the child views.
                if (mTouchRow != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSwiping = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTouchRow == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX, dy = ev.getY() - mDownY;
                if (!mSwiping && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSwiping = true;
                }
                if (mSwiping) {
                    // The drag is clamped between 0 and the menu width. For example, with a menu
                    // of 200 and a start of 0, dx -120 scrolls to 120, dx -300 stops at 200 and dx
                    // 50 stays at 0.
                    int scroll = Math.max(0, Math.min(mTouchRow.menuWidth(), mStartScroll - (int) dx));
                    mTouchRow.scrollTo(scroll, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // Past half the menu width the row snaps open, otherwise closed; with a menu
                    // of 200, a release at 120 opens and one at 90 closes.
                    if (mTouchRow.getScrollX() > mTouchRow.menuWidth() / 2) {
                        mTouchRow.scrollTo(mTouchRow.menuWidth(), 0);
                        mOpenRow = mTouchRow;
                    } else {
                        mTouchRow.scrollTo(0, 0);
                        mOpenRow = null;
                    }
                    // ListView gets a cancel instead of the up, so it drops the pressed state and
                    // does not turn the swipe into a row click. The copy is recycled because
                    // obtain takes it from a pool.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** A row: the adapter's view at full width with the menu laid out to its right. */
    private class SwipeRow extends ViewGroup {
        final View content;
        final LinearLayout menuView;
        /**
         * Set on every bind in getView and read by the button listeners, so a tap reports where
         * the row is now.
         */
        int position;

        SwipeRow(Context context, View content, int viewType) {
            super(context);
            this.content = content;
            addView(content);
            menuView = new LinearLayout(context);
            addView(menuView);
            // Without a menu creator the strip stays empty, its width is 0 and the row never
            // swipes.
            if (mMenuCreator == null) return;
            // The menu is built once per row for the row's view type, so the creator can give each
            // type its own buttons.
            final SwipeMenu menu = new SwipeMenu(context, viewType);
            mMenuCreator.create(menu);
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.title);
                button.setTextSize(item.titleSize);
                button.setTextColor(item.titleColor);
                button.setBackground(item.background);
                // Each listener keeps its own copy of the loop index, which becomes the index
                // reported to the listener.
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnMenuItemClickListener != null) {
                            mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                        // Both lines are needed: closeOpenRow acts only on mOpenRow, while
                        // SwipeRow.this.scrollTo closes this row even when it was not recorded as
                        // open.
                        closeOpenRow();
                        SwipeRow.this.scrollTo(0, 0);
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }

        /**
         * The measured width is 0 until the first measure pass, so a row that has not been
         * measured yet cannot be swiped.
         */
        int menuWidth() {
            return menuView.getMeasuredWidth();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            // A positive fixed height on the content's layout params is kept exactly; anything
            // else (wrap, match or no params) lets the content take its own height.
            int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = content.getMeasuredHeight();
            // With no width limit the strip is as wide as all its buttons together, and its height
            // is forced to the content's so the buttons fill the row.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The row reports only the list width; the menu lies outside its bounds.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            // The strip starts at x = width, outside the row, and shows only when the row is
            // scrolled. For example, with width 1080 and a menu of 200, scrollX 200 shows the
            // strip from 880 to 1080.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }
}
