/*
 * Maps an integer view type to a newly built AbstractCustomView by delegating each case to a
 * factory method on the MbsDecorateView singleton. It only constructs views. Filling them with
 * Module data is left to the matching set methods of MbsDecorateView. Any type without a case gets
 * a DecorateEmptyView, so the result is never null.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.view.ViewGroup;

import com.belrotec.activity.moonzone.view.AbstractCustomView;

public class MbsDecorateAdapterHelper {

	/**
	 * Each call returns a fresh view, because every MbsDecorateView getter used here runs a
	 * constructor. parent is passed through so each view can build its layout against the list's
	 * container.
	 */
	public static AbstractCustomView getConvertController(Context context,ViewGroup parent, int viewType) {
		// The empty view is built up front as the fallback. A viewType with no case, for example 2
		// or 7, returns this DecorateEmptyView.
		AbstractCustomView _view = MbsDecorateView.INSTANCE.getEmptyView(context, parent);

		switch (viewType) {
		case 1:// 店招
			_view = MbsDecorateView.INSTANCE.getDecorateDianzhaoView(context, parent);
			return _view;
		case 3://大图区button
			return MbsDecorateView.INSTANCE.getBannerView(context, parent);
		case 4://图页
			_view = MbsDecorateView.INSTANCE.getDecorateTuPianView(context, parent);
			return _view;
		case 5://钻展区
		// Types 5 and 12 share one view class, as do 6 and 17 further down.
		case 12:
			_view = MbsDecorateView.INSTANCE.getDecorateZhuantiView(context, parent);
			return _view;
		case 8:
		    return MbsDecorateView.INSTANCE.getLunBoZhuanTiList(context, parent);
		case 777:
		    return MbsDecorateView.INSTANCE.getCustomHorizontalRecyclerView(context, parent);
		case 9://文字滚动;
		  return  MbsDecorateView.INSTANCE.getBoardView(context, parent);
		case 10:
		    return MbsDecorateView.INSTANCE.getLotteryLayout(context,parent);
		case 11://9宫格;
		    return  MbsDecorateView.INSTANCE.getNineBoxView(context, parent);
        case 13:
            // Type 13 gets the waterfall view, not the GuessYouLikeView013 that
            // getGuessYouLikeView013 builds.
            return  MbsDecorateView.INSTANCE.getGuessYouLikeView013WaterFallView(context, parent);
        case 14:
            return MbsDecorateView.INSTANCE.getHotSaleView(context, parent);
        case 16:
            return MbsDecorateView.INSTANCE.getRecommondTopView(context, parent);
		case 6:
		case 17://组合商品;
			return  MbsDecorateView.INSTANCE.getProductView(context, parent);
		case 18:
		    return MbsDecorateView.INSTANCE.getVideoV2View(context, parent);
		case 50://imageModule
			return MbsDecorateView.INSTANCE.getImageModule(context, parent);
		case 51:
			return MbsDecorateView.INSTANCE.getIntelligencePromotetListView(context, parent);
		case 52:
			return MbsDecorateView.INSTANCE.getAnchorNavView(context, parent);
		case 54:
			return MbsDecorateView.INSTANCE.getDecorateCountdownView(context, parent);
		case 55:
			return MbsDecorateView.INSTANCE.getHorizontalSlipView(context, parent);
		case 56:
			return MbsDecorateView.INSTANCE.getDecorateClassifyView(context, parent);
		case 60://长草模块
			return MbsDecorateView.INSTANCE.getGrowGrassView(context, parent);
		case 61:
            return  MbsDecorateView.INSTANCE.getGuessYouLikeView(context, parent);
		}
		// Reached only when no case matched, so this is still the empty view from the first step.
		return _view;
	}
}
