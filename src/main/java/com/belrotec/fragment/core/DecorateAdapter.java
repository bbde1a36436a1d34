/*
 * Feeds a ListView with shop-decoration modules and turns each Module into a row whose kind comes
 * from its numeric ModuleCode. getView works out the view type first. For codes 50 and 51 it
 * builds a one-off view. For any other code it creates or recycles a view tagged with a holder,
 * then hands that view and the module to the matching DecorateView.INSTANCE binder. Callers supply
 * state through setters (list data, shop, code, collect flags, listeners and the host ListView),
 * and that state is read at bind time, so it should be set before rows are drawn. Video rows also
 * record their list position in arrayMap, which lets getListItem, the ItemsProvider side, find the
 * visible video view for an index.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.belrotec.R;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.android.entity.homepage.BaseSpecialData;
import com.belrotec.android.entity.homepage.CarouselDataImgData;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.homepage.TextSectionLayoutManage;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Shop;
import com.belrotec.fragment.core.mbs8.Mbs8ShopProductListAdapter;
import com.belrotec.ui.CustomBoardView;
import com.belrotec.ui.CustomHorizontalRecyclerView;
import com.belrotec.ui.GuessYouLikeView;
import com.belrotec.ui.GuessYouLikeView013;
import com.belrotec.ui.HotSaleView;
import com.belrotec.ui.LotteryLayout;
import com.belrotec.ui.MyGridView;
import com.belrotec.ui.RecommondTopView;
import com.belrotec.ui.WebViewComponent;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.video.items.ListItem;
import com.belrotec.utils.video.scroll.ItemsProvider;

import java.util.List;

/**
 * Implements ItemsProvider so that scroll-driven video code can ask for a ListItem by absolute
 * list index and for the number of items.
 */
public class DecorateAdapter extends BaseAdapter implements ItemsProvider {
    private static final String TAG = "DecorateAdapter";
    /**
     * Optional code passed on to several binders; when it is empty, the dianzhao and zhuanti rows
     * use the binder overloads that take no code.
     */
    private String code="";
    /**
     * Backing rows, held as the caller's own list reference. A null list is reported as zero rows
     * by getCount.
     */
    private List<Module> data;
    /**
     * Shop data used only by the dianzhao (type 1) binder.
     */
    private Mbs8Shop mbs8Shop;
    /**
     * Told about product-list modules when their rows are bound.
     */
    private OnPageListener onPageListener;
    /**
     * Forwarded to the anchor navigation (type 52) binder at each bind.
     */
    private AdapterView.OnItemClickListener onAnchorItemClickListener;
    /**
     * Passed to the dianzhao binder together with isCollected and collectVisibility.
     */
    private View.OnClickListener mOnCollectClickListener;
    /**
     * Host list; its header count is read when video rows are bound, and its attached children are
     * scanned by getListItem. It must be set before any type 18 row is bound.
     */
    private ListView listView;
    private boolean isCollected = false;
    private boolean collectVisibility = false;//收藏按钮 存在 否 默认不存在

    /**
     * Maps each video row view to its absolute position in the ListView (adapter position plus
     * header count). Rebinding a recycled video view overwrites its entry, so each video view
     * object has at most one entry.
     */
    private ArrayMap<ListItem,Integer> arrayMap = new ArrayMap<>();

    /**
     * Takes effect on the next bind; there is no notifyDataSetChanged here, so rows already on
     * screen keep the old code until they are redrawn.
     */
    public void setCode(String code){
        this.code = code;
    }

    /**
     * Read only when a dianzhao row is bound; rows already shown change only once they are
     * rebound.
     */
    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public List<Module> getData() {
        return data;
    }

    public void setShopData(Mbs8Shop mbs8Shop){
        this.mbs8Shop = mbs8Shop;
    }

