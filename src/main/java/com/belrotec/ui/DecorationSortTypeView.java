/*
 * A three-option sort bar for news, sales and price. A click highlights the chosen label, shows
 * its marker, and hides the other markers through restoreTapStatus. It then reports a type code: 1
 * for news, 2 for sales, 3 or 4 for price. Each click on price flips its direction, tracked in
 * isPriceAsc.
 */
package com.belrotec.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;

/**
 * 装修列表排序方式切换
 */
public class DecorationSortTypeView extends FrameLayout implements View.OnClickListener {

    private OnClickSortTypeListener onClickShowTypeListener;
    private RelativeLayout layoutNews, layoutPrice, layoutSales;
    private ImageView imgNews, imgSales, imgPrice, imgIndicatePrice;
    private TextView tvNews, tvPrice, tvSales;

    public DecorationSortTypeView(Context context) {
        super(context);
        initView();
    }

    public DecorationSortTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DecorationSortTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_sort_type, this, true);
        layoutNews = (RelativeLayout) findViewById(R.id.layoutNews);
        tvNews = (TextView) findViewById(R.id.tvNews);
        imgNews = (ImageView) findViewById(R.id.imgNews);
        layoutNews.setOnClickListener(this);

        layoutSales = (RelativeLayout) findViewById(R.id.layoutSales);
        tvSales = (TextView) findViewById(R.id.tvSales);
        imgSales = (ImageView) findViewById(R.id.imgSales);
        layoutSales.setOnClickListener(this);

        layoutPrice = (RelativeLayout) findViewById(R.id.layoutPrice);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        imgPrice = (ImageView) findViewById(R.id.imgPrice);
        imgIndicatePrice = (ImageView) findViewById(R.id.imgIndicatePrice);
        layoutPrice.setOnClickListener(this);
    }

    /**
     * Starts true, so the first price click reports 4 with price_down and the second reports 3
     * with price_top. Clicking news or sales does not reset it.
     */
    private boolean isPriceAsc = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutNews:
                restoreTapStatus(tvNews);
                imgNews.setVisibility(VISIBLE);
                if (null != onClickShowTypeListener)
                    onClickShowTypeListener.clickSortType(1);
                break;
            case R.id.layoutSales:
                restoreTapStatus(tvSales);
                imgSales.setVisibility(VISIBLE);
                if (null != onClickShowTypeListener)
                    onClickShowTypeListener.clickSortType(2);
                break;
            case R.id.layoutPrice:
                restoreTapStatus(tvPrice);
                // Defaults to 3, the ascending code. The else branch switches it to 4.
                int tag = 3;
                imgPrice.setVisibility(VISIBLE);
                if (!isPriceAsc) {
                    imgIndicatePrice.setImageResource(R.drawable.price_top);
                    isPriceAsc = true;
                } else {
                    tag = 4;
                    imgIndicatePrice.setImageResource(R.drawable.price_down);
                    isPriceAsc = false;
                }
                if (null != onClickShowTypeListener)
                    onClickShowTypeListener.clickSortType(tag);
                break;
        }
    }

    /**
     * Sets every label to c6 and hides every marker before highlighting tv in c4. The reset must
     * come first or it would overwrite the highlight. INVISIBLE keeps the markers' space.
     * imgIndicatePrice is not touched.
     */
    private void restoreTapStatus(TextView tv) {
        tvNews.setTextColor(getResources().getColor(R.color.c6));
        tvSales.setTextColor(getResources().getColor(R.color.c6));
        tvPrice.setTextColor(getResources().getColor(R.color.c6));

        imgNews.setVisibility(INVISIBLE);
        imgSales.setVisibility(INVISIBLE);
        imgPrice.setVisibility(INVISIBLE);

        tv.setTextColor(getResources().getColor(R.color.c4));
    }

    public interface OnClickSortTypeListener {
        void clickSortType(int type);
    }

    public void setOnClickShowTypeListener(OnClickSortTypeListener mOnClickShowTypeListener) {
        this.onClickShowTypeListener = mOnClickShowTypeListener;
    }
}
