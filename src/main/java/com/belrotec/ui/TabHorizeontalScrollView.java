/*
 * Shows a horizontally scrolling row of tab titles tied to a ViewPager, with a colored bar drawn
 * under the current tab. setTitleStripData inflates one tab per NavigationData entry and passes
 * the views to notifyDataSetChanged. That method fills the inner LinearLayout and installs a
 * page-change listener on the pager. The listener keeps currentIndex and currentPositionOffset in
 * step with paging, scrolls the strip toward the active tab, recolors titles and repaints, so
 * onDraw can slide the bar between the current and next tab. Tab clicks and page selection share
 * lastIndex to know which title to reset to the default color.
 */
package com.belrotec.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.homepage.NavigationData;
import com.belrotec.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TabHorizeontalScrollView extends HorizontalScrollView {
    private LinearLayout tabsContainer;
    private int currentIndex = 0;
    private int lastIndex = 0;
    /**
     * Pixels subtracted from a tab's left edge in scrollToChild, so the target tab ends up this
     * far in from the strip's left edge rather than flush with it.
     */
    private int scrollOffset = 52;
    /**
     * Last target passed to smoothScrollTo; an equal new target skips the call, so repeated scroll
     * callbacks with the same position cost nothing.
     */
    private int lastScrollX = 0;
    private Paint rectPaint;

    private ViewPager vp;
    private float currentPositionOffset = 0f;
    /**
     * Holds a color resource id, not a color value; it is resolved through getResources().getColor
     * at each use, while the highlighted color is always R.color.c1.
     */
    private int defaultColor = R.color.tab_text;
    private OnPageChangedListener OnPageChangedListener;
    private TabHorizeontalScrollView.OnTitleStripListener onTitleStripListener;

    public TabHorizeontalScrollView(Context context) {
        this(context, null);
    }

    public TabHorizeontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabHorizeontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setDividerDrawable(getResources().getDrawable(R.drawable.spacer_medium));
        tabsContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);//设置间隔
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabsContainer.setPadding(DensityUtil.dip2px(getContext(), 10), 0, DensityUtil.dip2px(getContext(), 10), 0);
        // HorizontalScrollView hosts a single direct child, so every tab goes into tabsContainer
        // rather than into this view.
        addView(tabsContainer);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
    }

    public void setOnTitleStripListener(TabHorizeontalScrollView.OnTitleStripListener onTitleStripListener) {
        this.onTitleStripListener = onTitleStripListener;
    }

    /**
     * defaultColor must be a color resource id. index picks the tab drawn in R.color.c1 and
     * becomes the bar's tab through notifyDataSetChanged.
     */
    public void setTitleStripData(ViewPager vp, List<NavigationData> Titles, int defaultColor, final int index) {

        List<View> views = new ArrayList<View>();

        this.defaultColor = defaultColor;

        for (int i = 0; i < Titles.size(); i++) {
            // Copied into a final local so each click listener captures its own tab's index, not
            // the loop counter.
            final int position = i;

            View v_tabItem = LayoutInflater.from(getContext()).inflate(R.layout.trace_tab_layout, null);
            TextView tv_tabTitle = (TextView) v_tabItem.findViewById(R.id.tab);
            tv_tabTitle.setText(Titles.get(i).Text);

            if (i == index) {
                tv_tabTitle.setTextColor(getResources().getColor(R.color.c1));
            } else {
                tv_tabTitle.setTextColor(getResources().getColor(this.defaultColor));
            }
            tv_tabTitle.setTextSize(14f);

            v_tabItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click notifies the listener, then reverts the tab at lastIndex and
                    // highlights this one; it does not touch currentIndex, so the bar moves only
                    // when page callbacks arrive.
                    if (onTitleStripListener != null) {
                        onTitleStripListener.titleStripClick(position);
                    }
                    ((TextView) tabsContainer.getChildAt(lastIndex)
                            .findViewById(R.id.tab)).setTextColor(getResources().getColor(TabHorizeontalScrollView.this.defaultColor));
                    ((TextView) tabsContainer.getChildAt(position)
                            .findViewById(R.id.tab)).setTextColor(getResources().getColor(R.color.c1));
                    lastIndex = position;
                }
            });

            views.add(v_tabItem);

        }
        // Any exception from notifyDataSetChanged, for example a null vp, is printed and
        // swallowed, leaving the tabs added so far in place.
        try {
            notifyDataSetChanged(views,vp,index);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * currentIndex is set before the tabs are replaced, so the next onDraw puts the bar under tab
     * index. setOnPageChangeListener replaces any listener previously set on vp.
     */
    public void notifyDataSetChanged(final List<View> views, final ViewPager vp, final int index) throws Exception {
        currentIndex = index;
        tabsContainer.removeAllViews();

        for (int i = 0; i < views.size(); i++) {
            tabsContainer.addView(views.get(i));
        }
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // position is the left page of the pair being dragged between, and positionOffset
                // (0 to 1) is how far toward the next page. Example: position 2, offset 0.25, tab
                // width 200 gives scrollToChild(2, 50).
                currentIndex = position;
                currentPositionOffset = positionOffset;

                if (tabsContainer.getChildAt(position) == null)
                    return;

                scrollToChild(position, (int) (positionOffset * tabsContainer
                        .getChildAt(position).getWidth()));
                // Repaints so onDraw can place the bar at the interpolated spot for this frame.
                invalidate();

                if (OnPageChangedListener != null) {
                    // OnpageChange fires on every scroll frame, so it can be called many times for
                    // one page change.
                    OnPageChangedListener.OnpageChange(position);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager's idle state; once paging settles, the strip snaps to the
                // current item with no fractional offset.
                if (state == 0) {
                    scrollToChild(vp.getCurrentItem(), 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (OnPageChangedListener != null)
                    OnPageChangedListener.onPageSelected(position);


                ((TextView) tabsContainer.getChildAt(lastIndex)
                        .findViewById(R.id.tab)).setTextColor(getResources().getColor(defaultColor));
                ((TextView) tabsContainer.getChildAt(position)
                        .findViewById(R.id.tab)).setTextColor(getResources().getColor(R.color.c1));
                lastIndex = position;
            }
        });

    }

    /**
     * Runs only when the color id changes and skips currentIndex so the highlighted tab keeps its
     * color. Each child is cast straight to TextView; a failed cast is caught per child, so the
     * loop continues.
     */
    public void setDefaultColor(int defaultColor) {
        if (this.defaultColor != defaultColor) {
            this.defaultColor = defaultColor;
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                try {
                    if (i != currentIndex)
                        ((TextView) tabsContainer.getChildAt(i)).setTextColor(getResources().getColor(defaultColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            invalidate();
        }
    }

    /**
     * Recolors one tab by position; an out-of-range position or a child that is not a TextView
     * only prints a stack trace.
     */
    public void setPositionTabTextColor(@ColorRes int defaultColor, int position) {
        try {
            ((TextView) tabsContainer.getChildAt(position)).setTextColor(getResources().getColor(defaultColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (tabsContainer.getChildCount() == 0)
            return;
        View currentTabView = tabsContainer.getChildAt(currentIndex);
        if (currentTabView == null)
            return;

        // The bar starts at the current tab's bounds and is inset 5 px on each side when drawn.
        float lineLeft = currentTabView.getLeft();
        float lineRight = currentTabView.getRight();

        // The bar occupies the band from 7 px to 2 px above the bottom, so it is 5 px tall.
        float canvasHeight = getHeight();

        //底部线条
        rectPaint.setColor(getResources().getColor(R.color.c1));

        if (currentPositionOffset > 0f) {
            float nextTabLeft = 0;
            float nextTabRight = 0;
            View nextTabView = tabsContainer.getChildAt(currentIndex + 1);
            // With no tab after currentIndex, this frame draws no bar at all.
            if (nextTabView == null)
                return;
            nextTabLeft = nextTabView.getLeft();
            nextTabRight = nextTabView.getRight();

            // 计算偏移量
            lineLeft = (currentPositionOffset * nextTabLeft + (1f - currentPositionOffset) * lineLeft);
            // Linear blend toward the next tab. Example: offset 0.4, current left 100, next left
            // 300 gives 0.4*300 + 0.6*100 = 180.
            lineRight = (currentPositionOffset * nextTabRight + (1f - currentPositionOffset) * lineRight);
        }

        //正常四边形
        canvas.drawRect(lineLeft + 5, canvasHeight - 7, lineRight - 5, canvasHeight - 2, rectPaint);
    }

    private void scrollToChild(int position, int offset) {

        if (tabsContainer.getChildAt(position) == null)
            return;

        // Target scroll is the tab's left edge plus the in-progress drag offset in pixels.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;

        // scrollOffset is subtracted unless this is tab 0 with no offset, which scrolls to that
        // tab's left edge exactly.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }

        if (newScrollX != lastScrollX) {
            //防止平滑滚动到0时还有偏移
            if (position == 0) {
                newScrollX = 0;
            }
            // lastScrollX is recorded only when a scroll is actually issued.
            lastScrollX = newScrollX;
            smoothScrollTo(newScrollX, 0);
        }

    }

    public void setOnPageChangedListener(OnPageChangedListener OnPageChangedListener) {
        this.OnPageChangedListener = OnPageChangedListener;
    }

    /**
     * Callbacks forwarded from the ViewPager listener installed by notifyDataSetChanged.
     */
    public interface OnPageChangedListener {
        //页面切换结束
        public void onPageSelected(int position);

        //页面滚动过程中，提供当前页位置
        public void OnpageChange(int position);
    }

    /**
     * Receives the index of a tapped tab; called before the strip recolors the titles.
     */
    public interface OnTitleStripListener {
        public void titleStripClick(int position);
    }

}
