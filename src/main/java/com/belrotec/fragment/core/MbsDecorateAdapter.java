/*
 * Binds home page modules to their views in one ListView adapter, where a module's numeric
 * ModuleCode selects both its view type and its binder. convertView hands each module to the
 * matching MbsDecorateView.INSTANCE setter, together with the page code, shop data and listeners
 * stored through the setters, so new values apply to rows bound afterwards. The adapter also
 * serves as an ItemsProvider for video scrolling: it remembers the list row of each bound type-18
 * video view and finds that view again among the ListView's attached children. setListView must be
 * called before any video module is bound.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrotec.adapter.Base.MbsDecorateCommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Shop;
import com.belrotec.fragment.core.mbs8.DecorateImageModuleView;
import com.belrotec.ui.CustomBoardView;
import com.belrotec.ui.CustomHorizontalRecyclerView;
import com.belrotec.ui.GuessYouLikeView;
import com.belrotec.ui.HotSaleView;
import com.belrotec.ui.LotteryLayout;
import com.belrotec.ui.RecommondTopView;
import com.belrotec.ui.revisionMgmt.ui.GuessYouLikeWaterFallView;
import com.belrotec.ui.revisionMgmt.ui.HorizontalSlipView;
import com.belrotec.utils.video.items.ListItem;
import com.belrotec.utils.video.scroll.ItemsProvider;

import java.util.List;

public class MbsDecorateAdapter extends MbsDecorateCommonAdapter<Module> implements ItemsProvider {
    private Mbs8Shop mbs8Shop;
    /**
     * Empty by default; types 1 and 5 pick the overload that takes the code only when it is
     * non-empty, while types 3, 4 and 8 always receive it.
     */
    private String code = "";
    /**
     * This flag and collectVisibility are passed to the shop-header binder (type 1), so a change
     * shows when that row is next bound.
     */
    private boolean isCollected = false;
    private boolean collectVisibility = false;
    private View.OnClickListener mOnCollectClickListener;
    private OnPageListener onPageListener;
    private AdapterView.OnItemClickListener onAnchorItemClickListener;
    private ListView listView;
    /**
     * Maps each bound video view controller to its list row (header count plus adapter position);
     * a recycled controller is the same key, so rebinding it replaces its old row.
     */
    private ArrayMap<ListItem, Integer> arrayMap = new ArrayMap<>();

    public MbsDecorateAdapter(Context context, List<Module> data) {
        super(context, data);
    }

    /**
     * 设置页面code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 设置店铺信息
     */
    public void setShopData(Mbs8Shop mbs8Shop) {
        this.mbs8Shop = mbs8Shop;
    }

    @Override
    public int getViewTypeCount() {
        // 999 types cover the codes 0 to 998, and getItemViewType keeps every value in that range.
        return 999;
    }

    @Override
    public int getItemViewType(int position) {
        // ModuleCode is parsed as a decimal number ("052" gives 52); a non-numeric code makes
        // Integer.parseInt throw NumberFormatException, which is not caught here.
        int viewType = Integer.parseInt(getItem(position).ModuleCode);
        // Codes of 999 or more and negative codes all share the last type, 998; for example,
        // "1000" maps to 998.
        if (viewType >= getViewTypeCount() || viewType < 0) {
            viewType = getViewTypeCount() - 1;
        }
        return viewType;
    }

    /**
     * Dispatches on the same parsed code; a code with no branch leaves the row as created, and
     * several branches skip binding when the module's detail data is null or empty.
     */
    @Override
    protected void convertView(ViewHolder holder, Module item, int position) {
        //模块类型由ModuleCode决定
        int type = Integer.parseInt(item.ModuleCode);
        if (type == 1) {//店招
            if (!TextUtils.isEmpty(code)) {
                MbsDecorateView.INSTANCE.setDecorateDianzhaoViewData(mContext, (DecorateDianzhaoView) holder.getViewController(), item, code, mbs8Shop, mOnCollectClickListener, isCollected, collectVisibility);
            } else {
                MbsDecorateView.INSTANCE.setDecorateDianzhaoViewData(mContext, (DecorateDianzhaoView) holder.getViewController(), item, mbs8Shop, mOnCollectClickListener, isCollected, collectVisibility);
            }

        } else if (type == 3) {//轮播
            if (item.mCarouselData != null && item.mCarouselData.Detail != null && item.mCarouselData.Detail.size() > 0) {
                MbsDecorateView.INSTANCE.setBannerData(mContext, (DecorateCarouselDataCBannerView) holder.getViewController(), item, code);
            }
        } else if (type == 4) {//图片
            if (item.mImgDataList != null && item.mImgDataList.size() > 0) {
                MbsDecorateView.INSTANCE.setDecorateTuPianViewData(mContext, (DecorateTuPianView) holder.getViewController(), item, code);
            }
        } else if (type == 5) {//专题
            if (item.mSpecialData != null && item.mSpecialData.ImgSubList != null && item.mSpecialData.ImgSubList.size() > 0) {
                if (!TextUtils.isEmpty(code)) {
                    MbsDecorateView.INSTANCE.setDecorateZhuantiViewData(mContext, (DecorateZhuantiView) holder.getViewController(), item, code);
                } else {
                    MbsDecorateView.INSTANCE.setDecorateZhuantiViewData(mContext, (DecorateZhuantiView) holder.getViewController(), item);
                }
            }
        } else if (type == 6 || type == 17) {//商品
            if (item.mProductListData != null && item.mProductListData.StyleDetail != null && item.mProductListData.StyleDetail.size() > 0) {
                MbsDecorateView.INSTANCE.setProductData((DecorateProductView) holder.getViewController(), item);
                if (item.mProductListData.RecordCount > 0 && onPageListener != null && !TextUtils.isEmpty(item.ContentCode)) {
                    onPageListener.page(item.ContentCode, item.mProductListData.RecordCount);
                }
            }
        } else if (type == 8) {//轮播专题
            if (item.mLunBoZhuanTiData != null && item.mLunBoZhuanTiData.Detail != null && item.mLunBoZhuanTiData.Detail.size() > 0) {
                MbsDecorateView.INSTANCE.setLunBoZhuanTiListData(mContext, (DecorateBaseSpecialCBannerView) holder.getViewController(), item, code);
            }
        } else if (type == 9) {//滚动广播
            if (item.mGunDongGuangBoData != null && item.mGunDongGuangBoData.Detail != null && item.mGunDongGuangBoData.Detail.size() > 0) {
                MbsDecorateView.INSTANCE.setBoardViewData(mContext, (CustomBoardView) holder.getViewController(), item);
            }
        } else if (type == 10) {
            MbsDecorateView.INSTANCE.setLotteryData(mContext, (LotteryLayout) holder.getViewController(), item);
        } else if (type == 777) {
            MbsDecorateView.INSTANCE.setCustomHorizontalRecyclerViewData(mContext, (CustomHorizontalRecyclerView) holder.getViewController(), item);
        } else if (type == 61) {
            MbsDecorateView.INSTANCE.setGuessYouLikeViewData(mContext, (GuessYouLikeView) holder.getViewController(), item);
        } else if (type == 11) {
            MbsDecorateView.INSTANCE.setNineBoxViewData(mContext, (NineBoxView) holder.getViewController(), item);
        } else if (type == 13) {
            MbsDecorateView.INSTANCE.setGuessYouLikeView013DataWaterFallView(mContext, (GuessYouLikeWaterFallView) holder.getViewController(), item);
        } else if (type == 14) {
            MbsDecorateView.INSTANCE.setHotSaleViewData(mContext, (HotSaleView) holder.getViewController(), item);
        } else if (type == 16) {
            MbsDecorateView.INSTANCE.setRecommondTopViewData(mContext, (RecommondTopView) holder.getViewController(), item);
        } else if (type == 18) {//视频，记录其在列表中的位置
            // The stored value counts header rows so it matches the ListView positions that
            // getListItem receives; listView must already be set here.
            arrayMap.put((DecorateVideoV2View) holder.getViewController(), listView.getHeaderViewsCount() + position);
            MbsDecorateView.INSTANCE.setVideoV2Data(mContext, (DecorateVideoV2View) holder.getViewController(), item);
        } else if (type == 50) {
            MbsDecorateView.INSTANCE.setImageModule((DecorateImageModuleView) holder.getViewController(), item);
        } else if (type == 51) {
            MbsDecorateView.INSTANCE.setDecorateIntelligencePromotetListView((DecorateIntelligencePromoteView) holder.getViewController(), item);
        } else if (type == 52) {//锚点导航
            // Passes along the listener stored by setOnAnchorItemClickListener, so it must be set
            // before anchor rows are bound.
            MbsDecorateView.INSTANCE.setAnchorNavViewData(mContext, (AnchorNavView) holder.getViewController(), item, onAnchorItemClickListener);
        } else if (type == 56) {
            MbsDecorateView.INSTANCE.setDecorateClassifyView((DecorateClassifyView) holder.getViewController(), item);
        } else if (type == 54) {
            MbsDecorateView.INSTANCE.setDecorateCountdownView((DecorateCountdownView) holder.getViewController(), item);
        } else if (type == 55) {
            MbsDecorateView.INSTANCE.setHorizontalSlipViewData(mContext, (HorizontalSlipView) holder.getViewController(), item);
        } else if (type == 60) {
            MbsDecorateView.INSTANCE.setGrowGrassView((GrowGrassView) holder.getViewController(), item);
        }
    }


    public interface OnPageListener {
        void page(String code, int pageCount);
    }

    public void setOnPageListener(OnPageListener onPageListener) {
        this.onPageListener = onPageListener;
    }

    public void setOnAnchorItemClickListener(AdapterView.OnItemClickListener onAnchorItemClickListener) {
        this.onAnchorItemClickListener = onAnchorItemClickListener;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public ListItem getListItem(int position) {
        if (listView == null) {
            return null;
        }
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = listView.getChildAt(i);
            if (view != null && view.getTag() instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                if (viewHolder.getViewController() instanceof DecorateVideoV2View) {
                    if (arrayMap.get((DecorateVideoV2View) viewHolder.getViewController()) == position) {
                        return (DecorateVideoV2View) viewHolder.getViewController();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int listItemSize() {
        // Counts modules only, while the positions passed to getListItem include header rows.
        return getCount();
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setOnCollectClickListener(View.OnClickListener onCollectClickListener) {
        this.mOnCollectClickListener = onCollectClickListener;
    }

    public void setCollectVisibility(boolean collectVisibility) {
        this.collectVisibility = collectVisibility;
    }
}
