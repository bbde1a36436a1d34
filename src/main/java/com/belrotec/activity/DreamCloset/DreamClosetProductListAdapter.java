/*
 * Binds SolrStyleEntity items into one of three row layouts, chosen by the display type fixed at
 * construction, filling in the name, sell price, struck-through market price, image and an
 * overseas label. The list is held by reference. The activity passes its own allList, so clearData
 * empties the caller's list, and updateaData only swaps the reference and refreshes. Because type
 * never changes after construction, switching modes needs a new adapter.
 */
package com.belrotec.activity.DreamCloset;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.SolrStyleEntity;

import java.text.NumberFormat;
import java.util.List;

public class DreamClosetProductListAdapter extends BaseAdapter {
    private Activity context;
    private List<SolrStyleEntity> productList;
    private int type;
    /**
     * At least one integer digit and at most two decimals: 199.5 prints as "199.5" and 0.456 as
     * "0.46". Grouping separators follow the default locale.
     */
    private NumberFormat format;
    public void updateaData(List<SolrStyleEntity> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }

    /**
     * Empties the list it holds, which the caller also holds, and refreshes only when there was
     * something to remove.
     */
    public void clearData() {
        if (null != productList && productList.size() > 0) {
            productList.clear();
            notifyDataSetChanged();
        }
    }

    public DreamClosetProductListAdapter(Context context,
                                        List<SolrStyleEntity> productList, int width, int type) {
        this.context = (Activity) context;
        this.productList = productList;
        this.type = type;
        format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(1);
        format.setMaximumFractionDigits(2);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder = null;
        LayoutInflater inflater = context.getLayoutInflater();
        // A holder is made only when a row is inflated; recycled rows bring theirs in the view
        // tag. All three layouts must contain the name, price, productImg, refprice and
        // shipper_label ids.
        if (rowView == null) {
            holder = new ViewHolder();
            if (type == 1) {
                rowView = inflater.inflate(
                        R.layout.dream_closet_product_listview1, parent, false);
                holder.title = (TextView) rowView.findViewById(R.id.name);
                holder.price = (TextView) rowView.findViewById(R.id.price);
                holder.image = (ImageView) rowView
                        .findViewById(R.id.productImg);
                holder.refprice = (TextView) rowView.findViewById(R.id.refprice);
            } else if (type == 2) {
                rowView = inflater.inflate(
                        R.layout.dream_closet_product_listview2, parent, false);
                holder.title = (TextView) rowView.findViewById(R.id.name);
                holder.price = (TextView) rowView.findViewById(R.id.price);
                holder.image = (ImageView) rowView
                        .findViewById(R.id.productImg);
                holder.refprice = (TextView) rowView.findViewById(R.id.refprice);
            } else {
                rowView = inflater.inflate(
                        R.layout.dream_closet_product_listview3, parent, false);
                holder.title = (TextView) rowView.findViewById(R.id.name);
                holder.price = (TextView) rowView.findViewById(R.id.price);
                holder.image = (ImageView) rowView
                        .findViewById(R.id.productImg);
                holder.refprice = (TextView) rowView.findViewById(R.id.refprice);
            }
            holder.shipper_label = (TextView) rowView.findViewById(R.id.shipper_label);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        try {
            String StrUrl = productList.get(position).getPicurl();

            // The large single-column mode uses the large image variant
            if (type != 1 && type != 2) {
                // The scheme is removed before splitting on "/" and then put back. /mmiddle/ or
                // /middle/ becomes /large/. In the file name, "mm" becomes "l" first, and "m"
                // becomes "l" only if the first step changed nothing: "p_mm.jpg" becomes
                // "p_l.jpg", and "p_m.jpg" becomes "p_l.jpg". A null URL throws, and the outer
                // catch skips the rest of the binding.
                String scheme = StrUrl.startsWith("https://") ? "https://" : "http://";
                StrUrl = StrUrl.replace("/mmiddle/", "/large/").replace("/middle/", "/large/").replace(scheme, "");
                String[] array = StrUrl.split("/");
                StrUrl = scheme+StrUrl.replace(array[array.length-1], array[array.length-1].replace("mm", "l")).replace(array[array.length-1], array[array.length-1].replace("m", "l"));
            }

            holder.title.setText(productList.get(position).getStylename());
            try {
                String market_str = productList.get(position).getMarketprice();
                String sell_str = productList.get(position).getSellprice();
                // Both prices are parsed for the comparison. The struck market price is shown only
                // when the sell price is strictly lower: sell 99 with market 129 shows "￥129"
                // struck through, and equal prices hide it. An unparsable price hides the market
                // price and blanks the sell price.
                double market = Double.valueOf(market_str).doubleValue();
                double sell = Double.valueOf(sell_str).doubleValue();
                holder.refprice.setText("￥"+format.format(Float.parseFloat(productList.get(position).getMarketprice())));
                holder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                if(sell>market||sell==market){
                    holder.refprice.setVisibility(View.GONE);
                }else{
                    holder.refprice.setVisibility(View.VISIBLE);
                }
                holder.price.setText("￥"+format.format(Float.parseFloat(productList.get(position).getSellprice())));
            } catch (Exception e) {
                e.printStackTrace();
                holder.refprice.setVisibility(View.GONE);
                holder.price.setText("");
            }
            // Tags the image view with the URL it is being bound to before the image is requested.
            holder.image.setTag(StrUrl);
            UILApplication.mFinalBitmap.display(holder.image,
                    StrUrl, UILApplication.DefaultImageBg,
                    UILApplication.DefaultImageBg);

            // Overseas type 2 shows the label. Its text is the oversea icon string unless that is
            // null or the literal "null", in which case the txt_oversea resource is used.
            if (productList.get(position).getOverseaType() == 2) {
                holder.shipper_label.setVisibility(View.VISIBLE);
                if (productList.get(position).getOverseaIcon() != null && !("null".equals(productList.get(position).getOverseaIcon()))) {
                    holder.shipper_label.setText(productList.get(position).getOverseaIcon());
                } else {
                    holder.shipper_label.setText(context.getResources().getString(R.string.txt_oversea));
                }
            } else {
                holder.shipper_label.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rowView;
    }

    class ViewHolder {
        protected TextView title, price,refprice,shipper_label;
        protected ImageView image;
    }
}
