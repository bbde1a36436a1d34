/*
 * Renders a news-style list with two row layouts, chosen by the type each item reports. Type 0
 * shows date, title, content and a square picture, while type 1 splits the creation time into day
 * and month labels beside a wide banner picture. Both picture sizes are computed once in the
 * constructor from the screen width, and the same LayoutParams objects are applied to every
 * matching row. Pictures load through Glide with one drawable as placeholder and error image.
 */
package com.belrotec.activity.grass.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrotec.R;
import com.belrotec.activity.grass.entity.GrassNewBean;
import com.belrotec.activity.grass.widget.GrassUtils;
import com.belrotec.businessadviser.utils.DateUtil;
import com.belrotec.utils.DensityUtil;

import java.util.Calendar;
import java.util.List;

public class InfoMessageListAdapter extends BaseMultiItemQuickAdapter<GrassNewBean.GrassNew , BaseViewHolder> {
    private Context mContext;
    private final RelativeLayout.LayoutParams mPicParams;
    private final RelativeLayout.LayoutParams mParams;

    /**
     * This instance is shared across binds: convert resets it from each type-1 item's Createtime
     * before reading the day and month.
     */
    Calendar calendar = Calendar.getInstance();

    public InfoMessageListAdapter(Context context, @Nullable List<GrassNewBean.GrassNew> data) {
        super(data);
        mContext = context;
        int width = (int) ((double) DensityUtil.getWidth(context) * 0.35);
        // The square picture for type 0 is 35% of screen width, so it is 378 by 378 on a
        // 1080-pixel width.
        mPicParams = new RelativeLayout.LayoutParams(width, width);

        int width2 = DensityUtil.getWidth(context) - 20;
        // The banner for type 1 is the screen width minus 20 pixels, with a height of 0.463 times
        // that: 1060 by 490 on a 1080-pixel width.
        mParams = new RelativeLayout.LayoutParams(width2, (int) (width2 * 0.463));
        addItemType(0, R.layout.activity_info_message_item2);
        addItemType(1, R.layout.activity_info_message_item);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void convert(BaseViewHolder helper, GrassNewBean.GrassNew item) {
        ImageView imageView;
        // The switch uses the holder's view type, because that type decided which layout, and so
        // which view ids, the holder has.
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_grass_new_date, item.Createtime)
                        .setText(R.id.tv_grass_new_title,item.Ttile)
                        .setText(R.id.tv_grass_new_content,item.Content);
                 imageView = helper.getView(R.id.iv_grass_new_picture);

                Glide.with(mContext).load(item.Pacurl)
                        .placeholder(mContext.getResources().getDrawable(R.drawable.d90x122))
                        .error(mContext.getResources().getDrawable(R.drawable.d90x122))
                        .into(imageView);

                imageView.setLayoutParams(mPicParams);
                break;
            case 1:
                // Createtime must parse under DateUtil's ALL_TIME pattern. Calendar.MONTH is
                // zero-based, so January reaches getTopInfoMonth as 0.
                calendar.setTime(DateUtil.stringToDate(item.Createtime, DateUtil.DatePattern.ALL_TIME));
                helper.setText(R.id.tv_grass_new_day,""+calendar.get(Calendar.DAY_OF_MONTH))
                        .setText(R.id.tv_grass_new_month, GrassUtils.getTopInfoMonth(calendar.get(Calendar.MONTH)))
                        .setText(R.id.tv_new_title,item.Ttile)
                        .setText(R.id.tv_new_content,item.Content);

                imageView = helper.getView(R.id.iv_grass_new_img);

                Glide.with(mContext).load(item.Pacurl)
                        .placeholder(mContext.getResources().getDrawable(R.drawable.d90x122))
                        .error(mContext.getResources().getDrawable(R.drawable.d90x122))
                        .into(imageView);

                imageView.setLayoutParams(mParams);
                break;
            default:
                break;

        }
    }
}
