/*
 * Lists product search results using one of three row layouts, picked once by the type given to
 * the constructor. Each row shows the style name and a picture. A cross-border label appears when
 * the overseas type is 2. The row also shows the selling price and a struck-through market price.
 * The market price appears only when it is higher than the selling price. For layouts other than 1
 * and 2, the picture URL is rewritten to point at the large image. Missing or unparseable prices
 * are caught, and the price text is cleared.
 */
package com.belrotec.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.SolrStyleEntity;

import java.text.NumberFormat;
import java.util.List;

public class SearchProductListAdapter extends BaseAdapter {
    /**
     * Must be an Activity, because the constructor casts to it and getView uses its layout
     * inflater.
     */
    Activity context;
    private List<SolrStyleEntity> productList;
    /**
     * 1 and 2 select the first two layouts; any other value selects the third, large-picture
     * layout.
     */
    private int type;
    /**
     * Shows at least one integer digit and at most two decimals, so "12.50" prints as "12.5" and
     * "8" as "8".
     */
    private NumberFormat format;

    /**
     * Swaps in the new list reference and redraws.
     */
    public void updateaData(List<SolrStyleEntity> productList) {
        this.productList = productList;
        this.notifyDataSetChanged();
    }

    /**
     * Empties the list object the adapter holds, which is the same object the caller passed in. It
     * redraws only when something was removed.
     */
    public void clearData() {
        if (productList != null && productList.size() > 0) {
            productList.clear();
            notifyDataSetChanged();
        }
    }


    public SearchProductListAdapter(Context context, List<SolrStyleEntity> productList, int position, int type) {
        this.context = (Activity) context;
        this.productList = productList;
        this.type = type;
        format = NumberFormat.getNumberInstance();
        format.setMinimumIntegerDigits(1);
        format.setMaximumFractionDigits(2);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        LayoutInflater inflater = context.getLayoutInflater();
        ViewHolder viewHolder = null;
        // New rows get a holder stored in the view's tag. Reused rows take their holder back from
        // the tag. This works because the type, and so the layout, is fixed for the adapter's
        // lifetime.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            if (type == 1) {
                rowView = inflater.inflate(R.layout.searchproduct_listview1, parent, false);
                viewHolder.title = (TextView) rowView.findViewById(R.id.name);
                viewHolder.price = (TextView) rowView.findViewById(R.id.price);
                viewHolder.image = (ImageView) rowView.findViewById(R.id.productImg);
                viewHolder.refprice = (TextView) rowView.findViewById(R.id.refprice);
                viewHolder.shipper_label = (TextView) rowView.findViewById(R.id.shipper_label);

            } else if (type == 2) {
                rowView = inflater.inflate(R.layout.searchproduct_listview2, parent, false);
                viewHolder.title = (TextView) rowView.findViewById(R.id.name);
                viewHolder.price = (TextView) rowView.findViewById(R.id.price);
                viewHolder.image = (ImageView) rowView.findViewById(R.id.productImg);
                viewHolder.refprice = (TextView) rowView.findViewById(R.id.refprice);
                viewHolder.shipper_label = (TextView) rowView.findViewById(R.id.shipper_label);
            } else {
                rowView = inflater.inflate(R.layout.searchproduct_listview3, parent, false);
                viewHolder.title = (TextView) rowView.findViewById(R.id.name);
                viewHolder.price = (TextView) rowView.findViewById(R.id.price);
                viewHolder.image = (ImageView) rowView.findViewById(R.id.productImg);
                viewHolder.refprice = (TextView) rowView.findViewById(R.id.refprice);
                viewHolder.shipper_label = (TextView) rowView.findViewById(R.id.shipper_label);
            }
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }
        try {
            String imgUrl = productList.get(position).getPicurl();

            if (type != 1 && type != 2) {
                // switch to the large picture for this layout
                String scheme = imgUrl.startsWith("https://") ? "https://" : "http://";
                imgUrl = imgUrl.replace("/mmiddle/", "/large/").replace("/middle/", "/large/")
                        .replace(scheme, "");
                String[] tmpS = imgUrl.split("/");
                // The first replace turns "mm" in the file name into "l". If that changed the
                // name, the second replace no longer finds the old name and does nothing.
                // Otherwise the second replace turns every "m" in the name into "l".
                imgUrl = scheme + imgUrl.replace(tmpS[tmpS.length - 1], tmpS[tmpS.length - 1].replace("mm", "l")).replace(tmpS[tmpS.length - 1], tmpS[tmpS.length - 1].replace("m", "l"));
            }
            viewHolder.title.setText(productList.get(position).getStylename());
            // The URL is stored as the image view's tag before the bitmap loader is asked to
            // display it. The default background is used both while loading and on failure.
            viewHolder.image.setTag(imgUrl);
            UILApplication.mFinalBitmap.display(viewHolder.image, imgUrl, UILApplication.DefaultImageBg,
                    UILApplication.DefaultImageBg);

            if (productList.get(position).getOverseaType() == 2) {
                viewHolder.shipper_label.setVisibility(View.VISIBLE);
                // The literal text "null" counts as absent too, and falls back to the generic
                // overseas string.
                if (productList.get(position).getOverseaIcon() != null && !"null".equals(productList.get(position).getOverseaIcon())) {
                    viewHolder.shipper_label.setText(productList.get(position).getOverseaIcon());
                } else {
                    viewHolder.shipper_label.setText(context.getResources().getString(R.string.txt_oversea));
                }
            } else {
                viewHolder.shipper_label.setVisibility(View.GONE);
            }

            String marketPrice = productList.get(position).getMarketprice();
            String sellPrice = productList.get(position).getSellprice();
            // These parse calls throw on a null or non-numeric price. The catch below then clears
            // the price, while the title, picture and label already set are kept.
            double marketPriceDouble = Double.valueOf(marketPrice);
            double sellPriceDouble = Double.valueOf(sellPrice);
            viewHolder.refprice.setText('￥' + format.format(Float.parseFloat(productList.get(position).getMarketprice())));

            viewHolder.refprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 文字删除线
            // The market price is hidden when the selling price is equal to it or higher, so the
            // strike-through only shows a real discount.
            if (sellPriceDouble > marketPriceDouble || sellPriceDouble == marketPriceDouble) {
                viewHolder.refprice.setVisibility(View.GONE);
            } else {
                viewHolder.refprice.setVisibility(View.VISIBLE);
            }

            viewHolder.price.setText('￥' + format.format(Float.parseFloat(productList.get(position).getSellprice())));


        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.price.setText("");
            viewHolder.refprice.setVisibility(View.GONE);
        }
        return rowView;
    }

    static class ViewHolder {
        protected RelativeLayout relativeLayout1;
        protected TextView title;
        protected TextView price;
        protected TextView refprice;
        protected ImageView image;
        protected TextView shipper_label; //跨境购标签
    }

    @Override
    public int getCount() {
        // Reads the held list directly, so its size follows any outside change to that same list
        // object.
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

}
