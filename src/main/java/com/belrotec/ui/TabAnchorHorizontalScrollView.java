/*
 * A horizontal scrolling strip of text tabs, one per HomeAnchor, held in a single LinearLayout
 * child. setTitleStripData builds the tabs and replaces the container's children through
 * notifyDataSetChanged. Clicking a tab reports its index to the listener and calls scrollToChild,
 * which highlights that tab, clears the others and smooth-scrolls so the tab sits near the left
 * edge. lastScrollX holds the last tab index scrolled to, so repeated clicks on the same tab do
 * not scroll again.
 */
package com.belrotec.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.mbs8.HomeAnchor;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TabAnchorHorizontalScrollView extends HorizontalScrollView {

    private LinearLayout tabsContainer;
    private Paint rectPaint;
    private int currentIndex = 0;
    /**
     * Pixels subtracted from a tab's left edge when scrolling, so the chosen tab stops this far
     * from the left side of the strip.
     */
    private int scrollOffset = 52;
    /**
     * Holds the index of the last tab scrolled to, not a pixel value; it starts at 0.
     */
    private int lastScrollX = 0;
    private float currentPositionOffset = 0f;
    private int itemWidth = 0;

    public TabAnchorHorizontalScrollView(Context context) {
        this(context, null);
    }

    public TabAnchorHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabAnchorHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        tabsContainer = new LinearLayout(context);

        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);

        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        addView(tabsContainer);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    private OnTitleStripListener onTitleStripListener;

    public void setOnTitleStripListener(OnTitleStripListener onTitleStripListener) {
        this.onTitleStripListener = onTitleStripListener;
    }

    /**
     * 设置获取的项宽
     */
    public void setItemWidth(int itemWidth) {
        // Must be set before setTitleStripData; a value of 0 or less keeps each tab's own layout
        // size.
        this.itemWidth = itemWidth;
    }

    public void setTitleStripData(List<HomeAnchor> list) {
        // A null list leaves the current tabs in place, while an empty list removes them all.
        if (list == null) {
            return;
        }
        List<View> tabList = new ArrayList<View>();
        LinearLayout.LayoutParams layoutParams = null;
        // One LayoutParams instance is shared by every tab's text view: a fixed width of itemWidth
        // px, wrapped height, and top and bottom margins of 5 dp converted to pixels.
        if (itemWidth > 0) {
            layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtil.dip2px(getContext(), 5F);
            layoutParams.bottomMargin = DensityUtil.dip2px(getContext(), 5F);
        }
        for (int position = 0; position < list.size(); position++) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View tabLayout = inflater.inflate(R.layout.trace_tab_layout, null);
            TextView textView = (TextView) tabLayout.findViewById(R.id.tab);
            textView.setText(list.get(position).AnchorName);
            textView.setTextColor(Color.WHITE);
            // Text size is in sp; the padding values are raw pixels.
            textView.setTextSize(12);
            textView.setPadding(30, 20, 30, 20);
            if (layoutParams != null) {
                textView.setLayoutParams(layoutParams);
            }
            final int finalPosition = position;
            tabLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Scrolling happens only when a listener is set. Tab 0 scrolls with offset 0,
                    // which skips the scrollOffset shift and targets that tab's own left edge;
                    // other tabs add 20 px.
                    if (onTitleStripListener != null) {
                        LogUtils.i("HomePageIndex", finalPosition + "  /////////  setOnClickListener");
                        onTitleStripListener.titleStripClick(finalPosition);
                        if (finalPosition != 0)
                            scrollToChild(finalPosition, 20);
                        else
                            scrollToChild(finalPosition, 0);
                    }
                }
            });
            tabList.add(tabLayout);
        }
        try {
            // The initial index is always 0, and any exception from rebuilding the tabs is caught
            // and printed.
            notifyDataSetChanged(tabList, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyDataSetChanged(List<View> childList, int currentIndex) throws Exception {
        this.currentIndex = currentIndex;

        tabsContainer.removeAllViews();

        for (int i = 0; i < childList.size(); i++) {
            tabsContainer.addView(childList.get(i));
        }
    }

    public interface OnTitleStripListener {
        void titleStripClick(int position);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
    }

    /**
     * For example, a tab whose left edge is at 300 px, with offset 20, targets 300 + 20 - 52 = 268
     * px, and tab 0 with offset 0 targets its own left edge. A position with no child returns
     * before anything changes.
     */
    public void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildAt(position) == null)
            return;
        LogUtils.i("HomePageIndex", position + "  /////////  scrollToChild");
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;

        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        // The chosen tab gets the tran_belrotec color and every other tab gets tran, so one tab is
        // highlighted at a time.
        tabsContainer.getChildAt(position).setBackgroundColor(getResources().getColor(R.color.tran_belrotec));
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            if (i != position)
                tabsContainer.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.tran));

        }

        // The new position is compared with the last index, so clicking the current tab only
        // refreshes the highlights. Because lastScrollX starts at 0, a first click on tab 0 does
        // not scroll.
        if (position != lastScrollX) {

            lastScrollX = position;

            smoothScrollTo(newScrollX, 0);
        }
    }
}
