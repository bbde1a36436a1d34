/*
 * Stand-in for the ConvenientBanner library (not served by any registry): a banner of pages in
 * a ViewPager that turns by itself every few seconds, optionally loops, shows a row of page dots
 * and reports taps on a page.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's class also offers getCurrentItem, isTurning and setOnPageChangeListener, which
 * this stub lacks.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    public enum PageIndicatorAlign { ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL }

    /** Pages offered in each direction when looping. */
    private static final int LOOP_TIMES = 300;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<ImageView> dots = new ArrayList<>();
    private List<T> datas = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    private OnItemClickListener onItemClickListener;
    private int[] indicatorIds;
    private boolean canLoop = true;
    private boolean turning;
    private long turningTime;
    private boolean manualPageable = true;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) return;
            if (datas.size() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < adapter.getCount() ? next : 0, true);
            }
            postDelayed(this, turningTime);
        }
    };

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return canLoop && datas.size() > 1 ? datas.size() * LOOP_TIMES * 2 : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = realPosition(position);
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), real, datas.get(real));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(real);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return manualPageable && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return manualPageable && super.onTouchEvent(ev);
            }
        };
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        int margin = (int) (10 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(realPosition(position));
            }
        });
    }

    private int realPosition(int position) {
        return datas.isEmpty() ? 0 : position % datas.size();
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas == null ? new ArrayList<T>() : datas;
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(firstItem(), false);
        if (indicatorIds != null) setPageIndicator(indicatorIds);
        return this;
    }

    private int firstItem() {
        return canLoop && datas.size() > 1 ? datas.size() * LOOP_TIMES : 0;
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        if (indicatorIds != null) setPageIndicator(indicatorIds);
    }

    /** Dots from two drawables: [0] for other pages, [1] for the current page. */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicator.removeAllViews();
        dots.clear();
        int pad = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(pad, 0, pad, 0);
            dots.add(dot);
            indicator.addView(dot);
        }
        showDot(realPosition(viewPager.getCurrentItem()));
        return this;
    }

    private void showDot(int current) {
        if (indicatorIds == null) return;
        for (int i = 0; i < dots.size(); i++) dots.get(i).setImageResource(indicatorIds[i == current ? 1 : 0]);
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicator.setLayoutParams(lp);
        return this;
    }

    public void setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) return;
        this.canLoop = canLoop;
        int real = realPosition(viewPager.getCurrentItem());
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(firstItem() + real, false);
    }

    /** Whether pages may be turned by swiping. */
    public void setManualPageable(boolean manualPageable) {
        this.manualPageable = manualPageable;
    }

    public ConvenientBanner<T> startTurning(long turningTime) {
        stopTurning();
        this.turningTime = turningTime;
        turning = true;
        postDelayed(turnTask, turningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /** A finger on the banner holds the turning until it lifts. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only UP and CANCEL resume the turning here; the library also resumes it on
        // ACTION_OUTSIDE.
        if (turningTime > 0 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            if (turning) {
                removeCallbacks(turnTask);
                postDelayed(turnTask, turningTime);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turnTask);
        }
        return super.dispatchTouchEvent(ev);
    }
}
