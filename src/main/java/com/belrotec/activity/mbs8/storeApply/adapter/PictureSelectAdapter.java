/*
 * Shows local picture files in a grid, each cell an image with a check box in its top end corner.
 * A box is checked while the picture's path is in the caller's set, read on every redraw. The
 * caller updates the set on an item click and then calls notifyDataSetChanged.
 */
package com.belrotec.activity.mbs8.storeApply.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belrotec.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * Grid of local pictures, each with a check box that is checked while its path is in the selected set.
 */
public class PictureSelectAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<String> mPaths;
    private final Set<String> mSelected;

    public PictureSelectAdapter(Context context, List<String> paths, Set<String> selected) {
        mContext = context;
        mPaths = paths;
        mSelected = selected;
    }

    @Override
    public int getCount() {
        return mPaths == null ? 0 : mPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return mPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(mContext);
            // The cell is a third of the grid's width high; for example, a 1080 px wide grid gives
            // 360 px cells. Before the grid is laid out its width is 0, so the cell wraps its
            // content. The size is fixed when the cell is made and kept when it is recycled.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : AbsListView.LayoutParams.WRAP_CONTENT;
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is added first and the check box second, and getView finds them by those
            // child indexes 0 and 1.
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            CheckBox checkBox = new CheckBox(mContext);
            checkBox.setId(R.id.cb_picture_select);
            checkBox.setFocusable(false);
            // The box does not take touches, so a click reaches the grid's item listener.
            checkBox.setClickable(false);
            cell.addView(checkBox, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        String path = mPaths.get(position);
        // Glide loads the file off the main thread, so a fast scroll doesn't block drawing.
        Glide.with(mContext).load(new File(path)).into((ImageView) cell.getChildAt(0));
        ((CheckBox) cell.getChildAt(1)).setChecked(mSelected.contains(path));
        return cell;
    }
}
