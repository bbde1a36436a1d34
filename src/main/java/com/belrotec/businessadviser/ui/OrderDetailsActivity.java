/*
 * Shows one sales metric for a shop and date range: a headline value, its year-on-year change and
 * a smoothed line chart of the metric per date. onCreate reads the metric type, dates, shop code,
 * change and value from the intent extras. initView fills the header and picks the chart title
 * from type, then loadData requests the series. The callback unwraps the response string, parses
 * it into a SaleClassificationBean, and then either draws the chart through showView,
 * getSeriesList and getRandomSeries or switches to the empty-data layout. type drives the titles,
 * the number formatting, the request and the chart's vertical labels.
 */
package com.belrotec.businessadviser.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.R;
import com.belrotec.businessadviser.base.BaseActivity;
import com.belrotec.businessadviser.model.SaleClassificationBean;
import com.belrotec.businessadviser.net.BAVDateParser;
import com.belrotec.businessadviser.net.BusinessAdviserManager;
import com.belrotec.businessadviser.utils.StringUtils;
import com.belrotec.businessadviser.widget.bezierChartView.BesselChart;
import com.belrotec.businessadviser.widget.bezierChartView.ChartData;
import com.belrotec.businessadviser.widget.bezierChartView.Point;
import com.belrotec.businessadviser.widget.bezierChartView.Series;
import com.belrotec.ui.MyProgressDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity implements BesselChart.ChartListener {
    TextView tvOrderDetailsName;          //项目名
    TextView tvOrderDetailsNumber;        //项目数值
    TextView tvOrderDetailsCompare;       //同比
    TextView tvOrderDetailsDate;          //日期
    BesselChart orderChart;               //图表
    private MyProgressDialog mDialog;     //加载进度条
    View verticalLine;                    //触点画竖线
    LinearLayout nullDataLayout;          //空数据布局
    RelativeLayout rlOrderDetails;        //顶部布局
    TextView nullDataText;                //刷新的提示语
    TextView goRefresh;                   //刷新
    private String startTime;             //开始时间
    private String endTime;               //结束时间
    private String shopCode;              //店铺编号
    private int type;                     //分类（0：销售额 1：净金额 2：订单数 3：客单价 4：平均折扣  5:退货率）
    private String increase;              //同比
    private String title;                 //图例标题
    /**
     * The headline value as received; initView formats it according to type.
     */
    private String cash;
    /**
     * Applies grouping and exactly two decimals, for example 1234567.5 becomes "1,234,567.50";
     * values at or below zero bypass it and are shown as received.
     */
    private DecimalFormat df = new DecimalFormat("#,###.00");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read without a null check, so the caller must supply them.
        startTime = getIntent().getExtras().getString("STARTTIME");
        endTime = getIntent().getExtras().getString("ENDTIME");
        shopCode = getIntent().getExtras().getString("SHOP_CODE");
        type = getIntent().getExtras().getInt("TYPE");
        increase = getIntent().getExtras().getString("INCREASE");
        cash = getIntent().getExtras().getString("CASH");
        // initView must come first because it creates mDialog, which loadData shows.
        initView();
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bav_activity_order_details_view;
    }

    private void loadData() {
        mDialog.show();
        BAVOderDetailsRequest();
    }

    private void initView() {
        tvOrderDetailsName = (TextView) findViewById(R.id.tv_order_details_name);
        tvOrderDetailsNumber = (TextView) findViewById(R.id.tv_order_details_number);
        tvOrderDetailsCompare = (TextView) findViewById(R.id.tv_order_details_compare);
        tvOrderDetailsDate = (TextView) findViewById(R.id.tv_order_details_date);
        orderChart = (BesselChart) findViewById(R.id.order_chart);
        verticalLine = findViewById(R.id.vertical_line);
        rlOrderDetails = (RelativeLayout) findViewById(R.id.rl_order_details);
        nullDataText = (TextView) findViewById(R.id.null_data_text);
        goRefresh = (TextView) findViewById(R.id.go_refresh);
        nullDataLayout = (LinearLayout) findViewById(R.id.null_data_layout);

        // Any type outside 0–5 leaves title null and sets neither the toolbar title nor the value.
        switch (type) {
            case 0:
                getToolbarTitle().setText("销售额");
                tvOrderDetailsName.setText("销售额(元)");
                // NumberFormatException is an IllegalArgumentException, so an unparsable cash
                // string is caught and leaves the value text as it was in the layout.
                if (!StringUtils.isBlank(cash)) {
                    try{
                        double a = Double.parseDouble(cash);
                        if (a <= 0) {
                            tvOrderDetailsNumber.setText(cash);
                        }else {
                            tvOrderDetailsNumber.setText(df.format(Double.parseDouble(cash)));
                        }

                    }catch(IllegalArgumentException e){
                    }
                }
                title = "销售金额";
                break;
            case 1:
                getToolbarTitle().setText("净金额");
                tvOrderDetailsName.setText("净金额(元)");
                if (!StringUtils.isBlank(cash)) {
                    try{
                        double b = Double.parseDouble(cash);
                        if (b <= 0) {
                            tvOrderDetailsNumber.setText(cash);
                        }else {
                            tvOrderDetailsNumber.setText(df.format(Double.parseDouble(cash)));
                        }
                    }catch(IllegalArgumentException e){
                    }
                }
                title = "净金额";
                break;
            case 2:
                getToolbarTitle().setText("订单数");
                tvOrderDetailsName.setText("订单数");
                if (!StringUtils.isBlank(cash)) {
                    // Order counts are shown unformatted.
                    tvOrderDetailsNumber.setText(cash);
                }
                title = "订单数";
                break;
            case 3:
                getToolbarTitle().setText("客单价");
                tvOrderDetailsName.setText("客单价");
                if (!StringUtils.isBlank(cash)) {
                    try{
                        double c = Double.parseDouble(cash);
                        if (c <= 0) {
                            tvOrderDetailsNumber.setText(cash);
                        }else {
                            tvOrderDetailsNumber.setText(df.format(Double.parseDouble(cash)));
                        }
                    }catch(IllegalArgumentException e){
                    }
                }
                title = "客单价";
                break;
            case 4:
                getToolbarTitle().setText("平均折扣");
                tvOrderDetailsName.setText("平均折扣");
                if (!StringUtils.isBlank(cash)) {
                    try{
                        double d = Double.parseDouble(cash);
                        if (d <= 0) {
                            tvOrderDetailsNumber.setText(cash);
                        }else {
                            tvOrderDetailsNumber.setText(df.format(Double.parseDouble(cash)));
                        }
                    }catch(IllegalArgumentException e){
                    }
                }
                title = "平均折扣";
                break;
            case 5:
                getToolbarTitle().setText("退货率");
                tvOrderDetailsName.setText("退货率");
                if (!StringUtils.isBlank(cash)) {
                    // The return rate only gets a percent sign appended.
                    tvOrderDetailsNumber.setText(cash + "%");
                }
                title = "退货率";
                break;
        }

        // Equal bounds show a single day; otherwise the range is joined with "至".
        if (!StringUtils.isBlank(startTime) && !StringUtils.isBlank(endTime)) {
            if (startTime.equals(endTime)) {
                tvOrderDetailsDate.setText("日期:" + startTime);
            } else {
                tvOrderDetailsDate.setText("日期:" + startTime + "至" + endTime);
            }
        }

        if (!StringUtils.isBlank(increase)) {
            // Any "-" in the text counts as a decline; other values get a "+" prefix and the two
            // cases use different text colors.
            if (increase.contains("-")) {
                tvOrderDetailsCompare.setText(increase);
                tvOrderDetailsCompare.setTextColor(Color.parseColor("#2cb436"));
            } else {
                tvOrderDetailsCompare.setText("+" + increase);
                tvOrderDetailsCompare.setTextColor(Color.parseColor("#dd2726"));
            }
        }

        goRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        // Created only after the switch, but before loadData is called in onCreate.
        mDialog = MyProgressDialog.getInstance(this);
        orderChart.setSmoothness(0.4f);

        //触点监听
        orderChart.setChartListener(this);
    }

    /**
     * 分类别数据详情列表
     */
    private void BAVOderDetailsRequest() {
        JSONObject object = new JSONObject();
        try {
            object.put("guid", "YOUR-API-GUID");
            object.put("platForm", "11");
            object.put("shopcode", shopCode);
            object.put("begintime", startTime);
            object.put("endtime", endTime);
            // type is sent as a string so the server returns the series for the same metric shown
            // in the header.
            object.put("type", type + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BusinessAdviserManager.GetOrderDetailsList(OrderDetailsActivity.this, object.toString(), mGetBAVAddressCallBack);
    }


    FinalAjaxCallBack mGetBAVAddressCallBack = new FinalAjaxCallBack() {

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            // Failure hides the header and chart, shows the retry layout and a toast.
            rlOrderDetails.setVisibility(View.GONE);
            nullDataLayout.setVisibility(View.VISIBLE);
            MyProgressDialog.dismiss(mDialog);
            Toast.makeText(OrderDetailsActivity.this, "网络异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // Removes every backslash, then drops the first and last characters, unwrapping a
            // quoted JSON string; for example the body "{\"k\":1}" in outer quotes becomes
            // {"k":1}.
            if (t.contains("\\")) {
                t = t.replaceAll("\\\\", "");
            }

            if (!StringUtils.isBlank(t)) {
                t = t.substring(1, t.length() - 1);
            }

            if (BAVDateParser.getBasicBAVResult(OrderDetailsActivity.this, t)) {
                SaleClassificationBean bean = BAVDateParser.GetBAVOrderDetails(t);
                // A chart is drawn only when there is more than one date label; otherwise the
                // empty layout is shown.
                if (bean != null && bean.getDateStrForCompare_Details().length > 1) {
                    showView(bean);
                } else {
                    rlOrderDetails.setVisibility(View.GONE);
                    nullDataLayout.setVisibility(View.VISIBLE);
                }
            } else {
                rlOrderDetails.setVisibility(View.GONE);
                nullDataLayout.setVisibility(View.VISIBLE);
            }
            MyProgressDialog.dismiss(mDialog);
        }
    };

    /**
     * 折线图的画法
     *
     * @param bean
     */
    private void showView(SaleClassificationBean bean) {
        rlOrderDetails.setVisibility(View.VISIBLE);
        nullDataLayout.setVisibility(View.GONE);
        // showView always passes true, so label transforms and data points are always built here.
        getSeriesList(true, bean);
        orderChart.setSmoothness(0.33f);
    }

    private void getSeriesList(boolean hasData, final SaleClassificationBean bean) {
        List<Series> all = new ArrayList<>();
        // The chart carries a single light-gray series titled by the metric.
        all.add(getRandomSeries(title, Color.LTGRAY, hasData, bean));

        if (hasData) {
            orderChart.getData().setLabelTransform(new ChartData.LabelTransform() {

                @Override
                public String verticalTransform(float original) {
                    // Order count, average discount and return rate are shown unscaled.
                    if (type == 2 || type == 4 || type == 5) {
                        return String.format("%.1f", original);
                    }
                    // Other metrics are scaled to units of ten thousand, with "W" appended. For
                    // example, 125000 becomes "12.5W".
                    return String.format("%.1fW", original / 10000);
                }

                @Override
                public String horizontalTransform(int index) {
                    // Points start at x = 1 in getRandomSeries, so index - 1 selects the matching
                    // date label.
                    return bean.getDateStrForCompare_Details()[index - 1];
                }

                @Override
                public boolean labelDrawing(int index) {
                    return true;
                }
            });
        }
        // Replaces any previous series and redraws.
        orderChart.getData().setSeriesList(all);
        orderChart.refresh(true);
    }

    private Series getRandomSeries(String title, int color, boolean hasData, SaleClassificationBean bean) {
        List<Point> list = new ArrayList<Point>();
        int index = 0;
        if (hasData) {
            float[] detailsText = bean.getValueStrForCompare_Details();
            // Each value becomes a point at x = j + 1; values [5, 8] give points (1, 5) and (2,
            // 8).
            for (int j = 0; j < detailsText.length; j++) {
                index = j + 1;
                list.add(new Point(index, detailsText[j], true));
            }
        }
        // type is passed along with the points to the series.
        return new Series(title, color, list, null, type);
    }

    @Override
    public void onMove() {
        verticalLine.setVisibility(View.VISIBLE);
    }
}
