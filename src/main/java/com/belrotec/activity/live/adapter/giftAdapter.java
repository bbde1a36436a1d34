/*
 * Shows gift choices as rows with a name, a points price, an icon and a background that reflects
 * each gift's pbox selection value; setInitdata clears every selection and redraws the whole list.
 */
package com.belrotec.activity.live.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.live.entity.LiveGiftBean;

import java.util.List;

public class giftAdapter extends BaseQuickAdapter<LiveGiftBean.LiveGift.GiftList, BaseViewHolder>
{
    /**
     * The same list object handed to the superclass, so resetting pbox here changes the items the
     * adapter draws.
     */
    List<LiveGiftBean.LiveGift.GiftList> mList;

    public giftAdapter(Context mContext, @Nullable List<LiveGiftBean.LiveGift.GiftList> data)
    {
        super(R.layout.dialog_live_gift_item, data);
        mList = data;
        this.mContext = mContext;
    }

    /**
     * Sets pbox to 0 on every gift, then notifyDataSetChanged rebinds all rows so they draw the
     * unselected background.
     */
    public void setInitdata()
    {
        for(int i=0;i<mList.size();i++)
        {
            mList.get(i).pbox = 0;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveGiftBean.LiveGift.GiftList item)
    {
        // A pbox of 0 draws the unselected shape and any other value draws the selected one; the
        // price text is built by appending the points suffix to GiftPrice.
        helper.setText(R.id.tv_play_gift_name, item.GiftName)
                .setText(R.id.tv_play_gift_integral, !TextUtils.isEmpty(item.GiftPrice + "") ? item.GiftPrice + "积分" : "")
                .setBackgroundRes(R.id.ll_live_play_bg, item.pbox == 0 ? R.drawable.shape_gift_unselect : R.drawable.shape_gift_selected);
        ImageView play_ico = helper.getView(R.id.iv_play_gift_img);
        // Glide shows the d90x122 drawable while the icon loads and if the load fails.
        Glide
                .with(mContext)
                .load(item.GiftPicPath)
                .placeholder(mContext.getResources().getDrawable(R.drawable.d90x122))
                .error(mContext.getResources().getDrawable(R.drawable.d90x122))
                .into(play_ico);
    }

}
