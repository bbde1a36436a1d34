/*
 * Singleton enum that creates and fills the shop-decoration module views. Factory methods return
 * banner, picture, topic, shop-sign and unknown-module views. The set...Data methods size and
 * populate those views from a Mbs8ShopModule. One isPreView flag, set through setIsPreView, is
 * shared by every caller of INSTANCE. It decides whether picture, topic and shop-sign taps
 * navigate, and whether the topic carousel gets its item listener. Each populate method catches
 * and prints any exception, so bad module data leaves a partly configured view instead of a crash.
 */
package com.belrotec.fragment.core.mbs8;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.belrotec.R;
import com.belrotec.activity.mbs8.tradeMgmt.activity.StoreHomeMainActivity;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8BaseSpecialData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8CarouselDataImgData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8HotBlockListData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Shop;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopModule;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.HomePageConstants;

/**
 * 专门为店铺装修服务 基础功能
 */
public enum Mbs8DecorateView {
    /**
     * The only instance, so its isPreView state is global to all callers.
     */
    INSTANCE;
    private static final String TAG = Mbs8DecorateView.class.getSimpleName();

    /**
     * Read both when views are populated and inside topic and shop-sign click handlers at tap
     * time, so changing it later also changes how already-built hot areas react.
     */
    private boolean isPreView =false; //true 装修预览

    /**
     * 图片轮播列表
     */
    public void setBannerData(final Context context, ConvenientBanner<Mbs8CarouselDataImgData> convenientBanner, final Mbs8ShopModule homeModuleItem, String businessCode, OnItemClickListener listener) {
        try {
            // Banner height is derived from the carousel's stored Height and Width scaled to the
            // screen width; the banner's width is MATCH_PARENT.
            int mComponentHeight = HomePageConstants.countComponentHeight(homeModuleItem.mCarouselData.Height, homeModuleItem.mCarouselData.Width, HomeActivityV2.ScreenWidth);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mComponentHeight);
            convenientBanner.setLayoutParams(layoutParams);

            // Layout params are applied before this check, so a carousel with no Detail list still
            // takes its computed height but gets no pages.
            if (homeModuleItem.mCarouselData.Detail == null) return;

            // Indicator dots are set up only for two or more slides; a single slide gets none.
            if (homeModuleItem.mCarouselData.Detail.size() > 1) {
                //初始化分页控件
                convenientBanner.setPageIndicator(new int[]{R.drawable.ic_lb0, R.drawable.ic_lb1});
                //设置对齐方式
                if (homeModuleItem.mCarouselData.PagingPosition != null) {
                    // PagingPosition "1", "2" and "3" select left, center and right alignment; any
                    // other value keeps the banner's current alignment.
                    if ("1".equals(homeModuleItem.mCarouselData.PagingPosition)) {
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);

                    }
                    if ("2".equals(homeModuleItem.mCarouselData.PagingPosition)) {

                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    }
                    if ("3".equals(homeModuleItem.mCarouselData.PagingPosition)) {

                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                    }

                }

            }

            //设置轮播图播放时间
            if (homeModuleItem.mCarouselData.StayTime > 0) {
                // StayTime is in seconds, so 3 becomes 3000 ms; zero or a negative value falls
                // back to 5000 ms.
                convenientBanner.startTurning(homeModuleItem.mCarouselData.StayTime * 1000);
            } else {
                convenientBanner.startTurning(5000L);
            }

            // Only FocusPosType "2" loops; any other value disables looping and stops the
            // auto-turn started just above.
            if ("2".equals(homeModuleItem.mCarouselData.FocusPosType)) {
                convenientBanner.setCanLoop(true);//开启图片循环
            } else {
                convenientBanner.setCanLoop(false);
                //停止轮播
                convenientBanner.stopTurning();
            }

            //开始设置数据
            convenientBanner.setPages(new CBViewHolderCreator<Mbs8LocalImageHolderView>() {

                @Override
                public Mbs8LocalImageHolderView createHolder() {
                    // Every page holder is given the same computed banner height.
                    return new Mbs8LocalImageHolderView(mComponentHeight);
                }

            }, homeModuleItem.mCarouselData.Detail);

