/*
 * Binds product cards for a horizontally sliding strip through BaseQuickAdapter. setDefineData
 * turns the layout config into a card width from the screen width and SlidesPerView, an image
 * height from the goods ratio, and a container size exposed by getWidth and getHeight. It also
 * sets title visibility, price colour and price alignment, and convert applies all of these to
 * each card.
 */
package com.belrotec.ui.revisionMgmt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.android.entity.homepage.HorizontalSlipDefineData;
import com.belrotec.android.entity.homepage.HorizontalSlipDetailBean;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;
import java.util.Locale;

public class HorizontalSlipViewAdapter extends BaseQuickAdapter<HorizontalSlipDetailBean, BaseViewHolder> {

    private LinearLayout.LayoutParams mImageViewParams;

    private int mIsDisplayTitle;
    private int mPriceColor;
    private int mPriceAlignment;

    private int mWidth;
    private int mHeight;

    private int mGoodsWidth, mGoodsHeight;

    public HorizontalSlipViewAdapter(Context mContext, @Nullable List<HorizontalSlipDetailBean> data, HorizontalSlipDefineData defineData) {
        super(R.layout.horizontal_slip_item, data);

        // setDefineData needs a context for dip2px, so the context is assigned before that call.
        this.mContext = mContext;

        setDefineData(defineData);
    }

    public void setDefineData(HorizontalSlipDefineData defineData) {
        // A null config keeps the earlier values. From the constructor, that means zero sizes and
        // null image params.
        if (Tools.isNull(defineData)) {
            return;
        }
        // (屏宽 - 间距宽) / 可滑动数
        int slidesPerViewColumn = (int) defineData.SlidesPerView;

        // The whole number of slides plus one sets how many 8.5dp gaps come off the screen width,
        // while the division below uses the fractional SlidesPerView. For example, with 3.5
        // slides, 26px gaps and a 1080px screen, 1080 - 4 * 26 = 976, and 976 / 3.5 rounds to 279.
        int mScreenWidthNew = HomeActivityV2.ScreenWidth - (slidesPerViewColumn + 1) * DensityUtil.dip2px(mContext, 8.5f);

        mGoodsWidth = (int) Math.round(mScreenWidthNew / defineData.SlidesPerView);
        // If either config dimension is zero, the shape falls back to 100:135 width to height.
        if (defineData.GoodsWidth != 0 && defineData.GoodsHeight != 0) {
            mGoodsHeight = DensityUtil.widthToHeightOfRate(mGoodsWidth, defineData.GoodsWidth, defineData.GoodsHeight);
        } else {
            mGoodsHeight = DensityUtil.widthToHeightOfRate(mGoodsWidth, 100.0f, 135.0f);
        }

        mHeight = mGoodsHeight;
        // The container height equals the image height. The ratio arguments are reversed relative
        // to the call above, so the height is turned into a width for the configured Width:Height
        // shape.
        mWidth = DensityUtil.widthToHeightOfRate(mHeight, defineData.Height, defineData.Width);

        mImageViewParams = new LinearLayout.LayoutParams(mGoodsWidth, mGoodsHeight);

        mPriceAlignment = defineData.PriceAlignment;
        mIsDisplayTitle = defineData.IsDisplayTitle;

        // The colour is first parsed with a "#" prefix added. A value that already has one, such
        // as "#ff0000", fails as "##ff0000" and is retried as given.
        try {
            mPriceColor = Color.parseColor(String.format(Locale.getDefault(), "#%s",
                    Tools.getValue(defineData.PriceColor, "1b1b1b")));
        } catch (Exception e) {
            mPriceColor = Color.parseColor(String.format(Locale.getDefault(), "%s",
                    Tools.getValue(defineData.PriceColor, "#1b1b1b")));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HorizontalSlipDetailBean item) {

        doActionFixImageView(helper, R.id.iv_goods_image, mImageViewParams);

        // ImgUrl is used when Tools.getValue accepts it. Otherwise the fallback is StylePicPath
        // joined with PicUrl.
        doActionSetPic(helper, R.id.iv_goods_image, Tools.getValue(item.ImgUrl,
                String.format(Locale.getDefault(), "%s%s", item.StylePicPath, item.PicUrl)));

        doActionSetGoneView(helper, mIsDisplayTitle, R.id.tv_product_title);

        helper.setText(R.id.tv_product_title, item.StyleName)
                .setTextColor(R.id.tv_discount_price, mPriceColor)
                .setText(R.id.tv_discount_price, String.format(Locale.getDefault(), "¥%.2f", item.SalePrice));

        setTextViewGravity(helper, R.id.tv_discount_price, mPriceAlignment);
    }

    private void setTextViewGravity(BaseViewHolder helper, int viewID, int Alignment) {
        // Values other than 0, 1 and 2 leave the gravity unchanged, so a recycled view keeps
        // whatever gravity it had.
        switch (Alignment) {
            case 0: // 左对齐
                ((TextView) helper.getView(viewID)).setGravity(Gravity.START);
                break;
            case 1: // 居中
                ((TextView) helper.getView(viewID)).setGravity(Gravity.CENTER);
                break;
            case 2: // 右对齐
                ((TextView) helper.getView(viewID)).setGravity(Gravity.END);
                break;
        }
    }

    private void doActionFixImageView(BaseViewHolder helper, int viewID, ViewGroup.LayoutParams params) {
        helper.getView(viewID).setLayoutParams(params);
    }

    private void doActionSetGoneView(BaseViewHolder helper, int regular, int viewID) {
        if (regular != 0) {
            helper.setGone(viewID, true);
        } else {
            helper.setGone(viewID, false);
        }
    }

    private void doActionSetPic(BaseViewHolder helper, int viewID, String url) {
        ImageLoaderHelper.setHomePageImageWithBg((ImageView) helper.getView(viewID), url);
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
