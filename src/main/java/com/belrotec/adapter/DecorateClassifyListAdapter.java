/*
 * Renders a category's products in a staggered grid. Each row is either an advertisement banner, a
 * full-width single-column product, or, when the column flag is 1, a half-width card with prices,
 * a promotion name and tag labels. All three forms share one layout and are switched by visibility
 * in convertView, which also decides whether the row spans the full grid width. Image and card
 * sizes are computed once in the constructor from the screen width. The two setters choose the
 * column mode and whether marketing labels appear.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.homepage.Action;
import com.belrotec.android.entity.homepage.ProductStyleDetail;
import com.belrotec.ui.recyclerview.CustomAdapter;
import com.belrotec.ui.recyclerview.RecyclerViewHolder;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageActionUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;
import java.util.Locale;

/**
 * 装饰数码 分类界面 分类商品列表数据适配器
 */
public class DecorateClassifyListAdapter extends CustomAdapter<ProductStyleDetail> {
    /**
     * Fixed size for the category header image on two-column cards, columnWidth wide and
     * mLogoHeight tall.
     */
    private LinearLayout.LayoutParams mLogoImageParams;
    private int columnWidth;
    private int high;
    private int width;
    private int height;
    private int mLogoHeight;
    private ImageSpan mImageSpan;
    private int mHasDisplayActivity;//是否显示营销活动
    /**
     * 1 selects the two-column card; the default 0 gives single-column rows.
     */
    private int isMultiseriate;

    public DecorateClassifyListAdapter(Context context, List<ProductStyleDetail> list) {
        super(context, list);
        // The single-column image is 183/640 of the screen width, and its height is 1.35 times
        // that; adding 0.5 before the int cast rounds positive sizes to the nearest pixel.
        double w = DensityUtil.getWidth(context) * 183 / 640;
        width = (int) (w + 0.5);
        double h = DensityUtil.getWidth(context) * 183 * 1.35 / 640;
        height = (int) (h + 0.5);
        // Integer arithmetic throughout: a 1080-pixel screen gives columnWidth (1080 - 8) / 2 =
        // 536, high 536*249/184 = 725 and mLogoHeight 536*5/12 = 223.
        columnWidth = (Tools.getScreenResolution(context).widthPixels - 8) / 2;

        //图片
        high = columnWidth * 249 / 184;
        mLogoHeight = columnWidth * 5 / 12;
        mLogoImageParams = new LinearLayout.LayoutParams(columnWidth, mLogoHeight);
    }

