/*
 * Binds the editable list of products attached to a live session: name, optional code, price and
 * image. Delete, move-up and move-down buttons are registered so their taps reach the adapter's
 * child-click listener. The arrow icons depend on row position, showing disabled images on the
 * first and last rows.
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

public class EditorShopAdapter extends BaseQuickAdapter<LiveShopBean.LiveShopList, BaseViewHolder> {
    private Context mContext;
    private final FrameLayout.LayoutParams mPicParams;

    public EditorShopAdapter(Context context,@Nullable List<LiveShopBean.LiveShopList> data) {
        super(R.layout.activity_editor_shop_item, data);
        mContext = context;
        mContext = context;
        // The image is a quarter of the screen width and 1.35 times that tall, truncated; for
        // example, 1080 gives 270 by 364 (364.5 cut down).
        int width = DensityUtil.getWidth(context) / 4;
        mPicParams = new FrameLayout.LayoutParams(width, (int) (width * 1.35));
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveShopBean.LiveShopList item) {
        // The code label is left empty when StyleCode is null or empty. The move-arrow icons are
        // only worked out at bind time, so after a move or delete the neighbouring rows must be
        // rebound for the first and last rows to show the right icons.
        helper.setText(R.id.tv_editor_shop_title, item.StyleName)
                .setText(R.id.tv_editor_shop_code, (!(TextUtils.isEmpty(item.StyleCode))) ? "商品编码" + item.StyleCode : "")
                .setText(R.id.tv_editor_shop_price,"￥"+item.SalePrice)
                .addOnClickListener(R.id.iv_editor_delete_shop)
                .addOnClickListener(R.id.iv_editor_move_up)
                .addOnClickListener(R.id.iv_editor_move_down)
                .setImageResource(R.id.iv_editor_move_up,helper.getPosition()==0?R.drawable.zhibo_list_move_up_disable:R.drawable.zhibo_list_move_up)
                .setImageResource(R.id.iv_editor_move_down,helper.getPosition()==getItemCount()-1?R.drawable.zhibo_list_move_down_disable:R.drawable.zhibo_list_move_down)
        ;
        ImageView shopImg = helper.getView(R.id.iv_editor_shop_img);
        Glide.with(mContext).load(item.PicUrl).placeholder(mContext.getResources().getDrawable(R.drawable.d90x122)).error(mContext.getResources().getDrawable(R.drawable.d90x122)).into(shopImg);
        shopImg.setLayoutParams(mPicParams);
    }
}
