/*
 * Shows see-and-buy recommendations as a list in which each row has a main product image and a
 * nested grid of related items filled by a RecommendAdapter. Tapping the row's product layout
 * opens NewProductDetailsActivity or NewSuitActivity for the main product's style code, chosen by
 * its IsKit string.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.ProductDetail.RecommendSeeAndBuy;
import com.belrotec.ui.GridViewForScrollView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;

import java.util.List;

public class SeeAndBuyAdapterListView extends BaseAdapter {

    private Context ctx;
    private List<RecommendSeeAndBuy> data;

    /**
     * A null list makes the constructor return before storing anything, leaving both ctx and data
     * null; getCount then reports 0, so no row is ever requested from getView.
     */
    public SeeAndBuyAdapterListView(Context ctx, List<RecommendSeeAndBuy> data) {

        if (data == null) {
            return;
        }
        this.ctx = ctx;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data == null ? null : data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        Holder holder = null;
        if (view == null) {
            view = View.inflate(ctx, R.layout.item_see_and_buy_listview, null);
            holder = new Holder();
            holder.product_layout = (LinearLayout) view.findViewById(R.id.product_layout);
            holder.iv_product = (ImageView) view.findViewById(R.id.iv_product);
            holder.gridView = (GridViewForScrollView) view.findViewById(R.id.gridView);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // Set on every bind so that a recycled row opens this position's product; pos is final so
        // that the listener can read it.
        holder.product_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(data.get(pos).Main==null){
            		return;
            	}
                // Only the exact string "false" leads to the product details screen; "true", null
                // or any other value opens the suit screen.
                if ("false".equals(data.get(pos).Main.IsKit)) {
                    Intent intent = new Intent(ctx, NewProductDetailsActivity.class);
                    intent.putExtra("productcode", data.get(pos).Main.StyleCode);
                    ctx.startActivity(intent);
                } else {
                    Intent intent = new Intent(ctx, NewSuitActivity.class);
                    intent.putExtra("productcode", data.get(pos).Main.StyleCode);
                    ctx.startActivity(intent);
                }
            }
        });
        // With no Main entry the image is not reloaded, so a recycled row keeps the picture of the
        // product it showed before.
        if (data.get(pos).Main != null) {
            UILApplication.mFinalBitmap.display(holder.iv_product,data.get(pos).Main.SmallPicUrl);
        }
        // A fresh RecommendAdapter is built for this row's Details list on every bind, replacing
        // the grid adapter a recycled row carried.
        RecommendAdapter adapter = new RecommendAdapter(ctx, data.get(pos).Details);
        holder.gridView.setAdapter(adapter);

        return view;
    }

    class Holder {
        LinearLayout product_layout;
        ImageView iv_product;
        GridViewForScrollView gridView;

    }
}
