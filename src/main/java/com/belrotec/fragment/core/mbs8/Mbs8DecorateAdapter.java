/*
 * Adapter that renders a shop's decoration modules as rows of a ListView. Each module's numeric
 * ModuleCode becomes its view type, and getView switches on that type to build a new row through
 * the shared Mbs8DecorateView.INSTANCE or one of the local builder methods. A module whose content
 * is missing or empty gets a placeholder row instead. Clicks inside a row depend on the preview
 * flag: in preview mode they open product, suit or action pages directly, otherwise they go to
 * OnModuleItemClickListener. shopcode, mbs8Shop and isPreView are read while rows are built, so
 * they should be set before setData triggers a redraw. As an ItemsProvider, it also finds video
 * items among the ListView's visible children.
 */
package com.belrotec.fragment.core.mbs8;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.belrotec.R;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Action;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8BaseSpecialData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8CarouselDataImgData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Shop;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopModule;
import com.belrotec.fragment.core.DecorateAdapter;
import com.belrotec.ui.MyGridView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.HomePageConstants;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.video.items.ListItem;
import com.belrotec.utils.video.scroll.ItemsProvider;

import java.util.List;

/**
 * Extends BaseAdapter for the module list and implements ItemsProvider so a scroll-tracking
 * component can ask for a list item by position and for the item count.
 */
public class Mbs8DecorateAdapter extends BaseAdapter implements ItemsProvider {

    private static final String TAG = DecorateAdapter.class.getSimpleName();
    /**
     * Backing list of modules, null until setData runs; getCount reports 0 while it is null.
     */
    private List<Mbs8ShopModule> data;
    private OnPageListener onPageListener;
    /**
     * Starts empty; an empty code skips data binding for type 1 and type 5 rows, leaving their
     * views unbound.
     */
    private String shopcode = "";
    /**
     * Receives row clicks outside preview mode; every click path checks it for null first.
     */
    private OnModuleItemClickListener mOnModuleItemClickListener;

    /**
     * True in preview mode: clicks navigate directly and empty modules become blank views. False:
     * clicks go to mOnModuleItemClickListener and empty modules show a placeholder layout.
     */
    private boolean isPreView = false;

    ZhuanTiViewHolder zhuanTiViewHolder = null;
    ShangPingLieBiaoViewHolder shangPingLieBiaoViewHolder = null;
    Mbs8NullModuleViewHolder mMbs8NullModuleViewHolder = null;
    /**
     * Shop details passed only to the type 1 binding call.
     */
    private Mbs8Shop mbs8Shop;
    /**
     * Needed by getListItem, which returns null while this is unset.
     */
    private ListView listView;
    /**
     * Maps video list items to adapter positions; getListItem reads it to match a visible video
     * row to a position.
     */
    private ArrayMap<ListItem, Integer> arrayMap;

    /**
     * The no-argument form leaves shopcode empty and the click listener null, so module clicks
     * outside preview mode do nothing.
     */
    public Mbs8DecorateAdapter() {
        arrayMap = new ArrayMap<>();
    }

    /**
     * Stores the shop code and click listener up front; arrayMap is created in both constructors
     * so getListItem never sees it null.
     */
    public Mbs8DecorateAdapter(String shopcode, OnModuleItemClickListener mOnModuleItemClickListener) {
        this.shopcode = shopcode;
        this.mOnModuleItemClickListener = mOnModuleItemClickListener;
        arrayMap = new ArrayMap<>();
    }

    /**
     * Does not notify the list, so the new code applies only to rows built afterwards.
     */
    public void setShopCode(String shopcode) {
        this.shopcode = shopcode;
    }

    public List<Mbs8ShopModule> getData() {
        return this.data;
    }

    /**
     * Also does not notify; call it before setData so the first type 1 row is bound with this
     * shop.
     */
    public void setShopData(Mbs8Shop mbs8Shop) {
        this.mbs8Shop = mbs8Shop;
    }

