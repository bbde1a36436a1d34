/*
 * Binds home-page product cells, choosing one layout and one loader for the whole list from
 * ProductListData.StyleType. Types 1 to 4 have their own layout and loader, and any other value
 * uses the default ones. The constructor computes a column width of half the screen and an image
 * height in a 184:249 ratio, and every loader sizes images from them. Per-list styling (price
 * font, colour, icon and discount images) comes from the shared ProductListData, and per-row
 * content comes from each ProductStyleDetail. setDefineData sets the flags that type 4 reads while
 * binding, so rows bound before it is called keep the old flags until they are bound again.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.MoreRecommendProductActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.android.entity.homepage.ProductListData;
import com.belrotec.android.entity.homepage.ProductStyleDetail;
import com.belrotec.ui.CustomProductFunctionView;
import com.belrotec.ui.recyclerview.CustomAdapter;
import com.belrotec.ui.recyclerview.RecyclerViewHolder;
import com.belrotec.utils.ColorUtil;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

public class RecyclerViewVerticalProductAdapter extends CustomAdapter<ProductStyleDetail> {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_FUNCTION1 = 1;
    public static final int TYPE_FUNCTION2 = 2;
    public static final int TYPE_FUNCTION3 = 3;
    public static final int TYPE_FUNCTION4 = 4;
    /**
     * getLayoutIds and convertView both switch on this value, so every row's view ids match the
     * loader that looks them up.
     */
    private int type = 0;
    /**
     * Half the screen width in pixels, e.g. 1080 gives 540.
     */
    private int columnWidth;
    /**
     * Integer math columnWidth * 249 / 184; 540 gives 134460 / 184 = 730.
     */
    private int high;
    /**
     * The same list handed to the base adapter; getItem reads from this reference.
     */
    private List<ProductStyleDetail> data;
    private ProductListData mProductListData;
    /**
     * Read only by LoadDataType4; any non-zero value counts as shown.
     */
    private int mHasFindSimilarity;//同款推荐页面是否显示  0-不显示  1-显示
    /**
     * Read only by LoadDataType4 to show the promotion name and labels and to keep the logo row
     * visible.
     */
    private int mHasDisplayActivity;//活动页面是否显示  0-不显示  1-显示
    /**
     * Replaced by each type-4 row that has video; only the most recent span stays stored here.
     */
    private ImageSpan mImageSpan;
    /**
     * One instance set on every type-4 header image, sized columnWidth by mLogoHeight.
     */
    private LinearLayout.LayoutParams mLogoImageParams;
    /**
     * columnWidth * 5 / 12, e.g. 540 gives 225 px.
     */
    private int mLogoHeight;
    private String moduleType;

    /**
     * mProductListData must not be null, because StyleType is read right away; the screen-derived
     * sizes are fixed from here on.
     */
    public RecyclerViewVerticalProductAdapter(Context context, ProductListData mProductListData, List<ProductStyleDetail> data) {
        super(context, data);
        this.mProductListData = mProductListData;
        this.data = data;
        this.type = mProductListData.StyleType;
        columnWidth = Tools.getScreenResolution(context).widthPixels / 2;
        high = columnWidth * 249 / 184;

        mLogoHeight = columnWidth * 5 / 12;
        mLogoImageParams = new LinearLayout.LayoutParams(columnWidth, mLogoHeight);
    }

    //设置当前的模块名称
    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    @Override
    public int getLayoutIds(int position) {
        int resLayout;
        switch (type) {
            case TYPE_FUNCTION1:
                resLayout = R.layout.item_product_function1;
                break;
            case TYPE_FUNCTION2:
                resLayout = R.layout.item_product_function2;
                break;
            case TYPE_FUNCTION3:
                resLayout = R.layout.item_product_function3;
                break;
            case TYPE_FUNCTION4:
                resLayout = R.layout.item_product_function4;
                break;
            default:
                resLayout = R.layout.homepage_productlist_item;//默认type0样式
                break;
        }
        return resLayout;
    }

    /**
     * Reads the data field, which holds the list given at construction; items passed to
     * convertView come from the base adapter instead.
     */
    @Override
    public ProductStyleDetail getItem(int mPosition) {
        return data.get(mPosition);
    }

    @Override
    public long getItemId(int mPosition) {
        return mPosition;
    }

    @Override
    public void convertView(RecyclerViewHolder holder, final ProductStyleDetail mProductStyleDetail, int position) {

        switch (type) {
            case TYPE_FUNCTION1:
                LoadDataType1(holder, mProductStyleDetail, position);
                break;
            case TYPE_FUNCTION2:
                LoadDataType2(holder, mProductStyleDetail, position);
                break;
            case TYPE_FUNCTION3:
                LoadDataType3(holder, mProductStyleDetail, position);
                break;
            case TYPE_FUNCTION4:
                LoadDataType4(holder, mProductStyleDetail, position);
                break;
            default:
                LoadDataTypeDefault(holder, mProductStyleDetail, position);
                break;
        }
    }

    /**
     * Binding is handed to the custom view; the icon and discount styles are applied only when the
     * list data carries their image URLs.
     */
    private void LoadDataType1(RecyclerViewHolder holder, final ProductStyleDetail mProductStyleDetail, int position) {
        CustomProductFunctionView mCustomProductFunctionView = (CustomProductFunctionView) holder.getView(R.id.productFunctionView);
        mCustomProductFunctionView.setData(mProductStyleDetail, false);
        mCustomProductFunctionView.setPriceStyle(mProductListData.PriceFontSize, mProductListData.PriceFontColor);

        if (!TextUtils.isEmpty(mProductListData.ProductIconImage)) {
            //商品图标
            mCustomProductFunctionView.setLogoStyle(mProductListData.ProductIconImage, mProductListData.PositionIcon);
        }

        if (!TextUtils.isEmpty(mProductListData.DiscountBackGroundImage)) {
            //商品折扣率图标
            mCustomProductFunctionView.setDisCountStyle(mProductListData.DiscountBackGroundImage, mProductListData.DiscountPosition,mProductStyleDetail);
        }
    }

    /**
     * The image URL is StylePicPath followed by PicUrl; in low-memory mode the shared default
     * bitmap is shown instead of loading it. Prices are printed with String.valueOf and no
     * currency sign, e.g. 99.0.
     */
    private void LoadDataType2(RecyclerViewHolder holder, ProductStyleDetail mProductStyleDetail, int position) {
        ImageView imgProduct = (ImageView) holder.getView(R.id.productimg);
        TextView txtProductName = (TextView) holder.getView(R.id.productname);
        ImageView imgActivity = (ImageView) holder.getView(R.id.imgActivity);
        TextView txtPrice = (TextView) holder.getView(R.id.price);
        TextView txtRefPrice = (TextView) holder.getView(R.id.refprice);

        LinearLayout layoutRefer = (LinearLayout) holder.getView(R.id.layoutRefer);

        imgProduct.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, high));
        if (UILApplication.lowMomery) {
            imgProduct.setImageBitmap(UILApplication.DefaultImageBg);
        } else {
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(imgProduct, mProductStyleDetail.StylePicPath + mProductStyleDetail.PicUrl, columnWidth, high, false);
        }
        ImageLoaderHelper.setImageWithBg(imgActivity, mProductListData.ProductIconImage);
        txtProductName.setText(mProductStyleDetail.StyleName);
        txtPrice.setText(String.valueOf(mProductStyleDetail.SalePrice));

        // The struck reference price needs a non-zero market price that differs from the sale
        // price; otherwise layoutRefer becomes INVISIBLE, so it still takes its space and rows
        // stay aligned.
        if (0 != mProductStyleDetail.MarketPrice && mProductStyleDetail.SalePrice != mProductStyleDetail.MarketPrice) {
            txtRefPrice.setVisibility(View.VISIBLE);
            txtRefPrice.setText(String.valueOf(mProductStyleDetail.MarketPrice));//删除线
            txtRefPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            layoutRefer.setVisibility(View.VISIBLE);
        } else {
            txtRefPrice.setVisibility(View.GONE);
            layoutRefer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Like the default style, but it adds a discount strip at the bottom of the image, a currency
     * prefix from resources, an optional computed discount price and a corner icon.
     */
    private void LoadDataType3(RecyclerViewHolder holder, ProductStyleDetail mProductStyleDetail, int position) {
        ImageView imgProduct = (ImageView) holder.getView(R.id.productimg);
        TextView txtProductName = (TextView) holder.getView(R.id.productname);
        txtProductName.setMaxLines(2);
        txtProductName.setEllipsize(TextUtils.TruncateAt.END);
        TextView txtPrice = (TextView) holder.getView(R.id.price);
        TextView txtRefPrice = (TextView) holder.getView(R.id.refprice);

        ImageView lineSales = (ImageView) holder.getView(R.id.product_discount_img);//背景图
        ImageView imgActivity = (ImageView) holder.getView(R.id.imgActivity);        //右上角图标

        // FrameLayout params here, unlike the LinearLayout params in types 2 and default, because
        // this image sits in a frame together with the strip and the icon.
        imgProduct.setLayoutParams(new FrameLayout.LayoutParams(columnWidth, high));

        if (UILApplication.lowMomery) {
            imgProduct.setImageBitmap(UILApplication.DefaultImageBg);
        } else {
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(imgProduct, mProductStyleDetail.StylePicPath + mProductStyleDetail.PicUrl, columnWidth, high, false);
        }

        if (!TextUtils.isEmpty(mProductListData.MerchandiseDiscountImage)) {
            lineSales.setVisibility(View.VISIBLE);
            // The strip spans the column and is columnWidth * 44 / 297 high, e.g. 540 gives 23760
            // / 297 = 80 px.
            FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(columnWidth, columnWidth * 44 / 297);
            mLayoutParams.gravity = Gravity.BOTTOM;
            lineSales.setLayoutParams(mLayoutParams);

            if (UILApplication.lowMomery) {
                lineSales.setImageBitmap(UILApplication.DefaultImageBg);
            } else {
                ImageLoaderHelper.setImageWithBgWithWidthAndHeightNoBg(lineSales, mProductListData.MerchandiseDiscountImage, columnWidth, columnWidth * 44 / 297, false);
            }

        } else {
            lineSales.setVisibility(View.GONE);
        }
        //文字颜色
        if (mProductListData.PriceFontSize != 0) {
            // TextView.setTextSize(float) takes sp; 0 keeps the layout's size.
            txtPrice.setTextSize(mProductListData.PriceFontSize);
        }
        txtProductName.setText(mProductStyleDetail.StyleName);
        if (!TextUtils.isEmpty(mProductListData.PriceFontColor)) {
            txtPrice.setTextColor(parseColor(mProductListData.PriceFontColor));
        }

        // The currency prefix is read once and put before both the current and the struck price.
        String userPrice = context.getString(R.string.mbs8_money_hint);

        // A MerchandiseDiscount of exactly 1 means no discount applies: the sale price is shown as
        // it is, and the market price is struck through when it differs.
        if (1 == mProductListData.MerchandiseDiscount) {
            //文字内容
            txtPrice.setText(userPrice + String.valueOf(mProductStyleDetail.SalePrice));

            if (0 != mProductStyleDetail.MarketPrice && mProductStyleDetail.SalePrice != mProductStyleDetail.MarketPrice) {
                txtRefPrice.setVisibility(View.VISIBLE);
                txtRefPrice.setText(userPrice + String.valueOf(mProductStyleDetail.MarketPrice));//删除线
                txtRefPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                txtRefPrice.setVisibility(View.GONE);
            }

        } else {
            // Otherwise the sale price is multiplied by the discount and scaled to one decimal;
            // e.g. 199 * 0.8 = 159.2 shows 159.2. The undiscounted sale price is then struck
            // through unless it is 0.
            double mDiscount = mProductStyleDetail.SalePrice * mProductListData.MerchandiseDiscount;
            BigDecimal mBigDecimal = new BigDecimal(mDiscount).setScale(1, BigDecimal.ROUND_HALF_DOWN);//保留一位小数
            double mFinalPrice = mBigDecimal.doubleValue();
            // The rounded value is added as a double, so a whole result such as 160 prints as
            // 160.0.
            txtPrice.setText(userPrice + mFinalPrice);

            //折后显示原价
            if (0 == mProductStyleDetail.SalePrice) {
                txtRefPrice.setVisibility(View.GONE);
            } else {
                txtRefPrice.setVisibility(View.VISIBLE);
                txtRefPrice.setText(userPrice + String.valueOf(mProductStyleDetail.SalePrice));//删除线
                txtRefPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        //右上角图标
        if (!TextUtils.isEmpty(mProductListData.ProductIconImage)) {
            // When ProductIconImage is empty this method leaves imgActivity's visibility as the
            // layout or an earlier binding set it.
            setLogoStyle(context, mProductListData.ProductIconImage, mProductListData.PositionIcon, imgActivity);
        }
    }

    /**
     * Builds the richest cell: an optional category header, the image, a title with a possible
     * video mark, the prices, the promotion name and labels, the find-similar entry and the
     * self-operated and new badges.
     */
    private void LoadDataType4(RecyclerViewHolder holder, final ProductStyleDetail mProductStyleDetail, int position) {
        ImageView iv_product_pic = (ImageView) holder.getView(R.id.iv_product_pic);//分类icon标题部分
        ImageView iv_goods_image = (ImageView) holder.getView(R.id.iv_goods_image);//产品图片部分
        TextView tv_product_title = (TextView) holder.getView(R.id.tv_product_title);//产品名称
        tv_product_title.setMaxLines(2);
        tv_product_title.setEllipsize(TextUtils.TruncateAt.END);

        TextView tv_discount_price = (TextView) holder.getView(R.id.tv_discount_price);//折扣价
        TextView tv_original_price = (TextView) holder.getView(R.id.tv_original_price);//原价

        TextView tv_find_similarity = (TextView) holder.getView(R.id.tv_find_similarity);//找同款

        TextView tv_logo_self_employed = (TextView) holder.getView(R.id.tv_logo_self_employed);//自营
        TextView tv_logo_new_product = (TextView) holder.getView(R.id.tv_logo_new_product);//新品
        TextView tv_logo_promotion_one = (TextView) holder.getView(R.id.tv_logo_promotion_one);//活动1
        TextView tv_logo_promotion_two = (TextView) holder.getView(R.id.tv_logo_promotion_two);//活动2
        TextView tv_promotion_name = (TextView) holder.getView(R.id.tv_promotion_name);//活动名称
        LinearLayout ll_product_logo = (LinearLayout) holder.getView(R.id.ll_product_logo);

        // Returns only after the views are looked up, so a null item changes none of them.
        if (mProductStyleDetail == null) {
            return;
        }

        // Only rows carrying header data show the category image; tapping it runs its Action
        // through HomePageActionUtil when the Action is not null.
        if (mProductStyleDetail.productClassifyHeaderData != null) {
            iv_product_pic.setVisibility(View.VISIBLE);
            iv_product_pic.setLayoutParams(mLogoImageParams);
            ImageLoaderHelper.setDefaultHomePageImage(iv_product_pic, mProductStyleDetail.productClassifyHeaderData.Url, columnWidth, mLogoHeight);
            final Action mAction = mProductStyleDetail.productClassifyHeaderData.Action;
            iv_product_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mAction != null) {
                        HomePageActionUtil.onAtiong(context, mAction);
                    }
                }
            });
        } else {
            iv_product_pic.setVisibility(View.GONE);
        }
        //图片部分
        iv_goods_image.setLayoutParams(new FrameLayout.LayoutParams(columnWidth, high));
        ImageLoaderHelper.setImageWithBgWithWidthAndHeight(iv_goods_image, mProductStyleDetail.StylePicPath + mProductStyleDetail.PicUrl, columnWidth, high, false);
        //产品名称
        tv_product_title.setText(mProductStyleDetail.StyleName);
        // With video, the title becomes "# " plus the name and the '#' is replaced by the video
        // drawable through an ImageSpan over [0, 1), leaving the space as a gap before the text.
        if (mProductStyleDetail.HasVideo == 0) {
            tv_product_title.setText(mProductStyleDetail.StyleName);
        } else {
            mImageSpan = new ImageSpan(context, R.drawable.public_list_video);
            SpannableString mSpannableString = new SpannableString(String.format(Locale.getDefault(), "%s%s", "# ", mProductStyleDetail.StyleName));
            mSpannableString.setSpan(mImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_product_title.setText(mSpannableString);
        }
        //文字颜色
        if (mProductListData.PriceFontSize != 0) {
            tv_discount_price.setTextSize(mProductListData.PriceFontSize);
        }
        if (!TextUtils.isEmpty(mProductListData.PriceFontColor)) {
            tv_discount_price.setTextColor(parseColor(mProductListData.PriceFontColor));
        }
        //售价
        tv_discount_price.setText(String.format(Locale.getDefault(), "¥%.2f", mProductStyleDetail.SalePrice));

        //市场价-原价
        if (mProductStyleDetail.SalePrice < mProductStyleDetail.MarketPrice) {
            tv_original_price.setVisibility(View.VISIBLE);
            // Strike-through and anti-alias are passed together because setFlags replaces the
            // paint's whole flag set.
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_original_price.setText(String.format(Locale.getDefault(), "¥%.2f", mProductStyleDetail.MarketPrice));
        } else {
            tv_original_price.setVisibility(View.GONE);
        }

        //活动名称
        if (TextUtils.isEmpty(mProductStyleDetail.prmName) || mHasDisplayActivity == 0) {
            tv_promotion_name.setVisibility(View.GONE);
        } else {
            tv_promotion_name.setVisibility(View.VISIBLE);
            tv_promotion_name.setText(mProductStyleDetail.prmName);
        }

        //找同款
        if (mHasFindSimilarity == 0) {
            tv_find_similarity.setVisibility(View.GONE);
        } else {
            tv_find_similarity.setVisibility(View.VISIBLE);
            // The listener captures this row's item, which is final, so the activity opens with
            // the product that was bound.
            tv_find_similarity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击查看更多推荐产品
                    MoreRecommendProductActivity.launch(context, mProductStyleDetail);
                }
            });
        }

        // The row becomes INVISIBLE, keeping its space, only when there is no video, BrandType is
        // not 1, IsNewArrival is 0 and activities are hidden; any one of these makes it visible.
        if (((mProductStyleDetail.HasVideo == 0) && (mProductStyleDetail.BrandType != 1) && (mProductStyleDetail.IsNewArrival == 0)) && (mHasDisplayActivity == 0)) {
            ll_product_logo.setVisibility(View.INVISIBLE);
        } else {
            ll_product_logo.setVisibility(View.VISIBLE);
        }

        String promotion1 = "";
        String promotion2 = "";
        // split takes a regex, so the bar is escaped. "A|B" gives "A" and "B", and "A|B|C" drops
        // "C". "A|" splits to just ["A"] because trailing empty strings are removed, so it fails
        // the length test and promotion1 becomes the whole "A|". Without a bar, the whole string
        // goes to promotion1 and promotion2 stays "".
        if (Tools.isNotNull(mProductStyleDetail.Promotion) && mProductStyleDetail.Promotion.contains("|") && mProductStyleDetail.Promotion.split("\\|").length >= 2) {
            String[] split = mProductStyleDetail.Promotion.split("\\|");
            promotion1 = split[0];
            promotion2 = split[1];
        } else {
            promotion1 = mProductStyleDetail.Promotion;
        }
        if (mHasDisplayActivity == 0) {
            tv_logo_promotion_one.setVisibility(View.GONE);
            tv_logo_promotion_two.setVisibility(View.GONE);
        } else {
            // Each label shows only when its text passes Tools.isNotNull, so a single promotion
            // shows one label.
            tv_logo_promotion_one.setVisibility(Tools.isNotNull(promotion1) ? View.VISIBLE : View.GONE);
            tv_logo_promotion_two.setVisibility(Tools.isNotNull(promotion2) ? View.VISIBLE : View.GONE);
            tv_logo_promotion_one.setText(promotion1);
            tv_logo_promotion_two.setText(promotion2);
        }
        tv_logo_self_employed.setVisibility(mProductStyleDetail.BrandType == 1 ? View.VISIBLE : View.GONE);
        tv_logo_new_product.setVisibility(mProductStyleDetail.IsNewArrival == 0 ? View.GONE : View.VISIBLE);

    }

    /**
     * Like type 2, but it adds the "￥" prefix, the list's price font settings and a two-line
     * title, and it hides the reference price completely (GONE) when it does not apply.
     */
    private void LoadDataTypeDefault(RecyclerViewHolder holder, ProductStyleDetail mProductStyleDetail, int position) {
        ImageView imgProduct = (ImageView) holder.getView(R.id.productimg);
        TextView txtProductName = (TextView) holder.getView(R.id.productname);
        txtProductName.setMaxLines(2);
        txtProductName.setEllipsize(TextUtils.TruncateAt.END);
        TextView txtPrice = (TextView) holder.getView(R.id.price);
        TextView txtRefPrice = (TextView) holder.getView(R.id.refprice);
        TextView totalsales = (TextView) holder.getView(R.id.totalsales);

        imgProduct.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, high));
        if (UILApplication.lowMomery) {
            imgProduct.setImageBitmap(UILApplication.DefaultImageBg);
        } else {
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(imgProduct, mProductStyleDetail.StylePicPath + mProductStyleDetail.PicUrl, columnWidth, high, false);
        }

        //文字颜色
        if (mProductListData.PriceFontSize != 0) {
            txtPrice.setTextSize(mProductListData.PriceFontSize);
        }
        txtProductName.setText(mProductStyleDetail.StyleName);
        if (!TextUtils.isEmpty(mProductListData.PriceFontColor)) {
            txtPrice.setTextColor(parseColor(mProductListData.PriceFontColor));
        }
        //文字内容
        txtPrice.setText("￥" + String.valueOf(mProductStyleDetail.SalePrice));

        if (0 != mProductStyleDetail.MarketPrice && mProductStyleDetail.SalePrice != mProductStyleDetail.MarketPrice) {
            txtRefPrice.setVisibility(View.VISIBLE);
            txtRefPrice.setText("￥" + String.valueOf(mProductStyleDetail.MarketPrice));//删除线
            txtRefPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            txtRefPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the icon into a 50 dp square and sets its gravity: "1" or an empty position gives
     * left, "2" gives right, and any other value leaves gravity unset, so the FrameLayout's
     * default top-start placement applies.
     */
    public void setLogoStyle(Context mContext, String mImgUrl, String mPosition, ImageView imgActivity) {
        //右上角图标
        if (TextUtils.isEmpty(mImgUrl)) {
            imgActivity.setVisibility(View.GONE);
        }
        int mWidth = DensityUtil.dip2px(mContext, 50);
        int mHeight = DensityUtil.dip2px(mContext, 50);
        ImageLoaderHelper.setImageWithBgWithWidthAndHeight(imgActivity, mImgUrl, mWidth, mHeight, false);
        FrameLayout.LayoutParams mActivityParams = new FrameLayout.LayoutParams(DensityUtil.dip2px(mContext, 50), DensityUtil.dip2px(mContext, 50));
        if (TextUtils.isEmpty(mPosition)) {
            mActivityParams.gravity = Gravity.LEFT;//默认放置图标在左侧
            imgActivity.setLayoutParams(mActivityParams);
            return;
        }
        switch (mPosition) {
            case "1":
                mActivityParams.gravity = Gravity.LEFT;
                break;
            case "2":
                mActivityParams.gravity = Gravity.RIGHT;
                break;
        }
        imgActivity.setLayoutParams(mActivityParams);
    }

    /**
     * Delegates the parsing of the colour string to ColorUtil.
     */
    private int parseColor(String rgb) {
        return ColorUtil.parseColor(rgb);
    }


    /**
     * 设置找同款与活动入口是否显示
     *
     * @param hasFindSimilarity 找同款页面是否显示  0代表不显示  1代表显示
     * @param hasDisplayActivity 活动页面是否显示   0代表不显示  1代表显示
     */
    public void setDefineData(int hasFindSimilarity, int hasDisplayActivity) {
        // Only LoadDataType4 reads these values, at bind time.
        this.mHasFindSimilarity = hasFindSimilarity;
        this.mHasDisplayActivity = hasDisplayActivity;
    }
}
