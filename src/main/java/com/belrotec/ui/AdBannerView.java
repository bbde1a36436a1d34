/*
 * Shows an auto-scrolling, endlessly looping carousel of ad images with a page indicator and an
 * optional corner tip image. setAdsData builds the page ImageViews, wraps them in the nested
 * adapter and wires a page listener that keeps the indicator in step and silently jumps from the
 * edge copies back to the real pages. bannerStart and bannerPause drive the timer inside
 * BannerViewPager. Images load through the FinalBitmap instance held by the application, which
 * initView reads after ImageLoaderHelper.createFB. The inflated layout must contain the three ids
 * looked up in initView.
 */
package com.belrotec.ui;

import android.content.Context;
import android.os.Environment;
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
import com.belrotec.android.entity.homepage.CarouselDataImgData;
import com.belrotec.utils.ImageLoaderHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * The Class AdBannerView.
 */
public class AdBannerView extends FrameLayout {
    //文件操作
    String folder = Environment.getExternalStorageDirectory() + File.separator + "mbstemp";
    /**
     * 广告各项View绑定
     */
    private ImageView imgTips;
    private BannerViewPager viewPager;
    private FirstFragmentTopImagesIndicatorView indicatorView;
    //缓存图片操作
    private FinalBitmap fb;
    /**
     * Created on the first setAdsData call and reused afterwards, so the pager keeps one adapter
     * across data refreshes.
     */
    private ViewPagerAdapter adapter;

    /**
     * Instantiates a new ad banner view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public AdBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Instantiates a new ad banner view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public AdBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new ad banner view.
     *
     * @param context the context
     */
    public AdBannerView(Context context) {
        this(context, null);
    }

    /**
     * 初始化AdBannerView
     *
     * @param context the context
     */
    private void initView(Context context) {
        //关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // createFB runs before UILApplication.mFinalBitmap is read, so fb refers to whatever
        // instance that helper leaves in the application field.
        ImageLoaderHelper.createFB(context);
        fb = UILApplication.mFinalBitmap;
        // Inflating with attachToRoot true adds the layout's children under this FrameLayout, so
        // the findViewById calls below search this view's own tree.
        View view = LayoutInflater.from(context).inflate(R.layout.view_ad_banners, this, true);
        imgTips = (ImageView) view.findViewById(R.id.imageView_tips);
        viewPager = (BannerViewPager) view.findViewById(R.id.imageViewPager);
        indicatorView = (FirstFragmentTopImagesIndicatorView) view.findViewById(R.id.indicatorView);
    }

    /**
     * 设置循环动画的间隔时间
     *
     * @param postDealyTime 间隔时间
     */
    public void setDealyTime(long postDealyTime) {
        // The pager reads its period only when startBanner schedules the timer, so a new delay
        // takes effect from the next bannerStart.
        viewPager.setPostDelayTime(postDealyTime);
    }

    /**
     * 设定Banner广告指示器的位置
     */
    public void setIndicatorViewPosition(FirstFragmentTopImagesIndicatorView.IndicatorViewPosition position) {
        indicatorView.setPosition(position);
    }

