/*
 * Builds and fills the home-page decoration widgets, one pair of methods per module type. A get
 * method creates the view for a context and parent, and the matching set method later binds that
 * view to fields of a Module, so callers must create before binding. Clicks on banners, hot areas,
 * nine-box cells and board items go to HomePageActionUtil.onAtiong. When a business code is
 * supplied, that code and the module's ContentCode are passed along; otherwise only the Action is.
 * Most setters catch every exception and print it, which can leave a view half bound.
 * setNineBoxViewData, getImageModule and getIntelligencePromotetListView have no such catch, so
 * their failures reach the caller.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.belrotec.R;
import com.belrotec.adapter.VerticalProductAdapter;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.android.entity.homepage.BaseSpecialData;
import com.belrotec.android.entity.homepage.CarouselDataImgData;
import com.belrotec.android.entity.homepage.HotBlockListData;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.homepage.NewNineBoxDataDetail;
import com.belrotec.android.entity.homepage.TextSectionLayoutManage;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Shop;
import com.belrotec.fragment.core.mbs8.Mbs8ShopProductListAdapter;
import com.belrotec.ui.CustomBoardView;
import com.belrotec.ui.CustomHorizontalRecyclerView;
import com.belrotec.ui.CustomViewSwitcher;
import com.belrotec.ui.GuessYouLikeView;
import com.belrotec.ui.GuessYouLikeView013;
import com.belrotec.ui.HotSaleView;
import com.belrotec.ui.LotteryLayout;
import com.belrotec.ui.MyGridView;
import com.belrotec.ui.RecommondTopView;
import com.belrotec.ui.WebViewComponent;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.ColorUtil;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.PatternUtil;

/**
 * Single-constant enum used as a stateless singleton; callers reach every method through INSTANCE.
 */
public enum DecorateView {
    INSTANCE;
    /**
     * Log tag, read by the board-item click logging in setBoardViewData.
     */
    private static final String TAG = DecorateView.class.getSimpleName();

