/*
 * Binds product cards for a two-column waterfall list through BaseQuickAdapter. The constructor
 * derives the column width from the screen width, along with default logo and goods image sizes.
 * For each item, convert may resize the logo to the item's own ratio, applies the sizes and loads
 * both pictures. It then toggles badges, promotion labels and the find-similar button from item
 * fields and the two switches held by setDefineData, and finally writes the title and prices. The
 * size and logo fields are shared across rows, so each bind can change what later rows inherit.
 */
package com.belrotec.ui.revisionMgmt.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.homepage.GuessYouLikeData;
import com.belrotec.ui.CenterImageSpan;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;
import java.util.Locale;

public class GuessYouLikeWaterFallViewAdapter extends BaseQuickAdapter<GuessYouLikeData.DetailBean, BaseViewHolder> {

    private FrameLayout.LayoutParams mLogoImageParams;
    private FrameLayout.LayoutParams mGoodsImageParams;
    private ImageSpan mImageSpan;

    private int mHasFindSimilarity, mHasDisplayActivity;
    private int mColumnWidth;
    private int mLogoHeight, mGoodsHeight;

    public GuessYouLikeWaterFallViewAdapter(Context mContext, @Nullable List<GuessYouLikeData.DetailBean> data, int hasFindSimilarity, int hasDisplayActivity) {
        super(R.layout.guess_you_like_waterfall_item, data);

        initUIData(mContext);
        setDefineData(hasFindSimilarity, hasDisplayActivity);
    }

