/*
 * Lists PublicGoodBean items in adapter_public_good_item_layout rows. Taps on each row's
 * tv_wardrobe_take_part_in view are forwarded to a listener given by the caller.
 */
package com.belrotec.activity.wardrobe.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.wardrobe.data.PublicGoodBean;

import java.util.List;

/**
 * 首页-赠送
 */

public class WardrobeHomeGiveAdapter extends BaseQuickAdapter<PublicGoodBean,BaseViewHolder>{
    private View.OnClickListener mListener;
    public WardrobeHomeGiveAdapter(Context context, @Nullable List<PublicGoodBean> data, View.OnClickListener listener) {
        super(R.layout.adapter_public_good_item_layout,data);
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PublicGoodBean item) {
       TextView tvPart = helper.getView(R.id.tv_wardrobe_take_part_in);
       tvPart.setOnClickListener(mListener);
       // Tagging the view with its bean lets the shared listener read the tapped row's item
       // through getTag. The tag is reset on every bind, so recycled rows carry the right item.
       tvPart.setTag(item);
    }
}
