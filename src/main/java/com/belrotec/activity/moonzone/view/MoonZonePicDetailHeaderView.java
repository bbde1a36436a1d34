/*
 * Builds the header tree in code when the AbstractCustomView base asks for it through createView.
 * Each part is kept in a public field for the caller to fill with data. The views stack top to
 * bottom in the order they are added: head, text, time, product row, likers row and the "评论"
 * title.
 */
package com.belrotec.activity.moonzone.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * List header of a picture-show detail: the head (author, picture, labels), the text and time,
 * the recommended product, the likers and the comments title.
 */
public class MoonZonePicDetailHeaderView extends AbstractCustomView {
    public MoonZoneDetailHeadView headView;
    public TextView tvContent, tvTime;
    public LinearLayout ll_recommend_product;
    public ImageView imgProduct;
    public TextView tvDescription, tvPrice, tvOriginalPrice;
    public MoonZoneDetailImagesView imagesView;
    public TextView tvTitle;

    public MoonZonePicDetailHeaderView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup parent) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The root gets AbsListView layout params that fill the width and wrap the height, so it
        // can be placed as a header row of a list view.
        root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        headView = new MoonZoneDetailHeadView(context);
        root.addView(headView);
        tvContent = new TextView(context);
        root.addView(tvContent);
        tvTime = new TextView(context);
        root.addView(tvTime);
        ll_recommend_product = new LinearLayout(context);
        // The product picture is an 80 dp square, 160 pixels at density 2.0, with the description
        // and the two prices in a column beside it.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        imgProduct = new ImageView(context);
        ll_recommend_product.addView(imgProduct, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        tvDescription = new TextView(context);
        texts.addView(tvDescription);
        tvPrice = new TextView(context);
        texts.addView(tvPrice);
        tvOriginalPrice = new TextView(context);
        // The original price is drawn with a line through it, below the current price.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        texts.addView(tvOriginalPrice);
        ll_recommend_product.addView(texts);
        root.addView(ll_recommend_product);
        imagesView = new MoonZoneDetailImagesView(context);
        root.addView(imagesView);
        tvTitle = new TextView(context);
        tvTitle.setText("评论");
        root.addView(tvTitle);
        return root;
    }
}
