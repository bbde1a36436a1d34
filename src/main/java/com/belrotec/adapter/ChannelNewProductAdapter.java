/*
 * Binds one image row per CMSEntity and makes each image open a product screen when tapped.
 * getView inflates a new row or reuses a recycled one, caching its ImageView in a ViewHolder kept
 * as the row's tag. It then loads the item's image into that ImageView and attaches a click
 * listener built from the item's goto code and kit flag.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.CMSEntity;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;

import java.util.ArrayList;

public class ChannelNewProductAdapter extends BaseAdapter {

    private ArrayList<CMSEntity> cmslist;
    private Context context;
    ViewHolder holder = null;

    public ChannelNewProductAdapter(Context context, ArrayList<CMSEntity> list) {
        this.context = context;
        cmslist = list;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewHolder holder;
        // A new row is inflated with a null parent and its ImageView is stored in a holder set as
        // the tag. A recycled row hands back that same holder, so either branch leaves
        // holder.focusimage ready for the code below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.channel_newproduct, null);
            holder.focusimage = (ImageView)convertView.findViewById(R.id.item1);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();

        }
        // Both values are copied into finals on every bind for the listener to capture. Because
        // setOnClickListener replaces whatever listener a recycled row carried, a tap opens the
        // item now at this position.
        final String stylecode = cmslist.get(position).getGotoCode();
        final String iskit = cmslist.get(position).getIsKit();
        UILApplication.mFinalBitmap.display(holder.focusimage, cmslist.get(position).getImage());
        holder.focusimage.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("productcode", stylecode);
                // Only an isKit of exactly "1" opens the suit screen; any other string opens
                // product details, and both get the goto code as the "productcode" extra. A null
                // isKit throws NullPointerException at click time.
                if (iskit.equals("1")) {
                    intent.setClass(context, NewSuitActivity.class);
                } else {
                    intent.setClass(context, NewProductDetailsActivity.class);
                }
                context.startActivity(intent);
            }

        });

        return convertView;
    }

    public class ViewHolder {
        protected ImageView focusimage;
    }

    public int getCount() {
        return cmslist.size();
    }

    public Object getItem(int position) {
        return cmslist.get(position);
    }

    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

}
