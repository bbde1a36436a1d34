/*
 * Shows a sales report with six metrics for a chosen date range and set of shops, each with its
 * change against a comparison value. onCreate parses the member list from the ADDRESS extra into
 * shop codes and tab headers, initView builds the two-tab drop-down menu and the metric rows, and
 * then the first request is sent. The date panel, the shop panel's OK button and the refresh
 * button all reload the report through loadData. Each reload shares the fields startTime, endTime
 * and shopCode. The callback fills the metric rows and keeps bean, which row clicks pass to
 * OrderDetailsActivity.
 */
package com.belrotec.businessadviser.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.R;
import com.belrotec.businessadviser.adapter.ShopDropDownAdapter;
import com.belrotec.businessadviser.base.BaseActivity;
import com.belrotec.businessadviser.inter.SelectDateListener;
import com.belrotec.businessadviser.model.BAVMemberBean;
import com.belrotec.businessadviser.model.BAVSaleFormBean;
import com.belrotec.businessadviser.net.BAVDateParser;
import com.belrotec.businessadviser.net.BusinessAdviserManager;
import com.belrotec.businessadviser.utils.DateUtil;
import com.belrotec.businessadviser.utils.StringUtils;
import com.belrotec.businessadviser.widget.date.DateDialogView;
import com.belrotec.businessadviser.widget.dropdowm.DropDownMenu;
import com.belrotec.ui.MyProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesFormActivity extends BaseActivity implements SelectDateListener,View.OnClickListener {
    /**
     * Two tab labels: a fixed date label and the joined shop names. Set only in onCreate, and only
     * when the parsed member list is non-empty; setDropDownMenu reads them in initView.
     */
    private String[] headers;
    /**
     * Holds the panel for each tab, in the same order as headers: the date panel first, then the
     * shop multi-select panel.
     */
    private List<View> popupViews = new ArrayList<>();
    private DateDialogView dateView;
    private ShopDropDownAdapter shopAdapter;
    DropDownMenu dropDownMenu;
    /**
     * Both ends of the range start as today in ONLY_DAY form. getSelectTime replaces them, and the
     * shop OK button, the refresh button and the detail bundles reuse them.
     */
    private String startTime=DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY);
    private String endTime=DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY);
    /**
     * Codes of the shops in the current query. Built by StringUtils.ToPinJiestring from the full
     * member list, then replaced by the adapter's selection when OK is pressed.
     */
    private String shopCode;
    private String addressList;
    /**
     * Replaced in onCreate by the parsed member list; that list is the one handed to
     * ShopDropDownAdapter.
     */
    private List<BAVMemberBean> mList = new ArrayList<BAVMemberBean>();
    private MyProgressDialog mDialog;
    private TextView amount_cash;
    private TextView amount_increase;
    private TextView net_cash;
    private TextView net_increase;
    private TextView order_cash;
    private TextView order_increase;
    private TextView price_cash;
    private TextView price_increase;
    private TextView rate_cash;
    private TextView rate_increase;
    private TextView average_cash;
    private TextView average_increase;
    private ScrollView scrollView;
    private LinearLayout null_data_layout;
    private TextView null_data_text,go_refresh;
    /**
     * First record of the last successful response, or null when it had none; onClick reads its
     * fields to fill the detail bundles.
     */
    public BAVSaleFormBean bean;
    /**
     * Groups thousands and forces two decimals; for example 1234.5 is shown as "1,234.50".
     */
    private DecimalFormat df = new DecimalFormat("#,###.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getToolbarTitle().setText("销售报表");

        // The extra holds a response body that passes through the same result check as the network
        // replies before its member list is read.
        addressList = getIntent().getExtras().getString("ADDRESS");
        if (BAVDateParser.getBasicBAVResult(this, addressList)) {
            mList = BAVDateParser.GetBAVMemberList(addressList);
            if (mList == null || mList.size() == 0) {

            } else {
                // By default every listed shop is queried, and the shop tab shows all of their
                // names joined.
                shopCode = StringUtils.ToPinJiestring(mList);
                headers = new String[]{"时间选择", StringUtils.ToPinJieShopName(mList)};
            }
        }
        // initView must run before loadData, because it creates mDialog, which loadData shows. It
        // needs headers already set, so it also runs after the parsing above.
        initView();
        // The first request uses today for both ends, which matches the initial startTime and
        // endTime.
        loadData(shopCode,DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY),DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY));



    }

    @Override
    protected int getLayoutId() {
        return R.layout.bav_activity_market_from;
    }

    private void initView() {
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        mDialog = MyProgressDialog.getInstance(this);
        // Passing this as the listener routes a confirmed date range to getSelectTime.
        dateView = new DateDialogView(this, dropDownMenu, this);
        View shopView = getLayoutInflater().inflate(R.layout.bav_drop_mul_select, null); // 店铺下拉View
        ListView lv_shop_list = (ListView) shopView.findViewById(R.id.lv_mul_select);
        shopAdapter = new ShopDropDownAdapter(this, mList);
        lv_shop_list.setDividerHeight(0);
        lv_shop_list.setAdapter(shopAdapter);
        TextView tv_mul_select_ok = (TextView) shopView.findViewById(R.id.tv_mul_select_ok);
        // Applies the shop selection only on OK. It sets the tab text, closes the menu, stores the
        // selected codes and reloads with the current date range.
        tv_mul_select_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownMenu.setTabText(shopAdapter.getSelectTag());
                dropDownMenu.closeMenu();
                shopCode = shopAdapter.getSelectCode();
                loadData(shopCode,startTime,endTime);
            }
        });
        // Added in header order, so the date tab opens the date panel and the shop tab opens the
        // shop list.
        popupViews.add(dateView.getDateView());
        popupViews.add(shopView);
        // A tap only toggles the item's check state in the adapter; no request is sent until OK is
        // pressed.
        lv_shop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                shopAdapter.setCheckItem(position);
            }
        });

        // 销售报表的ContentView

        final View constructionView = getLayoutInflater().inflate(R.layout.bav_activity_salse_form, null);
        RelativeLayout saleAmount =

                (RelativeLayout) constructionView.findViewById(R.id.rl_sale_amount);
        //现金
        amount_cash = (TextView) constructionView.findViewById(R.id.tv_sales_amount_number);
        //增长
        amount_increase = (TextView) constructionView.findViewById(R.id.tv_sales_amount_increase);

        // 销售净额
        RelativeLayout netAmount = (RelativeLayout) constructionView.findViewById(R.id.rl_sale_net_amount);
        net_cash = (TextView) constructionView.findViewById(R.id.tv_sales_net_number);
        net_increase = (TextView) constructionView.findViewById(R.id.tv_sales_net_increase);


        scrollView = (ScrollView) constructionView.findViewById(R.id.sv_sale_form);
        //销售订单量
        RelativeLayout orderAmount = (RelativeLayout) constructionView.findViewById(R.id.rl_sale_order_amount);
        order_cash = (TextView) constructionView.findViewById(R.id.tv_sales_order_number);
        order_increase = (TextView) constructionView.findViewById(R.id.tv_sales_order_increase);

        //客单价
        RelativeLayout orderPrice = (RelativeLayout) constructionView.findViewById(R.id.rl_sale_order_price);
        price_cash = (TextView) constructionView.findViewById(R.id.tv_sales_price_number);
        price_increase = (TextView) constructionView.findViewById(R.id.tv_sales_price_increase);

        //平均折扣率
        RelativeLayout averageDiscount = (RelativeLayout) constructionView.findViewById(R.id.rl_sale_average_discount);
        average_cash = (TextView) constructionView.findViewById(R.id.tv_sales_average_number);
        average_increase = (TextView) constructionView.findViewById(R.id.tv_sales_average_increase);

        //退款率
        RelativeLayout exchangeRate = (RelativeLayout) constructionView.findViewById(R.id.rl_sale_exchange_rate);
        rate_cash = (TextView) constructionView.findViewById(R.id.tv_sales_rate_number);
        rate_increase = (TextView) constructionView.findViewById(R.id.tv_sales_rate_increase);
        // 空数据异常显示布局
        null_data_layout = (LinearLayout) constructionView.findViewById(R.id.bav_null_data_layout);
        null_data_text = (TextView) constructionView.findViewById(R.id.bav_null_data_text);
        go_refresh = (TextView) constructionView.findViewById(R.id.bav_go_refresh);
        // Retries with the current shop codes and date range after a failed or empty load.
        go_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(shopCode,startTime,endTime);
            }
        });

        // All six rows share onClick(View), which tells them apart by view id.
        netAmount.setOnClickListener(this);
        orderAmount.setOnClickListener(this);
        orderPrice.setOnClickListener(this);
        averageDiscount.setOnClickListener(this);
        exchangeRate.setOnClickListener(this);
        saleAmount.setOnClickListener(this);
        // Binds the tab labels to their panels and puts constructionView below the menu.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers),popupViews,
                constructionView);
    }

    /**
     * Both paths dismiss the progress dialog first. They then show exactly one of scrollView (the
     * metrics) or null_data_layout (the empty or error view).
     */
    FinalAjaxCallBack mGetSaleFormListCallBack = new FinalAjaxCallBack() {

        // A network failure hides the metrics and shows the empty view, whose refresh button
        // resends the same query.
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            MyProgressDialog.dismiss(mDialog);
            scrollView.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);

        };

        // Only a response that passes the result check, has a non-zero record count and yields a
        // first record fills the metric rows; every other case shows the empty view.
        public void onSuccess(String response) {
            super.onSuccess(response);
            MyProgressDialog.dismiss(mDialog);

            if (BAVDateParser.getBasicBAVResult(SalesFormActivity.this, response)) {
                List<BAVSaleFormBean> sales = BAVDateParser.GetBAVSaleList(response);
                // Only the first record is used, and bean becomes null when the list is null or
                // empty.
                bean = sales != null && !sales.isEmpty() ? sales.get(0) : null;

                int count = BAVDateParser.GetBAVRecordCount(response);

                // A zero record count shows the empty view even if a record was parsed.
                if (count == 0) {
                    null_data_layout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                } else {
                    if (bean == null) {
                        scrollView.setVisibility(View.GONE);
                        null_data_layout.setVisibility(View.VISIBLE);
                    } else {
                        scrollView.setVisibility(View.VISIBLE);
                        null_data_layout.setVisibility(View.GONE);
                        showView(bean);

                    }

                }

            }
            // 判断是否请求失败
            else {
                scrollView.setVisibility(View.GONE);
                null_data_layout.setVisibility(View.VISIBLE);

            }
        };
    };


    //加载请求
    private void loadData(String shop,String begin,String end){

        // Builds the request body from the arguments plus a customer code read from the "user"
        // preferences, which defaults to an empty string. If a JSONException occurs it is only
        // printed, and the request is still sent with whichever fields were already put.
        mDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("shopcode", shop);
            object.put("guid", "YOUR_APP_GUID");
            object.put("platForm", "11");
            object.put("CusCode", getSharedPreferences("user", Context.MODE_PRIVATE).getString("u_cuscode", ""));
            object.put("begintime", begin);
            object.put("endtime", end);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The reply arrives in mGetSaleFormListCallBack, which dismisses the dialog shown above.
        BusinessAdviserManager.GetSaleFormList(SalesFormActivity.this, object.toString(), mGetSaleFormListCallBack);

    }


    /**
     * Each metric is written only when its field is non-blank, so a blank field keeps whatever
     * text the row showed after the previous load.
     */
    private void showView(BAVSaleFormBean bean){


        // The field is shown as a percentage by appending "%"; for example "85" becomes "85%".
        if(!StringUtils.isBlank(bean.AVERAGEDISCOUNT)){
            average_cash.setText(bean.AVERAGEDISCOUNT+"%");
        }
        // Every compare field uses the same rule. A value containing "-" is shown as it is, in one
        // colour; any other value gets a leading "+" and the other colour. For example "-3.2"
        // stays "-3.2" and "3.2" becomes "+3.2".
        if(!StringUtils.isBlank(bean.AVERAGEDISCOUNTCOMPARE)) {
            if (bean.AVERAGEDISCOUNTCOMPARE.contains("-")) {
                average_increase.setText(bean.AVERAGEDISCOUNTCOMPARE);
                average_increase.setTextColor(Color.parseColor("#2cb436"));
            } else {
                average_increase.setTextColor(Color.parseColor("#dd2726"));
                average_increase.setText("+" + bean.AVERAGEDISCOUNTCOMPARE);
            }

        }

        // A price of zero or less is shown as its raw text, and a positive one goes through df. If
        // the text cannot be parsed, the NumberFormatException, a subclass of
        // IllegalArgumentException, is caught and the row keeps its old text.
        if(!StringUtils.isBlank(bean.CUSTOMERPRICE)){
            try {
                if(Double.parseDouble(bean.CUSTOMERPRICE)<=0.00){
                    price_cash.setText(bean.CUSTOMERPRICE);

                }else{
                    price_cash.setText(df.format(Double.parseDouble(bean.CUSTOMERPRICE)));
                }
            } catch (IllegalArgumentException e) {
            }

        }
        if(!StringUtils.isBlank(bean.CUSTOMERPRICECOMPARE)) {
            if (bean.CUSTOMERPRICECOMPARE.contains("-")) {
                price_increase.setText(bean.CUSTOMERPRICECOMPARE);
                price_increase.setTextColor(Color.parseColor("#2cb436"));
            } else {
                price_increase.setTextColor(Color.parseColor("#dd2726"));
                price_increase.setText("+" + bean.CUSTOMERPRICECOMPARE);
            }
        }

        // The order count is shown as received, with no number formatting.
        if(!StringUtils.isBlank(bean.ORDERQUANTITY)) {
            order_cash.setText(bean.ORDERQUANTITY);
        }
        if(!StringUtils.isBlank(bean.ORDERQUANTITYCOMPARE)) {
            if (bean.ORDERQUANTITYCOMPARE.contains("-")) {
                order_increase.setText(bean.ORDERQUANTITYCOMPARE);
                order_increase.setTextColor(Color.parseColor("#2cb436"));
            } else {
                order_increase.setText("+" + bean.ORDERQUANTITYCOMPARE);
                order_increase.setTextColor(Color.parseColor("#dd2726"));
            }
        }

        // Shown as a percentage by appending "%", like the average discount.
        if(!StringUtils.isBlank(bean.RETURNRATE)){
            rate_cash.setText(bean.RETURNRATE+"%");

        }
        if(!StringUtils.isBlank(bean.RETURNRATECOMPARE)) {

            if (bean.RETURNRATECOMPARE.contains("-")) {
                rate_increase.setText(bean.RETURNRATECOMPARE);
                rate_increase.setTextColor(Color.parseColor("#2cb436"));
            } else {
                rate_increase.setTextColor(Color.parseColor("#dd2726"));
                rate_increase.setText("+" + bean.RETURNRATECOMPARE);

            }
        }
        // Follows the same raw-or-df rule as the customer price; for example "0" stays "0" and
        // "98765.4" becomes "98,765.40".
        if(!StringUtils.isBlank(bean.NETAMOUNT)) {
            try {
                if (Double.parseDouble(bean.NETAMOUNT) <= 0.00) {
                    net_cash.setText(bean.NETAMOUNT);
                } else {
                    net_cash.setText(df.format(Double.parseDouble(bean.NETAMOUNT)));
                }
            } catch (IllegalArgumentException e) {
            }

        }
        if(!StringUtils.isBlank(bean.NETAMOUNTCOMPARE)) {
            if (bean.NETAMOUNTCOMPARE.contains("-")) {
                net_increase.setText(bean.NETAMOUNTCOMPARE);
                net_increase.setTextColor(Color.parseColor("#2cb436"));
            } else {
                net_increase.setText("+" + bean.NETAMOUNTCOMPARE);
                net_increase.setTextColor(Color.parseColor("#dd2726"));
            }
        }
        // Same rule as the net amount; the parse error is caught and the previous text is left in
        // place.
        if(!StringUtils.isBlank(bean.SALEAMOUNT)) {
            try {
                if (Double.parseDouble(bean.SALEAMOUNT) <= 0.00) {
                    amount_cash.setText(bean.SALEAMOUNT);

                } else {
                    amount_cash.setText(df.format(Double.parseDouble(bean.SALEAMOUNT)));
                }
            } catch (IllegalArgumentException e) {
            }
        }

        if(!StringUtils.isBlank(bean.SALEAMOUNTCOMPARE)) {
            if (bean.SALEAMOUNTCOMPARE.contains("-")) {
                amount_increase.setText(bean.SALEAMOUNTCOMPARE);
                amount_increase.setTextColor(Color.parseColor("#2cb436"));
            } else {
                amount_increase.setText("+" + bean.SALEAMOUNTCOMPARE);
                amount_increase.setTextColor(Color.parseColor("#dd2726"));
            }
        }
    }

    @Override
    public void getSelectTime(String startTime, String endTime) {
        this.startTime=startTime;
        this.endTime=endTime;
        loadData(shopCode,startTime,endTime);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.rl_sale_amount:
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 0);
                bundle.putString("STARTTIME", startTime);
                bundle.putString("ENDTIME",endTime);
                bundle.putString("SHOP_CODE",shopCode);
                // These are the unformatted strings from the response, not the df-formatted text
                // shown in the row.
                bundle.putString("CASH",bean.SALEAMOUNT);
                bundle.putString("INCREASE",bean.SALEAMOUNTCOMPARE);
                jumpActivity(OrderDetailsActivity.class, bundle);
                break;
            case R.id.rl_sale_net_amount:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("TYPE", 1);
                bundle1.putString("STARTTIME", startTime);
                bundle1.putString("ENDTIME",endTime);
                bundle1.putString("CASH",bean.NETAMOUNT);
                bundle1.putString("SHOP_CODE",shopCode);
                bundle1.putString("INCREASE",bean.NETAMOUNTCOMPARE);
                jumpActivity(OrderDetailsActivity.class, bundle1);
                break;
            case R.id.rl_sale_order_amount:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("TYPE", 2);
                bundle2.putString("STARTTIME", startTime);
                bundle2.putString("ENDTIME",endTime);
                bundle2.putString("CASH",bean.ORDERQUANTITY);
                bundle2.putString("SHOP_CODE",shopCode);
                bundle2.putString("INCREASE",bean.ORDERQUANTITYCOMPARE);
                jumpActivity(OrderDetailsActivity.class, bundle2);

                break;
            case R.id.rl_sale_order_price:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("TYPE", 3);
                bundle3.putString("STARTTIME", startTime);
                bundle3.putString("ENDTIME",endTime);
                bundle3.putString("CASH",bean.CUSTOMERPRICE);
                bundle3.putString("SHOP_CODE",shopCode);
                bundle3.putString("INCREASE",bean.CUSTOMERPRICECOMPARE);
                jumpActivity(OrderDetailsActivity.class, bundle3);

                break;

            case R.id.rl_sale_average_discount:
                Bundle bundle4 = new Bundle();
                bundle4.putInt("TYPE", 4);
                bundle4.putString("STARTTIME", startTime);
                bundle4.putString("ENDTIME",endTime);
                bundle4.putString("CASH",bean.AVERAGEDISCOUNT);
                bundle4.putString("SHOP_CODE",shopCode);
                bundle4.putString("INCREASE",bean.AVERAGEDISCOUNTCOMPARE);
                jumpActivity(OrderDetailsActivity.class, bundle4);

                break;
            case R.id.rl_sale_exchange_rate:
                // Same bundle layout as the other rows, with TYPE 5 and the return-rate fields.
                Bundle bundle5 = new Bundle();
                bundle5.putInt("TYPE", 5);
                bundle5.putString("STARTTIME", startTime);
                bundle5.putString("ENDTIME",endTime);
                bundle5.putString("CASH",bean.RETURNRATE);
                bundle5.putString("SHOP_CODE",shopCode);
                bundle5.putString("INCREASE",bean.RETURNRATECOMPARE);
                jumpActivity(OrderDetailsActivity.class, bundle5);

                break;
        }



    }
}