    /**
     * Replaces the list reference and redraws all rows; passing null leaves the adapter empty.
     */
    public void setData(List<Module> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Needs a non-null list from setData first. It appends in place, so the list handed to setData
     * grows as well.
     */
    public void addData(List<Module> data){
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // ListView sizes its recycle bins from this value, so every value returned by
        // getItemViewType must lie in 0..998.
        return 999;
    }

    @Override
    public int getItemViewType(int position) {
        int intViewType = -1;
        // A non-numeric or null ModuleCode makes Integer.parseInt throw NumberFormatException,
        // which aborts the row.
        int itemViewType = Integer.parseInt(((Module) getItem(position)).ModuleCode);
        // Out-of-range codes collapse to 998. For example, "1200" and "-3" both give 998, which no
        // switch case handles, so those rows render as an empty View; "17" stays 17.
        if (itemViewType >= getViewTypeCount() || itemViewType < 0) {
            intViewType = getViewTypeCount() - 1;
        } else {
            intViewType = itemViewType;
        }
        return intViewType;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids move when modules are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        View view = null;

        // One holder slot per row kind. For a known type the switch sets exactly one of them, and
        // the if-else chain after the switch picks the binder from whichever is non-null.
        DianZhaoViewHolder dianZhaoViewHolder = null;
        LunBoViewHolder lunBoViewHolder = null;
        TuPianViewHolder tuPianViewHolder = null;
        ZhuanTiViewHolder zhuanTiViewHolder = null;
        ShangPingLieBiaoViewHolder shangPingLieBiaoViewHolder = null;
        LunBOZhuanTiViewHolder lunBOZhuanTiViewHolder = null;
        GunDongGuangBoViewHolder gunDongGuangBoViewHolder = null;
        LotteryViewHolder lotteryViewHolder = null;
        HorizentalLunBoViewHolder horizentalLunBoViewHolder =null;
        GuessYouLikeViewHolder guessYouLikeViewHolder =null;
        NineBoxViewHolder nineBoxViewHolder =null;
        GuessYouLikeView013Holder guessYouLikeView013Holder = null;
        HotSaleViewHolder hotSaleViewHolder = null;
        RecommondTopViewHolder recommondTopViewHolder = null;
        VideoViewHolder videoViewHolder = null;

        AnchorNavViewHolder anchorNavViewHolder = null;


        int itemViewType = getItemViewType(position);
        Module module = (Module) getItem(position);

        // Codes 50 and 51 skip recycling. A new view is built on every call and convertView is
        // ignored; a module without detail data gets an empty placeholder View instead.
        if (itemViewType == 50) {
            if (module.mTemplateData != null
                    && module.mTemplateData.Detailed != null
                    && module.mTemplateData.Detailed.size() > 0) {
                view = getImageModule(context, module);
            } else {
                return new View(context);
            }
        }   else if (itemViewType == 51) {
            // A code-51 row needs a non-empty AutoRecommendItem list, and the grid built for it
            // gets a fresh adapter each time.
            if (module.mIntelligencePromoteData != null
                    && module.mIntelligencePromoteData.AutoRecommendItem != null
                    && module.mIntelligencePromoteData.AutoRecommendItem.size() > 0) {
                view = getIntelligencePromotetListView(context, module);
            } else {
                return new View(context);
            }
        } else {
            // view types are the module codes of the decoration data
            if (convertView == null) {
                switch (itemViewType) {

                    case 1:
                        dianZhaoViewHolder = new DianZhaoViewHolder();
                        dianZhaoViewHolder.decorateZhuantiView = DecorateView.INSTANCE.getDecorateDianzhaoView(context, parent);
                        view = dianZhaoViewHolder.decorateZhuantiView.getView();
                        view.setTag(dianZhaoViewHolder);
                        break;
                    case 3:
                        lunBoViewHolder = new LunBoViewHolder();
                        lunBoViewHolder.convenientBanner = DecorateView.INSTANCE.getBannerView(context);
                        // Banner rows are created with full width and zero height.
                        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT,
                                0
                        );
                        lunBoViewHolder.convenientBanner.setLayoutParams(layoutParams);
                        view = lunBoViewHolder.convenientBanner;
                        view.setTag(lunBoViewHolder);
                        break;
                    case 4:
                        tuPianViewHolder = new TuPianViewHolder();
                        tuPianViewHolder.decorateTuPianView = DecorateView.INSTANCE.getDecorateTuPianView(context, parent);
                        view = tuPianViewHolder.decorateTuPianView.getView();
                        view.setTag(tuPianViewHolder);
                        break;
                    case 5:
                    // Codes 5 and 12 share the zhuanti layout and binder, just as 6 and 17 share
                    // the product grid below.
                    case 12:
                        zhuanTiViewHolder = new ZhuanTiViewHolder();
                        zhuanTiViewHolder.decorateZhuantiView = DecorateView.INSTANCE.getDecorateZhuantiView(context, parent);
                        view = zhuanTiViewHolder.decorateZhuantiView.getView();
                        view.setTag(zhuanTiViewHolder);
                        break;
                    case 6:
                    case 17:

                        shangPingLieBiaoViewHolder = new ShangPingLieBiaoViewHolder();
                        shangPingLieBiaoViewHolder.myGridView = DecorateView.INSTANCE.getProductView(context, parent);
                        view = shangPingLieBiaoViewHolder.myGridView;
                        view.setTag(shangPingLieBiaoViewHolder);

                        break;
                    case 8:
                        lunBOZhuanTiViewHolder = new LunBOZhuanTiViewHolder();
                        lunBOZhuanTiViewHolder.convenientBanner = DecorateView.INSTANCE.getLunBoZhuanTiList(context);
                        AbsListView.LayoutParams lunBoZhuanTiLayoutParams = new AbsListView.LayoutParams(
                                AbsListView.LayoutParams.MATCH_PARENT,
                                0
                        );
                        lunBOZhuanTiViewHolder.convenientBanner.setLayoutParams(lunBoZhuanTiLayoutParams);
                        view = lunBOZhuanTiViewHolder.convenientBanner;
                        view.setTag(lunBOZhuanTiViewHolder);
                        break;
                    case 9:
                        gunDongGuangBoViewHolder = new GunDongGuangBoViewHolder();
                        gunDongGuangBoViewHolder.customBoardView = DecorateView.INSTANCE.getBoardView(context, parent);
                        view = gunDongGuangBoViewHolder.customBoardView.getView();
                        view.setTag(gunDongGuangBoViewHolder);
                        break;
                    case 10:
                        lotteryViewHolder = new LotteryViewHolder();
                        lotteryViewHolder.lotteryLayout = DecorateView.INSTANCE.getLotteryLayout(context, parent);
                        view = lotteryViewHolder.lotteryLayout.getView();
                        view.setTag(lotteryViewHolder);
                        break;
                    // 777 lies inside 0..998, so it keeps its own view type and is not clamped.
                    case 777:
                        horizentalLunBoViewHolder = new HorizentalLunBoViewHolder();
                        horizentalLunBoViewHolder.customHorizontalRecyclerView =  DecorateView.INSTANCE.getCustomHorizontalRecyclerView(context,parent);
                        view = horizentalLunBoViewHolder.customHorizontalRecyclerView.getView();
                        view.setTag(horizentalLunBoViewHolder);
                        break;
                    case 61:
                        guessYouLikeViewHolder =new GuessYouLikeViewHolder();
                        guessYouLikeViewHolder.guessYouLikeView = DecorateView.INSTANCE.getGuessYouLikeView(context,parent);
                        view = guessYouLikeViewHolder.guessYouLikeView.getView();
                        view.setTag(guessYouLikeViewHolder);
                        break;
                    case 11:
                        nineBoxViewHolder = new NineBoxViewHolder();
                        nineBoxViewHolder.mNineBoxView = DecorateView.INSTANCE.getNineBoxView(context,parent);
                        view = nineBoxViewHolder.mNineBoxView.getView();
                        view.setTag(nineBoxViewHolder);
                        break;
                    case 13:
                        guessYouLikeView013Holder =new GuessYouLikeView013Holder();
                        guessYouLikeView013Holder.guessYouLikeView013 = DecorateView.INSTANCE.getGuessYouLikeView013(context,parent);
                        view = guessYouLikeView013Holder.guessYouLikeView013.getView();
                        view.setTag(guessYouLikeView013Holder);
                        break;
                    case 18:
                        videoViewHolder = new VideoViewHolder();
                        videoViewHolder.videoView = DecorateView.INSTANCE.getVideoV2View(context,parent);
                        view = videoViewHolder.videoView.getView();
                        view.setTag(videoViewHolder);
                        break;
                    case 16:
                        recommondTopViewHolder = new RecommondTopViewHolder();
                        recommondTopViewHolder.recommondTopView = DecorateView.INSTANCE.getRecommondTopView(context,parent);
                        view = recommondTopViewHolder.recommondTopView.getView();
                        view.setTag(recommondTopViewHolder);
                        break;
                    case 14:
                        hotSaleViewHolder = new HotSaleViewHolder();
                        hotSaleViewHolder.hotSaleView = DecorateView.INSTANCE.getHotSaleView(context,parent);
                        view = hotSaleViewHolder.hotSaleView.getView();
                        view.setTag(hotSaleViewHolder);
                        break;
                    case 52:
                        anchorNavViewHolder = new AnchorNavViewHolder();
                        anchorNavViewHolder.anchorNavGV = DecorateView.INSTANCE.getAnchorNavView(context, parent);
                        view = anchorNavViewHolder.anchorNavGV.getView();
                        view.setTag(anchorNavViewHolder);
                        break;
                    default:
                        break;
                }
            } else {
                // ListView only passes back a convertView of the same view type, so each tag cast
                // here matches the holder stored by the creation branch above.
                view = convertView;
                switch (itemViewType) {
                    case 1:
                        dianZhaoViewHolder = (DianZhaoViewHolder) view.getTag();
                        break;
                    case 3:
                        lunBoViewHolder = (LunBoViewHolder) view.getTag();
                        break;
                    case 4:
                        tuPianViewHolder = (TuPianViewHolder) view.getTag();
                        break;
                    case 5:
                    case 12:
                        zhuanTiViewHolder = (ZhuanTiViewHolder) view.getTag();
                        break;
                    case 6:
                    case 17:
                        shangPingLieBiaoViewHolder = (ShangPingLieBiaoViewHolder) view.getTag();
                        break;
                    case 8:
                        lunBOZhuanTiViewHolder = (LunBOZhuanTiViewHolder) view.getTag();
                        break;
                    case 9:
                        gunDongGuangBoViewHolder = (GunDongGuangBoViewHolder) view.getTag();
                        break;
                    case 10:
                        lotteryViewHolder = (LotteryViewHolder) view.getTag();
                        break;
                    case 777:
                        horizentalLunBoViewHolder = (HorizentalLunBoViewHolder) view.getTag();
                        break;
                    case 61:
                        guessYouLikeViewHolder = (GuessYouLikeViewHolder) view.getTag();
                        break;
                    case 11:
                        nineBoxViewHolder = (NineBoxViewHolder) view.getTag();
                        break;
                    case 13:
                        guessYouLikeView013Holder = (GuessYouLikeView013Holder) view.getTag();
                        break;
                    case 18:
                        videoViewHolder = (VideoViewHolder) view.getTag();
                        // Stops the player left over from the row's previous module before the
                        // view is rebound to the new one.
                        videoViewHolder.videoView.videoPlayer.release();
                        break;
                    case 16:
                        recommondTopViewHolder = (RecommondTopViewHolder)view.getTag();
                        break;
                    case 14:
                        hotSaleViewHolder = (HotSaleViewHolder) view.getTag();
                        break;
                    case 52:
                        anchorNavViewHolder = (AnchorNavViewHolder) view.getTag();
                        break;
                    default:
                        break;
                }
            }

            // Binding stage. The dianzhao, banner, picture, zhuanti, product, carousel-special and
            // board branches call their binder only when the module carries a non-empty detail
            // list; otherwise no binder is called.
            if (dianZhaoViewHolder != null) {
                // A non-empty code selects the binder overload that takes it; an empty code
                // selects the one without it.
                if (!TextUtils.isEmpty(this.code)) {
                    DecorateView.INSTANCE.setDecorateDianzhaoViewData(context, dianZhaoViewHolder.decorateZhuantiView, module, this.code, mbs8Shop, mOnCollectClickListener, isCollected, collectVisibility);
                } else {
                    DecorateView.INSTANCE.setDecorateDianzhaoViewData(context, dianZhaoViewHolder.decorateZhuantiView, module, mbs8Shop, mOnCollectClickListener, isCollected, collectVisibility);
                }
            } else if (lunBoViewHolder != null) {
                if (module.mCarouselData != null && module.mCarouselData.Detail != null && module.mCarouselData.Detail.size() > 0) {
                    DecorateView.INSTANCE.setBannerData(context, lunBoViewHolder.convenientBanner, module, this.code);
                }

            } else if (tuPianViewHolder != null) {
                if (module.mImgDataList != null && module.mImgDataList.size() > 0) {
                    DecorateView.INSTANCE.setDecorateTuPianViewData(context, tuPianViewHolder.decorateTuPianView, module, this.code);
                }
            } else if (zhuanTiViewHolder != null) {
                if (module.mSpecialData != null && module.mSpecialData.ImgSubList != null && module.mSpecialData.ImgSubList.size() > 0) {
                    if (!TextUtils.isEmpty(this.code)) {
                        DecorateView.INSTANCE.setDecorateZhuantiViewData(context, zhuanTiViewHolder.decorateZhuantiView, module, this.code);
                    } else {
                        DecorateView.INSTANCE.setDecorateZhuantiViewData(context, zhuanTiViewHolder.decorateZhuantiView, module);
                    }
                }
            } else if (shangPingLieBiaoViewHolder != null) {
                if (module.mProductListData != null && module.mProductListData.StyleDetail != null && module.mProductListData.StyleDetail.size() > 0) {
                    DecorateView.INSTANCE.setProductData(context, shangPingLieBiaoViewHolder.myGridView, module);

                    // After the grid is bound, the page listener receives the module's ContentCode
                    // and RecordCount. This happens on every bind of the row, including when it
                    // scrolls back into view, and only when RecordCount > 0 and ContentCode is
                    // non-empty.
                    if(module.mProductListData.RecordCount>0 && onPageListener!=null && !TextUtils.isEmpty(module.ContentCode)) {
                        onPageListener.page(module.ContentCode, module.mProductListData.RecordCount);
                    }
                }
            } else if (lunBOZhuanTiViewHolder != null) {
                if (module.mLunBoZhuanTiData != null && module.mLunBoZhuanTiData.Detail != null && module.mLunBoZhuanTiData.Detail.size() > 0) {
                    DecorateView.INSTANCE.setLunBoZhuanTiListData(context, lunBOZhuanTiViewHolder.convenientBanner, module, this.code);
                }
            } else if (gunDongGuangBoViewHolder != null) {
                if (module.mGunDongGuangBoData != null && module.mGunDongGuangBoData.Detail != null && module.mGunDongGuangBoData.Detail.size() > 0) {
                    DecorateView.INSTANCE.setBoardViewData(context, gunDongGuangBoViewHolder.customBoardView, module);
                }
            } else if (lotteryViewHolder != null) {
                // This row and the rows below are bound without any check of the module's data
                // here.
                DecorateView.INSTANCE.setLotteryData(context, lotteryViewHolder.lotteryLayout, module);
            } else if (horizentalLunBoViewHolder != null) {
                DecorateView.INSTANCE.setCustomHorizontalRecyclerViewData(context, horizentalLunBoViewHolder.customHorizontalRecyclerView, module);
            } else if (guessYouLikeViewHolder != null) {
                DecorateView.INSTANCE.setGuessYouLikeViewData(context, guessYouLikeViewHolder.guessYouLikeView, module);
            } else if (nineBoxViewHolder != null) {
                DecorateView.INSTANCE.setNineBoxViewData(context, nineBoxViewHolder.mNineBoxView, module);
            } else if (guessYouLikeView013Holder != null) {
                DecorateView.INSTANCE.setGuessYouLikeView013Data(context, guessYouLikeView013Holder.guessYouLikeView013, module);
            } else if (hotSaleViewHolder != null) {
                DecorateView.INSTANCE.setHotSaleViewData(context, hotSaleViewHolder.hotSaleView, module);
            } else if(recommondTopViewHolder != null) {
                DecorateView.INSTANCE.setRecommondTopViewData(context,recommondTopViewHolder.recommondTopView,module);
            } else if(videoViewHolder != null) {
                // Records the absolute list position for getListItem; for example, position 2 with
                // one header row stores 3. This reads listView, so setListView must have been
                // called first.
                arrayMap.put(videoViewHolder.videoView,position+listView.getHeaderViewsCount());
                DecorateView.INSTANCE.setVideoV2Data(context,videoViewHolder.videoView,module);
            } else if(anchorNavViewHolder != null) {
                DecorateView.INSTANCE.setAnchorNavViewData(context,anchorNavViewHolder.anchorNavGV,module, onAnchorItemClickListener);
            } else {
                // No holder was set because the type had no case (such as the clamped 998), so an
                // empty View is returned.
                view = new View(context);
            }
        }

        return view;
    }



