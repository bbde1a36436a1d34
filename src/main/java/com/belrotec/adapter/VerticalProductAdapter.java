/*
 * Binds a list of product entries to cells in one of five layouts, chosen once from the StyleType
 * of the ProductListData passed to the constructor. The caller supplies items through setData or
 * addData. Through setDefineData it can also set the flags that show the find-similar button and
 * the promotion texts in the fourth layout. getView inflates or reuses a cell and fills it through
 * the setUp method for the current type, using image sizes derived from half the screen width. It
 * then attaches a click listener that opens either the product details screen or the suit screen.
 * ProductListData supplies styling shared by every cell: price font size and color, icon image and
 * discount images.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.MoreRecommendProductActivity;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.homepage.ProductListData;
import com.belrotec.android.entity.homepage.ProductStyleDetail;
import com.belrotec.ui.CustomProductFunctionView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.ColorUtil;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * 功能：纵向排列商品列表适配器
 */
public class VerticalProductAdapter extends BaseAdapter {
    /**
     * These layout codes are compared with StyleType; any value other than 1 to 4 falls through to
     * the default layout in getView.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_FUNCTION1 = 1;
    public static final int TYPE_FUNCTION2 = 2;
    public static final int TYPE_FUNCTION3 = 3;
    public static final int TYPE_FUNCTION4 = 4;

    /**
     * Held by reference: addData appends into this same list object, so the list given to setData
     * is changed as well.
     */
    private List<ProductStyleDetail> data;
    /**
     * Module-wide styling read by every setUp method; it must be non-null, since the constructor
     * reads StyleType from it at once.
     */
    private ProductListData productListData;
    /**
     * Set only in the constructor, which is what lets getView cast a recycled convertView's tag to
     * this type's holder class without checking.
     */
    private int type = TYPE_DEFAULT;
    private String moduleType;
    /**
     * Both flags stay 0 until setDefineData is called, so by default the fourth layout hides the
     * find-similar button, the promotion name and both promotion labels.
     */
    private int mHasFindSimilarity ;
    private int mHasDisplayActivity;
    /**
     * Replaced with a new span each time a video product is bound in the fourth layout.
     */
    private ImageSpan mImageSpan; //视频标志

