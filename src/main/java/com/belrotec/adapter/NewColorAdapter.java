/*
 * Shows one row for each available color, with the color's name and an image loaded from a URL
 * prefix plus the color's picture path. Row 0 always gets the highlighted background and the
 * visible selection mark; every other row gets the normal background with the mark hidden.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.ware.ColorArr;

import java.util.ArrayList;

public class NewColorAdapter extends BaseAdapter {

    private ArrayList<ColorArr> colorList;
    private Context context;
    /**
     * Prefix joined to each color's picture path; for example "img/" and "red.jpg" load
     * "img/red.jpg".
     */
    private String imageUrl;

    public NewColorAdapter(Context context,
                           ArrayList<ColorArr> colorList, String imageUrl) {
        this.colorList = colorList;
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    public int getCount() {
        return colorList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the ColorArr at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater from = LayoutInflater.from(context);
        // The row is inflated once and then bound on every call, so a recycled convertView
        // shows the color, image and highlight of the current position.
        if (convertView == null) {
            convertView = from.inflate(R.layout.color_image_item, null);
        }
            ImageView image = (ImageView) convertView
                    .findViewById(R.id.color_image);
            ImageView selected = (ImageView) convertView
                    .findViewById(R.id.color_selected);
            TextView colorName = (TextView) convertView
                    .findViewById(R.id.showcolorname);
            // The highlight depends only on the position, so the first color always appears
            // selected.
            if (position == 0) {
                convertView
                        .setBackgroundResource(R.drawable.filter_child_selected);
                selected.setVisibility(View.VISIBLE);
            } else {
                convertView
                        .setBackgroundResource(R.drawable.filter_child_normal);
                selected.setVisibility(View.GONE);
            }
            colorName.setText(colorList.get(position).getColorName());
            UILApplication.mFinalBitmap.display(image, imageUrl
                    + colorList.get(position).getColorPic());
        return convertView;
    }

}
