/*
 * Shows a module's product list as a two-column staggered vertical grid in a RecyclerView, with a
 * top spacer above it. createView inflates and finds the views. viewCreate configures the grid and
 * registers this class as its item-click handler. setData installs a
 * RecyclerViewVerticalProductAdapter and keeps the StyleDetail list, so onItemClick can resolve a
 * tapped position to a product.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.adapter.RecyclerViewVerticalProductAdapter;
import com.belrotec.android.entity.homepage.Module;
import com.belrotec.android.entity.homepage.ProductStyleDetail;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.ui.recyclerview.CustomRecyclerView;
import com.belrotec.ui.revisionMgmt.RecyclerViewSpacesDivider;
import com.belrotec.utils.ColorUtil;
import com.belrotec.utils.DensityUtil;

import java.util.List;

public class DecorateProductView extends AbstractCustomView implements CustomRecyclerView.OnItemClickListener {

    View rootView;
    CustomRecyclerView mRecyclerView;
    /**
     * Same list that is handed to the adapter; onItemClick indexes it by position, so it must stay
     * in step with the adapter's data.
     */
    public List<ProductStyleDetail> StyleDetail;
    View topEmptyView;
    /**
     * 首部占位空页面的高度
     */
    private int emptyViewHeight;

    public DecorateProductView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_home_product_list, parent, false);
        mRecyclerView = rootView.findViewById(R.id.rcv_product_list);
        topEmptyView = rootView.findViewById(R.id.grid_top_empty);
        return rootView;
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        initView();

        mRecyclerView.setOnItemClickListener(this);
    }

    private void initView() {
        // Nested scrolling is off, so the grid does not scroll on its own inside a scrolling
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Cell spacing is 2 dp converted to pixels for the device.
        RecyclerViewSpacesDivider itemDecoration2 = new RecyclerViewSpacesDivider(DensityUtil.dip2px(this.getView().getContext(), 2));
        mRecyclerView.addItemDecoration(itemDecoration2);
    }

    public void setData(Module item) {
        // Any exception while building the adapter, such as one from a null mProductListData, is
        // printed and swallowed, and the grid keeps whatever adapter it had.
        try {
            RecyclerViewVerticalProductAdapter adapter = new RecyclerViewVerticalProductAdapter(getView().getContext(), item.mProductListData, item.mProductListData.StyleDetail);
            adapter.setDefineData(item.mProductListData.IsFindSimilarity, item.mProductListData.IsDisplayActivity);
            adapter.setModuleType(item.ModuleCode);
            StyleDetail = item.mProductListData.StyleDetail;
            mRecyclerView.setAdapter(adapter);
            // The background color is applied only when a color string is present; otherwise the
            // previous background stays.
            if (!TextUtils.isEmpty(item.mProductListData.BackGroundColor))
                mRecyclerView.setBackgroundColor(ColorUtil.parseBackgroundColor(item.mProductListData.BackGroundColor));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or non-integer ModuleCode makes parseInt throw, and the catch leaves the spacer's
        // visibility as it was.
        try {
            // Only module code 17 shows the top spacer, with its height taken from the h6
            // dimension resource; every other numeric code hides it.
            if (Integer.parseInt(item.ModuleCode) == 17) {
                topEmptyView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.height = (int) getView().getResources().getDimension(R.dimen.h6);
                topEmptyView.setLayoutParams(layoutParams);
            } else {
                topEmptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setEmptyViewHeight(int emptyViewHeight) {
        this.emptyViewHeight = emptyViewHeight;
    }

    @Override
    public void onItemClick(View view, View v, int position, int id) {
        // A null or empty list means nothing is bound yet, so taps are ignored.
        if (StyleDetail == null || StyleDetail.size() < 1)
            return;

        ProductStyleDetail styleDetail = StyleDetail.get(position);
        // IsKit 0 goes to NewProductDetailsActivity through its builder, with prices, name and a
        // picture URL made by joining StylePicPath and PicUrl. Any other value opens
        // NewSuitActivity with the style code as "productcode".
        if (styleDetail.IsKit == 0) {
            new NewProductDetailsActivity.Builder()
                    .setStyleCode(styleDetail.StyleCode)
                    .setOriginPrice(styleDetail.MarketPrice)
                    .setPrice(styleDetail.SalePrice)
                    .setProductName(styleDetail.StyleName)
                    .setPicUrl(styleDetail.StylePicPath + styleDetail.PicUrl)
                    .launch(getView().getContext());
        } else {
            Intent intent = new Intent(getView().getContext(), NewSuitActivity.class);
            intent.putExtra("productcode", styleDetail.StyleCode);
            getView().getContext().startActivity(intent);
        }
    }
}
