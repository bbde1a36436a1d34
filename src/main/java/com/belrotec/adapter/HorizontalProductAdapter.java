/*
 * Renders each ProductStyleDetail of one ProductListData as a horizontal product cell in one of
 * three layouts. The layout is chosen once from the list's StyleType in the constructor, so every
 * cell of one adapter uses the same holder class. onBindItemViewHolder then dispatches on the
 * holder's class to a matching setUp method. The cell image size comes from
 * CustomHorizontalRecyclerViewUtil, while price font, logo, discount and icon images come from
 * list-level fields of the ProductListData. Items reach the base class through setDatas and are
 * read back with getItem.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.homepage.ProductListData;
import com.belrotec.android.entity.homepage.ProductStyleDetail;
import com.belrotec.ui.CustomProductFunctionView;
import com.belrotec.utils.ColorUtil;
import com.belrotec.utils.CustomHorizontalRecyclerViewUtil;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;

/**
 * 横行,弃用
 * 水平适配器
 */
@Deprecated
public class HorizontalProductAdapter extends AbstractBaseRecyclerViewAdapter<ProductStyleDetail>{

    /**
     * The StyleType values that select a layout in initBaseItemHolder.
     */
    public static final int TYPE_DEFAULT = 0; //默认
    public static final int TYPE_FUNCTION1 = 1; //样式一
    public static final int TYPE_FUNCTION2 = 2; //样式2
    private int type = TYPE_DEFAULT;

    /**
     * Kept for its list-level styling fields, which the Function1 and Function2 binds read on
     * every cell.
     */
    private ProductListData productListData;
    public HorizontalProductAdapter(ProductListData productListData) {
        this.productListData = productListData;
        // The layout type is fixed here for the adapter's lifetime.
        this.type = productListData.StyleType;
        setDatas(productListData.StyleDetail);
    }

    @Override
    protected RecyclerView.ViewHolder initBaseItemHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        BaseItemHolder baseItemHolder = null;
        Context context = parent.getContext();
        // Each case inflates its own layout without attaching it, since the RecyclerView adds the
        // view itself.
        switch (type) {
            case TYPE_DEFAULT :
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
                baseItemHolder = new DefaultViewHolder(itemView);
                break;
            case TYPE_FUNCTION1:
                View itemView1 = LayoutInflater.from(context).inflate(R.layout.item_product_function1, parent, false);
                baseItemHolder = new Function1ViewHolder(itemView1);
                break;

            case TYPE_FUNCTION2:
                View itemView2 = LayoutInflater.from(context).inflate(R.layout.item_product_function2, parent, false);
                baseItemHolder = new Function2ViewHolder(itemView2);
                break;
        }
        viewHolder = baseItemHolder;

        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(Context context, RecyclerView.ViewHolder viewHolderU, int position) {
        ProductStyleDetail productStyleDetail = getItem(position);
        // Both sizes are read from the shared CustomHorizontalRecyclerViewUtil instance on each
        // bind and passed to every setUp method.
        int default_width = CustomHorizontalRecyclerViewUtil.getInstance().getWidth(context);
        int default_high = CustomHorizontalRecyclerViewUtil.getInstance().getHigh(context);

        // Dispatch by holder class. The Function1 path takes the sizes but does not use them.
        if (viewHolderU instanceof DefaultViewHolder) {
            setUpDefaultViewHolder(context, productStyleDetail, viewHolderU, default_width, default_high);
        } else if (viewHolderU instanceof Function1ViewHolder) {
            setUpFunction1ViewHolder(context, productStyleDetail, viewHolderU, default_width, default_high);

        } else if (viewHolderU instanceof Function2ViewHolder) {
            setUpFunction2ViewHolder(context, productStyleDetail, viewHolderU, default_width, default_high);
        }
    }