            // This listener is attached whatever the isPreView value.
            convenientBanner.setOnItemClickListener(listener);

            convenientBanner.setBackgroundColor(context.getResources().getColor(R.color.c10));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an unsized, empty banner; setBannerData sizes and fills it.
     */
    public ConvenientBanner getBannerView(Context context) {
        ConvenientBanner convenientBanner = new ConvenientBanner<>(context);
        return convenientBanner;
    }

    /**
     * 显示图片模块
     */
    public void setDecorateTuPianViewData(final Context context, Mbs8DecorateTuPianView tuPianView, final Mbs8ShopModule mSpecialData, final String businessCode) {
        try {
            // Passes the shared preview flag, which decides whether the picture gets a click
            // handler.
            tuPianView.setData(context, mSpecialData, businessCode,isPreView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Mbs8DecorateTuPianView getDecorateTuPianView(Context context, ViewGroup parent) {
        Mbs8DecorateTuPianView decorateTuPianView = new Mbs8DecorateTuPianView(context, parent);
        return decorateTuPianView;
    }

    /**
     * 显示专题模块 点击事件
     */
    public void setDecorateZhuantiViewData(final Context context, Mbs8DecorateZhuantiView zhuantiView, final Mbs8ShopModule shopModule) {
        try {
            // The same isPreView value is passed as isShowPercent, so hot areas are laid out only
            // in preview mode.
            zhuantiView.setData(context, shopModule.mSpecialData, new Mbs8DecorateZhuantiView.OnAreaClickListener() {
                @Override
                public void onclick(Mbs8HotBlockListData data) {

                    // Checked at tap time, so the current value of the shared flag decides the
                    // outcome.
                    if(!isPreView) return;
                    // shopcode为空则不处理
                    if(TextUtils.isEmpty(StoreHomeMainActivity.getShopCode())) return;

                    // Rebuilds the Action from the hot block's fields; this runs at tap time,
                    // outside the try block that surrounds setData.
                    Action action = new Action();
                    action.Url = data.Action.Url;
                    action.StyleCode = data.Action.StyleCode;
                    action.PageType = data.Action.PageType;
                    action.IsKit = data.Action.IsKit;
                    action.CN = data.Action.CN;
                    // Navigation uses the shop code from StoreHomeMainActivity together with the
                    // module's ContentCode.
                    HomePageActionUtil.onAtiong(context, StoreHomeMainActivity.getShopCode(), shopModule.ContentCode ,action);
                }
            },isPreView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示店招模块 点击事件
     */
    public void setDecorateDianzhaoViewData(final Context context, Mbs8DecorateDianZhaoView dianZhaoView, final Mbs8ShopModule mbs8ShopModule, Mbs8Shop shop) {
        try {
            dianZhaoView.setData(context, mbs8ShopModule.mSpecialData, new Mbs8DecorateDianZhaoView.OnAreaClickListener() {
                @Override
                public void onclick(Mbs8HotBlockListData data) {

                    //不是装修预览 没有点击事件

                    if(!isPreView) return;

                    // shopcode为空则不处理
                    if(TextUtils.isEmpty(StoreHomeMainActivity.getShopCode())) return;

                    Action action = new Action();
                    action.Url = data.Action.Url;
                    action.StyleCode = data.Action.StyleCode;
                    action.PageType = data.Action.PageType;
                    action.IsKit = data.Action.IsKit;
                    action.CN = data.Action.CN;
                    HomePageActionUtil.onAtiong(context, StoreHomeMainActivity.getShopCode(), mbs8ShopModule.ContentCode ,action);
                }
            });
            // Logo and name are set only when a shop is given; otherwise those views keep their
            // earlier contents.
            if (shop != null) {
                dianZhaoView.setShopInfo(shop.ShopLogo, shop.ShopName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示未知模块！
     */
    public Mbs8NullModuleView getMbs8NullModuleView(Context context, ViewGroup parent) {
        // Used for module types that have no dedicated view.
        Mbs8NullModuleView moduleView = new Mbs8NullModuleView(context, parent);
        return moduleView;
    }

    public Mbs8DecorateZhuantiView getDecorateZhuantiView(Context context, ViewGroup parent) {
        Mbs8DecorateZhuantiView decorateZhuantiView = new Mbs8DecorateZhuantiView(context, parent);
        return decorateZhuantiView;
    }

    public Mbs8DecorateDianZhaoView getDecorateDianzhaoView(Context context, ViewGroup parent) {
        Mbs8DecorateDianZhaoView mbs8DecorateDianZhaoView = new Mbs8DecorateDianZhaoView(context, parent);
        return mbs8DecorateDianZhaoView;
    }

    /**
     * 轮播专题列表
     */
    public void setLunBoZhuanTiListData(final Context context, ConvenientBanner<Mbs8BaseSpecialData> convenientBanner, final Mbs8ShopModule homeModuleItem, final String businessCode, OnItemClickListener listener) {

        try {
            int imageHeight = 0;
            // Same height rule as the image carousel: stored Height and Width scaled to the screen
            // width.
            imageHeight = HomePageConstants.countComponentHeight(homeModuleItem.mLunBoZhuanTiData.Height, homeModuleItem.mLunBoZhuanTiData.Width, HomeActivityV2.ScreenWidth);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, imageHeight);
            convenientBanner.setLayoutParams(layoutParams);

            // The height is already applied, so a missing Detail list leaves an empty banner of
            // that height.
            if (homeModuleItem.mLunBoZhuanTiData.Detail == null) return;

            if (homeModuleItem.mLunBoZhuanTiData.Detail.size() > 1) {
                //初始化分页控件
                convenientBanner.setPageIndicator(new int[]{R.drawable.ic_lb0, R.drawable.ic_lb1});
                //设置对齐方式
                if (homeModuleItem.mLunBoZhuanTiData.PagingPosition != null) {
                    if ("1".equals(homeModuleItem.mLunBoZhuanTiData.PagingPosition)) {
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);

                    }
                    if ("2".equals(homeModuleItem.mLunBoZhuanTiData.PagingPosition)) {
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

                    }
                    if ("3".equals(homeModuleItem.mLunBoZhuanTiData.PagingPosition)) {
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                    }

                }

            }

            //设置轮播图播放时间

            if (homeModuleItem.mLunBoZhuanTiData.StayTime > 0) {
                // Seconds to milliseconds, with 5000 ms when StayTime is zero or negative.
                convenientBanner.startTurning(homeModuleItem.mLunBoZhuanTiData.StayTime * 1000);
            } else {
                convenientBanner.startTurning(5 * 1000);
            }

            //开始设置数据
            convenientBanner.setPages(new CBViewHolderCreator<Mbs8LunBoZhuhanTiHolderView>() {

                @Override
                public Mbs8LunBoZhuhanTiHolderView createHolder() {
                    // Each holder captures the context, business code, module ContentCode and the
                    // isPreView value current when the holder is created.
                    return new Mbs8LunBoZhuhanTiHolderView(context, businessCode, homeModuleItem.ContentCode , isPreView);
                }

            }, homeModuleItem.mLunBoZhuanTiData.Detail);

            // Looping is set after the pages here; only FocusPosType "2" loops, and any other
            // value stops turning.
            if ("2".equals(homeModuleItem.mLunBoZhuanTiData.FocusPosType)) {
                convenientBanner.setCanLoop(true);
            } else {
                convenientBanner.setCanLoop(false);
                //停止轮播
                convenientBanner.stopTurning();
            }

            //非预览状态 有点击事件
            if (!isPreView)
                convenientBanner.setOnItemClickListener(listener);

            // Background color c10 is applied last, after the data is set.
            convenientBanner.setBackgroundColor(context.getResources().getColor(R.color.c10));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ConvenientBanner getLunBoZhuanTiList(Context context) {
        ConvenientBanner convenientBanner = new ConvenientBanner<>(context);
        return convenientBanner;
    }

    /**
     * Affects every later populate call, and taps on topic and shop-sign views that are already
     * wired.
     */
    public void setIsPreView(boolean preView){
        isPreView = preView;
    }

}
