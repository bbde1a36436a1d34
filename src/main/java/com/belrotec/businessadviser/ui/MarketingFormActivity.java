/*
 * Shows three two-slice pie charts of a shop's marketing results, covering sales amounts, order
 * counts and customer counts, for a chosen date range and marketing type. A DropDownMenu holds a
 * date picker tab and a type list tab above the chart content; choosing either, or tapping the
 * reload text, calls loadData with the stored marketInType, startTime and endTime. loadData shows
 * a progress dialog and posts a JSON request through BusinessAdviserManager.
 * mGetMarketFormListCallBack dismisses the dialog and either shows the no-data layout or passes
 * the first returned bean to showView, which derives percentage labels and hands value and label
 * arrays to each LinePieView.
 */
package com.belrotec.businessadviser.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.R;
import com.belrotec.businessadviser.adapter.GirdDropDownAdapter;
import com.belrotec.businessadviser.base.BaseActivity;
import com.belrotec.businessadviser.inter.SelectDateListener;
import com.belrotec.businessadviser.model.BAVMarketBean;
import com.belrotec.businessadviser.net.BAVDateParser;
import com.belrotec.businessadviser.net.BusinessAdviserManager;
import com.belrotec.businessadviser.utils.DateUtil;
import com.belrotec.businessadviser.widget.chart.LinePieView;
import com.belrotec.businessadviser.widget.date.DateDialogView;
import com.belrotec.businessadviser.widget.dropdowm.DropDownMenu;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.LogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketingFormActivity extends BaseActivity implements SelectDateListener {

    private String shopCode; //店铺号
    private LinePieView saleComposition;
    private LinePieView orderForm;
    private LinePieView customerComposition;
    private MyProgressDialog mDialog;
    private LinearLayout market_sale_layout;
    private LinearLayout market_order_layout;
    private LinearLayout market_sale_cash;
    private LinearLayout null_data_layout;
    private TextView null_data_text;
    private TextView go_refresh;
    private ScrollView scrollView;

    DropDownMenu dropDownMenu;
    private String headers[];
    private List<View> popupViews = new ArrayList<>();
    private DateDialogView dateView;


    /**
     * Position in array of the selected type, kept as a string; 0 is the first entry. It is sent
     * as marketintype.
     */
    private String marketInType = "0";
    /**
     * Both ends start as today, matching the first request made in onCreate; getSelectTime
     * overwrites them.
     */
    private String startTime = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY);
    private String endTime = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY);

    private GirdDropDownAdapter saleTypeAdapter;
    /**
     * Labels of the type list; an entry's position becomes marketInType, so reordering them
     * changes what is requested.
     */
    private String[] array = {"全部", "满[减折送]", "换购", "搭配", "秒杀", "会员折扣", "免运费"};

    //销售构成

    private String[] saleStrPercent;
    /**
     * The label arrays here are rebuilt by showView and passed to LinePieView.setData; each chart
     * lists the discount share, or the old-customer share, first and the rest second.
     */
    private String[] saleNetAmount;
    private String saleYouHuiPercent;
    private String saleCashPercent;


    //订单构成

    private String[] orderStrPercent;
    private String[] orderNumber;
    private String orderYouHuiPercent;
    private String orderOrdinaryPercent;


    //顾客构成
    private String[] cusStrPercent;
    private String oldCusPercent;
    private String newCusPercent;
    private String[] cusNumber;


    // 饼图中的名称
    private String[] salePieName = {"优惠金额", "净金额"};
    private String[] customerPieName = {"优惠订单", "普通订单"};
    private String[] OrderPieName = {"老顾客", "新顾客"};

    /**
     * color is used for the sales and customer charts, color1 for the order chart.
     */
    private int[] color;
    private int[] color1;

    /**
     * Raw slice values of the three charts, in the same order as their labels.
     */
    private float[] saleNet;
    private float[] orderNet;
    private float[] cusNet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("营销报表");
        headers = new String[]{"时间选择", "营销类型"};
        color = new int[]{getResources().getColor(R.color.pie_red),getResources().getColor(R.color.pie_blue)};
        color1 = new int[]{getResources().getColor(R.color.pie_purple),getResources().getColor(R.color.pie_green)};
        // getExtras() is used without a check, so the activity has to be started with an extras
        // bundle carrying SHOP_CODE.
        shopCode = getIntent().getExtras().getString("SHOP_CODE");

        initView();
        // The first load uses type 0 and today for both ends, the same values the fields start
        // with.
        loadData(marketInType, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY),
                DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY));

    }


    @Override
    protected int getLayoutId() {
        return R.layout.bav_activity_market_from;
    }


    private void initView() {

        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);

        mDialog = MyProgressDialog.getInstance(this);


        // The activity is passed as the SelectDateListener, so a picked range arrives in
        // getSelectTime.
        dateView = new DateDialogView(this, dropDownMenu, this);

        final ListView saleView = new ListView(this);
        saleTypeAdapter = new GirdDropDownAdapter(this, Arrays.asList(array), true);
        saleView.setDividerHeight(0);
        saleView.setAdapter(saleTypeAdapter);

        // The order of popupViews follows headers: the date view belongs to the first tab, the
        // type list to the second.
        popupViews.add(dateView.getDateView());
        popupViews.add(saleView);

        //add item click event list 事件集合
        saleView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                saleTypeAdapter.setCheckItem(position);

                // Choosing a type keeps the current date range; tapping the entry at position 4,
                // for example, sends marketintype "4".
                marketInType = position + "";
                dropDownMenu.setTabText(array[position]);
                dropDownMenu.closeMenu();
                loadData(marketInType, startTime, endTime);

            }
        });


        // Inflated without a parent; setDropDownMenu at the end of this method places it as the
        // content under the tabs.
        View contentV = getLayoutInflater().inflate(R.layout.bav_activity_market_pieview, null);
        scrollView = (ScrollView) contentV.findViewById(R.id.sl_market_form);
        //销售构成
        saleComposition = (LinePieView) contentV.findViewById(R.id.lpv_Sale_composition);
        //订单构成
        orderForm = (LinePieView) contentV.findViewById(R.id.lpv_order_form);
        //顾客构成
        customerComposition = (LinePieView) contentV.findViewById(R.id.lpv_customer_composition);
        //销售构成布局
        market_sale_layout = (LinearLayout) contentV.findViewById(R.id.ll_market_composition);
        //订单构成布局
        market_order_layout = (LinearLayout) contentV.findViewById(R.id.ll_market_order);
        //优惠布局
        market_sale_cash = (LinearLayout) contentV.findViewById(R.id.ll_market_sale);
        //空数据
        null_data_layout = (LinearLayout) contentV.findViewById(R.id.bav_null_data_layout);
        //空数据描述
        null_data_text = (TextView) contentV.findViewById(R.id.bav_null_data_text);
        //重新加载
        go_refresh = (TextView) contentV.findViewById(R.id.bav_go_refresh);
        go_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads with the last chosen type and date range.
                loadData(marketInType, startTime, endTime);
            }
        });

        // 添面布局
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentV);
    }

    /**
     * @param markType // 营销类型
     * @param beginTime 开始时间
     * @param endTime 结束时间
     */
    private void loadData(String markType, String beginTime, String endTime) {

        // The dialog stays up until one of the callback methods dismisses it.
        mDialog.show();
        JSONObject object = new JSONObject();
        try {
            object.put("shopcode", shopCode);
            object.put("guid", "00000000-0000-0000-0000-000000000000");
            object.put("platForm", "11");
            object.put("marketintype", markType);
            object.put("begintime", beginTime);
            object.put("endtime", endTime);

        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with the keys put
            // before it.
            e.printStackTrace();
        }

        BusinessAdviserManager.GetMarketFormBean(this, object.toString(), mGetMarketFormListCallBack);
    }

    /**
     * 显示系列图
     */
    private void showView(BAVMarketBean bean) {
        // The 0.00% pattern multiplies by 100, so 0.25 is rendered as 25.00%.
        DecimalFormat df = new DecimalFormat("0.00%");
        {
            //销售构成
            //设置销售构成饼图数据
            saleNetAmount = new String[]{bean.YouHuiMoney + "元", bean.SaleTotleMoney + "元"};
            saleNet = new float[]{bean.YouHuiMoney, bean.SaleTotleMoney};
            // With both amounts 0 the discount block is hidden and no percentages are computed.
            if (bean.YouHuiMoney == 0 && bean.SaleTotleMoney == 0) {
                market_sale_cash.setVisibility(View.GONE);
            } else if (bean.YouHuiMoney != 0 && bean.SaleTotleMoney != 0) {
                // With SaleTotleMoney 300 and YouHuiMoney 100 this gives 300/400 = "0.7500" and a
                // discount share of 1 - 0.75 = "0.2500"; df then renders the labels as 25.00% and
                // 75.00%, discount first.
                saleCashPercent = String.format(Locale.US, "%.4f", bean.SaleTotleMoney / (bean.SaleTotleMoney + bean.YouHuiMoney));
                // String.format uses a fixed locale with a dot as the decimal separator, which is
                // what parseFloat expects.
                saleYouHuiPercent = String.format(Locale.US, "%.4f", 1 - Float.parseFloat(saleCashPercent));

                try {
                    saleStrPercent = new String[]{"占比" + df.format(Float.parseFloat(saleYouHuiPercent)), "占比" + df.format(Float.parseFloat(saleCashPercent))};
                } catch (IllegalArgumentException e) {
                    LogUtils.d("异常了....");
                }
                market_sale_cash.setVisibility(View.VISIBLE);

            } else {
                // Only one amount is nonzero here, so the shares are fixed strings that already
                // carry a percent sign and are not passed through df.
                if (bean.YouHuiMoney != 0) {
                    saleCashPercent = "0%";
                    saleYouHuiPercent = "100%";
                } else {
                    saleCashPercent = "100%";
                    saleYouHuiPercent = "0%";
                }
                saleStrPercent = new String[]{"占比" + saleYouHuiPercent, "占比" + saleCashPercent};
                market_sale_cash.setVisibility(View.VISIBLE);
            }
        }
        {
            //订单构成
            //设置订单构成饼图数据
            orderNumber = new String[]{"订单数:" + (int) bean.YouHuiOrderCount, "订单数:" + (int) bean.NomolOrderCount};
            orderNet = new float[]{bean.YouHuiOrderCount, bean.NomolOrderCount};
            // Same three cases as the sales block, applied to order counts; the counts are shown
            // cast to int.
            if (bean.YouHuiOrderCount == 0 && bean.NomolOrderCount == 0) {
                market_order_layout.setVisibility(View.GONE);
            } else if (bean.YouHuiOrderCount != 0 && bean.NomolOrderCount != 0) {
                // With 3 discount orders and 1 normal order this gives 1/4 = "0.2500" for normal
                // and "0.7500" for discount orders.
                orderOrdinaryPercent = String.format(Locale.US, "%.4f", bean.NomolOrderCount / (bean.NomolOrderCount + bean.YouHuiOrderCount));
                orderYouHuiPercent = String.format(Locale.US, "%.4f", 1 - Float.parseFloat(orderOrdinaryPercent));
                try {
                    orderStrPercent = new String[]{"占比" + df.format(Float.parseFloat(orderYouHuiPercent)), "占比" + df.format(Float.parseFloat(orderOrdinaryPercent))};
                } catch (IllegalArgumentException e) {
                    LogUtils.d("异常了....");
                }
                market_order_layout.setVisibility(View.VISIBLE);
            } else {
                if (bean.YouHuiOrderCount != 0) {
                    orderYouHuiPercent = "100%";
                    orderOrdinaryPercent = "0%";
                } else {
                    orderYouHuiPercent = "0%";
                    orderOrdinaryPercent = "100%";
                }
                orderStrPercent = new String[]{"占比" + orderYouHuiPercent, "占比" + orderOrdinaryPercent};
                market_order_layout.setVisibility(View.VISIBLE);
            }
        }
        {
            //顾客构成
            cusNumber = new String[]{"人员数:" + (int) bean.OldCus, "人员数:" + (int) bean.NewCus};
            //设置顾客构成饼图数据
            cusNet = new float[]{bean.OldCus, bean.NewCus};
            // Customer counts follow the same three cases, but the old-customer share is computed
            // first and listed first; this block toggles market_sale_layout.
            if (bean.OldCus == 0 && bean.NewCus == 0) {
                market_sale_layout.setVisibility(View.GONE);
            } else if (bean.OldCus != 0 && bean.NewCus != 0) {
                oldCusPercent = String.format(Locale.US, "%.4f", bean.OldCus / (bean.OldCus + bean.NewCus));
                newCusPercent = String.format(Locale.US, "%.4f", 1 - Float.parseFloat(oldCusPercent));
                try {
                    cusStrPercent = new String[]{"占比" + df.format(Float.parseFloat(oldCusPercent)), "占比" + df.format(Float.parseFloat(newCusPercent))};
                } catch (IllegalArgumentException e) {
                    LogUtils.d("异常了....");
                }
                market_sale_layout.setVisibility(View.VISIBLE);
            } else {
                if (bean.OldCus != 0) {
                    oldCusPercent = "100%";
                    newCusPercent = "0%";
                } else {
                    oldCusPercent = "0%";
                    newCusPercent = "100%";
                }
                cusStrPercent = new String[]{"占比" + oldCusPercent, "占比" + newCusPercent};
                market_sale_layout.setVisibility(View.VISIBLE);
            }
        }

        //全部为0 显示暂无数据
        if (bean.YouHuiMoney == 0 && bean.SaleTotleMoney == 0 && bean.YouHuiOrderCount == 0 && bean.NomolOrderCount == 0 && bean.OldCus == 0 && bean.NewCus == 0) {
            // When all six values are 0 the charts are replaced by the no-data view, even though
            // the request succeeded.
            scrollView.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);
        }
        //设置销售构成饼图数据
        saleComposition.setData(saleNet, salePieName, saleStrPercent, saleNetAmount, color);
        //设置订单构成饼图数据
        orderForm.setData(orderNet, customerPieName, orderStrPercent, orderNumber, color1);
        //设置顾客构成饼图数据
        customerComposition.setData(cusNet, OrderPieName, cusStrPercent, cusNumber, color);
    }


    /**
     * Handles both the failure and the response; each path sets which of scrollView and
     * null_data_layout is visible and dismisses mDialog.
     */
    FinalAjaxCallBack mGetMarketFormListCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);

            MyProgressDialog.dismiss(mDialog);
            //加载失败显示暂无数据
            scrollView.setVisibility(View.GONE);
            null_data_layout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(String strMsg) {
            super.onSuccess(strMsg);

            // getBasicBAVResult gates parsing; a false result leads to the no-data view below.
            if (BAVDateParser.getBasicBAVResult(MarketingFormActivity.this, strMsg)) {
                List<BAVMarketBean> list = BAVDateParser.GetBAVMarketForm(strMsg);

                BAVMarketBean bean;

                // A record count of 0 shows the no-data view, so no charts of an earlier load
                // stay on screen.
                if (BAVDateParser.GetBAVRecordCount(strMsg) == 0) {
                    //数据为0显示暂无数据
                    scrollView.setVisibility(View.GONE);
                    null_data_layout.setVisibility(View.VISIBLE);
                } else if (list == null || list.size() == 0) {
                    //加载成功显示暂无数据
                    scrollView.setVisibility(View.GONE);
                    null_data_layout.setVisibility(View.VISIBLE);
                } else {
                    //数据不为0显示界面
                    null_data_layout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    // Only the first bean of the list is shown.
                    bean = list.get(0);
                    showView(bean);
                }
            } else {
                //加载失败显示暂无数据
                scrollView.setVisibility(View.GONE);
                null_data_layout.setVisibility(View.VISIBLE);
            }


            // Dismissed after the views are updated, on the no-data paths above as well.
            MyProgressDialog.dismiss(mDialog);
        }
    };

    @Override
    public void getSelectTime(String startTime, String endTime) {
        // Stored so that a later type change or reload reuses this range.
        this.startTime = startTime;
        this.endTime = endTime;
        loadData(marketInType, startTime, endTime);
    }
}
