/*
 * Feeds a grid of product styles, each cell showing an image, a name of up to two lines, the sale
 * price and, when it differs, a struck-through market price. Callers replace the list with
 * setData, append pages with addData and empty it with clearData, each of which refreshes the
 * view. A tap on a cell goes through onGridItemClick, which opens either a single-product screen
 * or a kit screen.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.homepage.ProductStyleDetail;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.List;

public class ShopAdapter extends BaseAdapter {

    private List<ProductStyleDetail> data;
    /**
     * Held for callers; the adapter's own methods do not read it.
     */
    private int recordCount;

    /**
     * Stored only for callers through its getter and setter.
     */
    private String contentCode;


    /**
     * Empties the list given to setData in place, and does nothing to it when no list was set.
     */
    public void clearData() {
        if (data != null) data.clear();

        notifyDataSetChanged();
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public String getContentCode() {
        return contentCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }


    /**
     * Keeps the given list itself, which addData and clearData later change.
     */
    public void setData(List<ProductStyleDetail> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list from setData, so setData must have been called with a non-null list
     * first.
     */
    public void addData(List<ProductStyleDetail> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no list set the grid shows no cells.
        return null == data ? 0 : data.size();
    }

    @Override
    public ProductStyleDetail getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();

        ViewHolder viewHolder;
        if (null == convertView) {
            // Cells are half the screen wide and the image is 249/184 as tall as wide, e.g. a 1080
            // px screen gives 540 and 540 * 249 / 184 = 730 by integer division; this runs only
            // for newly inflated cells.
            int itemWidth = Tools.getScreenResolution(context).widthPixels / 2;

            ViewGroup.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth * 249 / 184);

            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop, viewGroup, false);

            viewHolder = new ViewHolder();

            viewHolder.productimg = (ImageView) convertView.findViewById(R.id.productimg);

            viewHolder.productname = (TextView) convertView.findViewById(R.id.productname);
            viewHolder.productname.setMaxLines(2);
            viewHolder.productname.setEllipsize(TextUtils.TruncateAt.END);

            viewHolder.price = (TextView) convertView.findViewById(R.id.price);

            viewHolder.refprice = (TextView) convertView.findViewById(R.id.refprice);

            viewHolder.productimg.setLayoutParams(imgLayoutParams);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ProductStyleDetail detail = getItem(i);

        // The image is loaded here unconditionally; when memory is low the load is cancelled below
        // and the default bitmap replaces it.
        ImageLoaderHelper.setImageWithBg(viewHolder.productimg, detail.StylePicPath + detail.PicUrl);

        // In low-memory mode any pending Glide load on the view is cancelled and the shared
        // default bitmap is shown.
        if (UILApplication.lowMomery) {
            Glide.clear(viewHolder.productimg);
            viewHolder.productimg.setImageBitmap(UILApplication.DefaultImageBg);
        } else {
            ImageLoaderHelper.setImageWithBg(viewHolder.productimg, detail.StylePicPath + detail.PicUrl);
        }

        viewHolder.productname.setText(detail.StyleName);

        // Prefixes the fullwidth yen/yuan sign.
        viewHolder.price.setText("\uffe5" + detail.SalePrice);

        // The market price shows only when it is non-zero and not equal to the sale price, e.g.
        // sale 99 and market 129 shows a struck "￥129", while market 0 hides it.
        if (0 != detail.MarketPrice && detail.SalePrice != detail.MarketPrice) {
            viewHolder.refprice.setVisibility(View.VISIBLE);
            viewHolder.refprice.setText("\uffe5" + detail.MarketPrice);
            viewHolder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            viewHolder.refprice.setVisibility(View.GONE);
        }


        // The listener captures this cell's detail, so a recycled view gets a new one on each
        // bind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGridItemClick(view.getContext(), detail);
            }
        });

        return convertView;
    }

    /**
     * Static, so it needs no adapter; IsKit 0 opens the product details and any other value opens
     * the kit screen, both with the StyleCode as "productcode".
     */
    public static void onGridItemClick(Context context, ProductStyleDetail detail) {
        if (detail.IsKit == 0) {//单品
            Intent intent = new Intent(context, NewProductDetailsActivity.class);
            intent.putExtra("productcode", detail.StyleCode);
            context.startActivity(intent);
        } else {//套装
            Intent intent = new Intent(context, NewSuitActivity.class);
            intent.putExtra("productcode", detail.StyleCode);
            context.startActivity(intent);
        }
    }


    /**
     * Caches a cell's views so lookups happen only when the cell is inflated.
     */
    private class ViewHolder {
        ImageView productimg;
        TextView productname;
        TextView price;
        TextView refprice;
    }
}