    /**
     * @param imageTipsUrl 右下角图片的链接
     */
    public void setImageTips(String imageTipsUrl) {
        // DefaultImageBg is shown both while loading and on failure, and the tip view is made
        // visible whether or not the load succeeds.
        fb.display(imgTips, imageTipsUrl, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
        imgTips.setVisibility(View.VISIBLE);
    }

    /**
     * @param data
     * @param onAdsBannerItemClickListener 适配广告项目
     */
    public void setAdsData(List<CarouselDataImgData> data, OnAdsBannerItemClickListener onAdsBannerItemClickListener) {
        // The list holds data.size() + 2 views, with edge copies at both ends.
        final List<ImageView> imageViews = initData(data, onAdsBannerItemClickListener);
        if (adapter == null) {
            adapter = new ViewPagerAdapter();
            adapter.setData(imageViews);
            viewPager.setAdapter(adapter);
        } else {
            adapter.setData(imageViews);
            // getItemPosition returns POSITION_NONE, so each notify makes the pager drop and
            // re-create every page from the new list.
            adapter.notifyDataSetChanged();
        }
        // The indicator counts only real items, so it gets data.size(), not the list size with its
        // two edge copies.
        indicatorView.setTotalPage(data.size());
        // Page 1 holds the first real item because page 0 is a copy of the last. Jumping there
        // without animation and setting indicator 0 puts both at the start.
        viewPager.setCurrentItem(1, false);
        indicatorView.setCurrentPage(0);
        // With 3 items A, B, C the pages are C, A, B, C, A (size 5), and this listener maps pages
        // to indicator slots and swaps edge copies for real pages.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int pageIndex;

            @Override
            public void onPageSelected(int arg0) {
                // Page 0 is the copy of the last item, so the indicator shows size - 3, which is n
                // - 1. For example, with 3 items the size is 5 and the indicator goes to 2.
                if (arg0 == 0) {
                    indicatorView.setCurrentPage(imageViews.size() - 3);
                } else if (arg0 == imageViews.size() - 1) {
                    indicatorView.setCurrentPage(0);
                } else {
                    // Real pages 1..n map to indicator slots 0..n-1, and the trailing copy (page n
                    // + 1) maps to slot 0 in the branch above.
                    indicatorView.setCurrentPage(arg0 - 1);
                }
                // Remembered so the idle callback knows whether the pager came to rest on an edge
                // copy.
                this.pageIndex = arg0;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // State 0 is SCROLL_STATE_IDLE. Jumping only after the scroll settles, and without
                // animation, makes the swap from a copy to its real page invisible. With 3 items,
                // resting on page 0 jumps to 3 (the real last), and resting on page 4 jumps to 1.
                if (arg0 == 0) {
                    if (pageIndex == 0) {
                        pageIndex = imageViews.size() - 2;
                        viewPager.setCurrentItem(pageIndex, false);
                    } else if (pageIndex == imageViews.size() - 1) {
                        pageIndex = 1;
                        viewPager.setCurrentItem(pageIndex, false);
                    }
                }
            }
        });
    }

    /**
     * Starts or restarts the pager's auto-advance timer; each call replaces any previous timer.
     */
    public void bannerStart() {
        viewPager.startBanner();
    }

    /**
     * Stops the auto-advance timer. It needs bannerStart to have run first, because the pager
     * creates its handler and timer there.
     */
    public void bannerPause() {
        viewPager.pauseBanner();
    }

    /**
     * 初始化数据并填充适配器
     *
     * @param data
     * @param onAdsBannerItemClickListener
     * @return
     */
    private List<ImageView> initData(List<CarouselDataImgData> data, final OnAdsBannerItemClickListener onAdsBannerItemClickListener) {
        List<ImageView> list = new ArrayList<>();
        final int size = data.size();
        // Builds n + 2 views: index 0 shows the last item and index n + 1 the first, around the
        // real items at 1..n. This lets the pager scroll past either end and land on a matching
        // image.
        for (int i = 0; i < size + 2; i++) {
            ImageView imageView = new ImageView(getContext());
            if (i == 0) {
                ViewGroup.LayoutParams frameParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Leading copy of the last image; it gets no click listener.
                fb.display(imageView, data.get(size - 1).ImgUrl, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                imageView.setLayoutParams(frameParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (i == size + 1) {
                ViewGroup.LayoutParams frameParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Trailing copy of the first image, also without a click listener.
                fb.display(imageView, data.get(0).ImgUrl, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                imageView.setLayoutParams(frameParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                ViewGroup.LayoutParams frameParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(frameParams);
                // Real page i shows data[i - 1].
                fb.display(imageView, data.get(i - 1).ImgUrl, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
                //此处需要将i声明为final的常量
                final int position = i;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is optional. When present it receives the zero-based index
                        // into data; for example, page 2 reports 1.
                        if (onAdsBannerItemClickListener != null)
                            onAdsBannerItemClickListener.adsItemClick(v, position - 1);
                    }
                });
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            list.add(imageView);
        }
        return list;
    }


    /**
     * The Class ViewPagerAdapter.
     */
    static class ViewPagerAdapter extends PagerAdapter {

        /**
         * The top_image.
         */
        private List<ImageView> top_image;

        /**
         * Sets the data.
         *
         * @param top_image the new data
         */
        public void setData(List<ImageView> top_image) {
            // Replaces the list reference and notifies the pager right away.
            this.top_image = top_image;
            this.notifyDataSetChanged();
        }

        /*
         * (non-Javadoc)
         *
         * @see android.support.v4.view.PagerAdapter#getCount()
         */
        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return top_image == null ? 0 : top_image.size();
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * android.support.v4.view.PagerAdapter#destroyItem(android.view.ViewGroup
         * , int, java.lang.Object)
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added and returned for this page.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page as gone, so after a data change the pager
            // destroys and re-creates all pages instead of keeping old ImageViews.
            return POSITION_NONE;
        }

        /*
         * (non-Javadoc)
         *
         * @see
         * android.support.v4.view.PagerAdapter#instantiateItem(android.view.ViewGroup
         * , int)
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is the pre-built ImageView from the list, and the same object is returned
            // as the page key so isViewFromObject can compare by identity.
            container.addView(top_image.get(position));
            return top_image.get(position);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View,
         * java.lang.Object)
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The identity check works because instantiateItem returns the view itself as the key.
            return arg0 == arg1;
        }
    }

    /**
     * @描述 轮播广告条目点击回调
     */
    public interface OnAdsBannerItemClickListener {
        /**
         * position is the zero-based index in the list passed to setAdsData.
         */
        public void adsItemClick(View view, int position);
    }
}