    /**
     * Sizes the image to the default box, loads it and fills the name, the sale price and the
     * optional struck-through market price.
     */
    private void setUpDefaultViewHolder(Context context, ProductStyleDetail productStyleDetail,
                                        RecyclerView.ViewHolder viewHolderU, int default_width, int default_high) {
        DefaultViewHolder viewHolder = (DefaultViewHolder)viewHolderU;
        // The image gets exactly the default box, e.g. a width of 300 and a height of 400 give a
        // 300x400 image inside a cell 300 wide.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(default_width, default_high);
        viewHolder.productimg.setLayoutParams(layoutParams);

        // Cell width is the image width.
        LinearLayout.LayoutParams layoutParamsItemView = new LinearLayout.LayoutParams(default_width, LinearLayout.LayoutParams.MATCH_PARENT);
        viewHolder.itemView.setLayoutParams(layoutParamsItemView);


        // In low-memory mode the shared placeholder bitmap is shown and no remote image is loaded.
        if (UILApplication.lowMomery) {
            viewHolder.productimg.setImageBitmap(UILApplication.DefaultImageBg);
        } else {
            // The URL is StylePicPath and PicUrl joined directly with no separator added between
            // them.
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(viewHolder.productimg,
                    productStyleDetail.StylePicPath + productStyleDetail.PicUrl, default_width, default_high, false);
        }
        viewHolder.productname.setText(productStyleDetail.StyleName);
        viewHolder.price.setText("￥" + productStyleDetail.SalePrice);

        // The reference price shows only when a market price is set and differs from the sale
        // price. For example, sale 99 and market 129 show ￥129 struck through, while a market
        // price of 0 or 99 hides it.
        if (0.0f != productStyleDetail.MarketPrice && productStyleDetail.SalePrice != productStyleDetail.MarketPrice) {
            viewHolder.refprice.setVisibility(View.VISIBLE);
            viewHolder.refprice.setText("￥" + productStyleDetail.MarketPrice);
            viewHolder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            viewHolder.refprice.setVisibility(View.GONE);
        }
    }

    private void setUpFunction1ViewHolder(Context context, ProductStyleDetail productStyleDetail,
                                          RecyclerView.ViewHolder viewHolderU, int default_width, int default_high){
        Function1ViewHolder viewHolder = (Function1ViewHolder)viewHolderU;
        // Hands the whole item to CustomProductFunctionView, then applies the list-level price
        // style. Logo and discount styles are applied only when their image URLs are non-empty.
        viewHolder.productItemView.setData(productStyleDetail, true);
        viewHolder.productItemView.setPriceStyle(productListData.PriceFontSize, productListData.PriceFontColor);

        if (! TextUtils.isEmpty(productListData.ProductIconImage)){
            viewHolder.productItemView.setLogoStyle(productListData.ProductIconImage, productListData.PositionIcon);
        }

        if (!TextUtils.isEmpty(productListData.DiscountBackGroundImage)) {
            viewHolder.productItemView.setDisCountStyle(productListData.DiscountBackGroundImage, productListData.DiscountPosition, productStyleDetail);
        }

    }

    /**
     * Like the default cell without a name, plus the purchase, activity and logo images and the
     * list-level price style.
     */
    private void setUpFunction2ViewHolder(Context context, ProductStyleDetail productStyleDetail,
                                          RecyclerView.ViewHolder viewHolderU, int default_width, int default_high){
        Function2ViewHolder viewHolder = (Function2ViewHolder)viewHolderU;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(default_width, default_high);
        viewHolder.productimg.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParamsItemView = new LinearLayout.LayoutParams(default_width, LinearLayout.LayoutParams.MATCH_PARENT);
        viewHolder.itemView.setLayoutParams(layoutParamsItemView);


        if (UILApplication.lowMomery) {
            viewHolder.productimg.setImageBitmap(UILApplication.DefaultImageBg);
        } else {
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(viewHolder.productimg,
                    productStyleDetail.StylePicPath + productStyleDetail.PicUrl, default_width, default_high, false);
        }
        viewHolder.price.setText("￥" + productStyleDetail.SalePrice);

        // Same rule as the default cell, but the reference container is kept in the layout so
        // cells keep one height.
        if (0.0f != productStyleDetail.MarketPrice && productStyleDetail.SalePrice != productStyleDetail.MarketPrice) {
            viewHolder.refprice.setVisibility(View.VISIBLE);
            viewHolder.refprice.setText("￥" + productStyleDetail.MarketPrice);
            viewHolder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.layoutRefer.setVisibility(View.VISIBLE); //不可删除，无数据时占位
        } else {
            viewHolder.refprice.setVisibility(View.GONE);
            viewHolder.layoutRefer.setVisibility(View.INVISIBLE); //不可删除，无数据时占位
        }

        // The activity icon is loaded on every bind. The purchase icon below is shown only when
        // its URL is non-empty and is hidden with GONE otherwise, which also resets recycled
        // cells.
        ImageLoaderHelper.setImageWithBg(viewHolder.imgPurchase, productListData.ActivityIconImage);
        if (! TextUtils.isEmpty(productListData.PurchaseIconImage)){
            ImageLoaderHelper.setImageWithBg(viewHolder.img, productListData.PurchaseIconImage);
            viewHolder.img.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img.setVisibility(View.GONE);
        }


        // A zero font size or an empty color keeps the layout's own value.
        viewHolder.setPriceStyle(productListData.PriceFontSize, productListData.PriceFontColor);

        // The logo is placed only when a logo URL is given.
        if (! TextUtils.isEmpty(productListData.ProductIconImage)){
            viewHolder.setLogoStyle(context, productListData.ProductIconImage, productListData.PositionIcon);
        }

    }

