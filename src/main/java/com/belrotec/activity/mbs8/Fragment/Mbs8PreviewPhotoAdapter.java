/*
 * Reports Integer.MAX_VALUE pages for any non-empty list so swiping never reaches an end, and maps
 * each page back to a picture with a modulo. Mbs8ImageItem entries load through Glide from their
 * local file, and any other entry loads from its toString as an address.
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
 * Endless pager over the pictures to preview (local Mbs8ImageItem or address strings): page p shows
 * picture p % size.
 */
public class Mbs8PreviewPhotoAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<?> mList;

    public Mbs8PreviewPhotoAdapter(Context context, List<?> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 pages, so instantiateItem is never asked for a page and the
        // modulo never divides by zero.
        return mList == null || mList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With 3 pictures, page 7 shows 7 % 3 = 1, the second picture.
        Object item = mList.get(position % mList.size());
        if (item instanceof Mbs8ImageItem) {
            Glide.with(mContext).load(new File(((Mbs8ImageItem) item).sourcePath)).into(image);
        } else if (item != null) {
            Glide.with(mContext).load(item.toString()).into(image);
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
