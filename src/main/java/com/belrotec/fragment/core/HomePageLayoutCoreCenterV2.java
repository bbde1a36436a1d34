/*
 * Builds the Android views for each kind of home-page module and appends each view to the page
 * container when one is given. The kinds are topic sections, stacked images, image carousels, a
 * lottery wheel, horizontal product or category strips, a product grid, a topic carousel and a
 * scrolling broadcast bar. As it builds, it keeps a running pixel offset in totalPageHeight. For
 * an anchored module it writes the module's startY and endY into the HomePageData anchor map. Each
 * builder reads the current offset as its module's start and then adds the module's height, so
 * modules must be built in top-to-bottom page order. Taps go to HomePageActionUtil.onAtiong or,
 * for grid products, to a product or suit activity.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.belrotec.R;
import com.belrotec.adapter.VerticalProductAdapter;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.android.entity.homepage.BaseSpecialData;
import com.belrotec.android.entity.homepage.CarouselDataImgData;
import com.belrotec.android.entity.homepage.HomePageData;
import com.belrotec.android.entity.homepage.HomePageSectionLayoutManager;
import com.belrotec.android.entity.homepage.HotBlockListData;
import com.belrotec.android.entity.homepage.ImgData;
import com.belrotec.android.entity.homepage.ImgSubListData;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.homepage.ProductStyleDetail;
import com.belrotec.android.entity.homepage.SpecialData;
import com.belrotec.ui.CustomBoardView;
import com.belrotec.ui.CustomHorizontalRecyclerView;
import com.belrotec.ui.CustomViewSwitcher;
import com.belrotec.ui.LotteryLayout;
import com.belrotec.ui.MyGridView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.ColorUtil;
import com.belrotec.utils.CustomHorizontalRecyclerViewUtil;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.List;

public class HomePageLayoutCoreCenterV2 {

    /** 总的页面高度 **/
    public int totalPageHeight = 0;

    private static final String TAG = HomePageLayoutCoreCenterV2.class.getSimpleName();

    /**
     * Lets the caller seed or reset the running offset, for example to zero before rebuilding the
     * page from the top.
     */
    public void setTotalPageHeight(int totalPageHeight) {
        this.totalPageHeight = totalPageHeight;
    }


    /**
     * 专题布局
     *
     * @param ctx
     * @param item
     * @param mHomePageData
     * @param datasContainer
     * @return
     */
    public View showZhuanTiData(Context ctx, final Module item, final HomePageData mHomePageData, LinearLayout datasContainer) {
        // Builds a topic section with HomePageSectionLayoutManager from item.mSpecialData, adds it
        // to the container if one is given, and returns getLayout(). Any exception is printed and
        // null is returned.
        try {
            // startY is recorded only when both the page and the module are anchored and the map
            // holds an entry for the module's ContentCode.
            if (mHomePageData.IsAnchor == true && item.IsAnchor == true && mHomePageData.mHomePageAnchorDataMap != null && !mHomePageData.mHomePageAnchorDataMap.isEmpty() && mHomePageData.mHomePageAnchorDataMap.get(item.ContentCode) != null) {
                mHomePageData.mHomePageAnchorDataMap.get(item.ContentCode).startY = totalPageHeight;
            }

            // The height is added whenever the page is anchored, even if this module is not. This
            // keeps the offsets of later anchored modules correct.
            if (true == mHomePageData.IsAnchor) {
                int mComponentHeight = countZhuanTiHeight(item.mSpecialData);
                totalPageHeight += mComponentHeight;
            }
            OnAreaClickListener listener = new OnAreaClickListener(ctx);

            // The listener is handed to the layout manager, so a tap on a hot block area runs that
            // block's Action.
            HomePageSectionLayoutManager layoutManager = new HomePageSectionLayoutManager(ctx, item.mSpecialData, listener);

            if (datasContainer != null) {
                datasContainer.addView(layoutManager.getLayout());
            }
            // Unlike the startY guard, this lookup has no null checks. A missing entry for
            // ContentCode throws into the catch, and the method then returns null.
            if (mHomePageData.IsAnchor == true && item.IsAnchor == true) {
                mHomePageData.mHomePageAnchorDataMap.get(item.ContentCode).endY = totalPageHeight;
            }
            return layoutManager.getLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adapter between the section layout's area callback and the shared action dispatcher. It
     * holds the Context needed to start whatever the action opens.
     */
    class OnAreaClickListener implements HomePageSectionLayoutManager.OnAreaClickListener {

        Context ctx;

        public OnAreaClickListener(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        public void onclick(HotBlockListData data) {
            HomePageActionUtil.onAtiong(ctx, data.Action);
        }
    }

    /**
     * Sums the scaled height of every sub-image in the section, computed against the screen width.
     * For example, sub-images scaling to 300, 200 and 100 px give 600. A null or empty ImgSubList
     * gives 0.
     */
    private static int countZhuanTiHeight(SpecialData specialData) {
        int mComponentHeight = 0;
        if (specialData != null && specialData.ImgSubList != null && specialData.ImgSubList.size() > 0) {
            for (int i = 0; i < specialData.ImgSubList.size(); i++) {
                ImgSubListData sub = specialData.ImgSubList.get(i);
                mComponentHeight += HomePageConstants.countComponentHeight(sub.Height, sub.Width, HomeActivityV2.ScreenWidth);
            }
        }
        return mComponentHeight;
    }


    /**
     * 图片集合
     *
     * @param ctx
     * @param item
     * @param mHomePageData
     * @param datasContainer
     * @return
     */
    public View showImageList(final Context ctx, final Module item, final HomePageData mHomePageData, LinearLayout datasContainer) {
        // Stacks the module's images in a vertical LinearLayout, each as wide as the screen with a
        // height scaled by countComponentHeight. The container is returned; any exception is
        // swallowed and null is returned.
        try {
            if (mHomePageData.IsAnchor == true && item.IsAnchor == true && mHomePageData.mHomePageAnchorDataMap != null && !mHomePageData.mHomePageAnchorDataMap.isEmpty() && mHomePageData.mHomePageAnchorDataMap.get(item.ContentCode) != null) {
                mHomePageData.mHomePageAnchorDataMap.get(item.ContentCode).startY = totalPageHeight;
            }
            // A null mImgDataList throws here, so the catch returns null before any view is added.
            int size = item.mImgDataList.size();
            LinearLayout imageContainer = new LinearLayout(ctx);
            imageContainer.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < size; i++) {
                ImgData data = item.mImgDataList.get(i);
                ImageView imageView = new ImageView(ctx);
                int mComponentHeight = HomePageConstants.countComponentHeight(data.Height, data.Width, HomeActivityV2.ScreenWidth);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(HomeActivityV2.ScreenWidth, mComponentHeight);
                // FIT_XY stretches the bitmap to exactly the computed box, so the box's aspect
                // ratio decides how the image is drawn.
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(params);
                ImageLoaderHelper.setImageWithBgWithWidthAndHeight(imageView, data.Url, HomeActivityV2.ScreenWidth, mComponentHeight, false);
                // The ImgData travels on the view's tag, so one click handler shape serves every
                // image and reads the data back at tap time.
                imageView.setTag(data);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImgData data = (ImgData) v.getTag();
                        HomePageLayoutCoreCenterV2.onImageItemOnclick(data, ctx);
                    }
                });

                // Heights are added per image, so the module's span is the sum of all its images.
                if (true == mHomePageData.IsAnchor) {
                    totalPageHeight += mComponentHeight;
                }
                imageContainer.addView(imageView);
                // The getParent check attaches the container only on the first pass, because
                // adding a view that already has a parent throws. An empty list leaves the
                // container unattached but still returned.
                if (datasContainer != null && imageContainer.getParent() == null) {
                    datasContainer.addView(imageContainer);
                }
            }

            if (mHomePageData.IsAnchor == true && item.IsAnchor == true) {
                mHomePageData.mHomePageAnchorDataMap.get(item.ContentCode).endY = totalPageHeight;
            }

            return imageContainer;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Does nothing for a null ImgData or a null Action; otherwise it runs the action.
     */
    private static void onImageItemOnclick(ImgData data, Context ctx) {
        if (data != null) {
            if (data.Action != null) {

                HomePageActionUtil.onAtiong(ctx, data.Action);

            }
        }
    }

    /**
     * 轮播图V2版<p/>
     * 通过HomePageConstants.countComponentHeight()处理高度
     */
    public ConvenientBanner showBannerLayoutV2
            (final Module item, final Context ctx, LinearLayout
                    datasContainer, final HomePageData mHomePageData) {
        // A carousel of images. Unlike the other builders, its anchor key is
        // item.mCarouselData.ContentCode rather than item.ContentCode.
        try {
            if (mHomePageData.IsAnchor == true && item.IsAnchor == true && mHomePageData.mHomePageAnchorDataMap != null && !mHomePageData.mHomePageAnchorDataMap.isEmpty() && mHomePageData.mHomePageAnchorDataMap.get(item.mCarouselData.ContentCode) != null) {
                mHomePageData.mHomePageAnchorDataMap.get(item.mCarouselData.ContentCode).startY = totalPageHeight;
            }
            // The height is worked out and added before the Detail null check. A carousel with no
            // Detail still pushes later modules down and keeps its startY, but gets no endY.
            final int mComponentHeight = HomePageConstants.countComponentHeight(item.mCarouselData.Height, item.mCarouselData.Width, HomeActivityV2.ScreenWidth);
            if (mHomePageData.IsAnchor) {
                totalPageHeight += mComponentHeight;
            }
            final ConvenientBanner convenientBanner = new ConvenientBanner(ctx);
            // With a container, the banner gets plain ViewGroup params. Without one, it gets
            // AbsListView.LayoutParams, the type a ListView or GridView expects of its children.
            // Either way the width matches the parent and the height is the computed one.
            if (datasContainer != null) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mComponentHeight);

                convenientBanner.setLayoutParams(params);
            } else {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mComponentHeight);
                convenientBanner.setLayoutParams(params);
            }
            if (item.mCarouselData.Detail == null) {
                return null;
            }

            // Page indicators appear only when there is more than one page. PagingPosition "1",
            // "2" and "3" put them left, centered or right; any other value keeps the banner's
            // default.
            if (item.mCarouselData.Detail.size() > 1) {
                convenientBanner.setPageIndicator(new int[]{R.drawable.ic_lb0, R.drawable.ic_lb1});
                if (item.mCarouselData.PagingPosition != null) {
                    if ("1".equals(item.mCarouselData.PagingPosition)) {
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);
                    }

                    if ("2".equals(item.mCarouselData.PagingPosition)) {
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    }

                    if ("3".equals(item.mCarouselData.PagingPosition)) {
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                    }
                }
            }
            //判断是否需要循环播放
            if ("2".equals(item.mCarouselData.FocusPosType)) {
                // FocusPosType "2" turns on looping and auto-turning. StayTime is in seconds, so 3
                // gives a 3000 ms interval; zero or a negative value falls back to 5000 ms.
                convenientBanner.setCanLoop(true);
                if (item.mCarouselData.StayTime > 0) {
                    convenientBanner.startTurning(item.mCarouselData.StayTime * 1000);
                } else {
                    convenientBanner.startTurning(5000);
                }
            }


            // Each page holder is given the shared height, so image loading requests the same size
            // as the banner.
            convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                @Override
                public LocalImageHolderView createHolder() {
                    return new LocalImageHolderView(mComponentHeight);
                }
            }, item.mCarouselData.Detail);


            convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes straight into Detail, the same list that was passed to
                    // setPages.
                    onBannerItemClick(ctx, item.mCarouselData.Detail.get(position).Action);
                }
            });

            if (mHomePageData.IsAnchor == true && item.IsAnchor == true) {
                mHomePageData.mHomePageAnchorDataMap.get(item.mCarouselData.ContentCode).endY = totalPageHeight;
            }

            // The banner is attached only after it is fully configured. A container of null leaves
            // attaching to the caller.
            if (datasContainer != null) {
                datasContainer.addView(convenientBanner);
            }
            return convenientBanner;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 图片加载类
     */
    class LocalImageHolderView implements Holder<CarouselDataImgData> {
        private ImageView imageView;
        private int mComponentHeight;

        public LocalImageHolderView(int mComponentHeight) {
            this.mComponentHeight = mComponentHeight;
        }

        @Override
        public View createView(Context context) {
            ImageLoaderHelper.createFB(context);
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, CarouselDataImgData data) {

            // The image is requested at screen width by the carousel's component height, matching
            // the banner's own layout height.
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(imageView, data.ImgUrl, HomeActivityV2.ScreenWidth, mComponentHeight, false);
        }
    }

    private void onBannerItemClick(Context context, Action item) {
        HomePageActionUtil.onAtiong(context, item);
    }


    /**
     * 添加大转盘
     *
     * @param ctx
     * @param item
     * @param mHomePageData
     * @return
     */
    public View addLotteryView(final Context ctx, Module item, final HomePageData mHomePageData, final ViewGroup datasContainer) {
        // Builds the lottery wheel. This method never calls addView itself; the container is only
        // passed to the LotteryLayout constructor. The view is returned even when setup throws.
        final LotteryLayout mLotteryView = new LotteryLayout(ctx, datasContainer);
        try {

            // startY is taken now, but the height is only known later through the callback below.
            if (mHomePageData.IsAnchor == true && item.IsAnchor == true && mHomePageData.mHomePageAnchorDataMap != null && !mHomePageData.mHomePageAnchorDataMap.isEmpty() && mHomePageData.mHomePageAnchorDataMap.get(item.ContentCode) != null) {
                mHomePageData.mHomePageAnchorDataMap.get(item.ContentCode).startY = totalPageHeight;
            }

            final Module mModule = item;
            mLotteryView.setData(item.mLotteryData);
            // totalPageHeight and endY are updated only when the layout reports its height. When
            // that callback runs relative to the later builders decides whether their offsets
            // include the lottery's height.
            mLotteryView.setOnGetLayoutHeightListener(new LotteryLayout.OnGetLayoutHeightListener() {
                @Override
                public void getLayoutHeight(int height) {
                    if (mHomePageData.IsAnchor) {
                        totalPageHeight += height;
                    }
                    if (mHomePageData.IsAnchor == true && mModule.IsAnchor == true) {
                        mHomePageData.mHomePageAnchorDataMap.get(mModule.ContentCode).endY = totalPageHeight;
                    }
                }
            });

            return mLotteryView.getView();
        } catch (Exception e) {

        }
        return mLotteryView.getView();
    }

    /**
     * 添加横向滚动分类
     *
     * @param ctx
     * @param item
     * @param mHomePageData
     * @return
     */
    public View addHorizontalLunBoView
    (final Context ctx, Module item, final HomePageData
            mHomePageData, LinearLayout datasContainer) {
        // Horizontal carousel strip. Its height comes straight from the carousel's Height
        // converted from dp to px, not from the screen-width scaling the image builders use.
        final CustomHorizontalRecyclerView mCustomHorizontalRecyclerView = new CustomHorizontalRecyclerView(ctx, datasContainer);
        try {

            if (mHomePageData.IsAnchor == true && item.IsAnchor == true && mHomePageData.mHomePageAnchorDataMap != null && !mHomePageData.mHomePageAnchorDataMap.isEmpty() && mHomePageData.mHomePageAnchorDataMap.get(item.ContentCode) != null) {
                mHomePageData.mHomePageAnchorDataMap.get(item.ContentCode).startY = totalPageHeight;
            }

            final Module mModule = item;
            mCustomHorizontalRecyclerView.setLunboData(item.mCarouselData);
            // For example, a Height of 100 dp on a device whose dip2px doubles it adds 200 px to
            // the offset.
            int mHeight = DensityUtil.dip2px(ctx, item.mCarouselData.Height);
            if (mHomePageData.IsAnchor) {
                totalPageHeight += mHeight;
            }
            if (mHomePageData.IsAnchor == true && mModule.IsAnchor == true) {
                mHomePageData.mHomePageAnchorDataMap.get(mModule.ContentCode).endY = totalPageHeight;
            }
            if (datasContainer != null) {
                datasContainer.addView(mCustomHorizontalRecyclerView.getView());
            }
            return mCustomHorizontalRecyclerView.getView();
        } catch (Exception e) {
        }
        return mCustomHorizontalRecyclerView.getView();
    }

    /**
     * 添加横向分类
     *
     * @param ctx
     * @param item
     * @param mHomePageData
     * @return
     */
    public View addHorizontalView
    (final Context ctx, Module item, final HomePageData
            mHomePageData, LinearLayout datasContainer) {
        // Horizontal product strip built from the StyleDetail list. Its view is returned even when
        // setup throws.
        final CustomHorizontalRecyclerView mCustomHorizontalRecyclerView = new CustomHorizontalRecyclerView(ctx, datasContainer);
        try {

            if (mHomePageData.IsAnchor == true && item.IsAnchor == true && mHomePageData.mHomePageAnchorDataMap != null && !mHomePageData.mHomePageAnchorDataMap.isEmpty() && mHomePageData.mHomePageAnchorDataMap.get(item.ContentCode) != null) {
                mHomePageData.mHomePageAnchorDataMap.get(item.ContentCode).startY = totalPageHeight;
            }

            final Module mModule = item;
            mCustomHorizontalRecyclerView.setProductData(item.mHorizentalProductData.StyleDetail);
            if (mHomePageData.IsAnchor) {
                // The strip's height is the per-item height from CustomHorizontalRecyclerViewUtil
                // plus a fixed 74 dp. It is computed only when the page is anchored, since that is
                // its only use here.
                int mHeight = CustomHorizontalRecyclerViewUtil.getInstance().getHigh(ctx) + DensityUtil.dip2px(ctx, 74.0f);
                totalPageHeight += mHeight;
            }
            if (mHomePageData.IsAnchor == true && mModule.IsAnchor == true) {
                mHomePageData.mHomePageAnchorDataMap.get(mModule.ContentCode).endY = totalPageHeight;
            }
            if (datasContainer != null) {
                datasContainer.addView(mCustomHorizontalRecyclerView.getView());
            }
            return mCustomHorizontalRecyclerView.getView();
        } catch (Exception e) {
        }
        return mCustomHorizontalRecyclerView.getView();
    }

    /**
     * 产品列表
     *
     * @param ctx
     * @param item
     * @param mHomePageData
     * @param datasContainer
     */
    public View showProductList(final
                                Context ctx, final Module item, final HomePageData mHomePageData,

                                LinearLayout datasContainer) {
        // Product grid. Only ShowType 0 builds a view, using VerticalProductAdapter; for any other
        // ShowType mView stays null and null is returned.
        View mView = null;
        final MyGridView mProductListView = (MyGridView) View.inflate(ctx, R.layout.layout_homepage_gridview, null);

        new CustomHorizontalRecyclerView(ctx, datasContainer);
        int mComponentHeight = 0;
        try {
            if (mHomePageData.IsAnchor == true && item.IsAnchor == true && mHomePageData.mHomePageAnchorDataMap != null && !mHomePageData.mHomePageAnchorDataMap.isEmpty() && mHomePageData.mHomePageAnchorDataMap.get(item.ContentCode) != null) {
                mHomePageData.mHomePageAnchorDataMap.get(item.ContentCode).startY = totalPageHeight;
            }

            if (item.mProductListData.ShowType == 0) {
                VerticalProductAdapter adapter = new VerticalProductAdapter(item.mProductListData);

                adapter.setData(item.mProductListData.StyleDetail);

                mProductListView.setAdapter(adapter);
                // A background colour is parsed only when one is given; otherwise the inflated
                // layout's background stays.
                if (!TextUtils.isEmpty(item.mProductListData.BackGroundColor)) {
                    mProductListView.setBackgroundColor(ColorUtil.parseBackgroundColor(item.mProductListData.BackGroundColor));
                }


                mView = mProductListView;
            }

            // The grid's height is measured from its adapter only for ShowType 0, the one case
            // where the adapter was set.
            if (mHomePageData.IsAnchor && item.mProductListData.ShowType == 0) {
                mComponentHeight = countGridViewHeight(mProductListView);
                totalPageHeight += mComponentHeight;
            }

            if (mHomePageData.IsAnchor == true && item.IsAnchor == true) {
                mHomePageData.mHomePageAnchorDataMap.get(item.ContentCode).endY = totalPageHeight;
            }
            if (datasContainer != null) {
                datasContainer.addView(mView);
            }
            return mView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    /**
     * Estimates the grid's height assuming two columns. The row count is count/2 rounded up, so 5
     * items give 3 rows. It then measures that many items unconstrained and adds their heights,
     * taking each item's height as one row's. With 5 items of 400 px each, the result is 1200. It
     * returns 0 when there is no adapter or on any exception.
     */
    private static int countGridViewHeight(GridView listView) {

        try {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return 0;
            }
            int height = 0;
            int count = listAdapter.getCount();

            if (count % 2 > 0) {
                count = count / 2 + 1;
            } else {
                count = count / 2;
            }

            for (int i = 0; i < count; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 测量 item View 的 宽高
                height += listItem.getMeasuredHeight(); // 累加 View 的高

            }

            return height;
        } catch (Exception e) {

        }
        return 0;

    }


    /**
     * 轮播专题
     *
     * @param ctx
     * @param item
     * @param mHomePageData
     */
    public ConvenientBanner showLunBoZhuanTiListV2(final Context ctx, final Module item, final HomePageData mHomePageData, final LinearLayout datasContainer) {

        // Carousel whose pages are full topic sections. The anchor handling and height scaling
        // match showBannerLayoutV2, but the key here is item.ContentCode.
        try {
            if (mHomePageData.IsAnchor == true && item.IsAnchor == true && mHomePageData.mHomePageAnchorDataMap != null && !mHomePageData.mHomePageAnchorDataMap.isEmpty() && mHomePageData.mHomePageAnchorDataMap.get(item.ContentCode) != null) {
                mHomePageData.mHomePageAnchorDataMap.get(item.ContentCode).startY = totalPageHeight;
            }

            int mComponentHeight = HomePageConstants.countComponentHeight(item.mLunBoZhuanTiData.Height, item.mLunBoZhuanTiData.Width,
                    HomeActivityV2.ScreenWidth);

            if (mHomePageData.IsAnchor) {
                totalPageHeight += mComponentHeight;
            }


            // Detail.size() is read here, so a null Detail throws at this point and the catch
            // returns null.
            int mTotalPage = item.mLunBoZhuanTiData.Detail.size();

            final ConvenientBanner convenientBanner = new ConvenientBanner(ctx);
            if (datasContainer != null) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        mComponentHeight);

                convenientBanner.setLayoutParams(params);
            } else {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mComponentHeight);
                convenientBanner.setLayoutParams(params);
            }

            if (item.mLunBoZhuanTiData.Detail == null) {
                return null;
            }

            if (item.mLunBoZhuanTiData.Detail.size() > 1) {
                convenientBanner.setPageIndicator(new int[]{R.drawable.ic_lb0, R.drawable.ic_lb1});
                if (item.mLunBoZhuanTiData.PagingPosition != null) {
                    if ("1".equals(item.mLunBoZhuanTiData.PagingPosition)) {
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);
                    }

                    if ("2".equals(item.mLunBoZhuanTiData.PagingPosition)) {
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    }

                    if ("3".equals(item.mLunBoZhuanTiData.PagingPosition)) {
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                    }
                }
            }
            // Each page gets its own holder, and each holder owns a HomePageSectionLayoutManager
            // that is refilled for its page.
            convenientBanner.setPages(new CBViewHolderCreator<LunBoZhuhanTiHolderView>() {
                                          @Override
                                          public LunBoZhuhanTiHolderView createHolder() {
                                              return new LunBoZhuhanTiHolderView(ctx);
                                          }
                                      },
                    item.mLunBoZhuanTiData.Detail);

            //判断是否需要循环播放
            if ("2".equals(item.mLunBoZhuanTiData.FocusPosType)) {
                // Same loop rule as the image carousel: "2" loops, and StayTime seconds become
                // milliseconds, with 5000 ms as the fallback.
                convenientBanner.setCanLoop(true);
                if (item.mLunBoZhuanTiData.StayTime > 0) {
                    convenientBanner.startTurning(item.mLunBoZhuanTiData.StayTime * 1000);
                } else {
                    convenientBanner.startTurning(5000);
                }
            }

            if (datasContainer != null) {
                datasContainer.addView(convenientBanner);
            }

            if (mHomePageData.IsAnchor == true && item.IsAnchor == true) {
                mHomePageData.mHomePageAnchorDataMap.get(item.ContentCode).endY = totalPageHeight;
            }

            return convenientBanner;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Holder that shows one topic section per carousel page. createView builds an empty section
     * layout with the Context captured at construction. UpdateUI fills it with the page's data,
     * and taps go through the holder's shared area listener.
     */
    class LunBoZhuhanTiHolderView implements Holder<BaseSpecialData> {
        HomePageSectionLayoutManager homePageSectionLayoutManager;
        OnAreaClickListener mOnAreaClickListener;
        Context ctx;

        public LunBoZhuhanTiHolderView(Context ctx) {
            this.ctx = ctx;
            mOnAreaClickListener = new OnAreaClickListener(ctx);
        }

        @Override
        public View createView(Context context) {
            ImageLoaderHelper.createFB(context);
            homePageSectionLayoutManager = new HomePageSectionLayoutManager(ctx);
            return homePageSectionLayoutManager.getLayout();
        }

        @Override
        public void UpdateUI(Context context, int position, BaseSpecialData data) {
            homePageSectionLayoutManager.showData(data, mOnAreaClickListener);
        }
    }


    /**
     * 添加滚动广播
     *
     * @param ctx
     * @param item
     * @param homePageData
     * @param datasContainer
     */
    public View addBroadView(final Context ctx, Module
            item, final HomePageData homePageData, LinearLayout datasContainer) {
        // Scrolling broadcast bar. Its text, icon size, height and background all come from
        // item.mGunDongGuangBoData.
        try {
            if (homePageData.IsAnchor == true && item.IsAnchor == true && homePageData.mHomePageAnchorDataMap != null && !homePageData.mHomePageAnchorDataMap.isEmpty() && homePageData.mHomePageAnchorDataMap.get(item.ContentCode) != null) {
                homePageData.mHomePageAnchorDataMap.get(item.ContentCode).startY = totalPageHeight;
            }

            if (true == homePageData.IsAnchor) {
                // The height counted is half of Height in dp, with a floor of 40 dp, converted to
                // px. Height 100 gives 50 dp; Height 60 gives 30, which is raised to 40 dp.
                totalPageHeight += DensityUtil.dip2px(ctx, (item.mGunDongGuangBoData.Height / 2.0f) > 40 ? item.mGunDongGuangBoData.Height / 2.0f : 40);
            }
            final Module mModule = item;
            CustomBoardView customBoardView = new CustomBoardView(ctx);
            customBoardView.setBoardTextData(ctx, item, new CustomViewSwitcher.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int value) {

                    LogUtils.v(TAG, String.valueOf(value));
                    // The switcher's value is used as an index into Detail, and that entry's
                    // Action is run.
                    HomePageActionUtil.onAtiong(ctx, mModule.mGunDongGuangBoData.Detail.get(value).Action);
                }
            });

            // Icon sizes are halved and truncated to int, so an IconWidth of 45 becomes 22.
            customBoardView.setImgSize(ctx, (int) (item.mGunDongGuangBoData.IconWidth / 2.0f), (int) (item.mGunDongGuangBoData.IconHeigth / 2.0f));
            // The widget height is Height/2 without the 40 dp floor used for the running offset
            // above.
            customBoardView.setWidgetHeigh(ctx, (int) (item.mGunDongGuangBoData.Height / 2.0f));

            customBoardView.setBackGround(item.mGunDongGuangBoData.BackGroundImage, item.mGunDongGuangBoData.BackGroundColor);
            if (datasContainer != null) {
                datasContainer.addView(customBoardView.getView());
            }

            if (homePageData.IsAnchor == true && item.IsAnchor == true) {
                homePageData.mHomePageAnchorDataMap.get(item.ContentCode).endY = totalPageHeight;
            }
            return customBoardView.getView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Grid adapter for products that shows at most 20 items. Each cell is half the screen wide. A
     * tap opens the product through onGridItemClick.
     */
    @Deprecated
    static class ProductListGridViewAdapter extends BaseAdapter {


        List<ProductStyleDetail> list;

        Context ctx;

        private LinearLayout.LayoutParams params;



        public ProductListGridViewAdapter(Context ctx, List<ProductStyleDetail> list) {
            this.list = list;
            this.ctx = ctx;

            // All images share one LayoutParams of half the screen width, with height
            // width*249/184 in integer math. On a 1080 px screen that is 540 by 730.
            int mWidth = Tools.getScreenResolution(ctx).widthPixels / 2;
            params = new LinearLayout.LayoutParams(mWidth, mWidth * 249 / 184);


        }


        /**
         * Replaces the list and calls notifyDataSetChanged so the grid rebinds. A null list makes
         * getCount return 0.
         */
        public void updateData(List<ProductStyleDetail> list) {

            this.list = list;

            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // Caps the grid at 20 cells; a null list gives 0.
            if (list != null)

            {
                if (list.size() > 20) {
                    return 20;
                }
                return list.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            if (list == null) {
                return null;
            }
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;

            // A cell is inflated only when no recycled view is given. Its child views are cached
            // in a ViewHolder on the tag, so recycled cells skip findViewById.
            if (view == null) {
                view = LayoutInflater.from(ctx).inflate(R.layout.item_product, null);
                viewHolder = new ViewHolder();

                viewHolder.productimg = (ImageView) view.findViewById(R.id.productimg);
                viewHolder.productname = (TextView) view.findViewById(R.id.productname);
                viewHolder.productname.setMaxLines(2);
                viewHolder.productname.setEllipsize(TextUtils.TruncateAt.END);

                viewHolder.price = (TextView) view.findViewById(R.id.price);
                viewHolder.refprice = (TextView) view.findViewById(R.id.refprice);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.productimg.setLayoutParams(params);

            // Under the low-memory flag every cell shows the shared default bitmap instead of
            // loading the product image.
            if (UILApplication.lowMomery) {
                viewHolder.productimg.setImageBitmap(UILApplication.DefaultImageBg);
            } else {
                // The image URL is the concatenation of StylePicPath and PicUrl.
                ImageLoaderHelper.setImageWithBg(viewHolder.productimg, list.get(i).StylePicPath + list.get(i).PicUrl);
            }

            viewHolder.productname.setText(list.get(i).StyleName);

            viewHolder.price.setText("￥" + list.get(i).SalePrice);

            // The listener is set again on every bind, so a recycled cell opens its current item,
            // not the one it first showed.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomePageLayoutCoreCenterV2.onGridItemClick(ctx, list.get(i));
                }
            });


            // The struck-through market price shows only when it is non-zero and differs exactly
            // from the sale price. Both branches set the visibility, so a recycled cell never
            // keeps the previous item's state.
            if (0.00f != list.get(i).MarketPrice && list.get(i).SalePrice != list.get(i).MarketPrice) {
                viewHolder.refprice.setVisibility(View.VISIBLE);
                viewHolder.refprice.setText("￥" + list.get(i).MarketPrice);
                viewHolder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder.refprice.setVisibility(View.GONE);
            }


            return view;
        }


        private class ViewHolder {
            ImageView productimg;
            TextView refprice;
            TextView productname;
            TextView price;

        }
    }



    /**
     * An IsKit of 0 opens the single-product details screen; any other value opens the suit
     * screen. Both receive the StyleCode under the "productcode" extra. A null product throws.
     */
    public static void onGridItemClick(Context ctx, ProductStyleDetail productStyleDetail) {

        if (productStyleDetail.IsKit == 0) {
            Intent i = new Intent(ctx, NewProductDetailsActivity.class);
            i.putExtra("productcode", productStyleDetail.StyleCode);
            ctx.startActivity(i);
        } else {
            Intent i = new Intent(ctx, NewSuitActivity.class);
            i.putExtra("productcode", productStyleDetail.StyleCode);
            ctx.startActivity(i);
        }
    }


}
