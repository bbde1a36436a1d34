/*
 * A single enum instance acts as a factory and binder for the decoration modules. Each get method
 * constructs a new view for the given context and parent. Each set method passes one part of a
 * Module into such a view, sometimes wrapping taps in a listener. Most setters catch any exception
 * and only print the stack trace, so missing or malformed data leaves the view as it was. The
 * hot-sale and guess-you-like setters hide the view instead. Tap listeners send the clicked
 * entry's Action through HomePageActionUtil.onAtiong, in some cases with a business code and the
 * module's ContentCode.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belrotec.android.entity.homepage.HotBlockListData;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.homepage.NewNineBoxDataDetail;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Shop;
import com.belrotec.fragment.core.mbs8.DecorateImageModuleView;
import com.belrotec.ui.CustomBoardView;
import com.belrotec.ui.CustomHorizontalRecyclerView;
import com.belrotec.ui.CustomViewSwitcher;
import com.belrotec.ui.GuessYouLikeView;
import com.belrotec.ui.GuessYouLikeView013;
import com.belrotec.ui.HotSaleView;
import com.belrotec.ui.LotteryLayout;
import com.belrotec.ui.RecommondTopView;
import com.belrotec.ui.WebViewComponent;
import com.belrotec.ui.revisionMgmt.ui.GuessYouLikeWaterFallView;
import com.belrotec.ui.revisionMgmt.ui.HorizontalSlipView;
import com.belrotec.utils.ColorUtil;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.PatternUtil;
import com.belrotec.utils.Tools;

/**
 * An enum with one constant gives a single shared instance. It holds no state beyond the constant
 * log tag, so its methods can be called from anywhere without setup.
 */
public enum MbsDecorateView {
    INSTANCE;

    /**
     * Used only to tag the position logged when a board item is clicked.
     */
    private static final String TAG = MbsDecorateView.class.getSimpleName();

