/*
 * Shows a read-only list with one row per Product_1, giving its quantity, color, style name and
 * size. Rows are recycled through a holder kept in the view's tag, so view lookups happen once per
 * inflated row.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.entity.Product_1;

import java.util.ArrayList;

public class ServiceProductAdapter extends BaseAdapter {
    private ArrayList<Product_1> productList;
    private Context context;

    public ServiceProductAdapter(Context context, ArrayList<Product_1> productList) {
        this.context = context;
        this.productList = productList;
    }
    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the product at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position,  View convertView, ViewGroup parent) {
        ViewHodler hodler = null;
        // Inflater comes from the context given to the constructor.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (convertView == null) {
            hodler = new ViewHodler();
            // Inflated with no parent, so the root layout parameters in the layout file are not
            // applied from a parent.
            convertView = inflater.inflate(R.layout.service_list_item, null);
            hodler.amount=(TextView) convertView.findViewById(R.id.item_amout);
            hodler.color=(TextView)convertView.findViewById(R.id.item_color);
            hodler.name=(TextView)convertView.findViewById(R.id.service_list_item_name);
            hodler.size=(TextView)convertView.findViewById(R.id.item_size);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();}
        // Text fields are filled again on every call, since a recycled row still holds the
        // previous item's values.
        hodler.amount.setText(productList.get(position).getQty());
        hodler.color.setText(productList.get(position).getColorname());
        hodler.name.setText(productList.get(position).getStylename());
        hodler.size.setText(productList.get(position).getSpecname());
        return convertView;
    }
    /**
     * Caches the four text views of a row.
     */
    private class ViewHodler {
        protected TextView size,name,amount,color;
    }
}
