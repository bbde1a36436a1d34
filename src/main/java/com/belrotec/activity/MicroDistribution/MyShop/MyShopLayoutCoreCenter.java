/*
 * Builds the Android views for each module of a micro-distribution shop page: shop image, shop
 * header, 2×2 product grid, big-image list, multi-image list, single advert, carousel and article.
 * Each public builder takes the page data, one module and an edit-mode flag, and returns null when
 * that module or its payload is missing. In edit mode a builder also shows an edit button that
 * opens the matching editor activity, plus a second button. The image and header modules wire that
 * button to ShowPageContents, which toggles the module's visibility; the other modules wire it to
 * PageContentsOpt, which deletes the module. Both helpers post JSON built from the stored user
 * codes and, on success, broadcast "com.belrotec.update.shop.decorate.ui". Product taps open
 * NewProductDetailsActivity with the StyleCode, and advert or banner taps go through
 * onBannerItemClick.
 */
package com.belrotec.activity.MicroDistribution.MyShop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.welnetra.parser.MicroDistributionParser;
import com.belrotec.R;
import com.belrotec.activity.MicroDistribution.Module.Activity_Edit_Module_Advertisement;
import com.belrotec.activity.MicroDistribution.Module.Activity_Edit_Module_Article;
import com.belrotec.activity.MicroDistribution.Module.Activity_Edit_Module_Recommend;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.activity.product.MainActivityGroup;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.microdistribution.Action;
import com.belrotec.android.entity.microdistribution.DPZJData;
import com.belrotec.android.entity.microdistribution.ImgItem;
import com.belrotec.android.entity.microdistribution.ItemList;
import com.belrotec.android.entity.microdistribution.ModuleDJData;
import com.belrotec.android.entity.microdistribution.ModuleItem;
import com.belrotec.android.entity.microdistribution.MoudleShopData;
import com.belrotec.ui.MyGridView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.text.NumberFormat;
import java.util.List;

import org.json.JSONException;

/**
 * Holds only static builders and helpers with no shared state, so each call builds a fresh,
 * independent view tree that the caller must attach to its own container.
 */
public class MyShopLayoutCoreCenter {

