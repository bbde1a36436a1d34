/*
 * Shows product categories as a row of selectable tabs above a two-column staggered grid of the
 * selected category's styles. viewCreate finds both views and configures the grid. setData turns
 * each category name into a tab and fills productStyleDetails with the selected category's styles;
 * that list is shared with DecorateClassifyListAdapter. classifyPosition is kept between calls, so
 * a reload restores the previous tab. Tab clicks refill the same list and refresh both adapters,
 * and style clicks open an advertisement action, a single-product page or a suit page.
 */
package com.belrotec.fragment.core;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.adapter.DecorateClassifyListAdapter;
import com.belrotec.adapter.mbs8.HomePageAnchorAdapter;
import com.belrotec.android.entity.homepage.ProductClassifyBean;
import com.belrotec.android.entity.homepage.ProductStyleDetail;
import com.belrotec.android.entity.mbs8.HomeAnchor;
import com.belrotec.ui.MyGridView;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.ui.recyclerview.CustomRecyclerView;
import com.belrotec.ui.revisionMgmt.RecyclerViewSpacesDivider;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageActionUtil;

import java.util.ArrayList;
import java.util.List;

public class DecorateClassifyView extends AbstractCustomView {
    private MyGridView gridView;
    private CustomRecyclerView mRecyclerView;
    private DecorateClassifyListAdapter decorateClassifyListAdapter;
    /**
     * A single list instance is handed to DecorateClassifyListAdapter. Tab clicks clear and refill
     * it in place, so the adapter sees the new category without being rebuilt.
     */
    private List<ProductStyleDetail> productStyleDetails;
    private HomePageAnchorAdapter homePageAnchorAdapter;
    /**
     * Index of the selected tab. It survives setData calls and is reset to 0 only when it no
     * longer fits the new list.
     */
    private int classifyPosition = 0;

    public DecorateClassifyView(Context context) {
        super(context);
    }

    public DecorateClassifyView(Context mContext, ViewGroup parentView) {
        super(mContext, parentView);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parentView) {
        return inflater.inflate(R.layout.layout_homepage_classify,parentView,false);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        gridView = (MyGridView) view.findViewById(R.id.layout_homepage_classify_gv_classify);
        mRecyclerView = (CustomRecyclerView) view.findViewById(R.id.layout_homepage_classify_lv_classify);
        initView();
    }

    private void initView() {
        mRecyclerView.setNestedScrollingEnabled(false);//禁用recyclerview自带滚动
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Item spacing of 2 dp, converted to pixels with the root view's context.
        RecyclerViewSpacesDivider recyclerViewSpacesDivider = new RecyclerViewSpacesDivider(DensityUtil.dip2px(getView().getContext(), 2.0F));
        mRecyclerView.addItemDecoration(recyclerViewSpacesDivider);
    }