    /**
     * Hands the module's videoData to the view; any exception from setData is printed and
     * swallowed.
     */
    public void setVideoV2Data(Context context, DecorateVideoV2View videoV2View, Module module) {
        try {
            videoV2View.setData(module.videoData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creation half of the video pair; the returned view is what setVideoV2Data binds.
     */
    public DecorateVideoV2View getVideoV2View(final Context context, ViewGroup parent) {
        return new DecorateVideoV2View(context, parent);
    }

    public void setRecommondTopViewData(Context context, RecommondTopView view, Module module) {
        try {
            view.setData(module.recommondDatas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RecommondTopView getRecommondTopView(final Context context, ViewGroup parent) {
        RecommondTopView view = new RecommondTopView(context, parent);
        return view;
    }

    /**
     * Shows the ranking block only when its first ranking entry has detail rows, and hides the
     * whole view otherwise.
     */
    public void setHotSaleViewData(Context context, HotSaleView hotSale, Module module) {
        try {
            // Only entry 0 is inspected. An empty rankingDatas list makes get(0) throw, and the
            // catch then leaves the view visible and unbound.
            if (null != module.rankingDatas.get(0).RankingDetail && module.rankingDatas.get(0).RankingDetail.size() > 0) {
                hotSale.setData(module.rankingDatas);
            } else {
                // GONE, not INVISIBLE, so an empty ranking takes no space in the page.
                hotSale.getView().setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HotSaleView getHotSaleView(final Context context, ViewGroup parent) {
        return new HotSaleView(context, parent);
    }

    /**
     * Same rule as the hot-sale block, applied to the first guessYouLikeData entry's Detail list:
     * bind when it is non-empty, hide otherwise.
     */
    public void setGuessYouLikeView013Data(Context context, GuessYouLikeView013 view013, Module module) {
        try {
            if (null != module.guessYouLikeData.get(0).Detail && module.guessYouLikeData.get(0).Detail.size() > 0) {
                view013.setData(module.guessYouLikeData);
            } else {
                view013.getView().setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GuessYouLikeView013 getGuessYouLikeView013(final Context context, ViewGroup parent) {
        GuessYouLikeView013 guessYouLikeView013 = new GuessYouLikeView013(context, parent);
        return guessYouLikeView013;
    }



    /**
     * Unlike the 013 variant, no emptiness check is made here; guessYouLikeProduct goes to the
     * view as is.
     */
    public void setGuessYouLikeViewData(Context context, GuessYouLikeView view, Module module) {
        try {
            view.setData(module.guessYouLikeProduct);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GuessYouLikeView getGuessYouLikeView(final Context context, ViewGroup parent) {
        GuessYouLikeView guessYouLikeView = new GuessYouLikeView(context, parent);
        return guessYouLikeView;
    }

    /**
     * Configures a carousel in a fixed order: height, page indicator, auto-turn interval, looping,
     * pages, click handling and background. A click on page n runs the Action of Detail entry n,
     * with code and ContentCode attached.
     */
    public void setBannerData(final Context context, final ConvenientBanner<CarouselDataImgData> convenientBanner, final Module item, final String code) {
        try {
            // Height comes from the configured Height and Width scaled to the screen width, so the
            // banner keeps the configured proportions on any device.
            int mComponentHeight = HomePageConstants.countComponentHeight(item.mCarouselData.Height,item.mCarouselData.Width,HomeActivityV2.ScreenWidth);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mComponentHeight);
            convenientBanner.setLayoutParams(params);

            // With no Detail list, only the height has been applied; no pages, click listener or
            // background colour are set.
            if (item.mCarouselData.Detail == null) return;

            // A single image gets no indicator dots, because there is nothing to page through.
            if (item.mCarouselData.Detail.size() > 1) {
                convenientBanner.setPageIndicator(new int[]{R.drawable.ic_lb0,R.drawable.ic_lb1});
                if(item.mCarouselData.PagingPosition != null){
                    // PagingPosition "1" aligns dots left, "2" centres them and "3" aligns them
                    // right. Any other value, or null, keeps the banner's default alignment.
                    if("1".equals(item.mCarouselData.PagingPosition))
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);
                    if("2".equals(item.mCarouselData.PagingPosition))
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    if("3".equals(item.mCarouselData.PagingPosition))
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                }
            }
            // StayTime is in seconds and the banner takes milliseconds: StayTime 3 gives 3000 ms.
            // Zero or a negative value falls back to 5000 ms.
            if (item.mCarouselData.StayTime > 0) {
                convenientBanner.startTurning(item.mCarouselData.StayTime * 1000);
            } else {
                // 设置自动切换（同时设置了切换时间间隔）
                convenientBanner.startTurning(5000);
            }

            // FocusPosType 状态为2时才能循环播放
            if ("2".equals(item.mCarouselData.FocusPosType)) {
                // Looping is enabled only when FocusPosType is exactly the string "2".
                convenientBanner.setCanLoop(true);
            } else {
                // In the non-loop case the turning just started is stopped again, so the banner
                // stays on its first page until swiped.
                convenientBanner.setCanLoop(false);
                // 停止滚动
                convenientBanner.stopTurning();
            }
            // 设置广告数据以及监听器
            convenientBanner.setPages(new CBViewHolderCreator<HomePageLayoutCoreCenter.LocalImageHolderView>() {
                @Override
                public HomePageLayoutCoreCenter.LocalImageHolderView createHolder() {
                    // Each holder receives the computed height, so page images match the banner
                    // height set above.
                    return new HomePageLayoutCoreCenter.LocalImageHolderView(mComponentHeight);
                }
            }, item.mCarouselData.Detail);
            convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position indexes the same Detail list passed to setPages, so page n maps to
                    // Detail entry n.
                    HomePageActionUtil.onAtiong(context, code, item.ContentCode, item.mCarouselData.Detail.get(position).Action);
                }
            });
            // 调整背景颜色
            convenientBanner.setBackgroundColor(context.getResources().getColor(R.color.c10));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The banner is created without a parent or layout params; setBannerData supplies its height.
     */
    public ConvenientBanner getBannerView(final Context context) {
        ConvenientBanner<CarouselDataImgData> convenientBanner = new ConvenientBanner<>(context);
        return convenientBanner;
    }

    /**
     * Binding is delegated entirely to the view, which receives the business code for its own
     * click routing.
     */
    public void setDecorateTuPianViewData(Context context, DecorateTuPianView view, Module module, String code) {
        try {
            view.setData(context, module, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DecorateTuPianView getDecorateTuPianView(final Context context, ViewGroup parent) {
        DecorateTuPianView decorateTuPianView = new DecorateTuPianView(context, parent);
        return decorateTuPianView;
    }

    /**
     * Variant for business pages: a hot-area click carries businessCode and the module's
     * ContentCode along with the area's Action.
     */
    public void setDecorateZhuantiViewData(final Context context, DecorateZhuantiView view, final Module item, final String businessCode) {
        try {
            view.setData(context,
                    item.mSpecialData,
                    new DecorateZhuantiView.OnAreaClickListener() {
                        @Override
                        public void onclick(HotBlockListData hotBlockListData) {
                            HomePageActionUtil.onAtiong(context, businessCode, item.ContentCode, hotBlockListData.Action);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant without a business code: a hot-area click passes only the area's Action.
     */
    public void setDecorateZhuantiViewData(final Context context, DecorateZhuantiView view, final Module item) {
        try {
            view.setData(context,
                    item.mSpecialData,
                    new DecorateZhuantiView.OnAreaClickListener() {
                        @Override
                        public void onclick(HotBlockListData hotBlockListData) {
                            HomePageActionUtil.onAtiong(context, hotBlockListData.Action);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shop-header binder. The hot-area image data goes in first, then the collect flag, its
     * visibility and its click listener, then the shop logo and name. Hot-area clicks carry
     * businessCode and ContentCode.
     */
    public void setDecorateDianzhaoViewData(final Context context, DecorateDianzhaoView view, final Module item, final String businessCode,
                                            Mbs8Shop shop, View.OnClickListener collectListener, boolean isCollect,boolean showCollect) {
        try {
            view.setData(context,
                    item.mSpecialData,
                    new DecorateDianzhaoView.OnAreaClickListener() {
                        @Override
                        public void onclick(HotBlockListData hotBlockListData) {
                            HomePageActionUtil.onAtiong(context, businessCode, item.ContentCode, hotBlockListData.Action);
                        }
                    });
            view.setIsCollect(isCollect);
            view.setCollectVisibility(showCollect);
            view.setOnClickCollectListener(collectListener);

            // A null shop leaves whatever logo and name the view already shows.
            if (shop != null) {
                view.setShopInfo(shop.ShopLogo, shop.ShopName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shop-header binding as the overload above, except hot-area clicks pass only the Action,
     * with no business or content code.
     */
    public void setDecorateDianzhaoViewData(final Context context, DecorateDianzhaoView view, final Module module,
                                            Mbs8Shop shop, View.OnClickListener collectListener, boolean isCollect,boolean showCollect) {
        try {
            view.setData(context,
                    module.mSpecialData,
                    new DecorateDianzhaoView.OnAreaClickListener() {
                        @Override
                        public void onclick(HotBlockListData hotBlockListData) {
                            HomePageActionUtil.onAtiong(context, hotBlockListData.Action);
                        }
                    });
            view.setIsCollect(isCollect);
            view.setCollectVisibility(showCollect);
            view.setOnClickCollectListener(collectListener);
            if (shop != null) {
                view.setShopInfo(shop.ShopLogo, shop.ShopName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No try/catch here, so a null module, nine-box data or view throws to the caller.
     */
    public void setNineBoxViewData(final Context context, NineBoxView view, Module module) {
        NineBoxView.NineBoxOnAreaClickListener nineBoxOnAreaClickListener = new NineBoxView.NineBoxOnAreaClickListener() {
            @Override
            public void onclick(Context clickContext, NewNineBoxDataDetail nineBoxDataDetail) {
                // The context captured at bind time is used; the clickContext passed by the view
                // is ignored.
                HomePageActionUtil.onAtiong(context, nineBoxDataDetail.Action);
            }
        };
        view.setData(context, module.mNewNineBoxData, nineBoxOnAreaClickListener);
    }

    public NineBoxView getNineBoxView(final Context context, ViewGroup parent) {
        return new NineBoxView(context, parent);
    }

    public DecorateZhuantiView getDecorateZhuantiView(final Context context, ViewGroup parent) {
        DecorateZhuantiView decorateZhuantiView = new DecorateZhuantiView(context, parent);
        return decorateZhuantiView;
    }

    public DecorateDianzhaoView getDecorateDianzhaoView(final Context context, ViewGroup parent) {
        return new DecorateDianzhaoView(context, parent);
    }

    /**
     * Rotating special-topic carousel. It is sized and timed the same way as setBannerData, but no
     * click listener is set here: each page holder receives the context, the business code and the
     * ContentCode.
     */
    public void setLunBoZhuanTiListData(final Context context, final ConvenientBanner<BaseSpecialData> convenientBanner, final Module item, final String code) {
        try {
            int mComponentHeight = HomePageConstants.countComponentHeight(item.mLunBoZhuanTiData.Height,item.mLunBoZhuanTiData.Width,HomeActivityV2.ScreenWidth);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mComponentHeight);
            convenientBanner.setLayoutParams(params);

            // No Detail list means only the height is applied.
            if (item.mLunBoZhuanTiData.Detail == null) return;

            if (item.mLunBoZhuanTiData.Detail.size() > 1) {
                convenientBanner.setPageIndicator(new int[]{R.drawable.ic_lb0,R.drawable.ic_lb1});
                if(item.mLunBoZhuanTiData.PagingPosition != null){
                    if("1".equals(item.mLunBoZhuanTiData.PagingPosition))
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);
                    if("2".equals(item.mLunBoZhuanTiData.PagingPosition))
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    if("3".equals(item.mLunBoZhuanTiData.PagingPosition))
                        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                }
            }
            if (item.mLunBoZhuanTiData.StayTime > 0) {
                // Seconds to milliseconds, as in setBannerData: StayTime 4 gives 4000 ms, and a
                // non-positive value gives 5000 ms.
                convenientBanner.startTurning(item.mLunBoZhuanTiData.StayTime * 1000);
            } else {
                // 设置自动切换（同时设置了切换时间间隔）
                convenientBanner.startTurning(5000);
            }

            // 设置广告数据以及监听器
            convenientBanner.setPages(new CBViewHolderCreator<HomePageLayoutCoreCenter.LunBoZhuhanTiHolderView>() {
                @Override
                public HomePageLayoutCoreCenter.LunBoZhuhanTiHolderView createHolder() {
                    // A new holder is created per page, each carrying the codes needed to route
                    // its own clicks.
                    return new HomePageLayoutCoreCenter.LunBoZhuhanTiHolderView(context, code, item.ContentCode);
                }
            }, item.mLunBoZhuanTiData.Detail);

            // FocusPosType 状态为2时才能循环播放
            if ("2".equals(item.mLunBoZhuanTiData.FocusPosType)) {
                // Here looping is decided after setPages, whereas setBannerData decides it before;
                // stopTurning still runs when FocusPosType is not "2".
                convenientBanner.setCanLoop(true);
            } else {
                convenientBanner.setCanLoop(false);
                // 停止滚动
                convenientBanner.stopTurning();
            }

            // 调整背景颜色
            convenientBanner.setBackgroundColor(context.getResources().getColor(R.color.c10));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ConvenientBanner getLunBoZhuanTiList(final Context context) {
        ConvenientBanner<BaseSpecialData> convenientBanner = new ConvenientBanner<>(context);
        return convenientBanner;
    }

    /**
     * Reads the same mCarouselData as the banner, shown as a horizontal list instead of pages.
     */
    public void setCustomHorizontalRecyclerViewData(Context context, CustomHorizontalRecyclerView view, Module module) {
        try {
            view.setLunboData(module.mCarouselData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CustomHorizontalRecyclerView getCustomHorizontalRecyclerView(final Context context, ViewGroup parent) {
        return new CustomHorizontalRecyclerView(context, parent);
    }

    /**
     * A fresh adapter is made on every bind, from the product list data. It is given the module
     * code as its type and StyleDetail as its rows.
     */
    public void setProductData(Context context, MyGridView gridView, Module module) {
        try {
            VerticalProductAdapter adapter = new VerticalProductAdapter(module.mProductListData);
            adapter.setModuleType(module.ModuleCode);
            adapter.setData(module.mProductListData.StyleDetail);
            gridView.setAdapter(adapter);
            // The background is changed only for a non-empty colour string; otherwise the inflated
            // layout's background stays.
            if (!TextUtils.isEmpty(module.mProductListData.BackGroundColor)) {
                gridView.setBackgroundColor(ColorUtil.parseBackgroundColor(module.mProductListData.BackGroundColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MyGridView getProductView(final Context context, ViewGroup parent) {
        // Inflated against the parent with attachToRoot false, so it gets the parent's layout
        // params but is not added; the caller adds it.
        MyGridView gridView = (MyGridView) LayoutInflater.from(context).inflate(R.layout.layout_homepage_gridview, parent, false);
        return gridView;
    }

    public void setLotteryData(Context context, LotteryLayout lotteryLayout, Module module) {
        try {
            lotteryLayout.setData(module.mLotteryData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LotteryLayout getLotteryLayout(final Context context, ViewGroup parent) {
        return new LotteryLayout(context, parent);
    }

    /**
     * Binds the scrolling-text board. A tapped item is logged, then runs the Action of the Detail
     * entry at that position.
     */
    public void setBoardViewData(final Context context, CustomBoardView boardView, final Module item) {
        try {
            boardView.setBoardTextData(context, item, new CustomViewSwitcher.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    LogUtils.v(TAG, String.valueOf(position));
                    HomePageActionUtil.onAtiong(context, item.mGunDongGuangBoData.Detail.get(position).Action);
                }
            });
            // Configured icon and widget sizes are halved and truncated: IconWidth 61 gives 30,
            // and Height 90 gives 45.
            boardView.setImgSize(context, (int) (item.mGunDongGuangBoData.IconWidth / 2.0f), (int) (item.mGunDongGuangBoData.IconHeigth / 2.0f));
            boardView.setWidgetHeigh(context, (int) (item.mGunDongGuangBoData.Height / 2.0f));
            boardView.setBackGround(item.mGunDongGuangBoData.BackGroundImage, item.mGunDongGuangBoData.BackGroundColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no parent, the one-argument constructor is used instead.
     */
    public CustomBoardView getBoardView(final Context context, ViewGroup parent) {
        if (parent != null) {
            return new CustomBoardView(context, parent);
        }
        return new CustomBoardView(context);
    }

    /**
     * Applies font size and colours before setData, so the anchor items are built with them.
     */
    public void setAnchorNavViewData(Context context, final AnchorNavView seckillHeaderLayout, final Module module, AdapterView.OnItemClickListener onItemClickListener) {
        try {
            // The font size is applied only when FontSize is an integer string; "14" gives 14,
            // while "14px" or null leaves the view's size.
            if (module.FontSize != null && PatternUtil.isInteger(module.FontSize)) {
                int fontSize = Integer.parseInt(module.FontSize);
                seckillHeaderLayout.setTestSize(fontSize);
            }
            // The literal string "null" is treated like an empty colour and skipped, so no parse
            // is attempted on it.
            if (!TextUtils.isEmpty(module.BackgroundColor) && !module.BackgroundColor.equals("null")) {
                seckillHeaderLayout.setTestBgColor(ColorUtil.parseColor(module.BackgroundColor));
            }
            if (!TextUtils.isEmpty(module.FontColor) && !module.FontColor.equals("null")) {
                seckillHeaderLayout.setTestColor(ColorUtil.parseColor(module.FontColor));
            }
            seckillHeaderLayout.setData(context, module.homeAnchors, onItemClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AnchorNavView getAnchorNavView(final Context context, ViewGroup parent) {
        return new AnchorNavView(context, parent);
    }

    public void setWebViewData(Context context, WebViewComponent jdProductDetailsWebViewComponent, Module module) {
        try {
            jdProductDetailsWebViewComponent.setData("http://www.shop.example");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WebViewComponent getWebViewComponent(final Context context, ViewGroup parent) {
        return new WebViewComponent(context, parent);
    }

    /**
     * Builds and returns a new layout from the template data on each call; there is no separate
     * set step. Area clicks pass only the Action.
     */
    public View getImageModule(final Context context, final Module module) {
        TextSectionLayoutManage.OnAreaClickListener listener = new TextSectionLayoutManage.OnAreaClickListener() {
            @Override
            public void onclick(Action action) {
                HomePageActionUtil.onAtiong(context, action);
            }
        };
        TextSectionLayoutManage item = new TextSectionLayoutManage(context, module.mTemplateData, listener, true);
        return item.getLayout();
    }

    /**
     * Builds a complete product grid in one call. The adapter is filled from AutoRecommendItem,
     * and tapping a row opens the product-detail screen.
     */
    public GridView getIntelligencePromotetListView(final Context ctx, final Module item) {
        // Inflated with a null parent, so no layout params come from a container.
        GridView view = (MyGridView) View.inflate(ctx, R.layout.layout_homepage_gridview, null);
        // 创建适配器
        Mbs8ShopProductListAdapter adapter = new Mbs8ShopProductListAdapter();
        adapter.setData(item.mIntelligencePromoteData.AutoRecommendItem);
        view.setAdapter(adapter);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows with an empty StyleCode ignore taps; otherwise the code is sent under the
                // "productcode" extra.
                if (!TextUtils.isEmpty(item.mIntelligencePromoteData.AutoRecommendItem.get(position).StyleCode)) {
                    Intent intent = new Intent(ctx, NewProductDetailsActivity.class);
                    intent.putExtra("productcode", item.mIntelligencePromoteData.AutoRecommendItem.get(position).StyleCode);
                    ctx.startActivity(intent);
                }
            }
        });
        return view;
    }
}