    @Override
    public void convertView(RecyclerViewHolder viewHolder, ProductStyleDetail item, int position) {
        // Exactly one of the three blocks stays visible: the single-column product, the two-column
        // card, or the banner, chosen from IsAdvertisement and isMultiseriate.
        viewHolder.getView(R.id.item_classify_product_ll_product).setVisibility(item.IsAdvertisement == 0 && isMultiseriate != 1 ? View.VISIBLE : View.GONE);
        viewHolder.getView(R.id.item_classify_product_v_product_2).setVisibility(item.IsAdvertisement == 0 && isMultiseriate == 1 ? View.VISIBLE : View.GONE);
        viewHolder.getView(R.id.item_classify_product_iv_banner).setVisibility(item.IsAdvertisement != 0 ? View.VISIBLE : View.GONE);

        // New grid params on each bind replace the item view's params, so the full-span flag
        // always matches the current item.
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        if (item.IsAdvertisement != 0) {
            int w = DensityUtil.getWidth(context);
            try {
                // The banner keeps the image's aspect ratio at full screen width, e.g. width 1080
                // with a 750 by 300 image gives 1080*300/750 = 432. Any exception while sizing or
                // loading is only printed, and the banner still spans the full row.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(w, (w * item.Height / item.Width));
                viewHolder.getView(R.id.item_classify_product_iv_banner).setLayoutParams(layoutParams1);
                viewHolder.setImageViewNetRes(R.id.item_classify_product_iv_banner, item.ImgUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            layoutParams.setFullSpan(true);
        } else {
            if (isMultiseriate == 1) {
                LoadDataType4(viewHolder, item, position);
                // Two-column cards take one column; banners and single-column products span both.
                layoutParams.setFullSpan(false);
            } else {
                viewHolder.setText(R.id.item_classify_product_tv_text, item.StyleName);
                // Price text is the payed_content string followed by SalePrice as Java prints the
                // number, without two-decimal formatting.
                viewHolder.setText(R.id.item_classify_product_tv_sale_price, context.getResources().getString(R.string.payed_content) + item.SalePrice);

                if (item.SalePrice < item.MarketPrice) {
                    viewHolder.setText(R.id.item_classify_product_tv_original_price, context.getResources().getString(R.string.payed_content) + item.MarketPrice);
                    viewHolder.getView(R.id.item_classify_product_tv_original_price).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.item_classify_product_tv_original_price).setVisibility(View.GONE);
                }

                viewHolder.setImageViewNetRes(R.id.item_classify_product_iv_product, item.StylePicPath + item.PicUrl);

                ((TextView) viewHolder.getView(R.id.item_classify_product_tv_original_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.getView(R.id.item_classify_product_iv_product).setLayoutParams(new LinearLayout.LayoutParams(width, height));

                layoutParams.setFullSpan(true);
            }
        }
        viewHolder.itemView.setLayoutParams(layoutParams);
    }

    private void LoadDataType4(RecyclerViewHolder viewHolder, final ProductStyleDetail item, int position) {
        ImageView iv_product_pic = (ImageView) viewHolder.getView(R.id.iv_product_pic);//最上面的分类图片
        ImageView iv_goods_image = (ImageView) viewHolder.getView(R.id.iv_goods_image);//商品图片
        TextView tv_product_title = (TextView) viewHolder.getView(R.id.tv_product_title);//商品名称
        tv_product_title.setMaxLines(2);
        tv_product_title.setEllipsize(TextUtils.TruncateAt.END);

        TextView tv_discount_price = (TextView) viewHolder.getView(R.id.tv_discount_price);//优惠价
        TextView tv_original_price = (TextView) viewHolder.getView(R.id.tv_original_price);//原价
        TextView tv_find_similarity = (TextView) viewHolder.getView(R.id.tv_find_similarity);//找相似

        TextView tv_logo_self_employed = (TextView) viewHolder.getView(R.id.tv_logo_self_employed);//自营标签
        TextView tv_logo_new_product = (TextView) viewHolder.getView(R.id.tv_logo_new_product);//新品标签
        TextView tv_logo_promotion_one = (TextView) viewHolder.getView(R.id.tv_logo_promotion_one);//营销标签1
        TextView tv_logo_promotion_two = (TextView) viewHolder.getView(R.id.tv_logo_promotion_two);//营销标签2

        TextView promotionName = (TextView) viewHolder.getView(R.id.tv_promotion_name);//营销名称

        LinearLayout ll_product_logo = (LinearLayout) viewHolder.getView(R.id.ll_product_logo);//商品标签区域

        // A null item returns after only the title's line limit and ellipsis have been set.
        if (item == null) return;

        // 商品分类头部图片
        if (item.productClassifyHeaderData != null) {
            // A click runs the header's Action through HomePageActionUtil; a null Action makes the
            // click do nothing.
            iv_product_pic.setVisibility(View.VISIBLE);
            iv_product_pic.setLayoutParams(mLogoImageParams);
            ImageLoaderHelper.setDefaultHomePageImage(iv_product_pic, item.productClassifyHeaderData.Url,
                    columnWidth, mLogoHeight);
            final Action finalHeaderAction = item.productClassifyHeaderData.Action;
            iv_product_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalHeaderAction != null) {
                        HomePageActionUtil.onAtiong(context, finalHeaderAction);
                    }
                }
            });
        } else {
            iv_product_pic.setVisibility(View.GONE);
        }