    /**
     * A null item or null videoData failure is caught and printed, and the view keeps its previous
     * content.
     */
    public void setVideoV2Data(Context context, DecorateVideoV2View customView, Module item) {
        try {
            customView.setData(item.videoData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other get methods, this constructs a new view on every call. Nothing is cached in
     * this singleton.
     */
    public DecorateVideoV2View getVideoV2View(Context context, ViewGroup parent) {
        DecorateVideoV2View mBannerView = new DecorateVideoV2View(
                context, parent);
        return mBannerView;
    }

    public void setRecommondTopViewData(Context context, RecommondTopView customView, Module item) {
        try {
            customView.setData(item.recommondDatas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RecommondTopView getRecommondTopView(Context context, ViewGroup parent) {
        RecommondTopView mBannerView = new RecommondTopView(
                context, parent);
        return mBannerView;
    }

    public void setHotSaleViewData(Context context, HotSaleView customView, Module item) {
        try {
            // Only the first ranking entry is checked. If its RankingDetail has at least one
            // element, the whole rankingDatas list is shown. A null item or an empty rankingDatas
            // throws inside the try, and the catch also hides the view.
            if (item.rankingDatas.get(0).RankingDetail != null && item.rankingDatas.get(0).RankingDetail.size() > 0) {
                // VISIBLE is set explicitly because an earlier call on the same view may have set
                // it to GONE.
                customView.getView().setVisibility(View.VISIBLE);
                customView.setData(item.rankingDatas);
            } else {
                customView.getView().setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            customView.getView().setVisibility(View.GONE);
        }
    }

    public HotSaleView getHotSaleView(Context context, ViewGroup parent) {
        HotSaleView mBannerView = new HotSaleView(
                context, parent);
        return mBannerView;
    }


    public void setGuessYouLikeView013Data(Context context, GuessYouLikeView013 customView, Module item) {
        try {
            // The data branch leaves visibility as it is. An exception, such as one from an empty
            // guessYouLikeData, only prints the trace, so the view keeps whatever visibility it
            // had.
            if (item.guessYouLikeData.get(0).Detail != null && item.guessYouLikeData.get(0).Detail.size() > 0) {
                customView.setData(item.guessYouLikeData);
            }else{
                customView.getView().setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GuessYouLikeView013 getGuessYouLikeView013(Context context, ViewGroup parent) {
        GuessYouLikeView013 mBannerView = new GuessYouLikeView013(
                context, parent);
        return mBannerView;
    }

    public void setGuessYouLikeView013DataWaterFallView(Context context, GuessYouLikeWaterFallView customView, Module item) {
        try {
            // Every link of the chain is tested before it is dereferenced, so null or empty data
            // hides the view rather than throwing. Only the first guessYouLikeData entry and the
            // module's ContentCode are passed on.
            if(item==null || item.guessYouLikeData==null || item.guessYouLikeData.isEmpty() ||
                    item.guessYouLikeData.get(0)==null||item.guessYouLikeData.get(0).Detail == null || item.guessYouLikeData.get(0).Detail.isEmpty()){
                customView.getView().setVisibility(View.GONE);
            } else {
                customView.setData(item.guessYouLikeData.get(0),item.ContentCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GuessYouLikeWaterFallView getGuessYouLikeView013WaterFallView(Context context, ViewGroup parent) {
        GuessYouLikeWaterFallView mBannerView = new GuessYouLikeWaterFallView(
                context, parent);
        return mBannerView;
    }

	/**
	 * This view reads guessYouLikeProduct, not the guessYouLikeData list used by the 013 and
	 * waterfall setters.
	 */
	public void setGuessYouLikeViewData(Context context, GuessYouLikeView customView, Module item) {
		try {
			customView.setData(item.guessYouLikeProduct);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public GuessYouLikeView getGuessYouLikeView(Context context, ViewGroup parent) {
		GuessYouLikeView mBannerView = new GuessYouLikeView(
				context, parent);
		return mBannerView;
	}

    /**
     * There is no try/catch here, so any exception from the banner's setData reaches the caller.
     */
    public void setBannerData(Context context, final DecorateCarouselDataCBannerView customView, final Module item, final String businessCode) {
        customView.setData(context,item,businessCode);
    }

    public DecorateCarouselDataCBannerView getBannerView(Context context, ViewGroup parent) {
        final DecorateCarouselDataCBannerView mBannerView = new DecorateCarouselDataCBannerView(context, parent);
		return mBannerView;
    }

    public void setDecorateTuPianViewData(Context context, DecorateTuPianView customView, Module item, final String businessCode) {
        try {
            customView.setData(context, item,businessCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DecorateTuPianView getDecorateTuPianView(Context context, ViewGroup parent) {
        DecorateTuPianView decorateTuPianView = new DecorateTuPianView(context, parent);
        return decorateTuPianView;

    }

    public void setDecorateZhuantiViewData(Context context, DecorateZhuantiView customView, final Module item, final String businessCode) {
        try {
            // The listener captures businessCode and item.ContentCode, so a tap reports both along
            // with the clicked block's Action.
            customView.setData(context, item.mSpecialData, new DecorateZhuantiView.OnAreaClickListener() {
                @Override
                public void onclick(HotBlockListData dataItem) {
                    HomePageActionUtil.onAtiong(context,businessCode,item.ContentCode,dataItem.Action);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same binding as the overload above but without a business code. A tap calls the two-argument
     * onAtiong with only the Action.
     */
    public void setDecorateZhuantiViewData(Context context, DecorateZhuantiView customView, final Module item) {
        try {
            customView.setData(context, item.mSpecialData, new DecorateZhuantiView.OnAreaClickListener() {
                @Override
                public void onclick(HotBlockListData dataItem) {
                    HomePageActionUtil.onAtiong(context,dataItem.Action);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDecorateDianzhaoViewData(Context context, DecorateDianzhaoView customView, final Module item, final String businessCode, Mbs8Shop mData, View.OnClickListener listener, boolean collectIsVisible,boolean canCollectClick) {
        try {
            customView.setData(context,item.mSpecialData, new DecorateDianzhaoView.OnAreaClickListener() {
                @Override
                public void onclick(HotBlockListData dataItem) {
                    HomePageActionUtil.onAtiong(context,businessCode,item.ContentCode,dataItem.Action);
                }
            });
            // As the code stands, collectIsVisible is passed to setIsCollect and canCollectClick
            // to setCollectVisibility.
            customView.setIsCollect(collectIsVisible);
            customView.setCollectVisibility(canCollectClick);
            customView.setOnClickCollectListener(listener);
            // Shop logo and name are set only when shop data is given. Otherwise the header keeps
            // what it showed before.
            if(mData!=null) {
                customView.setShopInfo(mData.ShopLogo, mData.ShopName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDecorateDianzhaoViewData(Context context, DecorateDianzhaoView customView, final Module item, Mbs8Shop mData, View.OnClickListener listener, boolean collectIsVisible, boolean canCollectClick) {
        try {
            customView.setData(context,item.mSpecialData, new DecorateDianzhaoView.OnAreaClickListener() {
                @Override
                public void onclick(HotBlockListData dataItem) {
                    HomePageActionUtil.onAtiong(context,dataItem.Action);
                }
            });
            if(mData!=null) {
                customView.setShopInfo(mData.ShopLogo, mData.ShopName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * There is no try/catch, so a null item throws to the caller. The listener ignores the
     * clickContext it receives and uses the context captured from this call.
     */
    public void setNineBoxViewData(Context context, NineBoxView customView, final Module item) {
        NineBoxView.NineBoxOnAreaClickListener onClick = new NineBoxView.NineBoxOnAreaClickListener() {
            @Override
            public void onclick(Context clickContext,NewNineBoxDataDetail dataItem) {
                HomePageActionUtil.onAtiong(context,dataItem.Action);
            }
        };

        customView.setData(context,item.mNewNineBoxData, onClick);
    }

    public NineBoxView getNineBoxView(Context context, ViewGroup parent) {
        NineBoxView mBannerView = new NineBoxView(
                context, parent);
        return mBannerView;
    }


    public DecorateZhuantiView getDecorateZhuantiView(Context context, ViewGroup parent) {
        DecorateZhuantiView mBannerView = new DecorateZhuantiView(
                context, parent);
        return mBannerView;
    }

    public DecorateDianzhaoView getDecorateDianzhaoView(Context context, ViewGroup parent) {
        DecorateDianzhaoView mBannerView = new DecorateDianzhaoView(
                context, parent);
        return mBannerView;
    }


    /**
     * Built for view type 8 and filled by setLunBoZhuanTiListData below.
     */
    public DecorateBaseSpecialCBannerView getLunBoZhuanTiList(Context context, ViewGroup parent) {
        DecorateBaseSpecialCBannerView mRecyclerView = new DecorateBaseSpecialCBannerView(
                context, parent);
        return mRecyclerView;
    }
    /**
     * The module and business code are handed over whole, without a try/catch.
     */
    public void setLunBoZhuanTiListData(Context context,DecorateBaseSpecialCBannerView customView,final Module item, final String businessCode) {
        customView.setData(context,item, businessCode);
    }


    /**
     * Only mCarouselData is passed. Failures are printed and ignored.
     */
    public void setCustomHorizontalRecyclerViewData(Context context, CustomHorizontalRecyclerView customView, Module item) {
        try {
            customView.setLunboData(item.mCarouselData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CustomHorizontalRecyclerView getCustomHorizontalRecyclerView(Context context, ViewGroup parent) {
        CustomHorizontalRecyclerView mRecyclerView = new CustomHorizontalRecyclerView(
                context, parent);
        return mRecyclerView;
    }

    public void setHorizontalSlipViewData(Context context, HorizontalSlipView customView, Module item) {
        try {
            // When Tools.isNull reports the item as missing, the view is left untouched.
            if(Tools.isNull(item)) {
                return;
            }
            customView.setData(item.horizontalSlipData,item.ContentCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HorizontalSlipView getHorizontalSlipView(Context context, ViewGroup parent) {
        HorizontalSlipView mRecyclerView = new HorizontalSlipView(
                context, parent);
        return mRecyclerView;
    }

    /**
     * There is no try/catch or null check, so a failure in setData reaches the caller.
     */
    public void setProductData(DecorateProductView customView, Module item) {
        customView.setData(item);
    }

    public DecorateProductView getProductView(Context context, ViewGroup parent) {
        DecorateProductView mBannerView = new DecorateProductView(context, parent);
        return mBannerView;

    }

    /**
     * A null item is caught here and leaves the lottery view unchanged.
     */
    public void setLotteryData(Context context, LotteryLayout customView, Module item) {
        try {
            customView.setData(item.mLotteryData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LotteryLayout getLotteryLayout(Context context, ViewGroup parent) {
        LotteryLayout mLotteryLayout = new LotteryLayout(context, parent);
        return mLotteryLayout;
    }


    public void setBoardViewData(Context context, CustomBoardView customView, final Module item) {
        try {
            customView.setBoardTextData(context,item, new CustomViewSwitcher.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    LogUtils.v(TAG, String.valueOf(position));
                    // position indexes Detail directly, so it must match the order of the items
                    // that setBoardTextData shows. This handler runs at click time, outside this
                    // method's try/catch, so an out-of-range position is not caught here.
                    HomePageActionUtil.onAtiong(context,item.mGunDongGuangBoData.Detail.get(position).Action);
                }
            });
            // The configured icon sizes and widget height are halved before use. For example,
            // IconWidth 60 gives 30. Because the float result is cast to int, 45 gives 22.
            customView.setImgSize(context, (int)(item.mGunDongGuangBoData.IconWidth / 2f),
            		(int)(item.mGunDongGuangBoData.IconHeigth / 2f));
            customView.setWidgetHeigh(context, (int) (item.mGunDongGuangBoData.Height / 2f));
            // Both the background image and the colour are passed, and CustomBoardView decides how
            // they combine.
            customView.setBackGround(item.mGunDongGuangBoData.BackGroundImage, item.mGunDongGuangBoData.BackGroundColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CustomBoardView getBoardView(Context context, ViewGroup parent) {
        CustomBoardView mCustomBoardView = null;
        // With a null parent, the single-argument constructor is used instead.
        if(parent!=null){
            mCustomBoardView = new CustomBoardView(context,parent);
        }else{
            mCustomBoardView = new CustomBoardView(context);
        }
        return mCustomBoardView;
    }

    public void setAnchorNavViewData(Context context, AnchorNavView anchorNavView, Module item, AdapterView.OnItemClickListener listener) {
        try {
            // FontSize is a string and is parsed only when PatternUtil.isInteger accepts it.
            // Otherwise the text size is left unchanged.
            if(item.FontSize != null && PatternUtil.isInteger(item.FontSize)){
                anchorNavView.setTestSize(Integer.parseInt(item.FontSize));
            }
            // Both an empty value and the literal text "null" are skipped, so ColorUtil.parseColor
            // only sees other values. The same rule applies to FontColor below.
            if(!TextUtils.isEmpty(item.BackgroundColor) && !item.BackgroundColor.equals("null")){
                anchorNavView.setTestBgColor(ColorUtil.parseColor(item.BackgroundColor));
            }
            if(!TextUtils.isEmpty(item.FontColor) && !item.FontColor.equals("null")){
            	anchorNavView.setTestColor(ColorUtil.parseColor(item.FontColor));
            }
            // Anchors and the tap listener are bound after the styling, so any failure while
            // parsing a colour skips this step as well.
            anchorNavView.setData(context,item.homeAnchors,listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AnchorNavView getAnchorNavView(Context context, ViewGroup parent) {
        AnchorNavView anchorNavView = new AnchorNavView(context,parent);
        return anchorNavView;
    }

    public void setWebViewData(Context context, WebViewComponent customView, Module item) {
        try {
            customView.setData("http://www.storefront.example");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WebViewComponent getWebViewComponent(Context context, ViewGroup parent) {
        WebViewComponent mWebViewComponent = new WebViewComponent(context, parent);
        return mWebViewComponent;
    }

	public DecorateImageModuleView getImageModule(Context context, ViewGroup parent) {
		DecorateImageModuleView imageModuleView = new DecorateImageModuleView(context, parent);
		return imageModuleView;
	}

	/**
	 * A null item is ignored. Otherwise the module's mTemplateData is passed on.
	 */
	public void setImageModule(DecorateImageModuleView customView, Module item) {
		if( item!=null){
			customView.setData(item.mTemplateData);
		}
	}

	public DecorateIntelligencePromoteView getIntelligencePromotetListView(Context context, ViewGroup parent) {
		DecorateIntelligencePromoteView decorateIntelligencePromoteView = new DecorateIntelligencePromoteView(context, parent);
		return decorateIntelligencePromoteView;
	}

	/**
	 * The whole module goes to the view with no null check or try/catch.
	 */
	public void setDecorateIntelligencePromotetListView(DecorateIntelligencePromoteView customView, Module item) {
		customView.setData(item);
	}

	public DecorateClassifyView getDecorateClassifyView(Context context, ViewGroup parent) {
		DecorateClassifyView decorateClassifyView = new DecorateClassifyView(context, parent);
		return decorateClassifyView;
	}

	/**
	 * A null item leaves the classify view untouched.
	 */
	public void setDecorateClassifyView(DecorateClassifyView customView, Module item) {
		if( item!=null){
			customView.setData(item.productClassifyBean);
		}
	}

	public DecorateCountdownView getDecorateCountdownView(Context context, ViewGroup parent) {
		DecorateCountdownView decorateCountdownView = new DecorateCountdownView(context, parent);
		return decorateCountdownView;
	}

	/**
	 * countdownBean is read without a null check on item, so a null item throws to the caller.
	 */
	public void setDecorateCountdownView(DecorateCountdownView customView, Module item) {
		customView.setData(item.countdownBean);
	}

	public DecorateBottomTabView getDecorateBottomTabView(Context context, ViewGroup parent) {
		DecorateBottomTabView decorateBottomTabView = new DecorateBottomTabView(context, parent);
		return decorateBottomTabView;
	}

	public void setDecorateBottomTabView(DecorateBottomTabView customView, Module item) {
		customView.setData();
	}

	public GrowGrassView getGrowGrassView(Context context, ViewGroup parent) {
		GrowGrassView growGrassView = new GrowGrassView(context, parent);
		return growGrassView;
	}

	/**
	 * The whole module is passed on, and failures propagate.
	 */
	public void setGrowGrassView(GrowGrassView customView, Module item) {
		customView.setData(item);
	}

	/**
	 * This is the fallback that MbsDecorateAdapterHelper returns for view types it does not
	 * handle. It is also constructed at the start of every call there.
	 */
	public DecorateEmptyView getEmptyView(Context context, ViewGroup parent) {
		DecorateEmptyView decorateEmptyView = new DecorateEmptyView(context, parent);
		return decorateEmptyView;
	}
}
