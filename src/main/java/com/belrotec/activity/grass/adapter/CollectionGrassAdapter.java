/*
 * Binds collected or posted grass entries into list rows: view and like counts, content, author
 * name, liked state, review status, a cover picture and a round avatar, with the last two loaded
 * by Glide. The constructor fixes the type flag and one cover size from the screen width, and
 * convert reuses both for every row. Heart and avatar taps are registered as child clicks, so the
 * host screen handles them through the adapter's child-click listener.
 */
package com.belrotec.activity.grass.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.grass.entity.CollectOrGrassListBean;
import com.belrotec.ui.CircleImageView;
import com.belrotec.utils.DensityUtil;

import java.util.List;

public class CollectionGrassAdapter extends BaseQuickAdapter<CollectOrGrassListBean.CollectOrGrassBean, BaseViewHolder> {
    private Context mContext;
    private final FrameLayout.LayoutParams mPicParams;
    /**
     * Type 0 turns on the review status label in convert; any other value leaves that label blank.
     */
    private int mType;

    public CollectionGrassAdapter(Context context, @Nullable List<CollectOrGrassListBean.CollectOrGrassBean> data, int type) {
        super(R.layout.activity_grass_home_item, data);
        mContext = context;
        mType = type;
        // The cover is 45% of screen width by 1.35 times that, for example 486 by 656 on a
        // 1080-pixel width.
        int width = (int) ((double) DensityUtil.getWidth(context) * 0.45);
        mPicParams = new FrameLayout.LayoutParams(width, (int) (width * 1.35));
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectOrGrassListBean.CollectOrGrassBean item) {
        // A count of "0" shows an empty label instead of zero. The display name falls back to
        // Cuscode when Cusname is empty, and an Isliked value of "1" picks the filled heart.
        helper.setText(R.id.iv_grass_home_item_browse, "0".equals(item.Viewcount) ? "" : item.Viewcount + "浏览")
                .setText(R.id.iv_grass_home_item_title, item.Content)
                .setText(R.id.tv_grass_home_praise_number, "0".equals(item.Likecount) ? "" : item.Likecount)
                .setText(R.id.iv_grass_home_item_name, !TextUtils.isEmpty(item.Cusname) ? item.Cusname : item.Cuscode)
                .setImageResource(R.id.iv_grass_home_item_heart, "1".equals(item.Isliked) ? R.drawable.icon_like : R.drawable.icon_unlike)
                .setText(R.id.iv_grass_home_item_examinestatus,
                        mType == 0 ? ("0".equals(item.Examinestatus) ? "[审核中]" : ("1".equals(item.Examinestatus) ? "[通过]" :
                                "[未通过]")) : "")
                .addOnClickListener(R.id.iv_grass_home_item_heart)
                .addOnClickListener(R.id.iv_grass_home_item_head);

        ImageView imageView = helper.getView(R.id.iv_grass_home_item_img);
        CircleImageView headImageView = helper.getView(R.id.iv_grass_home_item_head);
        imageView.setLayoutParams(mPicParams);
        Glide.with(mContext)
                .load(item.Picurl)
                .placeholder(mContext.getResources().getDrawable(R.drawable.d90x122))
                .error(mContext.getResources().getDrawable(R.drawable.d90x122))
                .crossFade()
                .centerCrop()
                .dontAnimate()
                .into(imageView);

        Glide.with(mContext)
                .load(item.Headpicpath)
                .error(R.drawable.new_user_icon)
                .placeholder(R.drawable.new_user_icon)
                .centerCrop()
                .crossFade()
                .dontAnimate()
                .into(headImageView);
    }
}
