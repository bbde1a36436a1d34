/*
 * Draws items itself rather than holding child views. On each frame it asks the adapter for views,
 * measures them at the wheel's width and paints them shifted around the centre. Touches go to a
 * GestureDetector: drags move the offset directly and flings run a Scroller, both through
 * doScroll, which turns whole item heights of offset into changes of currentItem. When movement
 * stops, scrollStep animates the leftover offset onto the nearest item and then ends the turn.
 * currentItem, scrollingOffset and scrolling are the state shared by all these paths.
 */
package com.belrotec.datepicker.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.belrotec.datepicker.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of items from a WheelViewAdapter: drag or fling to turn it; it settles on the
 * item in the middle, the current item. Listeners hear the current item change and the start and
 * end of each turn.
 */
public class WheelView extends View {
    private WheelViewAdapter viewAdapter;
    /**
     * Index into the adapter, 0 to count−1. It changes only through setCurrentItem, so change
     * listeners always hear about it.
     */
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * Cached height of item 0; 0 means not measured yet. It is reset when the adapter changes.
     */
    private int itemHeight;
    /**
     * Pixel shift of the drawn items from their rest position. A positive value moves them down
     * and shows earlier items.
     */
    private int scrollingOffset;
    private boolean scrolling;
    /**
     * Last Scroller y that was read, so each step passes only the difference to doScroll. It is
     * reset to 0 before each new Scroller run, because every run starts at 0.
     */
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector detector;
    private final Paint linePaint = new Paint();
    private GradientDrawable topShadow, bottomShadow;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * When the adapter shrinks below the current item, this clamps the current item to the new
     * last item before redrawing.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
                setCurrentItem(viewAdapter.getItemsCount() - 1);
            }
            invalidate();
        }
    };
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // While the Scroller still moves, the change in y is fed to doScroll and the step is
            // reposted for the next frame.
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                doScroll(y - lastScrollY);
                lastScrollY = y;
                postOnAnimation(this);
            } else if (Math.abs(scrollingOffset) > 1) {
                lastScrollY = 0;
                int height = getItemHeight();
                int distance = -scrollingOffset;
                if (scrollingOffset > height / 2) distance += height;
                else if (scrollingOffset < -height / 2) distance -= height;
                scroller.startScroll(0, 0, 0, distance, 150);
                postOnAnimation(this);
            } else {
                scrollingOffset = 0;
                invalidate();
                finishScrolling();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        linePaint.setColor(Color.LTGRAY);
        setShadowColor(0xFF111111, 0x00AAAAAA, 0x00AAAAAA);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch during an animation stops it and drops the pending step, so the finger
                // takes over from the current offset.
                if (scrolling) {
                    scroller.forceFinished(true);
                    removeCallbacks(scrollStep);
                }
                // The detector reports later scroll and fling events only when onDown returns
                // true.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous y minus the current y, so its negation is how far the
                // finger moved down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                // The fling starts at 0 with bounds of about ±1.07 billion, so it is never
                // clamped; scrollStep reads its positions frame by frame.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF / 2, 0x7FFFFFFF / 2);
                postOnAnimation(scrollStep);
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) viewAdapter.unregisterDataSetObserver(observer);
        viewAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        // A new adapter may have a different item size, so the height is measured again.
        itemHeight = 0;
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            setCurrentItem(adapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Does nothing with no adapter or no items. An out-of-range index is ignored unless the
        // wheel is cyclic, which wraps it: with 10 items, −1 becomes 9.
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) return;
        if (index < 0 || index >= count) {
            if (!cyclic) return;
            index = ((index % count) + count) % count;
        }
        // Listeners are told, with the old and new index, only when the index actually changes.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : changingListeners) l.onChanged(this, old, index);
            invalidate();
        }
    }

    public void setCurrentItem(int index, boolean animated) {
        // The animated argument has no effect; the item changes at once.
        setCurrentItem(index);
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    /** Colours of the shadow from the edge towards the middle. */
    public void setShadowColor(int start, int middle, int end) {
        // Both shadows take the same colours; the bottom one runs bottom-to-top, so start is at
        // each outer edge.
        int[] colors = {start, middle, end};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private void startScrolling() {
        // The flag makes listeners hear one start per turn, however many scroll events follow;
        // finishScrolling mirrors it.
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener l : scrollingListeners) l.onScrollingStarted(this);
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener l : scrollingListeners) l.onScrollingFinished(this);
        }
    }

    /**
     * Adds delta, then moves whole items out of the offset. Example: height 40, current 5, offset
     * 0, delta 90 gives offset 90, steps 2, item 3 and 10 px left. When not cyclic, the ends clamp
     * the item and allow at most half an item of overscroll. Example: current 1, delta 100 gives
     * steps 1, item 0, offset min(100, 60) − 40 = 20.
     */
    private void doScroll(int delta) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        int height = getItemHeight();
        if (count == 0 || height == 0) return;
        scrollingOffset += delta;
        int steps = scrollingOffset / height;
        int pos = currentItem - steps;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            steps = currentItem;
            pos = 0;
            if (scrollingOffset > 0) scrollingOffset = Math.min(scrollingOffset, steps * height + height / 2);
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
            if (scrollingOffset < 0) scrollingOffset = Math.max(scrollingOffset, steps * height - height / 2);
        }
        int offset = scrollingOffset;
        if (pos != currentItem) setCurrentItem(pos);
        // Only the remainder below one item stays, so the rows redraw in the same place after the
        // current item changes.
        scrollingOffset = offset - steps * height;
        invalidate();
    }

    private View itemView(int index) {
        int count = viewAdapter.getItemsCount();
        // A cyclic wheel wraps the index, so rows beyond either end show items from the other end.
        // A non-cyclic wheel gets the adapter's empty item for them.
        if (cyclic && count > 0) index = ((index % count) + count) % count;
        View view = index >= 0 && index < count ? viewAdapter.getItem(index, null, null) : viewAdapter.getEmptyItem(null, null);
        if (view != null) {
            // Exact width (at least 1, so measuring before layout still works) and unbounded
            // height, so each item picks its own height.
            view.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return view;
    }

    private int getItemHeight() {
        if (itemHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            View view = itemView(0);
            itemHeight = view == null ? 0 : view.getMeasuredHeight();
        }
        // Falls back to 36 dp when there are no items or item 0 measured 0 high.
        if (itemHeight == 0) itemHeight = (int) (36 * getResources().getDisplayMetrics().density);
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (80 * getResources().getDisplayMetrics().density) : MeasureSpec.getSize(widthMeasureSpec);
        // Height asks for visibleItems rows, e.g. 5 × 40 = 200, unless the parent limits it.
        int height = getItemHeight() * visibleItems;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getItemHeight();
        int center = getHeight() / 2;
        if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            // One extra row on each side draws items that are partly scrolled in; with 5 visible,
            // i runs from −3 to 3.
            int half = visibleItems / 2 + 1;
            for (int i = -half; i <= half; i++) {
                int index = currentItem + i;
                if (!cyclic && (index < 0 || index >= viewAdapter.getItemsCount())) continue;
                View view = itemView(index);
                if (view == null) continue;
                canvas.save();
                // Row i is centred at center + i×height and then shifted by scrollingOffset.
                canvas.translate(0, center - height / 2f + i * height + scrollingOffset);
                view.draw(canvas);
                canvas.restore();
            }
        }
        // Shadows reach 1.5 items in from each edge. The two lines that follow bound the current
        // item's slot.
        int shadow = (int) (height * 1.5);
        topShadow.setBounds(0, 0, getWidth(), shadow);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - shadow, getWidth(), getHeight());
        bottomShadow.draw(canvas);
        canvas.drawLine(0, center - height / 2f, getWidth(), center - height / 2f, linePaint);
        canvas.drawLine(0, center + height / 2f, getWidth(), center + height / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are still consumed when the wheel is disabled or has no adapter.
        if (!isEnabled() || viewAdapter == null) return true;
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Stops a parent, such as a scrolling container, from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        detector.onTouchEvent(event);
        int action = event.getAction();
        // On release with no fling running, scrollStep is started so the wheel settles on an item.
        // Removing any pending step first keeps only one chain running.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            lastScrollY = 0;
            removeCallbacks(scrollStep);
            postOnAnimation(scrollStep);
        }
        return true;
    }
}
