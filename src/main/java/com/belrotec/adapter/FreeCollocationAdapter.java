/*
 * Binds MatchStyles entries to rows showing a picture, name, price and an optional value badge.
 * Rows reuse a ViewHodler tag. Pictures load through the FinalBitmap passed in, with
 * DefaultImageBg used for both the loading and the failure image, and the inflater is taken once
 * from the given context.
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
import com.belrotec.android.entity.ProductDetail.MatchStyles;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class FreeCollocationAdapter extends BaseAdapter {

    private ArrayList<MatchStyles> list;
    private FinalBitmap fb;
    private LayoutInflater mInflater;

    public FreeCollocationAdapter(ArrayList<MatchStyles> list, FinalBitmap fb, Context context) {

        this.list = list;
        this.fb = fb;
        mInflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MatchStyles getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is just the position, so ids do not follow items when the list changes.
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        ViewHodler hodler = null;
        if (arg1 == null) {
            hodler = new ViewHodler();
            arg1 = mInflater.inflate(R.layout.free_collocation_item, null);
            hodler.imageview = (ImageView) arg1.findViewById(R.id.imageview);
            hodler.tv_name = (TextView) arg1.findViewById(R.id.tv_name);
            hodler.tv_price = (TextView) arg1.findViewById(R.id.tv_price);
            hodler.mValue = (TextView) arg1.findViewById(R.id.tv_expand_m_value);
            arg1.setTag(hodler);
        } else {
            hodler = (ViewHodler) arg1.getTag();
        }
        // Every bind reloads the picture, because a recycled row still holds the previous item's
        // image.
        fb.display(hodler.imageview, list.get(arg0).getStylePicUrl(),UILApplication.DefaultImageBg,
                UILApplication.DefaultImageBg);
        hodler.tv_name.setText(list.get(arg0).getStyleName());
        // Prefixes the raw price value with the ￥ sign and applies no number formatting.
        hodler.tv_price.setText("￥" + list.get(arg0).getPrice());
        // The badge shows only for a positive value, e.g. 5 renders as 5M. Zero or a negative
        // value hides it with GONE so it takes no space, and this branch also resets recycled
        // rows.
        if (list.get(arg0).getExpenseValue() > 0) {
            hodler.mValue.setVisibility(View.VISIBLE);
            hodler.mValue.setText(list.get(arg0).getExpenseValue() + "M");
        } else {
            hodler.mValue.setVisibility(View.GONE);
        }
        return arg1;
    }

    private class ViewHodler {

        ImageView imageview;
        TextView tv_name;
        TextView tv_price;
        TextView mValue;
    }
}
