/*
 * Binds each live-shop product into a list row: title, colour and size labels, original and sale
 * prices with a currency sign, and stock quantity, plus a product picture loaded with Glide. The
 * constructor computes one picture size from the screen width, and convert applies that same
 * LayoutParams object to every row's image before loading it.
 */
package com.belrotec.activity.grass.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.live.entity.LiveShopBean;
import com.belrotec.utils.DensityUtil;

import java.util.List;

public class AddShopInfoAdapter extends BaseQuickAdapter<LiveShopBean.LiveShopList, BaseViewHolder> {
    private Context mContext;
    private final FrameLayout.LayoutParams mPicParams;

    public AddShopInfoAdapter(Context context, @Nullable List<LiveShopBean.LiveShopList> data) {
        super(R.layout.activity_shop_info_item, data);
        mContext = context;
        // The picture is 45% of the width DensityUtil.getWidth returns, with a height of 1.35
        // times that; a 1080-pixel width gives 486 by 656 pixels after truncation.
        int width = (int) ((double) DensityUtil.getWidth(context) * 0.45);
        mPicParams = new FrameLayout.LayoutParams(width, (int) (width * 1.35));
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveShopBean.LiveShopList item) {
        helper.setText(R.id.tv_shop_info_title, item.StyleName)
                .setText(R.id.tv_add_shop_info_color, "颜色: " + item.AttrSaleColor + ";")
                .setText(R.id.tv_add_shop_info_size, "尺码: " + item.AttrSaleSize)
                .setText(R.id.tv_shop_info_original, "￥: " +item.OriginalPrice)
                .setText(R.id.tv_shop_info_price, "￥: " +item.SalePrice)
                .setText(R.id.tv_shop_info_number, "X " +item.StockQty);
        ImageView imageView = helper.getView(R.id.iv_shop_info_img);
        imageView.setLayoutParams(mPicParams);
        // The image address is the style picture path with the picture URL appended, and one
        // drawable serves as both placeholder and error image.
        Glide.with(mContext)
                .load(item.StylePicPath + item.PicUrl)
                .placeholder(mContext.getResources().getDrawable(R.drawable.d90x122))
                .error(mContext.getResources().getDrawable(R.drawable.d90x122))
                .into(imageView);
    }
}