    /**
     * 首页图片
     */
    public static View getViewMoudleCodeDJ(final Context context, final DPZJData mData,
                                           ModuleItem mModuleItem, boolean isMoudleOpt) {
        // A null module, or a module without image data, yields null rather than an empty view, so
        // the caller has to skip null results.
        if (mModuleItem == null)
            return null;

        if (mModuleItem.ModuleDJData == null)
            return null;

        // Only the first entry of the list is read, so the list must hold at least one element or
        // get(0) throws.
        final ModuleDJData mModuleDJData = mModuleItem.ModuleDJData.get(0);

        View view1 = View.inflate(context, R.layout.my_shop_main_img_layout, null);
        ImageView shopImg = view1.findViewById(R.id.shopImg);
        shopImg.setVisibility(View.VISIBLE);
        // With an empty Url the ImageView stays visible and keeps the size computed below, but no
        // image is loaded into it.
        if(!TextUtils.isEmpty(mModuleDJData.Url)){
            ImageLoaderHelper.setImageNoBg(shopImg, mModuleDJData.Url);
        }
        // The image spans the full screen width, and its height comes from the data's Width and
        // Height evaluated left to right (divide, then multiply), so the result depends on those
        // fields' numeric types.
        int dialogImgHeight = (int) (HomeActivityV2.ScreenWidth / (mModuleDJData.Width) * mModuleDJData.Height);
        shopImg.setLayoutParams(new LinearLayout.LayoutParams(HomeActivityV2.ScreenWidth, dialogImgHeight));

        LinearLayout edit_layout = view1.findViewById(R.id.edit_layout);
        ImageView edit_option = view1.findViewById(R.id.edit_option);
        ImageView delete_option = view1.findViewById(R.id.delete_option);

        // The edit strip is shown only while decorating; otherwise it is GONE and no click
        // handlers are attached to its buttons.
        if (isMoudleOpt) {
            /** 展示编辑 */
            edit_layout.setVisibility(View.VISIBLE);
            edit_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appending "" turns BusinessType into the String the editor launch expects;
                    // the content code comes from the image data, not from the module.
                    Activity_Edit_Shop_Img.launch(context, mModuleDJData.ContentCode, mData.ManageCell.BusinessType + "", mData.ManageCell.BusinessCode);
                }
            });
            /** 隐藏 */
            if (mModuleItem.IsShow == 1) {
                // IsShow 1 picks the _hidden drawable and any other value picks the _show
                // drawable; ShowPageContents swaps the two after a successful toggle.
                delete_option.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.distribution_renovation_hidden));
            } else {
                delete_option.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.distribution_renovation_show));
            }
            // This module's second button toggles visibility through ShowPageContents instead of
            // deleting, using the module's own ContentCode and current IsShow.
            ShowPageContents(context, mModuleItem.ContentCode, mModuleItem.IsShow, delete_option);
        } else {
            edit_layout.setVisibility(View.GONE);
        }

        return view1;
    }

    /**
     * 首页文字介绍
     */
    public static View getViewMoudleCodeShop(final Context context, final DPZJData mData,
                                             ModuleItem moduleItem, boolean isMoudleOpt) {
        if (moduleItem == null)
            return null;

        if (moduleItem.MoudleShopData == null)
            return null;

        // As with the image module, only the first shop-data entry is used, and the list must not
        // be empty.
        final MoudleShopData mMoudleShopData = moduleItem.MoudleShopData.get(0);

        View view = View.inflate(context, R.layout.my_shop_main_info_layout, null);
        ImageView shopIcon = view.findViewById(R.id.shopIcon);
        LinearLayout shopInfo_layout = view.findViewById(R.id.shopInfo_layout);
        shopInfo_layout.setVisibility(View.VISIBLE);
        View null_view = view.findViewById(R.id.null_view);
        TextView shopName = view.findViewById(R.id.shopName);
        TextView shopDes = view.findViewById(R.id.shopDes);
        TextView allCategory = view.findViewById(R.id.allCategory);
        // The "all categories" button sits outside edit mode only; in edit mode it is hidden
        // further down.
        allCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP plus SINGLE_TOP with the NAVIGATOR_CATEGORY action brings the existing
                // MainActivityGroup forward to its category tab, and the following cast means this
                // only works when context is an Activity.
                Intent intent = new Intent(context, MainActivityGroup.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setAction("NAVIGATOR_CATEGORY");
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });

        shopInfo_layout.setVisibility(View.VISIBLE);
        // Without a logo URL the icon keeps whatever the layout defines.
        if (!TextUtils.isEmpty(mMoudleShopData.ShopLogo)) {
            ImageLoaderHelper.setImageNoBg(shopIcon, mMoudleShopData.ShopLogo);
        }

        shopName.setText(mMoudleShopData.ShopName);
        shopDes.setText(mMoudleShopData.ShopIntro);

        LinearLayout edit_layout = view.findViewById(R.id.edit_layout);
        ImageView edit_option = view.findViewById(R.id.edit_option);
        ImageView delete_option = view.findViewById(R.id.delete_option);
        // In edit mode the category link is swapped for null_view and the edit strip; the else
        // branch reverses all three so the two modes never show both.
        if (isMoudleOpt) {
            /** 展示编辑 */
            allCategory.setVisibility(View.GONE);
            null_view.setVisibility(View.VISIBLE);
            edit_layout.setVisibility(View.VISIBLE);
            edit_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the header editor with the shop data's ContentCode and the same
                    // BusinessType/BusinessCode pair used by the image module.
                    Activity_Edit_Shop_Info.launch(context, mMoudleShopData.ContentCode, mData.ManageCell.BusinessType + "", mData.ManageCell.BusinessCode);
                }
            });
            /** 隐藏 */
            if (moduleItem.IsShow == 1) {
                delete_option.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.distribution_renovation_hidden));
            } else {
                delete_option.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.distribution_renovation_show));
            }

            ShowPageContents(context, moduleItem.ContentCode, moduleItem.IsShow, delete_option);
        } else {
            allCategory.setVisibility(View.VISIBLE);
            null_view.setVisibility(View.GONE);
            edit_layout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 2*2商品
     */
    public static View showProductList(final Context context, final DPZJData mData,
                                       ModuleItem moduleItem, boolean isMoudleOpt) {
        if (moduleItem == null)
            return null;

        if (moduleItem.ProductLayout == null)
            return null;

        // The grid, big-image and list modules share this container layout: a title row, an edit
        // strip and a "data" LinearLayout that receives the content.
        View view = View.inflate(context, R.layout.my_shop_common_data_layout, null);
        TextView title_name = view.findViewById(R.id.title_name);
        LinearLayout data = view.findViewById(R.id.data);

        title_name.setText(moduleItem.ProductLayout.RecommendName);

        LinearLayout edit_layout = view.findViewById(R.id.edit_layout);
        ImageView edit_option = view.findViewById(R.id.edit_option);
        ImageView delete_option = view.findViewById(R.id.delete_option);
        // In edit mode the second button deletes the module through PageContentsOpt, keyed by this
        // module's ContentCode and the page code.
        if (isMoudleOpt) {
            /** 展示编辑 */
            edit_layout.setVisibility(View.VISIBLE);
            edit_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode 1 marks the 2×2 grid (the big-image and list builders pass 2 and 3).
                    // The content and module codes passed here always come from the first layout
                    // entry, not from this module.
                    Activity_Edit_Module_Recommend.launch(context, 1, false, mData.Page.PageCode,
                            mData.Page.LayoutList.get(0).ContentCode,
                            mData.Page.LayoutList.get(0).ModuleCode, moduleItem.ProductLayout, moduleItem.ProductLayout.RecommendName);
                }
            });
            /** 删除 */
            PageContentsOpt(context, moduleItem.ContentCode, mData.Page.PageCode, delete_option);
        } else {
            edit_layout.setVisibility(View.GONE);
        }

        // With no products the header and edit controls are still returned, so an empty module can
        // still be edited or deleted.
        if (moduleItem.ProductLayout.ItemList == null || moduleItem.ProductLayout.ItemList.size() <= 0)
            return view;

        // The grid is inflated from its own layout and cast to MyGridView, so that layout's root
        // must be a MyGridView.
        MyGridView gridView = (MyGridView) View.inflate(context, R.layout.layout_myshop_product_gridview, null);
        ProductListGridViewAdapter adapter = new ProductListGridViewAdapter(context, moduleItem.ProductLayout.ItemList);
        gridView.setAdapter(adapter);

        data.addView(gridView);

        return view;
    }


    /**
     * Opens the product detail page; the product's StyleCode is sent under the "productcode"
     * extra, the same key the grid adapter uses.
     */
    private static void onGridItemClick(Context context, ItemList itemList) {
        Intent intent = new Intent(context, NewProductDetailsActivity.class);
        intent.putExtra("productcode", itemList.StyleCode);
        context.startActivity(intent);
    }

    /**
     * 大图推荐
     */
    public static View getViewBigImg(final Context context, final DPZJData mData,
                                     ModuleItem moduleItem, boolean isMoudleOpt) {
        if (moduleItem == null)
            return null;
        if (moduleItem.ProductLayout == null)
            return null;

        View view = View.inflate(context, R.layout.my_shop_common_data_layout, null);
        TextView title_name = view.findViewById(R.id.title_name);
        LinearLayout data = view.findViewById(R.id.data);

        title_name.setText(moduleItem.ProductLayout.RecommendName);

        LinearLayout edit_layout = view.findViewById(R.id.edit_layout);
        ImageView edit_option = view.findViewById(R.id.edit_option);
        ImageView delete_option = view.findViewById(R.id.delete_option);
        if (isMoudleOpt) {
            /** 展示编辑 */
            edit_layout.setVisibility(View.VISIBLE);
            edit_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity_Edit_Module_Recommend.launch(context, 2, false, mData.Page.PageCode,
                            mData.Page.LayoutList.get(0).ContentCode,
                            mData.Page.LayoutList.get(0).ModuleCode, moduleItem.ProductLayout, moduleItem.ProductLayout.RecommendName);
                }
            });
            /** 删除 */
            PageContentsOpt(context, moduleItem.ContentCode, mData.Page.PageCode, delete_option);
        } else {
            edit_layout.setVisibility(View.GONE);
        }

        // An empty or missing item list returns only the title and edit controls.
        if (moduleItem.ProductLayout.ItemList == null || moduleItem.ProductLayout.ItemList.size() <= 0)
            return view;

        // Each product gets its own inflated row appended to "data" in list order, so large lists
        // create that many views at once with no recycling.
        for (int i = 0; i < moduleItem.ProductLayout.ItemList.size(); i++) {
            View view2 = View.inflate(context, R.layout.my_shop_big_image_layout, null);
            View line = view2.findViewById(R.id.line);
            ImageView img = view2.findViewById(R.id.img);
            TextView name = view2.findViewById(R.id.name);
            TextView price = view2.findViewById(R.id.price);
            TextView expand_m_value = view2.findViewById(R.id.tv_expand_m_value);
            // The divider is hidden for the first row only, so lines appear only between rows.
            if (i == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            ImageLoaderHelper.setImageWithBg(img, moduleItem.ProductLayout.ItemList.get(i).PicPath);

            float bannerImageHeight = 249.0F;
            float bannerImageWidth = 184.0F;
            // Fixed 184:249 portrait ratio at full screen width; for example, a 1080 px screen
            // gives 1080 / 184 × 249 ≈ 1461.5, truncated to 1461 px.
            int dialogImgHeight = (int) (HomeActivityV2.ScreenWidth / bannerImageWidth * bannerImageHeight);
            img.setLayoutParams(new LinearLayout.LayoutParams(HomeActivityV2.ScreenWidth, dialogImgHeight));

            name.setText(moduleItem.ProductLayout.ItemList.get(i).StyleName + "");
            price.setText("￥" + moduleItem.ProductLayout.ItemList.get(i).SalePrice);
            // The expense value is shown with a bare "M" suffix here, without the label the list
            // module prepends.
            expand_m_value.setText(moduleItem.ProductLayout.ItemList.get(i).ExpenseValue + "M");
            data.addView(view2);

            // The loop variable changes each pass, so a copy is captured so that each listener
            // opens its own row's product.
            final int temp = i;
            // Here the whole row is clickable, while the list module below makes only the image
            // clickable.
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGridItemClick(context, moduleItem.ProductLayout.ItemList.get(temp));
                }
            });
        }

        return view;
    }

    /**
     * 多图列表
     */
    public static View getViewList(final Context context, final DPZJData mData,
                                   ModuleItem moduleItem, boolean isMoudleOpt) {
        if (moduleItem == null)
            return null;
        if (moduleItem.ProductLayout == null)
            return null;

        View view = View.inflate(context, R.layout.my_shop_common_data_layout, null);
        TextView title_name = view.findViewById(R.id.title_name);
        LinearLayout data = view.findViewById(R.id.data);

        title_name.setText(moduleItem.ProductLayout.RecommendName);

        LinearLayout edit_layout = view.findViewById(R.id.edit_layout);
        ImageView edit_option = view.findViewById(R.id.edit_option);
        ImageView delete_option = view.findViewById(R.id.delete_option);
        if (isMoudleOpt) {
            /** 展示编辑 */
            edit_layout.setVisibility(View.VISIBLE);
            edit_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity_Edit_Module_Recommend.launch(context, 3, false, mData.Page.PageCode,
                            mData.Page.LayoutList.get(0).ContentCode,
                            mData.Page.LayoutList.get(0).ModuleCode, moduleItem.ProductLayout, moduleItem.ProductLayout.RecommendName);
                }
            });
            /** 删除 */
            PageContentsOpt(context, moduleItem.ContentCode, mData.Page.PageCode, delete_option);
        } else {
            edit_layout.setVisibility(View.GONE);
        }

        if (moduleItem.ProductLayout.ItemList == null || moduleItem.ProductLayout.ItemList.size() <= 0)
            return view;

        for (int i = 0; i < moduleItem.ProductLayout.ItemList.size(); i++) {
            View view2 = View.inflate(context, R.layout.my_shop_list_item_layout, null);
            View line = view2.findViewById(R.id.line);
            ImageView img = view2.findViewById(R.id.img);
            TextView name = view2.findViewById(R.id.name);
            TextView price = view2.findViewById(R.id.price);
            TextView refprice = view2.findViewById(R.id.refprice);
            TextView expand_m_value = view2.findViewById(R.id.tv_expand_m_value);
            TextView tv_m_value_tips = view2.findViewById(R.id.tv_m_value_tips);
            if (i == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            ImageLoaderHelper.setImageWithBg(img, moduleItem.ProductLayout.ItemList.get(i).PicPath);

            float bannerImageHeight = 249.0F;
            float bannerImageWidth = 184.0F;
            int dialogImgHeight = (int) (HomeActivityV2.ScreenWidth / bannerImageWidth * bannerImageHeight);
            img.setLayoutParams(new LinearLayout.LayoutParams(HomeActivityV2.ScreenWidth, dialogImgHeight));

            name.setText(moduleItem.ProductLayout.ItemList.get(i).StyleName + "");
            price.setText("￥" + moduleItem.ProductLayout.ItemList.get(i).SalePrice);
            refprice.setText("￥" + moduleItem.ProductLayout.ItemList.get(i).OriginalPrice);
            // The strike-through is applied to the original price even when the row later hides
            // it.
            refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加删除线

            // The original price shows only when it is higher than the sale price; for example,
            // sale 99 and original 129 shows both, while 129 and 129 hides the struck price.
            if (moduleItem.ProductLayout.ItemList.get(i).SalePrice >= moduleItem.ProductLayout.ItemList.get(i).OriginalPrice) {
                refprice.setVisibility(View.GONE);
            } else {
                refprice.setVisibility(View.VISIBLE);
            }

            // Unlike the big-image rows, the value is prefixed with the expense_m_value string
            // resource.
            expand_m_value.setText(context.getString(R.string.expense_m_value) + moduleItem.ProductLayout.ItemList.get(i).ExpenseValue + "M");
            tv_m_value_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap on the tips label constructs a new ShowMTipsDialog with this
                    // context.
                    new ShowMTipsDialog(context);
                }
            });
            data.addView(view2);

            final int temp = i;
            // Only the image opens the product detail page in this layout; taps elsewhere in the
            // row do nothing.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGridItemClick(context, moduleItem.ProductLayout.ItemList.get(temp));
                }
            });
        }

        return view;
    }

    /**
     * 单图广告
     */
    public static View getOneAdvertisement(final Context context, final DPZJData mData, ModuleItem moduleItem, boolean isMoudleOpt) {
        if (moduleItem == null)
            return null;
        // Returns null when the module carries no single-advert entity.
        if (moduleItem.DaTuGuangGaoEntity == null)
            return null;


        View view = View.inflate(context, R.layout.my_shop_one_advertisement_layout, null);
        ImageView img = view.findViewById(R.id.img);

        LinearLayout edit_layout = view.findViewById(R.id.edit_layout);
        ImageView edit_option = view.findViewById(R.id.edit_option);
        ImageView delete_option = view.findViewById(R.id.delete_option);
        if (isMoudleOpt) {
            /** 展示编辑 */
            edit_layout.setVisibility(View.VISIBLE);
            edit_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Advertisement editor mode 1 receives the single-advert entity and null for
                    // the carousel slot; the carousel builder passes the reverse with mode 2.
                    Activity_Edit_Module_Advertisement.launch(context, 1, false, mData.Page.PageCode,
                            mData.Page.LayoutList.get(0).ContentCode,
                            mData.Page.LayoutList.get(0).ModuleCode, moduleItem.DaTuGuangGaoEntity, null);
                }
            });
            /** 删除 */
            PageContentsOpt(context, moduleItem.ContentCode, mData.Page.PageCode, delete_option);
        } else {
            edit_layout.setVisibility(View.GONE);
        }

        // Without items the empty image and edit controls are returned, and no click handler is
        // set.
        if (moduleItem.DaTuGuangGaoEntity.ItemList == null || moduleItem.DaTuGuangGaoEntity.ItemList.size() <= 0)
            return view;


        ImageLoaderHelper.setImageWithBg(img, moduleItem.DaTuGuangGaoEntity.ItemList.get(0).ImgUrl);

        // Width and Height are read into floats, so the division is fractional; for example,
        // 750×300 on a 1080 px screen gives 1080 / 750 × 300 = 432 px.
        float bannerImageHeight = moduleItem.DaTuGuangGaoEntity.Height;
        float bannerImageWidth = moduleItem.DaTuGuangGaoEntity.Width;
        int dialogImgHeight = (int) (HomeActivityV2.ScreenWidth / bannerImageWidth * bannerImageHeight);
        // FrameLayout params are used here, unlike the image rows above, so the image's parent in
        // this layout must be a FrameLayout.
        img.setLayoutParams(new FrameLayout.LayoutParams(HomeActivityV2.ScreenWidth, dialogImgHeight));

        // A tap anywhere on the module follows the first item's Action; later items in the list
        // are never shown or used.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBannerItemClick(context, moduleItem.DaTuGuangGaoEntity.ItemList.get(0).Action);
            }
        });

        return view;
    }

    /**
     * * 轮播图V2.0
     */
    public static View showBannerLayoutV2(final Context context, final DPZJData dpzjData,
                                          ModuleItem moduleItem, boolean isMoudleOpt) {

        // Any exception while building the carousel is swallowed and turns into a null return, the
        // same result as missing data.
        try {
            if (moduleItem == null)
                return null;
            if (moduleItem.LunBoEntity == null)
                return null;

            View view = View.inflate(context, R.layout.my_shop_much_advertisement_layout, null);
            ConvenientBanner banner = (ConvenientBanner) view.findViewById(R.id.banner);

            LinearLayout edit_layout = view.findViewById(R.id.edit_layout);
            ImageView edit_option = view.findViewById(R.id.edit_option);
            ImageView delete_option = view.findViewById(R.id.delete_option);
            if (isMoudleOpt) {
                /** 展示编辑 */
                edit_layout.setVisibility(View.VISIBLE);
                edit_option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity_Edit_Module_Advertisement.launch(context, 2, false, dpzjData.Page.PageCode,
                                dpzjData.Page.LayoutList.get(0).ContentCode,
                                dpzjData.Page.LayoutList.get(0).ModuleCode, null, moduleItem.LunBoEntity);
                    }
                });
                /** 删除 */
                PageContentsOpt(context, moduleItem.ContentCode, dpzjData.Page.PageCode, delete_option);
            } else {
                edit_layout.setVisibility(View.GONE);
            }


            if (moduleItem.LunBoEntity.ItemList == null || moduleItem.LunBoEntity.ItemList.size() <= 0)
                return view;


            float bannerImageHeight = moduleItem.LunBoEntity.Height;
            float bannerImageWidth = moduleItem.LunBoEntity.Width;
            int dialogImgHeight = (int) (HomeActivityV2.ScreenWidth / bannerImageWidth * bannerImageHeight);
            // The banner is 24 dp narrower than the screen, while its height is scaled from the
            // full screen width using the carousel's own Width and Height.
            banner.setLayoutParams(new FrameLayout.LayoutParams(HomeActivityV2.ScreenWidth - Tools.dp2px(context, 24), dialogImgHeight));

            // A page indicator, looping and swiping are enabled only for two or more items; a
            // single image is fixed in place.
            if (moduleItem.LunBoEntity.ItemList.size() > 1) {
                banner.setPageIndicator(new int[]{R.drawable.ic_lb0, R.drawable.ic_lb1});


                // PagingPosition "1", "2" and "3" place the indicator left, centre and right; any
                // other value leaves the banner's default alignment.
                if (moduleItem.LunBoEntity.PagingPosition != null) {
                    if ("1".equals(moduleItem.LunBoEntity.PagingPosition))
                        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);

                    if ("2".equals(moduleItem.LunBoEntity.PagingPosition))
                        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

                    if ("3".equals(moduleItem.LunBoEntity.PagingPosition))
                        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                }

                //设置可以循环
                banner.setCanLoop(true);
                banner.setManualPageable(true);
            } else {
                banner.setCanLoop(false);
                banner.setManualPageable(false);
            }

            /** 自动滚动 */
            if ("2".equals(moduleItem.LunBoEntity.FocusPosType)) {
                // StayTime is multiplied by 1000, so it is read as seconds; for example, 3 gives
                // 3000 ms per page, and 0 or a negative value falls back to 5000 ms.
                if (moduleItem.LunBoEntity.StayTime > 0) {
                    banner.startTurning(moduleItem.LunBoEntity.StayTime * 1000);
                } else {
                    banner.startTurning(5 * 1000);
                }
            } else {
                // Auto-scroll runs only when FocusPosType is "2"; any other value stops it, even
                // with several items.
                banner.stopTurning();
            }
            // Each page gets a new LocalImageHolderView that is bound to one ImgItem of the list.
            banner.setPages(
                    new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }

                    }, moduleItem.LunBoEntity.ItemList);

            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position given by the banner indexes ItemList directly, and the tap
                    // follows that item's Action.
                    onBannerItemClick(context, moduleItem.LunBoEntity.ItemList.get(position).Action);
                }
            });

            return view;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Page holder for the carousel: createView builds the ImageView once, and UpdateUI loads each
     * item's ImgUrl into it.
     */
    static class LocalImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<ImgItem> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // ImageLoaderHelper.createFB runs before the view is built, ahead of the
            // UILApplication.mFinalBitmap call that UpdateUI makes.
            ImageLoaderHelper.createFB(context);
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            imageView = new ImageView(context);
            // FIT_XY stretches each image to the banner's computed size without keeping its own
            // aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, ImgItem data) {
            // The same default background is passed for both placeholder arguments.
            UILApplication.mFinalBitmap.display(imageView, data.ImgUrl, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
        }
    }

    /**
     * Nothing happens when the action is null or has an empty StyleCode, even if a Url is set.
     */
    private static void onBannerItemClick(Context context, Action action) {
        if (action == null || TextUtils.isEmpty(action.StyleCode))
            return;

        // The page's Action is copied field by field into the homepage Action type so
        // HomePageActionUtil can route it; fields not copied keep that type's defaults.
        com.belrotec.android.entity.homepage.Action info = new com.belrotec.android.entity.homepage.Action();
        info.StyleCode = action.StyleCode;
        info.Url = action.Url;
        info.IsKit = action.IsKit;
        info.PageType = action.PageType;
        HomePageActionUtil.onAtiong(context, info);
    }

    /**
     * 商品列表GridView的Adapter
     */
    static class ProductListGridViewAdapter extends BaseAdapter {

        /**
         * The list is held by reference, and each ItemList supplies PicPath, StyleName, SalePrice,
         * ExpenseValue and StyleCode for one cell.
         */
        private List<ItemList> list;
        private Context ctx;
        private LinearLayout.LayoutParams params;
        private NumberFormat format;

        public ProductListGridViewAdapter(Context context, List<ItemList> list) {
            this.list = list;
            this.ctx = context;

            // One shared size for every cell: half the screen width at a 184:249 ratio. For
            // example, 1080 px gives width 540 and height 540 / 184 × 249 ≈ 730.8, truncated to
            // 730.
            int width = (Tools.getScreenResolution(context).widthPixels) / 2;
            params = new LinearLayout.LayoutParams(width, (int) (width / 184.0f * 249.0f));

            // The formatter uses the default locale, keeps at least one integer digit and at most
            // two decimals, so 0.5 prints "0.5" and 12.3 prints "12.3"; grouping and the decimal
            // mark follow the locale.
            format = NumberFormat.getNumberInstance();
            //设置最小整数位
            format.setMinimumIntegerDigits(1);
            //设置最大小数位为两位
            format.setMaximumFractionDigits(2);
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the grid shows no cells instead of failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids are not stable if the list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Views are inflated only when the grid offers none to recycle, and the holder saved
            // in the tag avoids repeated findViewById calls on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.layout_myshop_product_gridview_item, null);
                holder = new ViewHolder();
                holder.productimg = (ImageView) convertView.findViewById(R.id.productimg);
                holder.productname = (TextView) convertView.findViewById(R.id.productname);
                // The name is capped at two lines with a trailing ellipsis, set once when the cell
                // is created.
                holder.productname.setMaxLines(2);
                holder.productname.setEllipsize(TextUtils.TruncateAt.END);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.tv_expand_m_value = (TextView) convertView.findViewById(R.id.tv_expand_m_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ImageLoaderHelper.setImageWithBg(holder.productimg, list.get(position).PicPath);
            holder.productimg.setLayoutParams(params);
            holder.productname.setText(list.get(position).StyleName);
            // Only the sale price passes through the formatter; the expense value is concatenated
            // raw with an "M" suffix.
            holder.price.setText("￥" + format.format(list.get(position).SalePrice));
            holder.tv_expand_m_value.setText(list.get(position).ExpenseValue + "M");

            // The click listener is reset on every bind, so a recycled cell opens the product at
            // its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, NewProductDetailsActivity.class);
                    intent.putExtra("productcode", list.get(position).StyleCode);
                    ctx.startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Caches the four child views of one grid cell, and is stored as the cell's tag.
         */
        private class ViewHolder {
            ImageView productimg;
            TextView productname;
            TextView price;
            TextView tv_expand_m_value;
        }
    }

    /**
     * 点家说
     */
    public static View getShopArticle(final Context context, final DPZJData dpzjData,
                                      ModuleItem moduleItem, MoudleShopData mMoudleShopData, boolean isMoudleOpt) {
        if (moduleItem == null)
            return null;
        // Returns null when the module has no article entity.
        if (moduleItem.DianJiaShuoEntity == null)
            return null;

        View view = View.inflate(context, R.layout.my_shop_article_layout, null);
        TextView title_name = view.findViewById(R.id.title_name);
        // The title comes from the module's ContentName, not from the article entity.
        title_name.setText(moduleItem.ContentName);
        LinearLayout edit_layout = view.findViewById(R.id.edit_layout);
        ImageView edit_option = view.findViewById(R.id.edit_option);
        ImageView delete_option = view.findViewById(R.id.delete_option);
        if (isMoudleOpt) {
            /** 展示编辑 */
            edit_layout.setVisibility(View.VISIBLE);
            edit_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The article editor receives false and the first layout's content and module
                    // codes, like the other editors, plus this module's article entity.
                    Activity_Edit_Module_Article.launch(context, false, dpzjData.Page.PageCode,
                            dpzjData.Page.LayoutList.get(0).ContentCode,
                            dpzjData.Page.LayoutList.get(0).ModuleCode, moduleItem.DianJiaShuoEntity);
                }
            });
            /** 删除 */
            PageContentsOpt(context, moduleItem.ContentCode, dpzjData.Page.PageCode, delete_option);
        } else {
            edit_layout.setVisibility(View.GONE);
        }

        ImageView article_img = view.findViewById(R.id.article_img);
        TextView article_title = view.findViewById(R.id.article_title);
        TextView article_content = view.findViewById(R.id.article_content);
        TextView seeAll = view.findViewById(R.id.see_all);
        // The image appears only with a HotelSayUrl and is then sized to full width by the
        // entity's Width and Height as floats; for example, 750×500 on 1080 px gives 720 px.
        if (!TextUtils.isEmpty(moduleItem.DianJiaShuoEntity.HotelSayUrl)) {
            article_img.setVisibility(View.VISIBLE);
            ImageLoaderHelper.setImageWithBg(article_img, moduleItem.DianJiaShuoEntity.HotelSayUrl);

            float bannerImageHeight = moduleItem.DianJiaShuoEntity.Height;
            float bannerImageWidth = moduleItem.DianJiaShuoEntity.Width;
            int dialogImgHeight = (int) (HomeActivityV2.ScreenWidth / bannerImageWidth * bannerImageHeight);
            article_img.setLayoutParams(new LinearLayout.LayoutParams(HomeActivityV2.ScreenWidth, dialogImgHeight));
        } else {
            article_img.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(moduleItem.DianJiaShuoEntity.HotelSayName)) {
            article_title.setVisibility(View.VISIBLE);
            article_title.setText(moduleItem.DianJiaShuoEntity.HotelSayName);
        } else {
            article_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(moduleItem.DianJiaShuoEntity.HotelSayContent)) {
            article_content.setVisibility(View.VISIBLE);
            article_content.setText(moduleItem.DianJiaShuoEntity.HotelSayContent);
        } else {
            article_content.setVisibility(View.GONE);
        }

        // The "see all" link follows the same test as the content text, so it shows exactly when
        // there is article content.
        if (!TextUtils.isEmpty(moduleItem.DianJiaShuoEntity.HotelSayContent)) {
            seeAll.setVisibility(View.VISIBLE);
        } else {
            seeAll.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoudleShopData item = null;

                // Scans the first layout's modules for ModuleCode "101" and takes that module's
                // first shop data; if several match, the last one wins, and a matching module with
                // an empty shop list throws.
                for (int i = 0; i < dpzjData.Page.LayoutList.get(0).ModuleList.size(); i++) {
                    if ("101".equals(dpzjData.Page.LayoutList.get(0).ModuleList.get(i).ModuleCode)) {
                        item = dpzjData.Page.LayoutList.get(0).ModuleList.get(i).MoudleShopData.get(0);
                    }
                }

                // Falls back to the shop data passed by the caller when no module matches.
                if (item == null)
                    item = mMoudleShopData;

                Activity_Shop_Article.launch(context, moduleItem.DianJiaShuoEntity, item);
            }
        });

        return view;
    }

    /** 模块的显示/隐藏切换 */
    public static void ShowPageContents(final Context context, final String ContentCode, final int IsShow, final ImageView delete_option) {
        // The button is re-enabled every time the handler is bound, so a rebuilt view starts
        // clickable.
        delete_option.setEnabled(true);
        delete_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opened by Tools.dialog and the disabled button block repeated taps
                // until one of the callbacks closes the dialog and re-enables the button.
                Tools.dialog(context);
                delete_option.setEnabled(false);
                // Codes are read from the "user" preferences at click time; a missing key sends an
                // empty string.
                SharedPreferences userinfo = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                final String cuscode = userinfo.getString("u_cuscode", "");
                final String u_cusdes = userinfo.getString("u_cusdes", "");

                com.alibaba.fastjson.JSONObject mObject = new com.alibaba.fastjson.JSONObject();
                mObject.put("ContentCode", ContentCode);
                mObject.put("CusCode", cuscode);
                mObject.put("EncryptCusCode", u_cusdes);
                // Sends the opposite of the captured state: 0 becomes 1 and any other value
                // becomes 0.
                if (IsShow == 0)
                    mObject.put("IsShow", 1);
                else
                    mObject.put("IsShow", 0);

                MicroDistributionBusinessManager.ShowPageContents(context, mObject.toJSONString(), new FinalAjaxCallBack() {
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        Tools.ablishDialog();
                        delete_option.setEnabled(true);
                        Toast.makeText(context, context.getString(R.string.errorContent), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        Tools.ablishDialog();
                        delete_option.setEnabled(true);
                        // Success is decided by MicroDistributionParser, independently of the
                        // message parsing below.
                        boolean IsSuc = MicroDistributionParser.GetBooleanResult(context, response);
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                            // A server message wins over the generic toasts; the text "null" is
                            // treated as absent because org.json returns JSON null as that string.
                            String msg = jsonObject.getJSONObject("Body").getString("Message");

                            if (!TextUtils.isEmpty(msg) && !msg.equals("null"))
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            else if (IsSuc)
                                Toast.makeText(context, context.getString(R.string.option_success), Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(context, context.getString(R.string.option_fail), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The icon swap and broadcast depend only on IsSuc, so they still run if
                        // reading Body.Message fails.
                        if (IsSuc) {
                            if (IsShow == 0) {
                                // A former IsShow of 0 means the module is now shown, so it gets
                                // the _hidden drawable, matching the mapping used when the view
                                // was built.
                                delete_option.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.distribution_renovation_hidden));
                            } else {
                                delete_option.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.distribution_renovation_show));
                            }
                            Intent intent = new Intent();
                            // Broadcast so that listeners for this action can rebuild the
                            // decorating screen with the new state.
                            intent.setAction("com.belrotec.update.shop.decorate.ui");
                            context.sendBroadcast(intent);
                        }
                    }
                });
            }
        });
    }

    /** 删除模块 */
    public static void PageContentsOpt(final Context context, final String ContentCode, final String PageCode, final ImageView delete_option) {
        // Like the visibility toggle, this re-enables the button and replaces any earlier click
        // listener on it.
        delete_option.setEnabled(true);
        delete_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.dialog(context);
                delete_option.setEnabled(false);
                SharedPreferences userinfo = context.getSharedPreferences("user", Context.MODE_PRIVATE);
                final String cuscode = userinfo.getString("u_cuscode", "");
                final String u_name = userinfo.getString("username", "");
                final String u_cusdes = userinfo.getString("u_cusdes", "");

                // Unlike the toggle request, the delete fields are nested under an "Args" object
                // inside the posted body.
                com.alibaba.fastjson.JSONObject mObject_body = new com.alibaba.fastjson.JSONObject();
                com.alibaba.fastjson.JSONObject mObject_args = new com.alibaba.fastjson.JSONObject();
                mObject_args.put("ContentCode", ContentCode);
                mObject_args.put("PageCode", PageCode);
                // The stored customer code is sent as both BusinessCode and CusCode.
                mObject_args.put("BusinessCode", cuscode);
                mObject_args.put("CusCode", cuscode);
                mObject_args.put("CusName", u_name);
                mObject_args.put("EncryptCusCode", u_cusdes);
                mObject_body.put("Args", mObject_args);
                MicroDistributionBusinessManager.PageContentsOpt(context, mObject_body.toJSONString(), new FinalAjaxCallBack() {
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        Tools.ablishDialog();
                        delete_option.setEnabled(true);
                        Toast.makeText(context, context.getString(R.string.errorContent), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        Tools.ablishDialog();
                        delete_option.setEnabled(true);
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                            String msg = jsonObject.getJSONObject("Body").getString("Message");
                            // Here success means Body.Code equals 1, read directly from the
                            // response.
                            boolean IsSuc = jsonObject.getJSONObject("Body").getInt("Code") == 1;
                            if (!TextUtils.isEmpty(msg) && !msg.equals("null"))
                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            else if (IsSuc)
                                Toast.makeText(context, context.getString(R.string.delete_success_word), Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(context, context.getString(R.string.delete_fail_word), Toast.LENGTH_SHORT).show();

                            // The refresh broadcast sits inside the try, so a response without
                            // Body, Message or Code throws JSONException and skips it even after a
                            // successful delete.
                            if (IsSuc) {
                                Intent intent = new Intent();
                                intent.setAction("com.belrotec.update.shop.decorate.ui");
                                context.sendBroadcast(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

}
