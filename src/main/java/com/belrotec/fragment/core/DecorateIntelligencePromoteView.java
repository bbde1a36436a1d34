/*
 * Shows recommended products in a grid. setData builds a Mbs8ShopProductListAdapter over the
 * module's AutoRecommendItem list and opens product details for a tapped item. The grid is created
 * in createView and kept in mProductListGridView, so setData must come after it. Both item and its
 * mIntelligencePromoteData are dereferenced without null checks.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.fragment.core.mbs8.Mbs8ShopProductListAdapter;
import com.belrotec.ui.MyGridView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;

public class DecorateIntelligencePromoteView extends AbstractCustomView {

    GridView mProductListGridView;

    public DecorateIntelligencePromoteView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        // The inflated root must be a MyGridView, or the cast throws.
        mProductListGridView = (MyGridView) LayoutInflater.from(context).inflate(R.layout.layout_homepage_gridview, parent,false);
        return mProductListGridView;
    }

    public void setData(final Module item) {
        Mbs8ShopProductListAdapter adapter = new Mbs8ShopProductListAdapter();
        adapter.setData(item.mIntelligencePromoteData.AutoRecommendItem);
        mProductListGridView.setAdapter(adapter);
        mProductListGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the same list the adapter was given, so list and
                // grid order agree. Items with an empty StyleCode do nothing when tapped.
                String stylecode = item.mIntelligencePromoteData.AutoRecommendItem.get(position).StyleCode;
                if (!TextUtils.isEmpty(stylecode)) {
                    Intent intent = new Intent(getView().getContext(), NewProductDetailsActivity.class);
                    intent.putExtra("productcode", stylecode);
                    getView().getContext().startActivity(intent);
                }
            }
        });
    }
}
