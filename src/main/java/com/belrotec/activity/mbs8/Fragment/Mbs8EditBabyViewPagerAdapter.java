/*
 * Each page is a new centre-cropped ImageView that Glide loads from the item's sourcePath file,
 * added to the container. destroyItem removes that same view, and isViewFromObject matches because
 * the view itself is the page key. The list is read live, so changes to it need
 * notifyDataSetChanged.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrotec.android.entity.mbs8.Mbs8ImageItem;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Pictures of the product being published or edited, one page each (local files).
 */
public class Mbs8EditBabyViewPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<Mbs8ImageItem> mList;

    public Mbs8EditBabyViewPagerAdapter(Context context, List<Mbs8ImageItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String path = mList.get(position).sourcePath;
        // An item without sourcePath still takes a page, which stays empty.
        if (path != null) {
            Glide.with(mContext).load(new File(path)).into(image);
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
