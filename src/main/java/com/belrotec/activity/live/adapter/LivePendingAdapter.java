/*
 * Binds scheduled or in-progress live sessions: title, start and end times when present, product
 * count, a start-or-continue button chosen by Status, a trial entry and a square cover. The trial,
 * start and product-edit areas register child clicks for the hosting screen to handle. Status 1
 * also disables the trial area.
 */
package com.belrotec.activity.live.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.live.entity.LiveListBean;
import com.belrotec.utils.DensityUtil;

import java.util.List;

public class LivePendingAdapter extends BaseQuickAdapter<LiveListBean.LiveList, BaseViewHolder> {
    private Context mContext;
    private final FrameLayout.LayoutParams mPicParams;

    public LivePendingAdapter(Context context, @Nullable List<LiveListBean.LiveList> data) {
        super(R.layout.fragment_live_pending_item, data);
        mContext = context;
        // The square side is 35% of the screen width; for example, 1080 gives 7*1080 = 7560, then
        // /20 = 378.
        int width = 7 * DensityUtil.getWidth(context) / 20;
        mPicParams = new FrameLayout.LayoutParams(width, width);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListBean.LiveList item) {
        // Status 1 switches the start button to a continue label, icon and colour, and the trial
        // entry shows only when IsTrialSeeding is "1".
        helper.setText(R.id.tv_live_pending_title, item.Title)
                .setText(R.id.tv_live_pending_start, (!(TextUtils.isEmpty(item.StartTime))) ? "开始:" + item.StartTime : "")
                .setText(R.id.tv_live_pending_end, (!(TextUtils.isEmpty(item.EndTime))) ? "结束:" + item.EndTime : "")
                .setText(R.id.tv_live_pending_number, "编辑商品(" + item.CommodityNum + ")")
                .setGone(R.id.ll_live_trial, "1".equals(item.IsTrialSeeding))
                .setText(R.id.tv_start_live,item.Status==1?"继续直播":"开始直播")
                .setImageResource(R.id.iv_start_live,item.Status==1?R.drawable.zhibo_list_start02:R.drawable.zhibo_list_start)
                .setTextColor(R.id.tv_start_live,mContext.getResources().getColor(item.Status==1?R.color.c1:R.color.c5))
                .addOnClickListener(R.id.ll_live_trial)
                .addOnClickListener(R.id.ll_live_start)
                .addOnClickListener(R.id.ll_live_shop_edit)
        ;
        LinearLayout trial = helper.getView(R.id.ll_live_trial);
        // Enabled is set in both branches because rows are recycled. A disabled view ignores taps,
        // so the trial child click does not fire while Status is 1.
        if (item.Status == 1) {
            trial.setEnabled(false);
        } else {
            trial.setEnabled(true);
        }
        ImageView pendingImg = helper.getView(R.id.iv_live_pending_img);
        pendingImg.setLayoutParams(mPicParams);
        Glide.with(mContext).load(item.PrePic).placeholder(mContext.getResources().getDrawable(R.drawable.d90x122)).error(mContext.getResources().getDrawable(R.drawable.d90x122)).into(pendingImg);
    }
}
