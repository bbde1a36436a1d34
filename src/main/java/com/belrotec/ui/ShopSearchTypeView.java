/*
 * Draws the sort bar of a product search page and turns taps into callbacks. The four tabs
 * (comprehensive, new, sales, price) share one highlight routine that greys every label and hides
 * every marker, then darkens the chosen label; the caller then shows that tab's marker and reports
 * an order field and rule to the show-type listener. The price tab alternates its rule on each
 * tap. A separate image button cycles a layout mode through 1, 2 and 3 and reports it to the
 * change-show listener. Both listeners are optional and are checked for null before each call.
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

//商品搜索页面 切换条目视图
public class ShopSearchTypeView extends FrameLayout implements View.OnClickListener {

    private OnClickChangeShowListener onClickChangeShowListener;//监听切换显示方式的接口
    private OnClickShowTypeListener onClickShowTypeListener;//监听搜索排序方式的接口

    /**
     * Records the rule sent by the last price tap. Because it starts true, the first price tap
     * flips it and sends "desc", so successive taps send desc, asc, desc and so on.
     */
    private boolean isPriceAsc = true;//价格升序
    /**
     * Stays within 1..3. onClick advances it before reporting, so the first tap on the switch
     * reports 2.
     */
    private int type = 1;//默认的显示方式是图文列表
    private ImageView imgShow, imgComprehensive, imgNews, imgSales, imgPrice, imgIndicatePrice;
    private RelativeLayout layoutComprehensive, layoutNews, layoutSales, layoutPrice;
    private TextView tvComprehensive, tvNews, tvSales, tvPrice;

    public ShopSearchTypeView(Context context) {
        super(context);
        initView(context);
    }

    public ShopSearchTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopSearchTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {

        // With attachToRoot true, inflate returns this FrameLayout itself, so every lookup below
        // searches the children that were just added to it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_shop_search_type, this, true);

        //综合
        layoutComprehensive = (RelativeLayout) view.findViewById(R.id.layoutComprehensive);
        tvComprehensive = (TextView) view.findViewById(R.id.tvComprehensive);
        imgComprehensive = (ImageView) view.findViewById(R.id.imgComprehensive);
        layoutComprehensive.setOnClickListener(this);

        //新品
        layoutNews = (RelativeLayout) view.findViewById(R.id.layoutNews);
        tvNews = (TextView) view.findViewById(R.id.tvNews);
        imgNews = (ImageView) view.findViewById(R.id.imgNews);
        layoutNews.setOnClickListener(this);

        //销量
        layoutSales = (RelativeLayout) view.findViewById(R.id.layoutSales);
        tvSales = (TextView) view.findViewById(R.id.tvSales);
        imgSales = (ImageView) view.findViewById(R.id.imgSales);
        layoutSales.setOnClickListener(this);

        //价格
        layoutPrice = (RelativeLayout) view.findViewById(R.id.layoutPrice);
        tvPrice = (TextView) view.findViewById(R.id.tvPrice);
        imgPrice = (ImageView) view.findViewById(R.id.imgPrice);
        imgIndicatePrice = (ImageView) view.findViewById(R.id.imgIndicatePrice);
        layoutPrice.setOnClickListener(this);

        //方格，图文列表，页面切换
        imgShow = (ImageView) view.findViewById(R.id.imgShow);
        imgShow.setOnClickListener(this);

        // The comprehensive tab starts selected. Its marker is shown after the reset because the
        // reset hides all markers. No listener is notified here, and none can be set yet.
        restoreTapStatus(tvComprehensive);
        imgComprehensive.setVisibility(VISIBLE);
    }

    //还原页签的初始状态
    private void restoreTapStatus(TextView textView) {
        // Resets all four labels to txt_9 and hides all four markers, then gives only the passed
        // label txt_2. Callers must show the matching marker afterwards. imgIndicatePrice is not
        // touched, so the price arrow keeps its last image.
        tvComprehensive.setTextColor(getResources().getColor(R.color.txt_9));
        tvNews.setTextColor(getResources().getColor(R.color.txt_9));
        tvSales.setTextColor(getResources().getColor(R.color.txt_9));
        tvPrice.setTextColor(getResources().getColor(R.color.txt_9));
        imgComprehensive.setVisibility(INVISIBLE);
        imgNews.setVisibility(INVISIBLE);
        imgSales.setVisibility(INVISIBLE);
        imgPrice.setVisibility(INVISIBLE);
        textView.setTextColor(getResources().getColor(R.color.txt_2));
    }

    //设置切换新品的时候的类型
    public void setShowNewType(String type){
        // Lets code select the new or sales tab with the same highlight and descending callback as
        // a tap. Any other value, including "price", leaves the bar unchanged. type must not be
        // null, because a String switch calls hashCode on it.
        switch (type) {
            case "launchdate":
                restoreTapStatus(tvNews);
                imgNews.setVisibility(VISIBLE);
                if (null != onClickShowTypeListener)
                    onClickShowTypeListener.showType("launchdate", "desc");
                break;
            case "sales":
                restoreTapStatus(tvSales);
                imgSales.setVisibility(VISIBLE);
                if (null != onClickShowTypeListener)
                    onClickShowTypeListener.showType("sales", "desc");
                break;
        }
    }

    //恢复综合排序的选中状态
    public void setRefresh(){
        // Restores only the comprehensive highlight. Unlike a tap, it sends no callback and leaves
        // the price direction and layout mode as they were.
        restoreTapStatus(tvComprehensive);
        imgComprehensive.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutNews:
                restoreTapStatus(tvNews);
                imgNews.setVisibility(VISIBLE);
                if (null != onClickShowTypeListener)
                    onClickShowTypeListener.showType("launchdate", "desc");
                break;
            case R.id.layoutSales:
                restoreTapStatus(tvSales);
                imgSales.setVisibility(VISIBLE);
                if (null != onClickShowTypeListener)
                    onClickShowTypeListener.showType("sales", "desc");
                break;
            case R.id.layoutPrice:
                restoreTapStatus(tvPrice);
                imgPrice.setVisibility(VISIBLE);
                String order;
                // The arrow image and the sent rule change together, so the arrow always matches
                // the order just requested.
                if (!isPriceAsc) {
                    imgIndicatePrice.setImageResource(R.drawable.price_top);
                    isPriceAsc = true;
                    order = "asc";
                } else {
                    imgIndicatePrice.setImageResource(R.drawable.price_down);
                    isPriceAsc = false;
                    order = "desc";
                }
                if (null != onClickShowTypeListener)
                    onClickShowTypeListener.showType("price", order);
                break;
            case R.id.layoutComprehensive:
                restoreTapStatus(tvComprehensive);
                imgComprehensive.setVisibility(VISIBLE);
                if (null != onClickShowTypeListener)
                    onClickShowTypeListener.showType("", "desc");
                break;
            case R.id.imgShow:
                // Wraps after 3: from the start, taps give 2, 3, 1, 2. The icon is chosen from the
                // new value before it is reported.
                type++;
                if (type > 3) {
                    type = 1;
                }
                switch (type) {
                    case 1:
                        imgShow.setImageResource(R.drawable.nav_picshow);
                        break;

                    case 2:
                        imgShow.setImageResource(R.drawable.nav_listshow);
                        break;

                    case 3:
                        imgShow.setImageResource(R.drawable.nav_doubleshow);
                        break;
                }
                if (null != onClickChangeShowListener) {
                    onClickChangeShowListener.changeShow(type);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Receives the layout mode, a value from 1 to 3, after each tap on the switch.
     */
    public interface OnClickChangeShowListener {
        void changeShow(int type);
    }

    public void setOnClickChangeShowListener(OnClickChangeShowListener listener) {
        this.onClickChangeShowListener = listener;
    }

    /**
     * Receives the order field (launchdate, sales, price or empty) and the rule (asc or desc) for
     * each tab choice, whether tapped or set through setShowNewType.
     */
    public interface OnClickShowTypeListener {
        void showType(String orderType, String orderRule);
    }

    public void setOnClickShowTypeListener(OnClickShowTypeListener listener) {
        this.onClickShowTypeListener = listener;
    }
}