    /**
     * Holder types each keep a row's content view so that a recycled row can be rebound without
     * being built again.
     */
    static class AnchorNavViewHolder{
        AnchorNavView anchorNavGV;
    }

    static class DianZhaoViewHolder {
        DecorateDianzhaoView decorateZhuantiView;
    }

    static class LunBoViewHolder {
        ConvenientBanner<CarouselDataImgData> convenientBanner;
    }

    static class TuPianViewHolder {
        DecorateTuPianView decorateTuPianView;
    }

    static class ZhuanTiViewHolder {
        DecorateZhuantiView decorateZhuantiView;
    }

    static class ShangPingLieBiaoViewHolder {
        MyGridView myGridView;
    }

    static class LunBOZhuanTiViewHolder {
        ConvenientBanner<BaseSpecialData> convenientBanner;
    }

    static class GunDongGuangBoViewHolder {
        CustomBoardView customBoardView;
    }

    static class LotteryViewHolder {
        LotteryLayout lotteryLayout;
    }

    static class HorizentalLunBoViewHolder {
        CustomHorizontalRecyclerView customHorizontalRecyclerView;
    }
    static class GuessYouLikeViewHolder {
        GuessYouLikeView guessYouLikeView;
    }

    static class NineBoxViewHolder {
        NineBoxView mNineBoxView;
    }

