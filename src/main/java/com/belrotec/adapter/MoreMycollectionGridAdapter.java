/*
 * Fills a grid of favourite products, showing each product's image, name and price formatted to
 * two decimals. A delete flag set from outside makes every cell show a badge drawable, which is
 * loaded once in the constructor. Views are reused through a tag-held holder, and the image is
 * fetched through the shared loader in UILApplication.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.MoreFavoriteProductBean;

import java.util.List;

public class MoreMycollectionGridAdapter extends BaseAdapter {
    private Activity context;
    private List<MoreFavoriteProductBean> beans;
    private boolean isDelete = false;
    /**
     * Holds the holder of the cell currently being bound. Each getView call overwrites it before
     * using it.
     */
    private MyConllectViewBean bean;
    /**
     * Loaded once and shared by every cell that shows the delete badge.
     */
    BitmapDrawable sub;

    public MoreMycollectionGridAdapter(Activity context,
                                       List<MoreFavoriteProductBean> beans, GridView gridView) {
        this.context = context;
        this.beans = beans;
        sub = (BitmapDrawable) context.getResources().getDrawable(
                R.drawable.more_idntify_sub);
    }

    public int getCount() {
        return beans.size();
    }

    public Object getItem(int position) {
        return beans.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int index, View contentView, ViewGroup parent) {
        if (contentView == null) {
            bean = new MyConllectViewBean();
            contentView = context.getLayoutInflater().inflate(
                    R.layout.more_mycollection_grid, parent, false);
            bean.imageView = (ImageView) contentView.findViewById(R.id.image);
            bean.imageView.setBackgroundColor(Color.WHITE);
            bean.imageView.setPadding(4, 4, 4, 4);
            bean.imageView.setScaleType(ScaleType.FIT_CENTER);
            bean.idenfity = (ImageView) contentView.findViewById(R.id.identfy);
            bean.productName = (TextView) contentView
                    .findViewById(R.id.more_product_name);
            bean.productPrice = (TextView) contentView
                    .findViewById(R.id.more_product_price);
            contentView.setTag(bean);
        } else {
            bean = (MyConllectViewBean) contentView.getTag();
        }
        // Runs on every bind, so a recycled cell loses the badge once delete mode is switched off.
        if (isDelete) {
            bean.idenfity.setBackgroundDrawable(sub);
        } else {
            bean.idenfity.setBackgroundDrawable(null);
        }
        MoreFavoriteProductBean b = beans.get(index);
        bean.productName.setText(b.prodcut_name);
        // Float.valueOf parses the stored price string, so "12.5" is shown as "￥12.50". A
        // non-numeric string throws NumberFormatException here.
        bean.productPrice.setText("￥"
                + String.format("%.2f", Float.valueOf(b.product_price)));
        // The full image address is the product's base URL followed by its picture path. It is
        // also stored as the view's tag.
        String filepPath = b.product_imgurl + b.picurl;
        bean.imageView.setTag(filepPath);
        UILApplication.mFinalBitmap.display(bean.imageView, filepPath, UILApplication.DefaultImageBg, UILApplication.DefaultImageBg);
        return contentView;
    }

    class MyConllectViewBean {

        protected ImageView imageView;
        protected ImageView idenfity;
        protected TextView productName;
        protected TextView productPrice;

    }

    /**
     * Only stores the flag. Cells change once they are rebound, for example after
     * notifyDataSetChanged.
     */
    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