    public VerticalProductAdapter(ProductListData productListData) {
        this.productListData = productListData;
        this.type = productListData.StyleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setData(List<ProductStyleDetail> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends in place when a list already exists and notifies once; with no list yet it falls
     * back to setData, adopting the given list itself.
     */
    public void addData(List<ProductStyleDetail> productStyleDetails) {
        if (this.data != null) {
            this.data.addAll(productStyleDetails);
            notifyDataSetChanged();
        } else {
            setData(productStyleDetails);
        }
    }

    @Override
    public int getCount() {
        // Caps the visible count at 80: 120 items give 80, 30 give 30 and a null list gives 0, so
        // items past index 79 are kept but never shown.
        if (data != null) {
            return data.size() >= 80 ? 80 : data.size();
        }
        return 0;
    }

    @Override
    public ProductStyleDetail getItem(int position) {
        // Only reached for positions below getCount, which keeps the index inside the list.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id shifts when items before it change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent's context is used both for inflating and, captured as final, for launching
        // activities from the click listener.
        final Context context = parent.getContext();
        final ProductStyleDetail detail = getItem(position);

        DisplayMetrics dm = Tools.getScreenResolution(context);
        // Each image is half the screen width in pixels, with height from the 184:249 ratio. On a
        // 1080-pixel-wide screen width is 540 and height is 540 * 249 / 184 = 730 after integer
        // division.
        final int width = dm.widthPixels / 2;

        // 图片宽高比 184:249
        final int height = width * 249 / 184;


        // Only one branch runs for the adapter's whole life because type is fixed.
        // getViewTypeCount is not overridden, so every recycled convertView was inflated by this
        // same branch and its tag holds the matching holder.
        if (this.type == TYPE_FUNCTION1) {
            // 第1套UI样式
            Function1ViewHolder holder;
            // Views are looked up once per inflated cell and kept in the holder via setTag, so
            // rebinding a recycled cell skips findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_product_function1, parent, false);
                holder = new Function1ViewHolder();
                holder.productItemView = (CustomProductFunctionView) convertView.findViewById(R.id.productFunctionView);
                convertView.setTag(holder);
            } else {
                holder = (Function1ViewHolder) convertView.getTag();
            }
            setUpFunction1ViewHolder(holder, detail, width, height);
        } else if (this.type == TYPE_FUNCTION2) {
            // 第2套UI样式
            Function2ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_function2, parent, false);
                holder = new Function2ViewHolder();
                holder.productimg = (ImageView) convertView.findViewById(R.id.productimg);
                holder.productname = (TextView) convertView.findViewById(R.id.productname);
                holder.imgActivity = (ImageView) convertView.findViewById(R.id.imgActivity);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.refprice = (TextView) convertView.findViewById(R.id.refprice);
                holder.layoutRefer = (LinearLayout) convertView.findViewById(R.id.layoutRefer);
                convertView.setTag(holder);
            } else {
                holder = (Function2ViewHolder) convertView.getTag();
            }
            setUpFunction2ViewHolder(context, holder, detail, width, height);
        } else if (this.type == TYPE_FUNCTION3) {
            // 第3套UI样式
            Function3ViewHolder holder;//满减优惠
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_function3, parent, false);
                holder = new Function3ViewHolder();
                holder.productimg = (ImageView) convertView.findViewById(R.id.productimg);
                holder.productname = (TextView) convertView.findViewById(R.id.productname);
                // The two-line limit with a trailing ellipsis is set only at inflation, because
                // recycled cells keep these settings.
                holder.productname.setMaxLines(2);
                holder.productname.setEllipsize(TextUtils.TruncateAt.END);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.refprice = (TextView) convertView.findViewById(R.id.refprice);
                holder.discountImg = (ImageView) convertView.findViewById(R.id.product_discount_img);
                holder.imgActivity = (ImageView) convertView.findViewById(R.id.imgActivity);
                convertView.setTag(holder);
            } else {
                holder = (Function3ViewHolder) convertView.getTag();
            }
            setUpFunction3ViewHolder(context, holder, detail, width, height);
        } else if (this.type == TYPE_FUNCTION4) {
            // 第4套UI样式
            Function4ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_function4, parent, false);
                holder = new Function4ViewHolder();
                holder.productimg = (ImageView) convertView.findViewById(R.id.iv_goods_image);
                holder.productname = (TextView) convertView.findViewById(R.id.tv_product_title);
                holder.productname.setMaxLines(2);
                holder.productname.setEllipsize(TextUtils.TruncateAt.END);
                holder.price = (TextView) convertView.findViewById(R.id.tv_discount_price);
                holder.refprice = (TextView) convertView.findViewById(R.id.tv_original_price);
                holder.similarTv = (TextView) convertView.findViewById(R.id.tv_find_similarity);
                holder.selfEmployedTv = (TextView) convertView.findViewById(R.id.tv_logo_self_employed);
                holder.newProductTv = (TextView) convertView.findViewById(R.id.tv_logo_new_product);
                holder.promotionOneTv = (TextView) convertView.findViewById(R.id.tv_logo_promotion_one);
                holder.promotionTwoTv = (TextView) convertView.findViewById(R.id.tv_logo_promotion_two);
                holder.prmNameTv = (TextView) convertView.findViewById(R.id.tv_promotion_name);
                holder.productLogoLl = (LinearLayout) convertView.findViewById(R.id.ll_product_logo);
                convertView.setTag(holder);
            } else {
                holder = (Function4ViewHolder) convertView.getTag();
            }
            setUpfunction4ViewHolder(context, holder, detail, width, height);
        } else {
            // Any type other than 1 to 4, including 0, uses the default layout and its holder.
            DefaultViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.homepage_productlist_item, parent, false);
                holder = new DefaultViewHolder();
                holder.productimg = (ImageView) convertView.findViewById(R.id.productimg);
                holder.productname = (TextView) convertView.findViewById(R.id.productname);
                holder.productname.setMaxLines(2);
                holder.productname.setEllipsize(TextUtils.TruncateAt.END);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.refprice = (TextView) convertView.findViewById(R.id.refprice);
                holder.totalsales = (TextView) convertView.findViewById(R.id.totalsales);
                convertView.setTag(holder);
            } else {
                holder = (DefaultViewHolder) convertView.getTag();
            }
            setUpDefaultViewHolder(holder, detail, width, height);
        }

        // A new listener is set on every bind, so a recycled cell opens the product it now shows
        // through the captured final detail.
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // IsKit 0 opens the single-product details screen with the style code, both
                // prices, the name and the full picture URL. Any other value opens the suit
                // screen, passing only the style code under the "productcode" extra.
                if (detail.IsKit == 0) {
                    NewProductDetailsActivity.Builder builder = new NewProductDetailsActivity.Builder();
                    builder.setStyleCode(detail.StyleCode)
                            .setOriginPrice(detail.MarketPrice)
                            .setPrice(detail.SalePrice)
                            .setProductName(detail.StyleName)
                            .setPicUrl(detail.StylePicPath + detail.PicUrl)
                            .launch(context);
                } else {
                    Intent intent = new Intent(context, NewSuitActivity.class);
                    intent.putExtra("productcode", detail.StyleCode);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }



    /**
     * Fourth layout: fixed image size, a title with an optional video icon, two-decimal prices,
     * the promotion name and labels, the find-similar button and the badge row. Unlike the other
     * image setups it does not check UILApplication.lowMomery, so it always loads the picture.
     */
    private void setUpfunction4ViewHolder(final Context context, Function4ViewHolder holder, final ProductStyleDetail detail, int width, int height) {

        // The image view gets the fixed width by height box computed in getView, such as 540 by
        // 730.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        holder.productimg.setLayoutParams(layoutParams);

        ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.productimg, (detail.StylePicPath + detail.PicUrl), width, height, false);
        holder.productname.setText(detail.StyleName);

        if (detail.HasVideo == 0){
            holder.productname.setText(detail.StyleName);
        } else {
            // For a video product the text starts with "# ". The span over index 0 draws the video
            // icon in place of the '#', and the space keeps it apart from the name, so "Coat"
            // shows as icon, space, Coat.
            mImageSpan = new ImageSpan(context, R.drawable.public_list_video);
            SpannableString spannableString = new SpannableString(String.format(Locale.getDefault(), "%s%s", "# ", detail.StyleName));
            spannableString.setSpan(mImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.productname.setText(spannableString);
        }
        //设置价格样式
        if (productListData.PriceFontSize != 0) {
            // Applied only when PriceFontSize is nonzero; an empty color string likewise keeps the
            // layout's own color.
            holder.price.setTextSize(productListData.PriceFontSize);
        }
        if (!TextUtils.isEmpty(productListData.PriceFontColor)) {
            holder.price.setTextColor(parseColor(productListData.PriceFontColor));
        }

        // Prices use two decimals after the currency sign, so 59.9 shows as 59.90, formatted with
        // the device locale, which decides the decimal separator.
        holder.price.setText(String.format(Locale.getDefault(), "\u00a5%.2f", detail.SalePrice));
        // The struck-through market price appears only when it is above the sale price; an equal
        // or lower market price hides it. For example, 59.9 against 99 shows both.
        if (detail.SalePrice < detail.MarketPrice) {
            holder.refprice.setVisibility(View.VISIBLE);
            // Sets the strike-through and anti-alias flags together, replacing the paint's other
            // flags.
            holder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.refprice.setText(String.format(Locale.getDefault(), "\u00a5%.2f", detail.MarketPrice));
        } else {
            holder.refprice.setVisibility(View.GONE);
        }

        // 显示折扣信息
        if (TextUtils.isEmpty(detail.prmName) || mHasDisplayActivity == 0) {
            // The promotion name shows only when it is non-empty and activity display has been
            // switched on through setDefineData.
            holder.prmNameTv.setVisibility(View.GONE);
        } else {
            holder.prmNameTv.setVisibility(View.VISIBLE);
            holder.prmNameTv.setText(detail.prmName);
        }

        // When the button is shown, its listener is rebound to the current product, so a recycled
        // cell opens the right recommendations.
        if (mHasFindSimilarity == 0) {
            holder.similarTv.setVisibility(View.GONE);
        } else  {
            holder.similarTv.setVisibility(View.VISIBLE);
            holder.similarTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MoreRecommendProductActivity.launch(context, detail );
                }
            });
        }

        // The badge row becomes INVISIBLE rather than GONE when no badge can appear, so it still
        // takes its space and cells keep the same height.
        if (detail.HasVideo == 0 && detail.BrandType != 1 && detail.IsNewArrival == 0 && mHasDisplayActivity == 0) {
            holder.productLogoLl.setVisibility(View.INVISIBLE);
        } else {
            holder.productLogoLl.setVisibility(View.VISIBLE);
        }
        // 优惠信息
        String promoOne;
        String promoTwo;
        // Splits a Promotion of the form "first|second" into two labels: "A|B|C" gives "A" and
        // "B", and later parts are dropped. A string with no pipe is shown whole as the first
        // label with no second label. So is "A|", whose split yields one element because trailing
        // empty strings are removed.
        if (Tools.isNotNull(detail.Promotion) && detail.Promotion.contains("|")
                && detail.Promotion.split("\\|").length >= 2) {
            String[] split = detail.Promotion.split("\\|");
            promoOne = split[0];
            promoTwo = split[1];
        } else {
            promoOne = detail.Promotion;
            promoTwo = "";
        }
        // With activity display off, both labels are hidden without updating their text.
        if (mHasDisplayActivity == 0) {
            holder.promotionOneTv.setVisibility(View.GONE);
            holder.promotionTwoTv.setVisibility(View.GONE);
        } else {
            // Each label shows only when Tools.isNotNull accepts its text; promoTwo is "" whenever
            // there is no second part.
            holder.promotionOneTv.setVisibility(Tools.isNotNull(promoOne) ? View.VISIBLE : View.GONE);
            holder.promotionTwoTv.setVisibility(Tools.isNotNull(promoTwo) ? View.VISIBLE : View.GONE);

            holder.promotionOneTv.setText(promoOne);
            holder.promotionTwoTv.setText(promoTwo);
        }

        // 显示logo信息
        boolean isMobanbasa = detail.BrandType == 1;
        // BrandType 1 shows the self-employed badge, and any nonzero IsNewArrival shows the
        // new-product badge.
        holder.selfEmployedTv.setVisibility(isMobanbasa ? View.VISIBLE : View.GONE);
        holder.newProductTv.setVisibility(detail.IsNewArrival == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Third layout: the image with an optional discount strip, the name, prices that may apply the
     * module-wide discount factor, and an optional icon placed by the holder.
     */
    private void setUpFunction3ViewHolder(Context context, Function3ViewHolder holder, ProductStyleDetail detail, int width, int height) {

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        holder.productimg.setLayoutParams(layoutParams);
        // In low-memory mode a shared default bitmap is shown instead of loading the product
        // picture.
        if (UILApplication.lowMomery) {
            holder.productimg.setImageBitmap(UILApplication.DefaultImageBg);
        } else {
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.productimg, (detail.StylePicPath + detail.PicUrl), width, height, false);
        }

        //设置满减优惠
        if (!TextUtils.isEmpty(productListData.MerchandiseDiscountImage)) {
            holder.discountImg.setVisibility(View.VISIBLE);
            // The strip keeps the full image width with a height of width * 44 / 297 under integer
            // division; for width 540 that is 23760 / 297 = 80 pixels. Gravity BOTTOM pins it to
            // the bottom edge of its frame.
            int mHeightDisc = width * 44 / 297;
            FrameLayout.LayoutParams discountParams = new FrameLayout.LayoutParams(width, mHeightDisc);

            discountParams.gravity = Gravity.BOTTOM;
            holder.discountImg.setLayoutParams(discountParams);
            if (UILApplication.lowMomery) {
                holder.discountImg.setImageBitmap(UILApplication.DefaultImageBg);
            } else {
                ImageLoaderHelper.setImageWithBgWithWidthAndHeightNoBg(holder.discountImg, productListData.MerchandiseDiscountImage, width, mHeightDisc, false);
            }
        } else {
            holder.discountImg.setVisibility(View.GONE);
        }
        //设置价格样式
        if (productListData.PriceFontSize != 0) {
            holder.price.setTextSize(productListData.PriceFontSize);
        }
        // 商品名称
        holder.productname.setText(detail.StyleName);
        if (!TextUtils.isEmpty(productListData.PriceFontColor)) {
            holder.price.setTextColor(parseColor(productListData.PriceFontColor));
        }
        //金额前面加¥
        String content = context.getString(R.string.mbs8_money_hint);

        //设置价格 1、折扣是1 2、不是1
        if (productListData.MerchandiseDiscount == 1) {
            // A discount of exactly 1 shows SalePrice as is, with MarketPrice struck through
            // unless it is zero or equal to the sale price. Any other discount shows the
            // discounted price and strikes through SalePrice instead. Each price follows the
            // resource prefix as a raw number, so 59.0 prints as "59.0".
            holder.price.setText(content + String.valueOf(detail.SalePrice));
            if ((0 == detail.MarketPrice || detail.SalePrice == detail.MarketPrice)) {
                holder.refprice.setVisibility(View.GONE);
            } else {
                holder.refprice.setVisibility(View.VISIBLE);
                holder.refprice.setText(content + String.valueOf(detail.MarketPrice));
                holder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        } else {
            // SalePrice times MerchandiseDiscount is kept unrounded here and then scaled to one
            // decimal on the next line.
            double price = detail.SalePrice * productListData.MerchandiseDiscount;
            // HALF_DOWN at one decimal turns a product of 79.92 into 79.9. BigDecimal is built
            // from the double's exact binary value, so a product printed as ending in 5 may round
            // either way.
            double discountPrice = new BigDecimal(price).setScale(1, BigDecimal.ROUND_HALF_DOWN).doubleValue();

            holder.price.setText(content +  String.valueOf(discountPrice));
            // A zero SalePrice hides the struck-through original price.
            if (0 == detail.SalePrice) {
                holder.refprice.setVisibility(View.GONE);
            } else {
                holder.refprice.setVisibility(View.VISIBLE);
                holder.refprice.setText(content + String.valueOf(detail.SalePrice));
                holder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        //logo
        if (!TextUtils.isEmpty(productListData.ProductIconImage)) {
            // Placement is left to the holder: position "1" puts the icon on the left, "2" on the
            // right.
            holder.setLogoStyle(context, productListData.ProductIconImage, productListData.PositionIcon);
        }
    }

    /**
     * 第2套UI逻辑
     *
     * @param context
     * @param holder
     */
    public void setUpFunction2ViewHolder(Context context, Function2ViewHolder holder, ProductStyleDetail detail, int width, int height) {

        // Second layout: sizes and loads the image unless in low-memory mode, loads the module's
        // activity icon, and shows the name and prices.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        holder.productimg.setLayoutParams(layoutParams);
        if (UILApplication.lowMomery) {
            holder.productimg.setImageBitmap(UILApplication.DefaultImageBg);
        } else {
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.productimg, (detail.StylePicPath + detail.PicUrl), width, height, false);
        }

        //设置Activity
        ImageLoaderHelper.setImageWithBg(holder.imgActivity, productListData.ProductIconImage);
        // 商品名称
        holder.productname.setText(detail.StyleName);
        // Prices are shown with String.valueOf and no currency prefix, for example 59.0.
        holder.price.setText(String.valueOf(detail.SalePrice));
        // A zero or equal market price hides the struck-through price as GONE and makes its
        // container INVISIBLE, so the row keeps its height.
        if ((0 == detail.MarketPrice || detail.SalePrice == detail.MarketPrice)) {
            holder.refprice.setVisibility(View.GONE);
            holder.layoutRefer.setVisibility(View.INVISIBLE);
        } else {
            holder.refprice.setVisibility(View.VISIBLE);
            holder.refprice.setText(String.valueOf(detail.MarketPrice));
            holder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.layoutRefer.setVisibility(View.VISIBLE);
        }


    }


    /**
     * 第一套UI逻辑
     *
     * @param holder
     * @param width
     * @param height
     */
    public void setUpFunction1ViewHolder(Function1ViewHolder holder, final ProductStyleDetail detail, int width, int height) {
        // First layout hands all binding to CustomProductFunctionView: the data first, then the
        // price style, then the icon and the discount background, each of these two applied only
        // when its image URL is non-empty.
        holder.productItemView.setData(detail, false);
        holder.productItemView.setPriceStyle(productListData.PriceFontSize, productListData.PriceFontColor);

        if (!TextUtils.isEmpty(productListData.ProductIconImage)) {
            holder.productItemView.setLogoStyle(productListData.ProductIconImage, productListData.PositionIcon);
        }

        if (!TextUtils.isEmpty(productListData.DiscountBackGroundImage)) {
            holder.productItemView.setDisCountStyle(productListData.DiscountBackGroundImage, productListData.DiscountPosition, detail);
        }
    }


    /**
     * 默认情况
     *
     * @param holder
     * @param width
     * @param height
     */
    public void setUpDefaultViewHolder(DefaultViewHolder holder, ProductStyleDetail detail, int width, int height) {
        // Default layout: the image is sized and loaded as in the other layouts, the price gets a
        // currency sign prefix, and the market price is struck through unless it is zero or equal
        // to the sale price.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        holder.productimg.setLayoutParams(layoutParams);
        if (UILApplication.lowMomery) {
            holder.productimg.setImageBitmap(UILApplication.DefaultImageBg);
        } else {
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(holder.productimg, (detail.StylePicPath + detail.PicUrl), width, height, false);
        }

        //设置价格样式
        if (productListData.PriceFontSize != 0) {
            holder.price.setTextSize(productListData.PriceFontSize);
        }
        holder.productname.setText(detail.StyleName);

        if (!TextUtils.isEmpty(productListData.PriceFontColor)) {
            holder.price.setTextColor(parseColor(productListData.PriceFontColor));
        }
        // The price is the raw number after the sign, so a SalePrice of 59.0 prints as 59.0.
        holder.price.setText("\uffe5" + String.valueOf(detail.SalePrice));
        if ((0 == detail.MarketPrice || detail.SalePrice == detail.MarketPrice)) {
            holder.refprice.setVisibility(View.GONE);
        } else {
            holder.refprice.setVisibility(View.VISIBLE);
            holder.refprice.setText("\uffe5" + String.valueOf(detail.MarketPrice));
            holder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Delegates to ColorUtil for the module's PriceFontColor string.
     */
    private int parseColor(String color) {
        return ColorUtil.parseColor(color);
    }

    /**
     * A nonzero hasFindSimilarity shows the find-similar button. A nonzero hasDisplayActivity
     * shows the promotion name and labels and keeps the badge row visible. Both affect only the
     * fourth layout and apply from the next bind, since no notifyDataSetChanged is called here.
     */
    public void setDefineData(int hasFindSimilarity, int hasDisplayActivity) {
        this.mHasFindSimilarity = hasFindSimilarity;
        this.mHasDisplayActivity = hasDisplayActivity;
    }

    /**
     * Holder for the first layout; the custom view finds its own child views.
     */
    static class Function1ViewHolder {
        public CustomProductFunctionView productItemView;
    }

    static class Function2ViewHolder {
        public ImageView productimg;
        public TextView productname;
        public TextView price;
        public TextView refprice;
        public ImageView imgActivity;
        public LinearLayout layoutRefer;

        public int parseColor(String color) {
            return ColorUtil.parseColor(color);
        }

        /**
         * Same rule as in the adapter: a zero size and an empty color keep the layout's defaults.
         */
        public void setPriceStyle(float priceTextSize, String priceTextColor) {
            if (priceTextSize != 0) {
                price.setTextSize(priceTextSize);
            }
            if (!TextUtils.isEmpty(priceTextColor)) {
                price.setTextColor(parseColor(priceTextColor));
            }
        }

        /**
         * Places a 50 dp square icon, converted to pixels by DensityUtil, using FrameLayout
         * params. Position "1" or an empty position puts it on the left and "2" on the right; any
         * other value keeps the gravity the params were created with. An empty picUrl sets the
         * view to GONE.
         */
        public void setLogoStyle(Context context, String picUrl, String position) {
            int defaultSize = 50;
            if (TextUtils.isEmpty(picUrl)) {
                imgActivity.setVisibility(View.GONE);
            }
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(imgActivity, picUrl, DensityUtil.dip2px(context, defaultSize), DensityUtil.dip2px(context, defaultSize), false);
            android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(DensityUtil.dip2px(context, defaultSize), DensityUtil.dip2px(context, defaultSize));
            if (TextUtils.isEmpty(position)) {
                layoutParams.gravity = Gravity.LEFT;
                imgActivity.setLayoutParams(layoutParams);
                return;
            }
            switch (position) {
                case "1": //左
                    layoutParams.gravity = Gravity.LEFT;
                    break;
                case "2": //右
                    layoutParams.gravity = Gravity.RIGHT;
                    break;
                default:

            }
            imgActivity.setLayoutParams(layoutParams);
        }
    }


    static class Function3ViewHolder {
        public ImageView productimg;
        public TextView productname;
        public TextView price;
        public TextView refprice;
        public ImageView imgActivity;
        public ImageView discountImg;
        public LinearLayout layoutRefer;

        public int parseColor(String color) {
            return ColorUtil.parseColor(color);

        }

        public void setPriceStyle(float priceTextSize, String priceTextColor) {
            if (priceTextSize != 0) {
                price.setTextSize(priceTextSize);
            }
            if (!TextUtils.isEmpty(priceTextColor)) {
                price.setTextColor(parseColor(priceTextColor));
            }
        }

        /**
         * Same placement rules as in Function2ViewHolder; setUpFunction3ViewHolder calls it only
         * with a non-empty icon URL.
         */
        public void setLogoStyle(Context context, String picUrl, String position) {
            int defaultSize = 50;
            if (TextUtils.isEmpty(picUrl)) {
                imgActivity.setVisibility(View.GONE);
            }
            ImageLoaderHelper.setImageWithBgWithWidthAndHeight(imgActivity, picUrl, DensityUtil.dip2px(context, defaultSize), DensityUtil.dip2px(context, defaultSize), false);
            android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(DensityUtil.dip2px(context, defaultSize), DensityUtil.dip2px(context, defaultSize));
            if (TextUtils.isEmpty(position)) {
                layoutParams.gravity = Gravity.LEFT;
                imgActivity.setLayoutParams(layoutParams);
                return;
            }
            switch (position) {
                case "1": //左
                    layoutParams.gravity = Gravity.LEFT;
                    break;
                case "2": //右
                    layoutParams.gravity = Gravity.RIGHT;
                    break;
                default:

            }
            imgActivity.setLayoutParams(layoutParams);
        }
    }


    /**
     * Holder for the default layout.
     */
    static class DefaultViewHolder {
        public ImageView productimg;
        public TextView productname;
        public TextView price;
        public TextView refprice;
        public TextView totalsales;
    }

    /**
     * Holder for the fourth layout; its TextViews cover the badge row, the two promotion labels,
     * the promotion name and the find-similar button.
     */
    static class Function4ViewHolder {
        public ImageView productimg;
        public TextView productname;
        public TextView price;
        public TextView refprice;
        public LinearLayout productLogoLl;
        public TextView similarTv;
        public TextView prmNameTv;
        public TextView promotionTwoTv;
        public TextView promotionOneTv;
        public TextView newProductTv;
        public TextView selfEmployedTv;
        public ImageView imgActivity;
        public ImageView discountImg;

        public int parseColor(String color) {
            return ColorUtil.parseColor(color);
        }
    }

}
