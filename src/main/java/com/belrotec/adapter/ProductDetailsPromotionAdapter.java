/*
 * Shows promotion products as a picture above the style name. A cell is built by hand on first use
 * and reused later. Binding finds the cell's parts by child index, so the build order and the bind
 * order must match.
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
import com.belrotec.android.entity.ProductDetail.Promotes;
import java.util.List;

/**
 * Products of a promotion on the product detail page: picture and name.
 */
public class ProductDetailsPromotionAdapter extends ArrayAdapter<Promotes.PromoteStyles> {

    public ProductDetailsPromotionAdapter(Context context, List<Promotes.PromoteStyles> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Child 0 is the image, full width and cropped to fill; child 1 is the name text.
            // getView looks both up by these indexes.
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.addView(new TextView(getContext()));
            convertView = cell;
        }
        Promotes.PromoteStyles item = getItem(position);
        ViewGroup cell = (ViewGroup) convertView;
        // Runs on every bind, so a reused cell gets the new product's picture instead of the old
        // one.
        ImageLoaderHelper.setImageWithBg((ImageView) cell.getChildAt(0), item.PicUrl);
        ((TextView) cell.getChildAt(1)).setText(item.StyleName);
        return convertView;
    }
}