    public void setData(final List<ProductClassifyBean> productClassifyBean) {

        // Null or empty input returns at once, leaving the previous tabs and styles in place.
        if (productClassifyBean == null || productClassifyBean.size() == 0)
            return;
        List<HomeAnchor> anchorList = new ArrayList<>();
        productStyleDetails = new ArrayList<>();
        for (int i = 0; i < productClassifyBean.size(); i++) {
            HomeAnchor homeAnchor = new HomeAnchor();
            homeAnchor.AnchorName = productClassifyBean.get(i).Name;
            anchorList.add(homeAnchor);
        }
        homePageAnchorAdapter = new HomePageAnchorAdapter(getView().getContext(), anchorList, R.layout.item_text_min);
        // With one category, the checked colors equal the normal white background and black text,
        // so the lone tab shows no selection. With more than one, the checked tab is inverted to a
        // black background with white text.
        if (anchorList.size() == 1) {
            homePageAnchorAdapter.setTestBgColor(R.color.white);
            homePageAnchorAdapter.setTestColor(R.color.black);
            homePageAnchorAdapter.setBgCheckedColor(R.color.white);
            homePageAnchorAdapter.setTestCheckedColor(R.color.black);
        } else {
            homePageAnchorAdapter.setTestBgColor(R.color.white);
            homePageAnchorAdapter.setTestColor(R.color.black);
            homePageAnchorAdapter.setBgCheckedColor(R.color.black);
            homePageAnchorAdapter.setTestCheckedColor(R.color.white);
        }
        // At most four columns: 3 categories give 3 columns and 6 give 4.
        int col = anchorList.size() <= 4 ? anchorList.size() : 4;
        gridView.setNumColumns(col);
        gridView.setAdapter(homePageAnchorAdapter);
        // The handler reads decorateClassifyListAdapter when a click happens, so it uses the
        // adapter assigned later in this method. A category with a null Detail leaves the grid
        // empty.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                productStyleDetails.clear();
                if (productClassifyBean.get(position).Detail != null)
                    productStyleDetails.addAll(productClassifyBean.get(position).Detail);
                classifyPosition = position;
                homePageAnchorAdapter.setCheckedPosition(position);
                homePageAnchorAdapter.notifyDataSetChanged();
                decorateClassifyListAdapter.setIsMultiseriate(productClassifyBean.get(position).IsMultiseriate);
                decorateClassifyListAdapter.setmHasDisplayActivity(productClassifyBean.get(position).IsActivity);
                decorateClassifyListAdapter.notifyDataSetChanged();
            }
        });
        // Restores the saved tab when it still exists. For example, classifyPosition 3 with only 2
        // new categories falls back to index 0. A null Detail makes addAll throw, which is
        // printed, and the tab's checked state is then not set.
        try {
            if (classifyPosition < productClassifyBean.size()) {
                productStyleDetails.addAll(productClassifyBean.get(classifyPosition).Detail);
                homePageAnchorAdapter.setCheckedPosition(classifyPosition);
            } else {
                productStyleDetails.addAll(productClassifyBean.get(0).Detail);
                homePageAnchorAdapter.setCheckedPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        decorateClassifyListAdapter = new DecorateClassifyListAdapter(getView().getContext(), productStyleDetails);
        try {
            if (classifyPosition < productClassifyBean.size()) {
                decorateClassifyListAdapter.setIsMultiseriate(productClassifyBean.get(classifyPosition).IsMultiseriate);
                decorateClassifyListAdapter.setmHasDisplayActivity(productClassifyBean.get(classifyPosition).IsActivity);
            } else {
                decorateClassifyListAdapter.setIsMultiseriate(productClassifyBean.get(0).IsMultiseriate);
                decorateClassifyListAdapter.setmHasDisplayActivity(productClassifyBean.get(0).IsActivity);
                // Reset here, after the fallback above, so later clicks and reloads start from the
                // first tab.
                classifyPosition = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRecyclerView.setAdapter(decorateClassifyListAdapter);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, View itemChildView, int styleIndex, int childIndex) {
                try {
                    // styleIndex indexes the list of the currently selected category. An
                    // out-of-range index or a null entry is caught below.
                    ProductStyleDetail productStyleDetail = productStyleDetails.get(styleIndex);
                    // Advertisement entries (IsAdvertisement 1) only run their Action and skip the
                    // product pages.
                    if (productStyleDetail.IsAdvertisement == 1) {
                        HomePageActionUtil.onAtiong(getView().getContext(), productStyleDetail.Action);
                        return;
                    }
                    // IsKit 0 opens the product detail screen with the style code, prices, name
                    // and an image URL made by joining StylePicPath and PicUrl. Any other value
                    // opens the suit screen by style code.
                    if (productStyleDetail.IsKit == 0) {//单品类型
                        new NewProductDetailsActivity.Builder()
                                .setStyleCode(productStyleDetail.StyleCode)
                                .setOriginPrice(productStyleDetail.MarketPrice)
                                .setPrice(productStyleDetail.SalePrice)
                                .setProductName(productStyleDetail.StyleName)
                                .setPicUrl(productStyleDetail.StylePicPath + productStyleDetail.PicUrl)
                                .launch(getView().getContext());
                    } else {
                        NewSuitActivity.launche(getView().getContext(), productStyleDetail.StyleCode);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
