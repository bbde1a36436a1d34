/*
 * Shows one product's details and a curve of its sales volume for a date range passed in by the
 * launching intent. onCreate reads the intent extras into fields, then initView fills the header
 * views and loadData sends the request. The callback then shows either the chart or an empty-data
 * layout with a retry button. The retry button calls loadData again, which re-sends the same
 * request with the unchanged fields. showView then builds one series with one point per record,
 * with each record's BALMONTH as its axis label.
 */
package com.belrotec.businessadviser.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.R;
import com.belrotec.businessadviser.base.BaseActivity;
import com.belrotec.businessadviser.model.SalesDetailsBean;
import com.belrotec.businessadviser.net.BAVDateParser;
import com.belrotec.businessadviser.net.BusinessAdviserManager;
import com.belrotec.businessadviser.utils.DateUtil;
import com.belrotec.businessadviser.utils.StringUtils;
import com.belrotec.businessadviser.widget.bezierChartView.BesselChart;
import com.belrotec.businessadviser.widget.bezierChartView.ChartData;
import com.belrotec.businessadviser.widget.bezierChartView.Point;
import com.belrotec.businessadviser.widget.bezierChartView.Series;
import com.belrotec.ui.MyProgressDialog;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//商品详情
public class ShopDetailsActivity extends BaseActivity implements BesselChart
        .ChartListener {
    /**
     * View references are assigned in initView and must not be used before it runs; the network
     * callback relies on them.
     */
    ImageView ivShopDetailsImg;
    TextView tvShopDetailsName;
    TextView tvShopDetailsPrice;
    TextView tvShopDetailsDate;
    BesselChart shopDetailsChart;
    View verticalLine;
    RelativeLayout rlShopDetailsChart;
    TextView nullDataText;
    TextView goRefresh;
    LinearLayout nullDataLayout;
    //请求时用的字段
    private String startTime;
    private String endTime;
    private String styleCode;
    //商品详情用到的字段
    private String shopName;//商品名
    private String shopCode;//商品码
    private String shopImg;//商品url
    private String cash;//平均销售价
    //加载对话框
    private MyProgressDialog mDialog;

    /**
     * Returns the layout resource whose views initView looks up by id.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.bav_activity_shop_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("商品详情");
        // Requires the launching intent to carry extras. A missing key gives null, which the blank
        // checks in initView skip, except for shopName, which is set as text directly.
        startTime = getIntent().getExtras().getString("STARTTIME");
        endTime = getIntent().getExtras().getString("ENDTIME");
        styleCode = getIntent().getExtras().getString("STYLE_CODE");
        shopImg = getIntent().getExtras().getString("SHOPIMG");
        shopName = getIntent().getExtras().getString("SHOPNAME");
        cash = getIntent().getExtras().getString("CASH");
        shopCode = getIntent().getExtras().getString("SHOP_CODE");
        // initView runs before loadData so the dialog and views exist when the request starts and
        // its callback arrives.
        initView();
        loadData();
    }

    //初始化
    private void initView() {
        ivShopDetailsImg = (ImageView) findViewById(R.id.iv_shop_details_img);
        tvShopDetailsName = (TextView) findViewById(R.id.tv_shop_details_name);
        tvShopDetailsPrice = (TextView) findViewById(R.id.tv_shop_details_price);
        tvShopDetailsDate = (TextView) findViewById(R.id.tv_shop_details_date);
        shopDetailsChart = (BesselChart) findViewById(R.id.shop_details_chart);
        verticalLine = findViewById(R.id.vertical_line);
        rlShopDetailsChart = (RelativeLayout) findViewById(R.id.rl_shop_details_chart);
        nullDataText = (TextView) findViewById(R.id.null_data_text);
        goRefresh = (TextView) findViewById(R.id.go_refresh);
        nullDataLayout = (LinearLayout) findViewById(R.id.null_data_layout);
        mDialog = MyProgressDialog.getInstance(this);

        // Retry reuses the fields read in onCreate, so it re-sends an identical request.
        goRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        // The dates show in the ONLY_MONTH_DAY form; the request keeps the ONLY_DAY days.
        String start = startTime, end = endTime;
        if (!StringUtils.isBlank(start)) {
            start = DateUtil.dateToString(DateUtil.stringToDate(start, DateUtil.DatePattern.ONLY_DAY),
                    DateUtil.DatePattern.ONLY_MONTH_DAY);
        }
        if (!StringUtils.isBlank(end)) {
            end = DateUtil.dateToString(DateUtil.stringToDate(end, DateUtil.DatePattern.ONLY_DAY),
                    DateUtil.DatePattern.ONLY_MONTH_DAY);
        }
        tvShopDetailsName.setText(shopName);

        // The date line is shown only when both ends are present; an identical start and end shows
        // a single date instead of a range.
        if (!StringUtils.isBlank(start) && !StringUtils.isBlank(end)) {
            if (start.equals(end)) {
                tvShopDetailsDate.setText("日期:" + start);
            } else {
                tvShopDetailsDate.setText("日期:" + start + "至" + end);
            }
        }
        if (!StringUtils.isBlank(cash)) {
            tvShopDetailsPrice.setText("平均销售价:" + cash);
        }

        // The image is sized to a fifth of the screen width, less a 10-pixel margin, at a 1.35
        // aspect. For example, a width of 1080 gives (1080 - 10) / 5 = 214 by integer division,
        // and a height of (int)(214 * 1.35) = 288.
        if (!StringUtils.isBlank(shopImg)) {
            ivShopDetailsImg.getLayoutParams().width = (Tools
                    .getScreenResolution(this).widthPixels - 10) / 5;
            ivShopDetailsImg.getLayoutParams().height = (int) (((Tools
                    .getScreenResolution(this).widthPixels - 10) / 5) * 1.35);
            ivShopDetailsImg.requestLayout();
            ImageLoaderHelper.setImageWithBg(ivShopDetailsImg, shopImg);
        }
        // Smoothness starts at 0.4 here; showView lowers it to 0.33 once data arrives.
        shopDetailsChart.setSmoothness(0.4f);
        shopDetailsChart.setChartListener(this);
    }

    /**
     * Shows the progress dialog before the request; both callback paths dismiss it.
     */
    private void loadData(){
        mDialog.show();
        BAVShopDetailsRequest();
    }

    //店員-经营分析-商品-》商品详情
    private void BAVShopDetailsRequest() {
        // Keys are the server's request field names. The dates are sent in the raw form received
        // from the intent, not the display form built in initView.
        JSONObject obj = new JSONObject();
        try {
            obj.put("guid", "YOUR_API_GUID");
            obj.put("platForm", "11");
            obj.put("begintime", startTime);
            obj.put("endtime", endTime);
            obj.put("stylecode", styleCode);
            obj.put("shopcode", shopCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BusinessAdviserManager.GetShopDetailsmBean(this, obj.toString(),
                mGetBAVAddressCallBack);
    }

    /**
     * Each path ends with exactly one of the chart container or the empty-data layout visible, and
     * the dialog dismissed.
     */
    FinalAjaxCallBack mGetBAVAddressCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            MyProgressDialog.dismiss(mDialog);
            rlShopDetailsChart.setVisibility(View.GONE);
            nullDataLayout.setVisibility(View.VISIBLE);
            Toast.makeText(ShopDetailsActivity.this, "网络异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            // Removes every backslash from the response before parsing. The regex "\\\\" matches
            // one literal backslash, so {\"a\":1} becomes {"a":1}.
            if(t.contains("\\")){
                t = t.replaceAll("\\\\", "");
            }
            // Three checks run in order: the basic result, a nonzero record count, and a parsed
            // list of more than one record. Failing any of them shows the empty-data layout
            // instead of the chart.
            if (BAVDateParser.getBasicBAVResult(ShopDetailsActivity.this, t)) {//判断返回值
                if (BAVDateParser.GetBAVRecordCount(t) != 0) {//列表是否为空
                    List<SalesDetailsBean> list = BAVDateParser
                            .GetBAVShopDetails(t);
                    // A list with exactly one record is treated the same as null and shows the
                    // empty-data layout.
                    if (list != null && list.size() > 1) {
                        nullDataLayout.setVisibility(View.GONE);
                        rlShopDetailsChart.setVisibility(View.VISIBLE);
                        showView(list);
                    } else {
                        nullDataLayout.setVisibility(View.VISIBLE);
                        rlShopDetailsChart.setVisibility(View.GONE);
                    }
                } else {
                    nullDataLayout.setVisibility(View.VISIBLE);
                    rlShopDetailsChart.setVisibility(View.GONE);
                }
            } else {
                nullDataLayout.setVisibility(View.VISIBLE);
                rlShopDetailsChart.setVisibility(View.GONE);
            }
            MyProgressDialog.dismiss(mDialog);
        }
    };

    private void showView(List<SalesDetailsBean> list) {
        // Always passes true, so both the points and the label transform are built.
        getSeriesList(true, list);
        shopDetailsChart.setSmoothness(0.33f);
    }

    /* Builds the sales series and axis labels from the list, then refreshes the chart. */
    private void getSeriesList(boolean useForPoints, final List<SalesDetailsBean> list) {
        // The chart always receives a single series.
        List<Series> seriesList = new ArrayList<>();
        seriesList.add(getRandomSeries("销售额", Color.LTGRAY, useForPoints, list));
        if (useForPoints) {
            // The label transform is installed before setSeriesList and refresh, so the redraw
            // uses these labels.
            shopDetailsChart.getData().setLabelTransform(new ChartData.LabelTransform() {
                @Override
                public String verticalTransform(float original) {
                    // The points are sales volumes (piece counts), so axis values are shown
                    // unscaled with one decimal.
                    return String.format("%.1f", original);
                }

                @Override
                public String horizontalTransform(int index) {
                    // The index matches the point's x value set in getRandomSeries, so each label
                    // is that record's BALMONTH.
                    return list.get(index).BALMONTH;
                }

                @Override
                public boolean labelDrawing(int index) {
                    // Every horizontal label is drawn.
                    return true;
                }
            });
        }
        shopDetailsChart.getData().setSeriesList(seriesList);
        shopDetailsChart.refresh(true);
    }

    //按列表生成销售额数据点
    private Series getRandomSeries(String name, int color, boolean usForPoints, List<SalesDetailsBean>
            list) {
        // With usForPoints false, the series has no points even though the record list is still
        // passed to it.
        List<Point> pointList = new ArrayList<>();
        if (usForPoints) {
            for (int i = 0; i < list.size(); i++) {
                // A SALESVOLUME that is not a whole-number string makes Integer.parseInt throw
                // NumberFormatException. A null value does the same.
                Point point = new Point(i, Integer.parseInt(list.get(i).SALESVOLUME), true);
                pointList.add(point);
            }
        }
        return new Series(name, color, pointList, list, 9);
    }

    @Override
    public void onMove() {
        verticalLine.setVisibility(View.VISIBLE);
    }
}
