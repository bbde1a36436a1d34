/*
 * Sizes each row of a horizontal "may like" list to a fixed picture box; convert sets only the
 * image's LayoutParams and binds none of the live entry's fields.
 */
package com.belrotec.activity.grass.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.live.entity.LiveListBean;
import com.belrotec.utils.DensityUtil;

import java.util.List;

public class HorizontalLikeAdapter extends BaseQuickAdapter<LiveListBean.LiveList, BaseViewHolder> {
    private Context mContext;
    private final FrameLayout.LayoutParams mPicParams;


    public HorizontalLikeAdapter(Context context, @Nullable List<LiveListBean.LiveList> data) {
        super(R.layout.activity_may_like_item, data);
        mContext = context;
        // The box is 25% of screen width by 1.35 times that: on a 1080-pixel width it is 270 by
        // 364 pixels after truncation.
        int w = (int) ((double) DensityUtil.getWidth(context) * 0.25);
        mPicParams = new FrameLayout.LayoutParams(w, (int) (w * 1.35));
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListBean.LiveList item) {
        ImageView imageView = helper.getView(R.id.iv_may_like_img);
        imageView.setLayoutParams(mPicParams);
    }
}
