/*
 * Binds replay entries: a title, a short date cut from the start time, and a cover image loaded
 * with Glide into a square sized from the screen width. The cover and overlay views share one
 * LayoutParams built once in the constructor.
 */
package com.belrotec.activity.live.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.live.entity.AnchorActivityLiveBean;
import com.belrotec.utils.DensityUtil;

import java.util.List;

public class AnchorLiveBackAdapter extends BaseQuickAdapter<AnchorActivityLiveBean.BodyBean.DataBean, BaseViewHolder> {
    private Context mContext;
    private final FrameLayout.LayoutParams mPicParams;

    public AnchorLiveBackAdapter(Context context, List<AnchorActivityLiveBean.BodyBean.DataBean> data) {
        super(R.layout.anchor_activity_live_back_item, data);
        mContext = context;

        // The square side is 70% of the screen width; for example, 1080 gives 7*1080 = 7560, then
        // /10 = 756.
        int width = 7 * DensityUtil.getWidth(context) / 10;
        mPicParams = new FrameLayout.LayoutParams(width, width);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorActivityLiveBean.BodyBean.DataBean item) {
        // substring(5, 10) needs at least 10 characters and keeps characters 5 to 9. For a
        // year-month-day string, that leaves the month and day.
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_time, item.getStartTime().substring(5, 10));
        ImageView sowingImg = helper.getView(R.id.iv_live_sowing_img);
        ImageView upImg = helper.getView(R.id.iv_up);
        sowingImg.setLayoutParams(mPicParams);
        upImg.setLayoutParams(mPicParams);
        Glide.with(mContext).load(item.getPrePic()).placeholder(mContext.getResources().getDrawable(R.drawable.d90x122)).error(mContext.getResources().getDrawable(R.drawable.d90x122)).into(sowingImg);
    }
}
