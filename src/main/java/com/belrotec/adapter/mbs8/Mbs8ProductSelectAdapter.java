/*
 * Renders selectable product rows with a checkbox, name, price, monthly sales and image. Every tap
 * on the checkbox or the row body goes to the single ProductClickListener given at construction.
 * Selection lives in each item's IsSeleted flag and is copied into the checkbox on every bind, so
 * the listener must update that flag for a tap to persist after rows are recycled. reverse flips
 * the list order in place and redraws it.
 */
package com.belrotec.adapter.mbs8;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.mbs8.adapter.ViewHolderAdapter;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.mbs8.Product;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Mbs8ProductSelectAdapter extends ViewHolderAdapter<Product.Data> {

    private ProductClickListener mListener;
    public static final String TAG = Mbs8ProductSelectAdapter.class
            .getSimpleName();

    public Mbs8ProductSelectAdapter(List<Product.Data> mDatas,
                                    ProductClickListener listener) {
        super(mDatas);
        mListener = listener;
    }

    public void bind(final ViewHolder holder, final int position,
                     final View convertView, final ViewGroup parent) {
        final CheckBox cb = holder.findById(convertView, R.id.id_ckb_product);
        cb.setButtonDrawable(R.drawable.mbs8_bg_coupon_condition);
        // The checkbox is set from the data on every bind, because a recycled row would otherwise
        // keep the previous item's state.
        cb.setChecked(mDatas.get(position).IsSeleted);
        RelativeLayout rl = holder.findById(convertView, R.id.id_ll_product);
        TextView productName = holder.findById(convertView, R.id.id_tv_product_name);
        TextView productPrice = holder.findById(convertView, R.id.id_tv_product_price);
        TextView productSales = holder.findById(convertView, R.id.id_tv_product_sales);

        Product.Data data = mDatas.get(position);
        productName.setText(data.StyleName);
        // Uses two decimals in the device locale, so the decimal separator can differ between
        // locales.
        productPrice.setText(String.format(Locale.getDefault(), "¥ %.2f", data.SalePrice));
        productSales.setText(String.format(Locale.getDefault(), "月销%s", data.MonthSaleCount));

        ImageView productImg = holder.findById(convertView, R.id.id_iv_product_image);
        UILApplication.mFinalBitmap.display(productImg, data.PicUrl);

        // Shared by the checkbox and the row. The view id it passes lets the listener tell which
        // one was tapped. The parent is cast to AdapterView only when a click happens, so the list
        // must be hosted in an AdapterView.
        View.OnClickListener click = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.onProductClick(position, v.getId(), convertView,
                        (AdapterView) parent);
            }
        };
        cb.setOnClickListener(click);
        rl.setOnClickListener(click);
    }

    public void reverse() {
        // An empty list returns at once without a redraw.
        if (getCount() <= 0) return;
        // The reversal happens in the shared data list, so positions reported to the listener
        // afterwards follow the new order.
        Collections.reverse(mDatas);
        notifyDataSetChanged();
    }

    public interface ProductClickListener {
        void onProductClick(int position, int id, View convertView,
                            AdapterView parent);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.mbs8_item_marketing_center_product_select;
    }

}
