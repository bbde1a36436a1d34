/*
 * Binds the anchor's product list: name, optional code, price and a quarter-width image. Each row
 * has a checkbox whose ticked state comes from isChoose and which is shown only when the adapter
 * was built with type 1.
 */
package com.belrotec.activity.live.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.live.entity.LiveShopBean;
import com.belrotec.utils.DensityUtil;

import java.util.List;

public class LiveMyShopAdapter extends BaseQuickAdapter<LiveShopBean.LiveShopList, BaseViewHolder> {
    /**
     * A value of 1 shows the selection checkbox; any other value makes it invisible while it keeps
     * its space in the layout.
     */
    private int mType;
    private final FrameLayout.LayoutParams mPicParams;

    public LiveMyShopAdapter(Context context, @Nullable List<LiveShopBean.LiveShopList> data, int type) {

        super(R.layout.activity_live_my_shop_item, data);
        // This is the context field inherited from BaseQuickAdapter, which the Glide call below
        // uses.
        mContext = context;
        mType = type;
        int width = DensityUtil.getWidth(context) / 4;
        // For example, a width of 1080 gives 270 by 364.
        mPicParams = new FrameLayout.LayoutParams(width, (int) (width * 1.35));
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveShopBean.LiveShopList item) {
        helper.setText(R.id.tv_my_shop_title, item.StyleName)
                .setText(R.id.tv_my_shop_code, (!(TextUtils.isEmpty(item.StyleCode))) ? "商品编码" + item.StyleCode : "")
                .setText(R.id.tv_my_shop_price,"￥"+item.SalePrice)
                .setVisible(R.id.ck_live_my_shop,mType==1)
                .setChecked(R.id.ck_live_my_shop,item.isChoose)

        ;
        ImageView shopImg = helper.getView(R.id.iv_my_shop_img);
        Glide.with(mContext).load(item.PicUrl).placeholder(mContext.getResources().getDrawable(R.drawable.d90x122)).error(mContext.getResources().getDrawable(R.drawable.d90x122)).into(shopImg);
        shopImg.setLayoutParams(mPicParams);

    }
}
