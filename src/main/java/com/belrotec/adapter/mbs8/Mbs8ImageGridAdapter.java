/*
 * Builds each grid cell in code as a FrameLayout: a centre-cropped ImageView at child 0 and a
 * non-interactive CheckBox at child 1 in its top end corner. getView builds a cell only when no
 * recycled view is passed in. It then binds the item at that position, loading its sourcePath file
 * with Glide and ticking the box from isSelected. The list is kept by reference, not copied, so
 * selection changes made to it show the next time the cells are bound.
 */
package com.belrotec.adapter.mbs8;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belrotec.android.entity.mbs8.Mbs8ImageItem;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Pictures of one album, each with a check box showing its isSelected.
 */
public class Mbs8ImageGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Mbs8ImageItem> mList;

    public Mbs8ImageGridAdapter(Context context, List<Mbs8ImageItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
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
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(mContext);
            // Cell height is a third of the parent's width: a 720 px wide grid gives 240 px tall
            // cells. Before the parent is laid out its width is 0, and the height falls back to
            // WRAP_CONTENT. Only newly built cells get this size.
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : AbsListView.LayoutParams.WRAP_CONTENT;
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            CheckBox check = new CheckBox(mContext);
            // The box only shows state. It is neither focusable nor clickable, so taps reach the
            // grid's item click instead of toggling the box.
            check.setFocusable(false);
            check.setClickable(false);
            cell.addView(check, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        Mbs8ImageItem item = mList.get(position);
        if (item.sourcePath != null) {
            // Child indexes 0 and 1 follow the order of the addView calls above.
            Glide.with(mContext).load(new File(item.sourcePath)).into((ImageView) cell.getChildAt(0));
        }
        ((CheckBox) cell.getChildAt(1)).setChecked(item.isSelected);
        return cell;
    }
}
