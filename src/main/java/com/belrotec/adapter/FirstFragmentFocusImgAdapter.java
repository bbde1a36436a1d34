/*
 * Shows one full-width focus image per CMS entry, using the ArrayAdapter's own item list. getCount
 * stores the list size in count, and getView uses that stored value to wrap any position back into
 * the list, so binding depends on the size getCount last reported. Rows reuse a ViewHolder kept as
 * the view's tag, and images load through the shared UILApplication.mFinalBitmap.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.utils.DensityUtil;

public class FirstFragmentFocusImgAdapter extends ArrayAdapter<CMSEntity> {

    private Context context;
    private int layoutid;
    private int count;

    public FirstFragmentFocusImgAdapter(Context context, int layoutid) {
        super(context, 0);
        this.context = context;
        this.layoutid = layoutid;
    }

    @Override
    public int getCount() {
        // Caching the size here lets getItemCount and getView see the size this adapter last
        // reported.
        count = super.getCount();
        return count;
    }

    /**
     * Returns the size captured at the last getCount call rather than a fresh one, so it reads 0
     * until getCount has run.
     */
    public int getItemCount() {
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = null;
        inflater = LayoutInflater.from(context);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.first_home_fragment_focusimg, null);
            holder.focusimage = (ImageView) convertView.findViewById(R.id.item1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With no cached size the row is returned unbound, which also keeps the modulo below from
        // dividing by zero.
        if (count == 0) return convertView;

        // Wraps positions past the end of the list, e.g. count 3 and position 7 give item 1.
        int realposition = position % count;
        CMSEntity entity = getItem(realposition);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.getWidth(context),
                DensityUtil.heightrate2(context, 640, 313, 640));
        ImageView focusimage = holder.focusimage;
        focusimage.setLayoutParams(params);
        focusimage.setScaleType(ImageView.ScaleType.FIT_XY);
        UILApplication.mFinalBitmap.display(focusimage, entity.getImage());
        holder.focusimage = focusimage;

        return convertView;
    }

    ViewHolder holder = null;


    public class ViewHolder {
        protected ImageView focusimage;
    }
}