    static class GuessYouLikeView013Holder {
        GuessYouLikeView013 guessYouLikeView013;
    }

    static class HotSaleViewHolder {
        HotSaleView hotSaleView;
    }

    static class RecommondTopViewHolder {
        RecommondTopView recommondTopView;
    }

    static class WebViewComponentHolder {
        WebViewComponent webViewComponent;
    }

    /**
     * Public; its videoView is the ListItem that getListItem returns and that arrayMap uses as its
     * key.
     */
    public static class VideoViewHolder {
        public DecorateVideoV2View videoView;
    }

    /**
     * Receives a product-list module's ContentCode and RecordCount each time that row is bound.
     */
    public interface OnPageListener {
        public void page(String contentCode, int num);
    }

    /**
     * Builds a fresh grid of recommended items for a code-51 row; the inflated layout root must be
     * a MyGridView for the cast to succeed.
     */
    private GridView getIntelligencePromotetListView(final Context ctx, final Module item) {
        GridView gv = (MyGridView) View.inflate(ctx, R.layout.layout_homepage_gridview, null);
        final Mbs8ShopProductListAdapter adapter = new Mbs8ShopProductListAdapter();
        adapter.setData(item.mIntelligencePromoteData.AutoRecommendItem);
        gv.setAdapter(adapter);

        // The handler captures the module, so position indexes the same AutoRecommendItem list the
        // grid adapter shows. Items with an empty StyleCode do nothing; the others open
        // NewProductDetailsActivity with their code under the "productcode" extra.
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!TextUtils.isEmpty(item.mIntelligencePromoteData.AutoRecommendItem.get(position).StyleCode)) {
                    Intent intent = new Intent(ctx, NewProductDetailsActivity.class);
                    intent.putExtra("productcode", item.mIntelligencePromoteData.AutoRecommendItem.get(position).StyleCode);
                    ctx.startActivity(intent);
                }
            }
        });

        return gv;
    }

    /**
     * Product rows report only to a listener already set when they are bound; null turns the
     * callback off.
     */
    public void setOnPageListener(OnPageListener lister) {
        this.onPageListener = lister;
    }

    /**
     * Read each time an anchor navigation row is bound.
     */
    public void setOnAnchorItemClickListener(AdapterView.OnItemClickListener onAnchorItemClickListener) {
        this.onAnchorItemClickListener = onAnchorItemClickListener;
    }

    /**
     * Builds a fresh template layout for a code-50 row. Each area tapped in it passes its Action
     * to HomePageActionUtil.onAtiong with this row's context.
     */
    private View getImageModule(final Context context, Module module) {
        TextSectionLayoutManage.OnAreaClickListener onAreaClickListener = new TextSectionLayoutManage.OnAreaClickListener() {
            @Override
            public void onclick(Action action) {
                HomePageActionUtil.onAtiong(context, action);
            }
        };
        TextSectionLayoutManage layoutManage = new TextSectionLayoutManage(context, module.mTemplateData, onAreaClickListener, true);

        return layoutManage.getLayout();
    }

    /**
     * Handed to the dianzhao binder at bind time; already-drawn rows keep the previous listener
     * until rebound.
     */
    public void setOnCollectClickListener(View.OnClickListener onCollectClickListener) {
        this.mOnCollectClickListener = onCollectClickListener;
    }

    /**
     * Supplies the header count for video positions and the children that getListItem scans.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Finds the video view for an absolute list index by scanning only the ListView's attached
     * children. It returns null when listView is unset, when the index is off screen, or when no
     * visible video row was last bound at that index. The stored indexes include header rows,
     * matching what setVideoV2Data binding recorded.
     */
    @Override
    public ListItem getListItem(int index) {
        ListItem ret = null;
        if(listView == null) {
            return ret;
        }

        for (int i = 0, count = listView.getChildCount(); i < count; i++) {
            View view = listView.getChildAt(i);
            if(view != null) {
                Object objHolder = view.getTag();
                // Rows of other kinds carry other holder types (or no tag) and are passed over.
                if(objHolder != null && objHolder instanceof DecorateAdapter.VideoViewHolder) {
                    DecorateAdapter.VideoViewHolder holder = (DecorateAdapter.VideoViewHolder)objHolder;
                    ListItem item = holder.videoView;
                    if(arrayMap.get(item) == index) {
                        return item;
                    }
                }
            }
        }

        return ret;
    }

    @Override
    public int listItemSize() {
        // Count of modules only; header views are not included.
        return this.getCount();
    }

    /**
     * Read when a dianzhao row is bound, together with isCollected; rows already drawn update only
     * when they are rebound.
     */
    public void setCollectVisibility(boolean visibility) {
        collectVisibility = visibility;
    }
}