        //商品主图
        iv_goods_image.setLayoutParams(new FrameLayout.LayoutParams(columnWidth, high));
        ImageLoaderHelper.setImageWithBgWithWidthAndHeight(iv_goods_image, item.StylePicPath + item.PicUrl, columnWidth, high, false);

        //商品标题
        tv_product_title.setText(item.StyleName);

        if (item.HasVideo == 0) {
            tv_product_title.setText(item.StyleName);
        } else {
            // For items with video, an ImageSpan over index 0 to 1 covers the '#' in "# " plus the
            // name, so the video icon sits before the name; a new span is built on every bind.
            mImageSpan = new ImageSpan(context, R.drawable.public_list_video);
            String a = "# ";
            SpannableString spanString = new SpannableString(String.format(Locale.getDefault(), "%s%s", a, item.StyleName));
            spanString.setSpan(mImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_product_title.setText(spanString);
        }

        //现价、原价
        tv_discount_price.setText(String.format(Locale.getDefault(), "¥%.2f", item.SalePrice));


        //原价
        if (item.SalePrice < item.MarketPrice) {
            tv_original_price.setVisibility(View.VISIBLE);
            // setFlags replaces the whole flag set, so anti-aliasing is combined with
            // strike-through here.
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_original_price.setText(String.format(Locale.getDefault(), "¥%.2f", item.MarketPrice));
        } else {
            tv_original_price.setVisibility(View.GONE);
        }

        // The promotion name appears only when marketing display is on and prmName is not empty.
        if (!TextUtils.isEmpty(item.prmName) && mHasDisplayActivity != 0) {
            promotionName.setVisibility(View.VISIBLE);
            promotionName.setText(item.prmName);
        } else {
            promotionName.setVisibility(View.GONE);
        }

        tv_find_similarity.setVisibility(View.GONE);

        // INVISIBLE keeps the tag row's height even when it has nothing to show.
        if (item.HasVideo == 0 && item.BrandType != 1 && item.IsNewArrival == 0
                && mHasDisplayActivity == 0) {
            ll_product_logo.setVisibility(View.INVISIBLE);
        } else {
            ll_product_logo.setVisibility(View.VISIBLE);
        }
        String promotionOne = "";
        String promotionTwo = "";

        // split takes a regular expression, so the pipe is escaped; "A|B|C" yields tags A and B
        // and drops C, while a value without a pipe becomes the first tag alone.
        if (Tools.isNotNull(item.Promotion) && item.Promotion.contains("|") && item.Promotion.split("\\|").length >= 2) {
            promotionOne = item.Promotion.split("\\|")[0];
            promotionTwo = item.Promotion.split("\\|")[1];
        } else {
            promotionOne = item.Promotion;
        }

        // With marketing display off, both promotion tags are hidden whatever Promotion holds.
        if (mHasDisplayActivity == 0) {
            tv_logo_promotion_one.setVisibility(View.GONE);
            tv_logo_promotion_two.setVisibility(View.GONE);
        } else {
            tv_logo_promotion_one.setVisibility(Tools.isNotNull(promotionOne) ? View.VISIBLE : View.GONE);
            tv_logo_promotion_two.setVisibility(Tools.isNotNull(promotionTwo) ? View.VISIBLE : View.GONE);

            tv_logo_promotion_one.setText(promotionOne);
            tv_logo_promotion_two.setText(promotionTwo);
        }

        tv_logo_self_employed.setVisibility(item.BrandType == 1 ? View.VISIBLE : View.GONE);
        tv_logo_new_product.setVisibility(item.IsNewArrival == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Read during each bind, so a change applies only to rows bound after it.
     */
    public void setIsMultiseriate(int isMultiseriate) {
        this.isMultiseriate = isMultiseriate;
    }

    public void setmHasDisplayActivity(int mHasDisplayActivity) {
        this.mHasDisplayActivity = mHasDisplayActivity;
    }

    /**
     * Every view type uses this one layout, which is why convertView switches blocks by
     * visibility.
     */
    @Override
    public int getLayoutIds(int viewType) {
        return R.layout.item_classify_product;
    }
}
