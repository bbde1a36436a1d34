/*
 * Fills a horizontally scrolling RecyclerViewEx, held in a FrameLayout container, with either
 * carousel slides or product cards, and sizes that container to fit them. viewCreate must run
 * before any setter, because it looks up both views and installs the horizontal
 * LinearLayoutManager they rely on. Each data setter builds a new adapter, attaches an item-click
 * listener and replaces whatever adapter was there. Carousel clicks pass the item's Action to
 * HomePageActionUtil. Product clicks open NewProductDetailsActivity, or NewSuitActivity when IsKit
 * is nonzero. Product setters also set the container height from the shared image height plus a
 * fixed text area.
 */
package com.belrotec.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.adapter.AbstractBaseRecyclerViewAdapter;
import com.belrotec.adapter.CustomHorizontalLunboAdapter;
import com.belrotec.adapter.CustomHorizontalProductAdapter;
import com.belrotec.adapter.HorizontalProductAdapter;
import com.belrotec.android.entity.homepage.CarouselData;
import com.belrotec.android.entity.homepage.ProductListData;
import com.belrotec.android.entity.homepage.ProductStyleDetail;
import com.belrotec.ui.newproduct.NewProductDetailsActivity;
import com.belrotec.ui.newproduct.NewSuitActivity;
import com.belrotec.utils.ColorUtil;
import com.belrotec.utils.CustomHorizontalRecyclerViewUtil;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.HomePageActionUtil;

import java.util.List;

public class CustomHorizontalRecyclerView extends AbstractCustomView {

    private FrameLayout layoutContainer;
    private RecyclerViewEx recyclerView;

    public CustomHorizontalRecyclerView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.view_custom_horizental_recyclerview, parent, false);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        Context context = view.getContext();
        layoutContainer = (FrameLayout) view.findViewById(R.id.layoutContainer);
        recyclerView = (RecyclerViewEx) view.findViewById(R.id.recyclerView);
        // reverseLayout is false, so items run left to right from the first position; without a
        // layout manager the RecyclerView would lay out nothing.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Width and Height arrive in dp and are converted to pixels before the adapter gets them;
     * unlike the product setters, this one leaves the container height as it is.
     */
    public void setLunboData(CarouselData carouselData){
        Context context = recyclerView.getContext();

        float width = carouselData.Width;
        float height = carouselData.Height;
        final CustomHorizontalLunboAdapter lunboAdapter = new CustomHorizontalLunboAdapter(DensityUtil.dip2px(context,  width), DensityUtil.dip2px(context, height), getView().getContext());
          // A SlidesPerView of zero or less keeps the adapter's own default.
          if(carouselData.SlidesPerView > 0) {
              lunboAdapter.setSlidesPerView(carouselData.SlidesPerView);
          }
        lunboAdapter.setDatas(carouselData.Detail);
        lunboAdapter.setOnItemClickListener(new AbstractBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                // The item is looked up in the adapter at click time, so it is the one bound at
                // that position.
                HomePageActionUtil.onAtiong(view.getContext(),lunboAdapter.getItem(position).Action);
            }
        });
        recyclerView.setAdapter(lunboAdapter);
    }


    @Deprecated
    public void setProductData(final ProductListData productListData){
        Context context = recyclerView.getContext();

        HorizontalProductAdapter productAdapter = new HorizontalProductAdapter(productListData);
        recyclerView.setBackgroundColor(ColorUtil.parseBackgroundColor(productListData.BackGroundColor));

        recyclerView.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new AbstractBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                Context context = view.getContext();
                ProductStyleDetail psd = productListData.StyleDetail.get(position);
                // IsKit 0 opens the detail screen with price, name and image; any other value
                // opens the suit screen with only the style code under the "productcode" extra.
                if (psd.IsKit == 0){
                    new NewProductDetailsActivity.Builder()
                            .setStyleCode(psd.StyleCode)
                            .setOriginPrice(psd.MarketPrice)
                            .setPrice(psd.SalePrice)
                            .setProductName(psd.StyleName)
                            .setPicUrl(psd.StylePicPath+psd.PicUrl)
                            .launch(context);
                }
                else{
                    Intent intent = new Intent(context, NewSuitActivity.class);
                    intent.putExtra("productcode", psd.StyleCode);
                    context.startActivity(intent);
                }
            }
        });

        //根据价格字体大小计算控件高度
        setWidgetHight(CustomHorizontalRecyclerViewUtil.getInstance().getHigh(context) + DensityUtil.dip2px(context, 74 + productListData.PriceFontSize / 2f));
    }

    /**
     * Same click routing as the deprecated overload, but the item comes from the adapter's own
     * data, and the text area below the image is a fixed 74 dp.
     */
    public void setProductData(final List<ProductStyleDetail> list){
        Context context = recyclerView.getContext();

        final CustomHorizontalProductAdapter productAdapter = new CustomHorizontalProductAdapter();
        productAdapter.setDatas(list);

        recyclerView.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new AbstractBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                Context context = view.getContext();
                ProductStyleDetail psd = productAdapter.getItem(position);
                if (psd.IsKit == 0){
                    new NewProductDetailsActivity.Builder()
                            .setStyleCode(psd.StyleCode)
                            .setOriginPrice(psd.MarketPrice)
                            .setPrice(psd.SalePrice)
                            .setProductName(psd.StyleName)
                            .setPicUrl(psd.StylePicPath+psd.PicUrl)
                            .launch(context);
                }
                else{
                    Intent intent = new Intent(context, NewSuitActivity.class);
                    intent.putExtra("productcode", psd.StyleCode);
                    context.startActivity(intent);
                }

            }
        });
        setWidgetHight(CustomHorizontalRecyclerViewUtil.getInstance().getHigh(context)+DensityUtil.dip2px(context, 74));
    }

    /**
     * A view placed directly in a ListView needs AbsListView.LayoutParams, because the ListView
     * casts its children's params to that type; use this variant there and setWidgetHight
     * elsewhere.
     */
    public void setWidgetHightInListView(int widgetHigh){
        layoutContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, widgetHigh));
    }
    /**
     * The height is in pixels and the width always matches the parent; the old params are replaced
     * whole, so margins set in the layout file do not survive.
     */
    public void setWidgetHight(int widgetHigh){
        layoutContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, widgetHigh));
    }


    /**
     * The footer is only built and returned here, not attached. Each character of the fixed
     * message is followed by a newline, so the text stacks into one narrow vertical column; e.g.
     * "abc" would become "a\nb\nc\n".
     */
    public View getFooterView(Context context, ViewGroup parent){
        TextView footerView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_footer_view, parent, false);
        char[] charArray = "没有更多了".toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char c : charArray) {
               sb.append(c);
               sb.append("\n");
        }
        footerView.setText(sb.toString());
        return footerView;
    }
}