    /**
     * Holder for the default layout, with image, name, sale price and reference price views.
     */
    static class DefaultViewHolder extends BaseItemHolder {
        public ImageView productimg;
        public TextView productname;
        public TextView price;
        public TextView refprice;


        public DefaultViewHolder(View view) {
            super(view);
            productimg = (ImageView) view.findViewById(R.id.productimg);
            productname = (TextView) view.findViewById(R.id.productname);
            // The name is limited to two lines and ellipsized at the end.
            productname.setMaxLines(2);
            productname.setEllipsize(TextUtils.TruncateAt.END);

            price = (TextView) view.findViewById(R.id.price);
            refprice = (TextView) view.findViewById(R.id.refprice);
        }
    }

    /**
     * Holder for style one, where a single CustomProductFunctionView draws the whole cell.
     */
    static class Function1ViewHolder extends BaseItemHolder {

        public CustomProductFunctionView productItemView;
        public Function1ViewHolder(View view) {
            super(view);
            productItemView = (CustomProductFunctionView) view.findViewById(R.id.productFunctionView);
        }
    }

    /**
     * Holder for style two. It applies its own price and logo styles on top of the views it looks
     * up.
     */
    static class Function2ViewHolder extends BaseItemHolder {

        public ImageView imgPurchase;
        public ImageView productimg;
        public TextView price;
        public TextView refprice;
        public LinearLayout layoutRefer;
        public ImageView img;
        public ImageView imgActivity;

        public Function2ViewHolder(View view) {
            super(view);
            imgPurchase = (ImageView) view.findViewById(R.id.imgPurchase);
            productimg = (ImageView) view.findViewById(R.id.productimg);
            imgActivity = (ImageView) view.findViewById(R.id.imgActivity);
            img = (ImageView) view.findViewById(R.id.img);
            price = (TextView) view.findViewById(R.id.price);
            refprice = (TextView) view.findViewById(R.id.refprice);
            layoutRefer = (LinearLayout) view.findViewById(R.id.layoutRefer);
        }


        /**
         * 设置价格样式
         *
         * @param fontSize
         * @param color
         */
        public void setPriceStyle(float fontSize, String color) {
            // A zero size keeps the layout's size. Any other value goes to setTextSize, which
            // reads it as sp.
            if (fontSize != 0) {
                price.setTextSize(fontSize);
            }

            if (!TextUtils.isEmpty(color)) {
                // The color string is converted by ColorUtil.parseColor.
                price.setTextColor(parseColor(color));
            }
        }

        private int parseColor(String color) {
            return ColorUtil.parseColor(color);
        }

        /**
         * @param context
         * @param logoUrl
         * @param position 标签位置  1为左侧、2为右侧
         */
        public void setLogoStyle(Context context, String logoUrl, String position) {

            // The logo is loaded at dip2px(48) on each side, and the view below gets the same
            // size, so the image fills it.
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(imgActivity, logoUrl, DensityUtil.dip2px(context, 48),
                    DensityUtil.dip2px(context, 48), false);

            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 48),
                            DensityUtil.dip2px(context, 48));

            // An empty position puts the logo on the left edge.
            if (TextUtils.isEmpty(position)) {
                layoutParams.gravity = Gravity.LEFT;
                imgActivity.setLayoutParams(layoutParams);
                return;
            }

            // "1" puts the logo on the left and "2" on the right. Any other string leaves the
            // gravity of the new FrameLayout.LayoutParams unset.
            switch (position) {
                case "1":
                    layoutParams.gravity = Gravity.LEFT;
                    break;
                case "2":
                    layoutParams.gravity = Gravity.RIGHT;
                    break;
            }

            imgActivity.setLayoutParams(layoutParams);
        }
    }
}
