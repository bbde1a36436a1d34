/*
 * Wraps an auto-paging banner: a tips image, a SimpleBannerViewPager and a page indicator are
 * inflated from one layout into this frame. setDatas hands the caller's page views to a shared
 * adapter, binds each view's click to its index, and resets pager and indicator to page 0; after
 * that, page changes move the indicator. Auto-paging is driven by bannerStart and bannerPause,
 * which delegate to the pager's timer, and setDealyTime sets the interval that timer uses.
 */
package com.belrotec.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SimpleAdBannerView extends FrameLayout {

    private ViewPagerAdapter adapter;

    private ImageView imgTips;
    private SimpleBannerViewPager viewPager;
    private FirstFragmentTopImagesIndicatorView indicatorView;

    private FinalBitmap fb;


    public SimpleAdBannerView(Context context) {
        this(context, null);
    }

    public SimpleAdBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleAdBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs once from the constructor chain; every public method relies on the three views found
     * here in the inflated layout.
     */
    private void initView(Context context) {

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // createFB runs before the shared UILApplication.mFinalBitmap is read, and fb keeps that
        // shared instance for setImageTips.
        ImageLoaderHelper.createFB(context);
        fb = UILApplication.mFinalBitmap;

        // With this as root and attachToRoot true, the layout's content becomes children of this
        // frame and the returned View is this frame itself, so the lookups below search it.
        View frameLayout = LayoutInflater.from(context).inflate(R.layout.view_simple_ad_banner, this, true);

        imgTips = (ImageView) frameLayout.findViewById(R.id.imageView_tips);
        viewPager = (SimpleBannerViewPager) frameLayout.findViewById(R.id.imageViewPager);
        indicatorView = (FirstFragmentTopImagesIndicatorView) frameLayout.findViewById(R.id.indicatorView);

    }

    /**
     * Only stores the period on the pager; it applies at the next bannerStart, because a running
     * timer keeps the period it was scheduled with.
     */
    public void setDealyTime(long delayTime) {
        viewPager.setPostDelayTime(delayTime);
    }

    public void setIndicatorViewPosition(FirstFragmentTopImagesIndicatorView.IndicatorViewPosition position) {
        indicatorView.setPosition(position);
    }

    /**
     * Loads the URL into the tips view with the same default background passed in both placeholder
     * slots, then makes the view visible.
     */
    public void setImageTips(String imageUrl) {
        fb.display(imgTips, imageUrl, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
        imgTips.setVisibility(View.VISIBLE);
    }

    public void bannerStart() {
        viewPager.startBanner();
    }

    public void bannerPause() {
        viewPager.pauseBanner();
    }

    /**
     * Each view's listener captures its list index, so a click reports the position in this list;
     * for example, the third view reports 2. A null listener makes clicks do nothing. The adapter
     * is created and attached on the first call only, and later calls swap its list in place.
     */
    public void setDatas(List<View> views, final OnAdsBannerItemClickListener onAdsBannerItemClickListener) {

        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onAdsBannerItemClickListener != null)
                        onAdsBannerItemClickListener.adsItemClick(v, position);
                }
            });
        }

        if (adapter == null) {
            adapter = new ViewPagerAdapter();
            adapter.setData(views);
            viewPager.setAdapter(adapter);
        } else {
            adapter.setData(views);
            adapter.notifyDataSetChanged();
        }

        // 设置指示器viewpager滑动最大次数
        indicatorView.setTotalPage(views.size());
        // 设置viewpager默认的item和indicatorView的页数
        viewPager.setCurrentItem(0, false);
        // The indicator is set by hand because the page-change listener is only installed below,
        // after this jump to page 0.
        indicatorView.setCurrentPage(0);

        // 设置监听器
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Keeps the indicator on the selected page; each setDatas call replaces this listener
            // with a new one.
            public void onPageSelected(int position) {
                indicatorView.setCurrentPage(position);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves the caller's views directly as pages: each page object is the View itself, so
     * isViewFromObject is an identity check and instantiateItem only adds that view to the
     * container.
     */
    static class ViewPagerAdapter extends PagerAdapter {

        private List<View> viewList;

        public void setData(List<View> viewList) {
            this.viewList = viewList;
            notifyDataSetChanged();
        }

        /**
         * Zero when no list has been set, so the pager shows nothing before setData.
         */
        public int getCount() {
            return viewList == null ? 0 : viewList.size();
        }

        /**
         * Removal uses the page object itself, so it still works after setData has replaced the
         * list.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * A page still in the current list keeps its index, and one that is gone returns
         * POSITION_NONE, which makes ViewPager destroy it on the next notifyDataSetChanged. For
         * example, after [A, B] is replaced with [C], both A and B map to POSITION_NONE.
         */
        public int getItemPosition(Object object) {
            int index = viewList == null ? -1 : viewList.indexOf(object);
            return index >= 0 ? index : POSITION_NONE;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Receives the clicked page view and its index in the list given to setDatas.
     */
    public interface OnAdsBannerItemClickListener {
        void adsItemClick(View v, int position);
    }
}