    /**
     * Keeps the caller's list reference as is, then redraws so every visible row is rebuilt from
     * it.
     */
    public void setData(List<Mbs8ShopModule> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the list held from setData, so setData must have stored a list that supports
     * addAll; the caller's original list is changed too.
     */
    public void addData(List<Mbs8ShopModule> list) {
        this.data.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * ListView needs every getItemViewType result to fall in 0 to count-1, so 5000 types let each
     * ModuleCode from 0 to 4999 be its own type.
     */
    @Override
    public int getViewTypeCount() {
        return 5000;
    }

    @Override
    public int getItemViewType(int position) {
        // parseInt throws NumberFormatException on a non-numeric code. Examples: "51" gives type
        // 51; "7000" and "-3" both become 4999, which getView handles in its default branch.
        int ModuleCode = Integer.parseInt(((Mbs8ShopModule) getItem(position)).ModuleCode);
        // out-of-range module codes fall back to the last view type
        if (ModuleCode >= getViewTypeCount() || ModuleCode < 0) {
            ModuleCode = getViewTypeCount() - 1;
        }
        return ModuleCode;
    }

    @Override
    public int getCount() {
        // Null-safe, so the ListView shows no rows before the first setData.
        return this.data == null ? 0 : this.data.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check; an index outside the list throws from List.get.
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when modules are added or reordered.
        return position;
    }

    /**
     * Builds a new row on every call and ignores the recycled view passed in, so the many view
     * types never depend on reuse. Click handlers capture position, so the listener is told
     * position + 1; for example, the first module reports 1.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Every switch branch assigns this, so getView never returns null.
        View convertView = null;
        final Context context = parent.getContext();
        final Mbs8ShopModule module = (Mbs8ShopModule) getItem(position);
        int type = getItemViewType(position);
        // Pushes the current preview flag into the shared singleton before any of its builders
        // run, so every row built here uses the same mode.
        Mbs8DecorateView.INSTANCE.setIsPreView(isPreView);
        switch (type) {
            // Type 1 needs mSpecialData; binding also needs a non-empty shopcode and is the only
            // branch that receives mbs8Shop.
            case 1:
                if (module.mSpecialData != null) {
                    DianZhaoViewHolder viewHolder = new DianZhaoViewHolder();
                    viewHolder.decorateZhuantiView = Mbs8DecorateView.INSTANCE.getDecorateDianzhaoView(context, parent);
                    if (!TextUtils.isEmpty(shopcode)) {
                        Mbs8DecorateView.INSTANCE.setDecorateDianzhaoViewData(context, viewHolder.decorateZhuantiView, module, mbs8Shop);
                    }
                    convertView = viewHolder.decorateZhuantiView.getView();
                } else {
                    convertView = getNullModuleView(context, module.ContentName);
                }
                break;
            // Type 2 becomes an empty View with no content.
            case 2:
                convertView = new View(context);
                break;
            // A carousel is built only when it has at least one Detail entry; otherwise the
            // placeholder is shown.
            case 3:
                if (module.mCarouselData != null && module.mCarouselData.Detail != null && module.mCarouselData.Detail.size() > 0) {
                    final LunBoViewHolder finalLunBoViewHolder = new LunBoViewHolder();
                    finalLunBoViewHolder.convenientBanner = Mbs8DecorateView.INSTANCE.getBannerView(context);
                    OnItemClickListener onItemClickListener = new OnItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            // In preview mode, a slide that has an Action is copied field by field
                            // into the homepage Action type and dispatched with shopcode and
                            // ContentCode. A preview slide without an Action falls through to the
                            // listener branch.
                            if (isPreView && module.mCarouselData.Detail.get(index).Action != null) {
                                Action action = new Action();
                                action.Url = module.mCarouselData.Detail.get(index).Action.Url;
                                action.StyleCode = module.mCarouselData.Detail.get(index).Action.StyleCode;
                                action.PageType = module.mCarouselData.Detail.get(index).Action.PageType;
                                action.IsKit = module.mCarouselData.Detail.get(index).Action.IsKit;
                                action.CN = module.mCarouselData.Detail.get(index).Action.CN;
                                HomePageActionUtil.onAtiong(context, shopcode, module.ContentCode, action);
                            } else if (mOnModuleItemClickListener != null) {
                                // Passes the banner itself as the clicked view, with the one-based
                                // module position.
                                mOnModuleItemClickListener.onModuleItemClick(position + 1, finalLunBoViewHolder.convenientBanner);
                            }
                        }
                    };
                    Mbs8DecorateView.INSTANCE.setBannerData(context, finalLunBoViewHolder.convenientBanner, module, shopcode, onItemClickListener);
                    convertView = finalLunBoViewHolder.convenientBanner;
                } else {
                    convertView = getNullModuleView(context, module.ContentName);
                }

                break;
            // Type 4 is built and bound whenever mMbs8Image exists; unlike types 1 and 5, binding
            // does not depend on shopcode.
            case 4:
                if (module.mMbs8Image != null) {
                    TuPianViewHolder tuPianViewHolder = new TuPianViewHolder();
                    tuPianViewHolder.decorateTuPianView = Mbs8DecorateView.INSTANCE.getDecorateTuPianView(context, parent);
                    Mbs8DecorateView.INSTANCE.setDecorateTuPianViewData(context, tuPianViewHolder.decorateTuPianView, module, shopcode);
                    convertView = tuPianViewHolder.decorateTuPianView.getView();
                } else {
                    convertView = getNullModuleView(context, module.ContentName);
                }
                break;
            // Type 5 follows the same rule as type 1: build when mSpecialData exists, bind only
            // with a non-empty shopcode.
            case 5:
                if (module.mSpecialData != null) {
                    ZhuanTiViewHolder viewHolder = new ZhuanTiViewHolder();
                    viewHolder.decorateZhuantiView = Mbs8DecorateView.INSTANCE.getDecorateZhuantiView(context, parent);
                    if (!TextUtils.isEmpty(shopcode)) {
                        Mbs8DecorateView.INSTANCE.setDecorateZhuantiViewData(context, viewHolder.decorateZhuantiView, module);
                    }
                    convertView = viewHolder.decorateZhuantiView.getView();
                } else {
                    convertView = getNullModuleView(context, module.ContentName);
                }
                break;
            case 6:
                // Requires a non-empty StyleDetail list; getProductListView shows at most its
                // first two entries.
                if (module.mProductListData != null && module.mProductListData.StyleDetail != null && module.mProductListData.StyleDetail.size() > 0) {
                    convertView = getProductListView(context, module, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                            // In preview mode, opens product details with the "productcode" extra
                            // only when the StyleCode is non-empty. A null item in preview mode
                            // falls through to the listener branch.
                            if (isPreView && module.mProductListData.StyleDetail.get(itemPosition) != null) {
                                if (!TextUtils.isEmpty(module.mProductListData.StyleDetail.get(itemPosition).StyleCode)) {
                                    Intent intent = new Intent(context, NewProductDetailsActivity.class);
                                    intent.putExtra("productcode", module.mProductListData.StyleDetail.get(itemPosition).StyleCode);
                                    context.startActivity(intent);
                                }

                            } else if (mOnModuleItemClickListener != null) {
                                // parent is the GridView; its parent container is handed over as
                                // the clicked view.
                                mOnModuleItemClickListener.onModuleItemClick(position + 1, (View) parent.getParent());
                            }
                        }
                    });
                } else {
                    convertView = getNullModuleView(context, module.ContentName);
                }
                break;
            case 8:
                // Type 8 carousel clicks never navigate directly, even in preview mode; they
                // always go to the listener when one is set.
                if (module.mLunBoZhuanTiData != null && module.mLunBoZhuanTiData.Detail != null && module.mLunBoZhuanTiData.Detail.size() > 0) {
                    final LunBOZhuanTiViewHolder finalLunBOZhuanTiViewHolder = new LunBOZhuanTiViewHolder();
                    finalLunBOZhuanTiViewHolder.convenientBanner = Mbs8DecorateView.INSTANCE.getLunBoZhuanTiList(context);
                    OnItemClickListener onItemClickListener = new OnItemClickListener() {
                        @Override
                        public void onItemClick(int index) {
                            if (mOnModuleItemClickListener != null) {
                                mOnModuleItemClickListener.onModuleItemClick(position + 1, finalLunBOZhuanTiViewHolder.convenientBanner);
                            }
                        }
                    };
                    Mbs8DecorateView.INSTANCE.setLunBoZhuanTiListData(context, finalLunBOZhuanTiViewHolder.convenientBanner, module, shopcode, onItemClickListener);
                    convertView = finalLunBOZhuanTiViewHolder.convenientBanner;
                } else {
                    convertView = getNullModuleView(context, module.ContentName);
                }
                break;
            case 13:
                if (module.mMbs8GuessULikeProductData != null && module.mMbs8GuessULikeProductData.Detail != null && module.mMbs8GuessULikeProductData.Detail.size() > 0) {
                    // Here IsKit is a boolean: true launches the suit screen and false opens
                    // product details, both with the item's StyleCode.
                    convertView = getGuessULikeView(context, module, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                            if (isPreView) {
                                if (!module.mMbs8GuessULikeProductData.Detail.get(itemPosition).IsKit) {
                                    Intent intent = new Intent(context, NewProductDetailsActivity.class);
                                    intent.putExtra("productcode", module.mMbs8GuessULikeProductData.Detail.get(itemPosition).StyleCode);
                                    context.startActivity(intent);
                                } else {
                                    NewSuitActivity.launche(context, module.mMbs8GuessULikeProductData.Detail.get(itemPosition).StyleCode);
                                }
                            } else if (mOnModuleItemClickListener != null) {
                                mOnModuleItemClickListener.onModuleItemClick(position + 1, (View) parent.getParent());
                            }
                        }
                    });
                } else {
                    convertView = getNullModuleView(context, module.ContentName);
                }
                break;
            case 14:
                if (module.mMbs8ProductRankingData != null && module.mMbs8ProductRankingData.RankingDetail != null && module.mMbs8ProductRankingData.RankingDetail.size() > 0) {
                    convertView = getRankingProductView(context, module, new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                            if (isPreView) {
                                // Here IsKit is compared as a number: only 1 launches the suit
                                // screen, and any other value such as 0 or 2 opens product
                                // details.
                                if (module.mMbs8ProductRankingData.RankingDetail.get(itemPosition).IsKit != 1) {
                                    Intent intent = new Intent(context, NewProductDetailsActivity.class);
                                    intent.putExtra("productcode", module.mMbs8ProductRankingData.RankingDetail.get(itemPosition).StyleCode);
                                    context.startActivity(intent);
                                } else {
                                    NewSuitActivity.launche(context, module.mMbs8ProductRankingData.RankingDetail.get(itemPosition).StyleCode);
                                }
                            } else if (mOnModuleItemClickListener != null) {
                                mOnModuleItemClickListener.onModuleItemClick(position + 1, (View) parent.getParent());
                            }
                        }
                    });
                } else {
                    convertView = getNullModuleView(context, module.ContentName);
                }
                break;
            case 15:
                // Tabs are shown when the list is non-empty; getTapView adds no click handling, so
                // tab taps reach no listener.
                if (module.mTabNavigationList != null && module.mTabNavigationList.size() > 0) {
                    convertView = getTapView(context, module);
                } else {
                    convertView = getNullModuleView(context, module.ContentName);
                }
                break;
            case 50:
                // Template modules need a non-empty Detailed list and are laid out by
                // getImageModule.
                if (module.mMbs8TemplateData != null && module.mMbs8TemplateData.Detailed != null && module.mMbs8TemplateData.Detailed.size() > 0) {
                    convertView = getImageModule(context, module);
                } else {
                    convertView = getNullModuleView(context, module.ContentName);
                }
                break;
            case 51:
                // Recommended items need a non-empty AutoRecommendItem list; clicks follow the
                // same StyleCode rule as type 6.
                if (module.mIntelligencePromoteData != null && module.mIntelligencePromoteData.AutoRecommendItem != null && module.mIntelligencePromoteData.AutoRecommendItem.size() > 0) {
                    convertView = getIntelligencePromotetListView(context, module, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                            if (isPreView) {
                                if (!TextUtils.isEmpty(module.mIntelligencePromoteData.AutoRecommendItem.get(itemPosition).StyleCode)) {
                                    Intent intent = new Intent(context, NewProductDetailsActivity.class);
                                    intent.putExtra("productcode", module.mIntelligencePromoteData.AutoRecommendItem.get(itemPosition).StyleCode);
                                    context.startActivity(intent);
                                }

                            } else if (mOnModuleItemClickListener != null) {
                                mOnModuleItemClickListener.onModuleItemClick(position + 1, (View) parent.getParent());
                            }
                        }
                    });
                } else {
                    convertView = getNullModuleView(context, module.ContentName);
                }
                break;
            // Covers every code without a case, such as 7, 9 to 12, and the 4999 fallback. It uses
            // the three-argument placeholder, which shows the inflated layout even in preview
            // mode.
            default:
                if (module != null) {
                    convertView = getNullModuleView(context, module.ContentName, module.ModuleCode);
                } else {
                    convertView = getNullModuleView(context, "", "");
                }
                break;
        }
        return convertView;
    }

    /**
     * Builds the template module through Mbs8TextSectionLayoutManager. Area clicks with a null
     * action are ignored; other actions are copied into an Action and dispatched without shopcode
     * or ContentCode, unlike carousel clicks.
     */
    private View getImageModule(Context context, Mbs8ShopModule module) {
        Mbs8TextSectionLayoutManager section = new Mbs8TextSectionLayoutManager(context, module.mMbs8TemplateData, new Mbs8TextSectionLayoutManager.OnAreaClickListener() {
            @Override
            public void onclick(Mbs8Action mbs8Action) {
                if (mbs8Action == null) {
                    return;
                }
                Action action = new Action();
                action.Url = mbs8Action.Url;
                action.StyleCode = mbs8Action.StyleCode;
                action.PageType = mbs8Action.PageType;
                action.IsKit = mbs8Action.IsKit;
                action.CN = mbs8Action.CN;
                HomePageActionUtil.onAtiong(context, action);
            }
        }, true, isPreView);

        return section.getLayout();
    }

    /**
     * Adds one item per tab to a horizontal container, each with weight 1 so the tabs share the
     * width equally; for example, four tabs each take a quarter. Only the first tab gets colour
     * c5, marking it as the initial selection.
     */
    private View getTapView(Context context, Mbs8ShopModule module) {
        View view = View.inflate(context, R.layout.mbs8_layout_shopdec_tap, null);
        LinearLayout layout_tap = (LinearLayout) view.findViewById(R.id.layout_tap);
        int size = module.mTabNavigationList.size();
        for (int i = 0; i < size; i++) {
            RelativeLayout rl_item = (RelativeLayout) View.inflate(context, R.layout.mbs8_shopdec_tapitem, null);
            TextView tap_item_name = (TextView) rl_item.findViewById(R.id.tap_item_name);
            tap_item_name.setText(module.mTabNavigationList.get(i).TabName);
            if (i == 0) {
                tap_item_name.setTextColor(ContextCompat.getColor(context, R.color.c5));
            }
            ImageView tap_item_icon = (ImageView) rl_item.findViewById(R.id.tap_item_icon);
            // Tab icons load through the application's shared bitmap loader rather than
            // ImageLoaderHelper.
            UILApplication.mFinalBitmap.display(tap_item_icon, module.mTabNavigationList.get(i).ImgUrl);
            rl_item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            layout_tap.addView(rl_item);
        }
        return view;
    }

    /**
     * Puts a full-width header image above a two-column product preview. Header height comes from
     * the data's Width and Height scaled to the screen width, so its aspect ratio matches the
     * image's.
     */
    private View getRankingProductView(Context context, Mbs8ShopModule module, AdapterView.OnItemClickListener listener) {
        View view = View.inflate(context, R.layout.layout_shopdec_guessulike, null);
        ImageView head_img = new ImageView(context);
        int height = HomePageConstants.countComponentHeight(module.mMbs8ProductRankingData.Height, module.mMbs8ProductRankingData.Width, HomeActivityV2.ScreenWidth);
        LinearLayout.LayoutParams hle_ly_hlp = new LinearLayout.LayoutParams(HomeActivityV2.ScreenWidth, height);
        head_img.setScaleType(ImageView.ScaleType.FIT_XY);
        head_img.setLayoutParams(hle_ly_hlp);
        ImageLoaderHelper.setDefaultHomePageImage(head_img, module.mMbs8ProductRankingData.Url, HomeActivityV2.ScreenWidth, height);
        LinearLayout list_head = (LinearLayout) view.findViewById(R.id.list_head);
        list_head.addView(head_img);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        Mbs8ShopProductListAdapter listAdapter = new Mbs8ShopProductListAdapter();
        listAdapter.setData(module.mMbs8ProductRankingData.RankingDetail);
        // only the first two items are shown
        listAdapter.setData(module.mMbs8ProductRankingData.RankingDetail != null
                ? module.mMbs8ProductRankingData.RankingDetail.size() > 2
                ? module.mMbs8ProductRankingData.RankingDetail.subList(0, 2)
                : module.mMbs8ProductRankingData.RankingDetail : null);
        // The adapter here holds at most two items; for example, five ranking entries show the
        // first two.
        gridView.setAdapter(listAdapter);
        // A transparent selector removes the grid's press highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(listener);

        TextView hide_tips = (TextView) view.findViewById(R.id.hide_tips);
        // The extra tip appears only when items were cut off: five entries make it visible, while
        // two or fewer hide it.
        hide_tips.setVisibility(module.mMbs8ProductRankingData.RankingDetail == null || module.mMbs8ProductRankingData.RankingDetail.size() <= 2 ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * Same layout and two-item limit as the ranking view, but for the guess-you-like data, with
     * its own header image sizing.
     */
    private View getGuessULikeView(Context context, Mbs8ShopModule module, AdapterView.OnItemClickListener listener) {
        View view = View.inflate(context, R.layout.layout_shopdec_guessulike, null);
        ImageView head_img = new ImageView(context);
        int height = HomePageConstants.countComponentHeight(module.mMbs8GuessULikeProductData.Height, module.mMbs8GuessULikeProductData.Width, HomeActivityV2.ScreenWidth);
        LinearLayout.LayoutParams hle_ly_hlp = new LinearLayout.LayoutParams(HomeActivityV2.ScreenWidth, height);
        head_img.setScaleType(ImageView.ScaleType.FIT_XY);
        head_img.setLayoutParams(hle_ly_hlp);
        ImageLoaderHelper.setDefaultHomePageImage(head_img, module.mMbs8GuessULikeProductData.Url, HomeActivityV2.ScreenWidth, height);
        LinearLayout list_head = (LinearLayout) view.findViewById(R.id.list_head);
        list_head.addView(head_img);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        Mbs8ShopProductListAdapter listAdapter = new Mbs8ShopProductListAdapter();
        // subList returns a view backed by the module's list, so the grid reads the same objects
        // the click handler indexes by itemPosition.
        listAdapter.setData(module.mMbs8GuessULikeProductData.Detail != null
                ? module.mMbs8GuessULikeProductData.Detail.size() > 2
                ? module.mMbs8GuessULikeProductData.Detail.subList(0, 2)
                : module.mMbs8GuessULikeProductData.Detail : null);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(listener);
        gridView.setAdapter(listAdapter);

        TextView hide_tips = (TextView) view.findViewById(R.id.hide_tips);
        hide_tips.setVisibility(module.mMbs8GuessULikeProductData.Detail == null || module.mMbs8GuessULikeProductData.Detail.size() <= 2 ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * Same grid with the two-item limit as the other product views, but without a header image.
     */
    private View getProductListView(Context context, Mbs8ShopModule module, AdapterView.OnItemClickListener listener) {
        View view = View.inflate(context, R.layout.layout_shopdec_guessulike, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        Mbs8ShopProductListAdapter listAdapter = new Mbs8ShopProductListAdapter();
        listAdapter.setData(module.mProductListData.StyleDetail != null
                ? module.mProductListData.StyleDetail.size() > 2
                ? module.mProductListData.StyleDetail.subList(0, 2)
                : module.mProductListData.StyleDetail : null);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(listener);
        gridView.setAdapter(listAdapter);
        TextView hide_tips = (TextView) view.findViewById(R.id.hide_tips);
        hide_tips.setVisibility(module.mProductListData.StyleDetail == null || module.mProductListData.StyleDetail.size() <= 2 ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * Same two-item grid and tip rule, fed from AutoRecommendItem.
     */
    private View getIntelligencePromotetListView(Context context, Mbs8ShopModule module, AdapterView.OnItemClickListener listener) {
        View view = View.inflate(context, R.layout.layout_shopdec_guessulike, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        Mbs8ShopProductListAdapter listAdapter = new Mbs8ShopProductListAdapter();
        listAdapter.setData(module.mIntelligencePromoteData.AutoRecommendItem != null
                ? module.mIntelligencePromoteData.AutoRecommendItem.size() > 2
                ? module.mIntelligencePromoteData.AutoRecommendItem.subList(0, 2)
                : module.mIntelligencePromoteData.AutoRecommendItem : null);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(listener);
        gridView.setAdapter(listAdapter);
        TextView hide_tips = (TextView) view.findViewById(R.id.hide_tips);
        hide_tips.setVisibility(module.mIntelligencePromoteData.AutoRecommendItem == null || module.mIntelligencePromoteData.AutoRecommendItem.size() <= 2 ? View.GONE : View.VISIBLE);
        return view;
    }

    /**
     * In preview mode an empty module takes up no visible space. Otherwise the placeholder shows
     * the module name when there is one, or a fixed prompt in the second text field when the name
     * is empty.
     */
    private View getNullModuleView(Context context, String moudlename) {
        View convertView;
        if (isPreView) {
            convertView = new View(context);
        } else {
            convertView = View.inflate(context, R.layout.mbs8_shopdec_nullmoudle, null);
            if (!TextUtils.isEmpty(moudlename)) {
                TextView tv = (TextView) convertView.findViewById(R.id.modulename);
                tv.setText("模块名称:" + moudlename);
            } else {
                TextView tv = (TextView) convertView.findViewById(R.id.mbs8_product_category_parent_name_tv);
                tv.setText("未知模块，请删除重试");
            }
        }
        return convertView;
    }

    /**
     * Always inflates the placeholder whatever the preview flag, and fills both text fields: the
     * name label and a fixed no-data message.
     */
    private View getNullModuleView(Context context, String moudlename, String moudleCode) {
        View convertView = View.inflate(context, R.layout.mbs8_shopdec_nullmoudle, null);
        TextView tv = (TextView) convertView.findViewById(R.id.modulename);
        tv.setText("模块名称:" + moudlename);
        tv = (TextView) convertView.findViewById(R.id.mbs8_product_category_parent_name_tv);
        tv.setText("该模块没有匹配到数据");
        return convertView;
    }

    /**
     * Callback that receives a name and a position; setOnPageListener stores it in onPageListener.
     */
    public interface OnPageListener {
        public void page(String name, int postion);
    }

    public void setOnPageListener(OnPageListener onPageListener) {
        this.onPageListener = onPageListener;
    }

    /**
     * The holders below only group the views built in a single getView call; they are not stored
     * as row tags.
     */
    static class LunBoViewHolder {
        ConvenientBanner<Mbs8CarouselDataImgData> convenientBanner;
    }

    static class LunBOZhuanTiViewHolder {
        ConvenientBanner<Mbs8BaseSpecialData> convenientBanner;
    }

    static class DianZhaoViewHolder {
        Mbs8DecorateDianZhaoView decorateZhuantiView;
    }

    static class ZhuanTiViewHolder {
        Mbs8DecorateZhuantiView decorateZhuantiView;
    }

    static class ShangPingLieBiaoViewHolder {

        MyGridView myGridView;
    }

    static class TuPianViewHolder {
        Mbs8DecorateTuPianView decorateTuPianView;
    }

    static class Mbs8NullModuleViewHolder {
        Mbs8NullModuleView mbs8NullModuleView;
    }

    /**
     * Notifies that a module was clicked. position is the adapter position plus one; the view is
     * the module's banner or the container around its grid.
     */
    public interface OnModuleItemClickListener {
        public void onModuleItemClick(int position, View imageView);
    }

    /**
     * Must be called with the hosting list before getListItem can find anything.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Scans only the currently attached children, so rows scrolled off screen are never found. A
     * child matches when its tag is a DecorateAdapter.VideoViewHolder whose videoView maps to the
     * requested position in arrayMap. Returns null when no listView is set or no child matches.
     */
    @Override
    public ListItem getListItem(int position) {
        if (listView == null) {
            return null;
        }
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = listView.getChildAt(i);
            if (childAt != null && childAt.getTag() instanceof DecorateAdapter.VideoViewHolder) {
                DecorateAdapter.VideoViewHolder holder = (DecorateAdapter.VideoViewHolder) childAt.getTag();
                Integer index = arrayMap.get(holder.videoView);
                if (index == position) {
                    return holder.videoView;
                }
            }
        }
        return null;
    }

    @Override
    public int listItemSize() {
        return getCount();
    }

    /**
     * Does not redraw. New rows use the flag on their next getView, and click handlers that are
     * already built read the field when clicked, so they switch behaviour at once.
     */
    public void setIsPreView(boolean isPreView) {
        this.isPreView = isPreView;
    }

}
