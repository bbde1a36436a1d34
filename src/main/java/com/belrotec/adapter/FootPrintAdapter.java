/*
 * Builds each cell once, a picture over a price, and on later binds fills the reused cell by child
 * position.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.android.bll.BrowseHistoryAnalysis;
import java.util.List;

/**
 * Browse history (footprint) cells: a square picture of the given width and the price.
 */
public class FootPrintAdapter extends ArrayAdapter<BrowseHistoryAnalysis.BrowseHistoryEntity> {

    /**
     * The pixel size of both sides of the picture, so the picture is always square.
     */
    private final int width;

    public FootPrintAdapter(Context context, List<BrowseHistoryAnalysis.BrowseHistoryEntity> list, int width) {
        super(context, 0, list);
        this.width = width;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Child 0 is the picture and child 1 the price; the bind below reads them by these
            // positions, so this order must not change.
            cell.addView(image, new LinearLayout.LayoutParams(width, width));
            cell.addView(new TextView(getContext()));
            convertView = cell;
        }
        BrowseHistoryAnalysis.BrowseHistoryEntity item = getItem(position);
        ViewGroup cell = (ViewGroup) convertView;
        // The price is written to child 1 with two decimals after the ￥ sign, so a price of 12.5
        // shows as ￥12.50.
        ImageLoaderHelper.setImageWithBg((ImageView) cell.getChildAt(0), item.PicUrl);
        ((TextView) cell.getChildAt(1)).setText(String.format("￥%.2f", item.SalePrice));
        return convertView;
    }
}
