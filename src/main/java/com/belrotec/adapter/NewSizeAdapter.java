/*
 * Shows one fixed-height cell for each size spec, with the spec's text in a width-clamped
 * TextView. Background, width and height are set only when a cell is first inflated; a recycled
 * cell only has its text replaced.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.ware.SpecArr;
import com.belrotec.utils.DensityUtil;

import java.util.ArrayList;

public class NewSizeAdapter extends BaseAdapter {

    private ArrayList<SpecArr> specList;
    private Context context;
    /**
     * Minimum text width in pixels; getView clamps it so cells are never narrower than 85.
     */
    private int textWidth = 0;

    public NewSizeAdapter(Context context, ArrayList<SpecArr> specList) {
        this.context = context;
        this.specList = specList;
    }

    @Override
    public int getCount() {
        return specList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater from = LayoutInflater.from(context);
        // The view is built on first inflation. A recycled view has its spec text set again
        // below.
        if (convertView == null) {
            convertView = from.inflate(R.layout.size_image_item, null);
            // The background is set only at inflation, so every cell starts with the unselected
            // filter background.
            convertView.setBackgroundResource(R.drawable.filter_child_normal);
            TextView sizeText = (TextView) convertView
                    .findViewById(R.id.size_Text);
            // Values below 85, including the initial 0, give a width of 85 pixels.
            if (textWidth < 85)
                sizeText.setWidth(85);
            else
                sizeText.setWidth(textWidth);
            sizeText.setText(specList.get(position).getSpec());
            // Height is 45dp converted to pixels for the device's density; width fills the parent.
            convertView
                    .setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.FILL_PARENT, DensityUtil.dip2px(
                            context, 45.0F)));
            return convertView;
        }
        ((TextView) convertView.findViewById(R.id.size_Text))
                .setText(specList.get(position).getSpec());
        return convertView;
    }

}