    private void initUIData(Context mContext) {
        int dividerWidth = (DensityUtil.dip2px(mContext, 0.5f) * 4);
        int prdliterTerminalMarginWidth = (DensityUtil.dip2px(mContext, 4.0f) * 3);
        // The two columns share the screen width left after three 4dp margins and four 0.5dp
        // dividers. If those come to 12px and 2px on a 1080px screen, each column is (1080 - 36 -
        // 8) / 2 = 518px.
        mColumnWidth = (HomeActivityV2.ScreenWidth - prdliterTerminalMarginWidth - dividerWidth) / 2;

        // Integer math truncates: a 518px column gives a logo height of 518 * 5 / 12 = 215 and a
        // goods height of 518 * 249 / 184 = 700.
        mLogoHeight = mColumnWidth * 5 / 12;
        mGoodsHeight = mColumnWidth * 249 / 184;

        mLogoImageParams = new FrameLayout.LayoutParams(mColumnWidth, mLogoHeight);
        mGoodsImageParams = new FrameLayout.LayoutParams(mColumnWidth, mGoodsHeight);

        mImageSpan = new CenterImageSpan(mContext, R.drawable.public_list_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuessYouLikeData.DetailBean item) {

        // Must run before the image sizes are applied, because it may replace mLogoImageParams
        // with the item's own ratio.
        doActionInitLogoHeight(item.Width, item.Height);//初始化logo 的高度

        doActionFixImageView(helper, R.id.iv_loge_image, mLogoImageParams);
        doActionFixImageView(helper, R.id.iv_goods_image, mGoodsImageParams);


        if (TextUtils.isEmpty(item.Url)) {
            helper.setGone(R.id.fl_loge_image, false);
        } else {
            helper.setGone(R.id.fl_loge_image, true);
            doActionSetPic(helper, R.id.iv_loge_image, item.Url, mColumnWidth, mLogoHeight);
        }

        doActionSetPic(helper, R.id.iv_goods_image, item.PicUrl, mColumnWidth, mGoodsHeight);

        doActionSetGoneView(helper, mHasDisplayActivity, item.prmName, R.id.tv_promotion_name);

        // The badge row is hidden in two cases. The first is an item with no video, BrandType not
        // 1 and not a new arrival while activity display is off. The second is activity display on
        // with a null Promotion. Otherwise the row is shown.
        if ((item.HasVideo == 0 && item.BrandType != 1 && item.IsNewArrival == 0 && mHasDisplayActivity == 0)
                || (mHasDisplayActivity != 0 && Tools.isNull(item.Promotion))) {
            helper.setGone(R.id.ll_product_logo, false);
        } else {
            helper.setGone(R.id.ll_product_logo, true);
        }

        doActionSetVisibleView(helper, item.BrandType, R.id.tv_logo_self_employed);

        doActionSetGoneView(helper, item.IsNewArrival, R.id.tv_logo_new_product);

        String oneProm = "", twoProm = "";
        // "A|B|C" gives the labels "A" and "B", and "A" gives "A" and an empty second label. "A|"
        // splits into a single part, so the whole "A|" becomes the first label.
        if (Tools.isNotNull(item.Promotion) && item.Promotion.contains("|") && item.Promotion.split("\\|").length >= 2) {
            String[] splitData = item.Promotion.split("\\|");
            oneProm = splitData[0];
            twoProm = splitData[1];
        } else {
            oneProm = item.Promotion;
        }
        doActionSetGoneView(helper, mHasDisplayActivity, oneProm, R.id.tv_logo_promotion_one);
        doActionSetGoneView(helper, mHasDisplayActivity, twoProm, R.id.tv_logo_promotion_two);

        doActionSetGoneView(helper, mHasFindSimilarity, R.id.tv_find_similarity);

        if (item.HasVideo == 0) {
            helper.setText(R.id.tv_product_title, item.StyleName);
        } else {
            // For video items, the "#" at index 0 is covered by the shared centred video icon
            // span, and the space separates the icon from the name.
            SpannableString spannableString = new SpannableString(String.format(Locale.getDefault(),
                    "%s%s", "# ", item.StyleName));

            TextView textView = helper.getView(R.id.tv_product_title);
            spannableString.setSpan(mImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(spannableString);
        }

        helper.setText(R.id.tv_discount_price, String.format(Locale.getDefault(),
                "¥%.2f", item.SalePrice));

        // The original price is struck through and shown only when it exceeds the sale price.
        // Visibility is set in both branches because a recycled view keeps its last state.
        if (item.OriginalPrice > item.SalePrice) {
            TextView originalPrice = helper.getView(R.id.tv_original_price);
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPrice.setText(String.format(Locale.getDefault(),
                    "¥%.2f", item.OriginalPrice));
            originalPrice.setVisibility(View.VISIBLE);
        } else {
            helper.setGone(R.id.tv_original_price, false);
        }

        // Clicks on these children go to BaseQuickAdapter's item child click listener.
        helper.addOnClickListener(R.id.tv_find_similarity).addOnClickListener(R.id.iv_loge_image);
    }

    private void doActionInitLogoHeight(int width, int height) {
        // A zero dimension keeps the logo height and params from the previous bind, or the
        // constructor's 5:12 default, instead of resetting them.
        if (width == 0 || height == 0) {
            return;
        }
        mLogoHeight = DensityUtil.widthToHeightOfRate(mColumnWidth, width, height);
        mLogoImageParams = new FrameLayout.LayoutParams(mColumnWidth, mLogoHeight);
    }

    private void doActionSetPic(BaseViewHolder helper, int viewID, String url, int fixWidth, int fixHeight) {
        ImageLoaderHelper.setImageWithBg((ImageView) helper.getView(viewID), url);
    }

    private void doActionSetVisibleView(BaseViewHolder helper, int showState, int viewID) {
        if (showState != 1) {
            helper.setGone(viewID, false);
        } else {
            helper.setGone(viewID, true);
        }
    }

    private void doActionSetGoneView(BaseViewHolder helper, int regular, int viewID) {
        if (regular != 0) {
            helper.setGone(viewID, true);
        } else {
            helper.setGone(viewID, false);
        }
    }

    /**
     * With the switch on, the view shows only when Tools.isNotNull accepts the content, and it
     * gets that text. With the switch off, the view is hidden and its text is left unchanged.
     */
    private void doActionSetGoneView(BaseViewHolder helper, int regular, String content, int viewID) {
        if (regular != 0) {
            doActionSetGoneView(helper, Tools.isNotNull(content) ? 1 : 0, viewID);
            helper.setText(viewID, content);
        } else {
            helper.setGone(viewID, false);
        }
    }

    private void doActionFixImageView(BaseViewHolder helper, int viewID, ViewGroup.LayoutParams params) {
        helper.getView(viewID).setLayoutParams(params);
    }

    /**
     * New values apply only to rows bound afterwards, because this method does not refresh the
     * list.
     */
    public void setDefineData(int hasFindSimilarity, int hasDisplayActivity) {
        mHasFindSimilarity = hasFindSimilarity;
        mHasDisplayActivity = hasDisplayActivity;
    }
}
