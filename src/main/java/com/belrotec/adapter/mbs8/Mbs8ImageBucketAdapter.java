/*
 * Shows picture albums, one row each: a square cover from the album's first picture, the name with
 * its picture count, and a check mark shown only for the selected album. Rows are built by hand
 * once and reused, and binding finds the parts by child index.
 */
package com.belrotec.adapter.mbs8;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.android.entity.mbs8.Mbs8ImageBucket;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Picture albums: first picture, name with picture count, and a mark on the selected album.
 */
public class Mbs8ImageBucketAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Mbs8ImageBucket> mList;

    public Mbs8ImageBucketAdapter(Context context, List<Mbs8ImageBucket> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        // 64 dp in pixels, cut to an int: density 1.5 gives 96 and density 2 gives 128.
        int px = (int) (mContext.getResources().getDisplayMetrics().density * 64);
        if (row == null) {
            row = new LinearLayout(mContext);
            ImageView cover = new ImageView(mContext);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Child 0 is the square cover, child 1 the name, and child 2 the mark; the casts below
            // use these indexes.
            row.addView(cover, new LinearLayout.LayoutParams(px, px));
            // Width 0 with weight 1 gives the name all the width the cover and the mark leave.
            row.addView(new TextView(mContext), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            ImageView mark = new ImageView(mContext);
            mark.setImageResource(android.R.drawable.checkbox_on_background);
            row.addView(mark);
        }
        Mbs8ImageBucket bucket = mList.get(position);
        ImageView cover = (ImageView) row.getChildAt(0);
        // The cover is cleared when there is no first picture or it has no path, so a reused row
        // shows no other album's cover.
        if (bucket.imageList != null && !bucket.imageList.isEmpty() && bucket.imageList.get(0).sourcePath != null) {
            Glide.with(mContext).load(new File(bucket.imageList.get(0).sourcePath)).into(cover);
        } else {
            cover.setImageDrawable(null);
        }
        ((TextView) row.getChildAt(1)).setText(bucket.bucketName + "(" + bucket.count + ")");
        // INVISIBLE keeps the mark's space, so the names stay aligned across rows; an album named
        // "Camera" with count 12 reads "Camera(12)".
        row.getChildAt(2).setVisibility(bucket.selected ? View.VISIBLE : View.INVISIBLE);
        return row;
    }
}
