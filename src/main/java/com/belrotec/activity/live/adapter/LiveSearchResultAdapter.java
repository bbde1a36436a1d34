/*
 * Binds product search results into the same row layout as the anchor's own product list: name, a
 * labelled code, price, image and the checkbox state from isChoose. Checkbox visibility is not
 * touched here, so it stays as the layout or a recycled row left it.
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
import com.belrotec.activity.live.entity.LiveResult;
import com.belrotec.utils.DensityUtil;

import java.util.List;

public class LiveSearchResultAdapter extends BaseQuickAdapter<LiveResult, BaseViewHolder> {
    private final FrameLayout.LayoutParams mPicParams;

    public LiveSearchResultAdapter(Context context,@Nullable List<LiveResult> data) {
        super(R.layout.activity_live_my_shop_item, data);
        // This is the inherited BaseQuickAdapter context, used for Glide and for resources.
        mContext = context;
        int width = DensityUtil.getWidth(context) / 4;
        // For example, 1080 gives 270 by 364.
        mPicParams = new FrameLayout.LayoutParams(width, (int) (width * 1.35));
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveResult item) {
        helper.setText(R.id.tv_my_shop_title, item.StyleName)
                .setText(R.id.tv_my_shop_code, (!(TextUtils.isEmpty(item.StyleCode))) ? "商品编码："+ item.StyleCode : "")
                .setText(R.id.tv_my_shop_price,"￥"+item.SalePrice)
                .setChecked(R.id.ck_live_my_shop,item.isChoose)
        ;
        ImageView shopImg = helper.getView(R.id.iv_my_shop_img);
        Glide.with(mContext).load(item.PicUrl).placeholder(mContext.getResources().getDrawable(R.drawable.d90x122)).error(mContext.getResources().getDrawable(R.drawable.d90x122)).into(shopImg);
        shopImg.setLayoutParams(mPicParams);
    }
}
