/*
 * Binds anchor activity entries into rows whose top line depends on status: a scheduled start time
 * or a live viewer count. Each bind sets the cover and overlay images to one square size, computed
 * once from the screen width, and loads the cover with Glide. Both image views share the single
 * LayoutParams instance built in the constructor, and the play icon's visibility is decided again
 * on every bind.
 */
package com.belrotec.activity.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.live.entity.AnchorActivityLiveBean;
import com.belrotec.utils.DensityUtil;

import java.util.List;

public class AnchorLiveAdapter extends BaseQuickAdapter<AnchorActivityLiveBean.BodyBean.DataBean, BaseViewHolder> {
    private Context mContext;
    private final FrameLayout.LayoutParams mPicParams;

    public AnchorLiveAdapter(Context context, List<AnchorActivityLiveBean.BodyBean.DataBean> data) {
        super(R.layout.anchor_activity_live_item, data);
        mContext = context;

        // The square side is 31% of the screen width, using integer maths with the multiply done
        // first; for example, 1080 gives 31*1080 = 33480, then /100 = 334.
        int width = 31 * DensityUtil.getWidth(context) / 100;
        mPicParams = new FrameLayout.LayoutParams(width, width);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorActivityLiveBean.BodyBean.DataBean item) {
        LinearLayout liveView = helper.getView(R.id.view_living);
        TextView liveView1 = helper.getView(R.id.tv_will_live);
        ImageView videoIcon = helper.getView(R.id.iv_video_play);
        videoIcon.setVisibility(View.VISIBLE);
        if (item.getStatus() == 0) {
            // substring(5, 16) needs a start time at least 16 characters long. For a timestamp
            // shaped year-month-day hour:minute:second, it drops the four-digit year with its dash
            // and also drops the seconds. A status other than 0 or 1 sets neither branch, so those
            // views keep whatever state the recycled row had.
            helper.setText(R.id.tv1, item.getStartTime().substring(5, 16));
            liveView.setVisibility(View.GONE);
            liveView1.setVisibility(View.VISIBLE);
            // Hides the play icon when there is no preview video; rows are recycled, so it is
            // made visible again above on every bind.
            if (item.getPreVideo() == null || "null".equals(item.getPreVideo())) {
                videoIcon.setVisibility(View.INVISIBLE);
            }
        } else if (item.getStatus() == 1) {
            // The online count is passed through doubleTrans1 so whole numbers show without ".0",
            // followed by the fixed viewer suffix.
            helper.setText(R.id.tv1, doubleTrans1(item.getOnlineNum()) + "人观看");
            liveView.setVisibility(View.VISIBLE);
            liveView1.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_live_sowing_title, item.getTitle());
        ImageView sowingImg = helper.getView(R.id.iv_live_sowing_img);
        ImageView upImg = helper.getView(R.id.iv_up);
        sowingImg.setLayoutParams(mPicParams);
        upImg.setLayoutParams(mPicParams);
        Glide.with(mContext).load(item.getPrePic()).placeholder(mContext.getResources().getDrawable(R.drawable.d90x122)).error(mContext.getResources().getDrawable(R.drawable.d90x122)).into(sowingImg);
    }

    /**
     * Returns whole values without a fraction and keeps the others as they are; for example, 12.0
     * gives "12" and 12.5 gives "12.5".
     */
    private String doubleTrans1(double num) {
        if (num % 1.0 == 0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }
}
