/*
 * Binds color rows, each showing a name and an image, from one of two sources picked by the
 * constructor: the analysis Colors list or the product detail Color list. The constructor that is
 * used sets one field, and the other stays null. getCount and getView both read whichever field is
 * set. The row at position 0 gets the selected background and a visible mark on every call. All
 * other rows get the normal background and the mark's visibility as the layout first gave it.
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
import com.belrotec.android.bll.ProductDetailAnalysis;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class ColorAdapter extends BaseAdapter {

    private Context context;
    private List<ProductDetailAnalysis.Colors> colorList;
    private ArrayList<NewProductDetailEntity.Color> ColorSizeList;

    public ColorAdapter(Context context, List<ProductDetailAnalysis.Colors> colorList) {
        this.context = context;
        this.colorList = colorList;
        this.ColorSizeList = null;
    }

    public ColorAdapter(Context context, ArrayList<NewProductDetailEntity.Color> list) {
        this.context = context;
        this.ColorSizeList = list;
        this.colorList = null;
    }

    public int getCount() {
        // colorList is tested first, so it wins when set; with neither set the count is 0 and
        // there are no rows to bind.
        if (colorList != null)
            return colorList.size();
        if (ColorSizeList != null)
            return ColorSizeList.size();
        return 0;
    }

    public Object getItem(int position) {
        // Returns the position, not the color entry.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.color_image_item, null);
            View selectMark = convertView.findViewById(R.id.color_selected);
            // The mark's visibility right after inflation is saved in the mark's own tag.
            // Positions other than 0 restore it from there, so a view last bound at position 0
            // does not keep its visible mark. For example, bound at 0 the mark is shown, and bound
            // again at 3 it gets back the stored layout value.
            selectMark.setTag(selectMark.getVisibility());
        }
        if (convertView != null) {
            ImageView imgView = (ImageView) convertView.findViewById(R.id.color_image);
            ImageView filter_select = (ImageView) convertView.findViewById(R.id.color_selected);
            TextView showcolorname = (TextView) convertView.findViewById(R.id.showcolorname);
            // The view state is set on every call, so a recycled view shows this position's
            // highlight, name and image.
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.filter_child_selected);
                filter_select.setVisibility(View.VISIBLE);
            } else {
                convertView.setBackgroundResource(R.drawable.filter_child_normal);
                filter_select.setVisibility((Integer) filter_select.getTag());
            }

            // When colorList is null the second constructor ran, so ColorSizeList supplies the
            // name from ColorName and the image from FullPath.
            if (colorList != null) {
                showcolorname.setText(colorList.get(position).getValue());
                UILApplication.mFinalBitmap.display(imgView, colorList.get(position).colorimg);
            } else {
                showcolorname.setText(ColorSizeList.get(position).ColorName);
                UILApplication.mFinalBitmap.display(imgView, ColorSizeList.get(position).FullPath);
            }
        } else {
            return convertView;
        }
        return convertView;
    }

}
