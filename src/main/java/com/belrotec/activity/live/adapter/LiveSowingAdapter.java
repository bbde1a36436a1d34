/*
 * Binds live sessions that have already aired: title, actual start and end times when present,
 * peak popularity and a square cover. The playback area is registered as a child click for the
 * hosting screen.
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
import com.belrotec.activity.live.entity.LiveListBean;
import com.belrotec.utils.DensityUtil;

import java.util.List;

public class LiveSowingAdapter extends BaseQuickAdapter<LiveListBean.LiveList, BaseViewHolder> {
    private Context mContext;
    private final FrameLayout.LayoutParams mPicParams;

    public LiveSowingAdapter(Context context, @Nullable List<LiveListBean.LiveList> data) {
        super(R.layout.fragment_live_sowing_item, data);
        mContext = context;
        // For example, 1080 gives 378 for both sides.
        int width = 7 * DensityUtil.getWidth(context) / 20;
        mPicParams = new FrameLayout.LayoutParams(width, width);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListBean.LiveList item) {
        // Empty or null actual times give empty labels instead of a bare prefix. MaxHeat is
        // appended as it is.
        helper.setText(R.id.tv_live_sowing_title, item.Title)
                .setText(R.id.tv_live_sowing_start, (!(TextUtils.isEmpty(item.ActualStartTime))) ? "开始:" + item.ActualStartTime : "")
                .setText(R.id.tv_live_sowing_end, (!(TextUtils.isEmpty(item.ActualEndTime))) ? "结束:" + item.ActualEndTime : "")
                .setText(R.id.tv_live_sowing_more, "最高人气:" + item.MaxHeat)
                .addOnClickListener(R.id.ll_live_playback)
        ;

        ImageView pendingImg = helper.getView(R.id.iv_live_sowing_img);
        Glide.with(mContext).load(item.PrePic).placeholder(mContext.getResources().getDrawable(R.drawable.d90x122)).error(mContext.getResources().getDrawable(R.drawable.d90x122)).into(pendingImg);
        pendingImg.setLayoutParams(mPicParams);
    }
}
