/*
 * Shows topic products in a GridView, one cell per TopicProduct with name, formatted price,
 * whole-number market price and image. Price strings are parsed as floats on every bind, and any
 * exception thrown while binding is caught so the cell is still returned. The isOnsell flag given
 * at construction applies to every cell alike.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.TopicProduct;

import java.text.NumberFormat;
import java.util.ArrayList;

public class NineGridListAdapter extends BaseAdapter {

    private ArrayList<TopicProduct> productList;
    
    /**
     * Built once in the constructor and reused on each bind, so a price always shows exactly two
     * decimals, e.g. "12.5" becomes "12.50" and "3" becomes "3.00".
     */
    private NumberFormat format;
    Context context;
    GridView grid;
    /**
     * Applies to the whole grid, not per product: when true every cell shows the youhuiflag image.
     */
    private boolean isOnsell = false; 
    public NineGridListAdapter(Context context, ArrayList<TopicProduct> Productslist,GridView grid, boolean isOnsell) {
        this.context = context;
        this.grid = grid;
        this.productList = Productslist;
        this.isOnsell = isOnsell;
        
        format = NumberFormat.getNumberInstance();

        // 设置最小整数位数
        format.setMinimumIntegerDigits(1);
        // 设置最大小数位
        format.setMaximumFractionDigits(2);
        // 设置最小小数位
        format.setMinimumFractionDigits(2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {

            holder = new ViewHolder();
            
            view = inflater.inflate(R.layout.ninegrid_items, null);

            holder.title = (TextView) view.findViewById(R.id.name);
            holder.onsell = (TextView) view.findViewById(R.id.onsell);
            holder.price = (TextView) view.findViewById(R.id.price);
            holder.imge = (ImageView) view.findViewById(R.id.productImg);
            holder.refprice = (TextView) view.findViewById(R.id.refprice);
            holder.youhuiflag = (ImageView) view.findViewById(R.id.youhuiflag);
            
            view.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
            view = convertView;

        }
        // If a price or market price string does not parse as a float, the exception is swallowed,
        // the remaining fields keep what the view held before and the image is not loaded.
        try {
            
            String imgurl = productList.get(position).getImgurl();
            
            // onsell is hidden in both branches; only youhuiflag depends on isOnsell.
            if (isOnsell) {
                holder.youhuiflag.setVisibility(View.VISIBLE);
                holder.onsell.setVisibility(View.GONE);
            } else {
                holder.youhuiflag.setVisibility(View.GONE);
                holder.onsell.setVisibility(View.GONE);
            }
            holder.title.setText(productList.get(position).getStylename());
            holder.price.setText("￥"
                    + format.format(Float.parseFloat(productList.get(position)
                            .getPrice())));
            // The market price is truncated, not rounded, by the int cast: "199.9" shows as
            // "￥199".
            holder.refprice.setText("￥"
                    + (int) Float.parseFloat(productList.get(position)
                            .getMarketprice()));
            
            // An empty or null URL skips loading, so a recycled cell keeps the image of the
            // product it showed before.
            if(imgurl != null && imgurl.length() > 0)
                UILApplication.mFinalBitmap.display(holder.imge, imgurl);
            
        } catch (Exception e) {
        }

        return view;
    }

    class ViewHolder {
        protected TextView title;
        protected TextView onsell;
        protected TextView price;
        protected TextView refprice;
        protected ImageView imge;
        protected ImageView youhuiflag;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    }
