/*
 * Lays out each photo as a 48dp square sample picture with a smaller detail image placed on top of
 * it. The detail's position and size come from X, Y, W and H, which are measured in an 800 by 800
 * space and scaled down to the sample's size. Row views are inflated once and then reused through
 * a holder kept in the view's tag.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.custom.vg.list.CustomAdapter;
import com.belrotec.R;
import com.belrotec.android.entity.MyDetailEntity;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * 类描述:预约订单详情_我的相册适配器
 */
public class CustomOrderMyPicAdapter extends CustomAdapter {
    private Context mCtx;
    private ArrayList<MyDetailEntity> mMyPicList;

    public CustomOrderMyPicAdapter(Context ctx, ArrayList<MyDetailEntity> myPicList) {
        mCtx = ctx;
        mMyPicList = myPicList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows rather than failing here.
        return mMyPicList != null && mMyPicList.size() > 0 ? mMyPicList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mMyPicList.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        MyHolder myHolder;
        if (view == null) {
            myHolder = new MyHolder();
            view = View.inflate(mCtx, R.layout.custom_big_pic_item, null);
            myHolder.ivSample = (ImageView) view.findViewById(R.id.iv_make_order_detail_sample);
            myHolder.ivDetail = (ImageView) view.findViewById(R.id.iv_make_order_detail_pic);
            view.setTag(myHolder);
        } else {
            myHolder = (MyHolder) view.getTag();
        }

        final MyDetailEntity data = mMyPicList.get(position);
        /*表示慕贝等于800*800的正方形，X和Y，W/H是对应的缩小比例*/
        int three = DensityUtil.dip2px(mCtx, 48);
        // All four values scale by three/800, e.g. at 2 px per dp three is 96 px, so W 400 gives a
        // 48 px wide detail and X 200 a 24 px left margin.
        float w = data.W * three / 800f;
        float h = data.H * three / 800f;
        FrameLayout.LayoutParams sLp = new FrameLayout.LayoutParams(three, three);
        // Edits the detail image's own params from the inflated layout in place; the cast requires
        // them to be FrameLayout params.
        FrameLayout.LayoutParams dLp = (FrameLayout.LayoutParams) myHolder.ivDetail.getLayoutParams();
        float y = (data.Y / 800f) * three;
        float x = (data.X / 800f) * three;
        dLp.width = (int) w;
        dLp.height = (int) h;
        // The extra 10dp matches the sample's top margin, so Y counts from the sample's top edge,
        // e.g. Y 100 at 96 px gives 12 + 20 = 32 px.
        dLp.topMargin = (int) y + DensityUtil.dip2px(mCtx, 10);
        dLp.leftMargin = (int) x;
        /*设置父布局边距*/
        sLp.rightMargin = DensityUtil.dip2px(mCtx, 10);
        sLp.topMargin = DensityUtil.dip2px(mCtx, 10);

        myHolder.ivSample.setLayoutParams(sLp);
        myHolder.ivDetail.setLayoutParams(dLp);
        ImageLoaderHelper.setImageNoBg(myHolder.ivSample, data.StyleSamplePic, ImageView.ScaleType.FIT_XY);
        ImageLoaderHelper.setImageWithBg(myHolder.ivDetail, data.UDASubPicUrl);

        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class MyHolder {
        ImageView ivDetail;
        ImageView ivSample;
    }
}
