/*
 * Ships an order, or changes its waybill, using a courier company and a tracking number entered on
 * this screen. onCreate runs initTitleBar before initView, so the mode read from IsUpdateDelivery
 * is already known when initExpressInfo runs. initView takes the order code and the goods list
 * from the launch Intent and draws one row per item. The courier comes back from
 * ExpressCompanySelectActivity and the tracking number from the scan screen or from typing, both
 * through onActivityResult. The submit button validates both, sends a delivery or an update
 * request, and on success finishes with RESULT_OK.
 */
package com.belrotec.activity.mbs8.tradeMgmt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8TradeMgmtBusinessManager;
import com.welnetra.parser.mbs8.Mbs8BasePackageParser;
import com.belrotec.R;
import com.belrotec.activity.mbs8.MyStoreBaseActivity;
import com.belrotec.activity.mbs8.tradeMgmt.ui.AutoImageView;
import com.belrotec.android.activity.other.MipcaActivityCapture;
import com.belrotec.android.entity.mbs8.OrderDetailEntity;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import java.util.ArrayList;

public class OrderDeliveryActivity extends MyStoreBaseActivity {

    private TextView tv_title, tv_btn;
    private View iv_goback;
    private TextView tv_transferName;
    private EditText et_psBillCode;
    private Button btn_ScanNum, btn_OrderDelivery;
    private LinearLayout ll_GoodsListContainer;
    /**
     * Request codes that tell onActivityResult whether a result came from the courier picker or
     * from the scan screen.
     */
    private final int REQUEST_CODE_SELECT_EXPRESS = 111;
    private final int REQUEST_CODE_EXPRESS_CODE = 222;

    private String mOrderCode;
    /**
     * 1 means update mode (changing the waybill), and any other value means a first shipment; it
     * is set from the IsUpdateDelivery extra, which defaults to 0.
     */
    private int mIsUpdateDelivery;
    /**
     * Set only from the picker result, and sent to the server only in update mode.
     */
    private String mTransferCode;
    private String mTransferName;
    private String mPsBillCode;

    /**
     * Starts with no order code, goods list or mode extras, so the screen opens in shipping mode
     * with no goods rows and a null OrderCode.
     */
    public static void launche(Context context) {
        Intent intent = new Intent(context, OrderDeliveryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_mbs8_order_delivery);
        // The order matters: initTitleBar sets mIsUpdateDelivery, which initView then reads
        // through initExpressInfo.
        initTitleBar();
        initView();
        initData();
    }

    /**
     * 视图初始化
     */
    private void initView() {
        Intent intent = getIntent();
        // May be null when opened through launche; initGoodsList then shows no rows.
        ArrayList<OrderDetailEntity.DetailBean> detailArrayList = intent.getParcelableArrayListExtra("DetailArrayList");
        mOrderCode = intent.getStringExtra("OrderCode");


        tv_transferName = (TextView) findById(R.id.tv_transferName);
        tv_transferName.setOnClickListener(onClick);
        et_psBillCode = (EditText) findById(R.id.et_psBillCode);
        btn_ScanNum = (Button) findById(R.id.btn_ScanNum);
        btn_ScanNum.setOnClickListener(onClick);

        ll_GoodsListContainer = (LinearLayout) findById(R.id.ll_GoodsListContainer);

        btn_OrderDelivery = (Button) findById(R.id.btn_OrderDelivery);
        btn_OrderDelivery.setOnClickListener(onClick);

        initExpressInfo();
        initGoodsList(detailArrayList);
    }

    /**
     * 修改运单号处理
     */
    private void initExpressInfo() {
        // Update mode resets the label to its placeholder and renames the button; in shipping mode
        // the texts from the layout stay as they are.
        if (mIsUpdateDelivery == 1) {
            tv_transferName.setText("请选择");
            btn_OrderDelivery.setText("修改运单号");
        }
    }

    private void initGoodsList(ArrayList<OrderDetailEntity.DetailBean> detailArrayList) {
        // Clearing first means a repeated call replaces the rows instead of appending to them.
        ll_GoodsListContainer.removeAllViews();
        int length = detailArrayList == null ? 0 : detailArrayList.size();
        for (int i = 0; i < length; i++) {
            // 初始View
            View view = LinearLayout.inflate(this, R.layout.mbs8_goods_detail_item, null);

            AutoImageView iv_PicUrl = (AutoImageView) view.findViewById(R.id.iv_PicUrl);
            TextView tv_StyleName = (TextView) view.findViewById(R.id.tv_StyleName);
            TextView tv_Price = (TextView) view.findViewById(R.id.tv_Price);
            TextView tv_WareCode = (TextView) view.findViewById(R.id.tv_WareCode);

            LinearLayout ll_DiscountPrice = (LinearLayout) view.findViewById(R.id.ll_DiscountPrice);
            TextView tv_DiscountPrice = (TextView) view.findViewById(R.id.tv_DiscountPrice);

            TextView tv_Color_Spec_Qty = (TextView) view.findViewById(R.id.tv_Color_Spec_Qty);

            // 设置属性值
            OrderDetailEntity.DetailBean detailBean = detailArrayList.get(i);
            String PicUrl = detailBean.PicUrl;
            ImageLoaderHelper.setImageWithBg(iv_PicUrl, PicUrl);

            String StyleName = detailBean.StyleName;
            tv_StyleName.setText(StyleName);

            double Price = detailBean.Price;
            // The price is shown through a float conversion, for example 99.0 is shown as "99.0".
            tv_Price.setText((float) Price + "");

            String WareCode = detailBean.WareCode;
            tv_WareCode.setText(WareCode);

            double RealPrice = detailBean.RealPrice;
            // The discount is list price minus paid price. For example, Price 120.0 and RealPrice
            // 99.5 give 20.5 and show "¥20.5"; an equal or higher RealPrice hides the discount
            // row.
            float DiscountPrice = (float) (Price - RealPrice);
            if (DiscountPrice > 0) {
                ll_DiscountPrice.setVisibility(View.VISIBLE);
                tv_DiscountPrice.setText("¥" + DiscountPrice);
            } else {
                ll_DiscountPrice.setVisibility(View.GONE);
            }

            String Color = detailBean.Color;
            String Spec = detailBean.Spec;
            int Qty = detailBean.Qty;
            // Color, spec and quantity are separated by two tabs each, for example
            // "Red\t\tL\t\t*2".
            tv_Color_Spec_Qty.setText(Color + "\t\t" + Spec + "\t\t*" + Qty);


            tv_DiscountPrice.setTextColor(getResources().getColor(R.color.c6));
            // 添加View
            ll_GoodsListContainer.addView(view);
        }
    }


    /**
     * 订单发货
     */
    private void loadOrderDeliveryData() {

        // The courier name is read back from the label, so the placeholder "请选择" there means no
        // company has been picked.
        mTransferName = tv_transferName.getText().toString();
        mPsBillCode = et_psBillCode.getText().toString();

        // Stops before any request when the label still shows the placeholder or the tracking
        // number is empty.
        if (mTransferName == null || "请选择".equals(mTransferName)
                || mPsBillCode == null || "".equals(mPsBillCode)) {
            Toast.makeText(this, "存在必填信息不完整，请补充~~", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject Args = new JSONObject();

        Args.put("CusCode", Tools.getCuscode(this));
        Args.put("Platform", "11");

        jsonObject.put("Args", Args);
        // OrderCode sits at the top level next to Args, while CusCode and Platform sit inside
        // Args.
        jsonObject.put("OrderCode", mOrderCode);

        if (Tools.isNetworkAvailable(this)) {
            // 修改运单
            if (mIsUpdateDelivery == 1) {
                jsonObject.put("NewTransferCode", mTransferCode); // 快递公司代码（需传入代码）
                jsonObject.put("NewPsBillcode", mPsBillCode);// 物流单号
                Mbs8TradeMgmtBusinessManager.getUpdateDelivery(this, jsonObject.toString(), mOrderDeliveryDataCallBack);
            } else { // 订单发货
                jsonObject.put("TransferName", mTransferName);
                jsonObject.put("PsBillCode", mPsBillCode);
                Mbs8TradeMgmtBusinessManager.getOrderDelivery(this, jsonObject.toString(), mOrderDeliveryDataCallBack);
            }
        } else {
            Toast.makeText(this, "网络不可用，请检查网络设置是否正确~~", Toast.LENGTH_SHORT).show();
        }
        // Runs in both branches, so the request body is logged even when the network is
        // unavailable.
        LogUtils.e("AppBug", "loadOrderDeliveryData: " + jsonObject.toString());
    }

    private FinalAjaxCallBack mOrderDeliveryDataCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            LogUtils.e("TradeLog", "onFailure: " + t + errorNo + strMsg);
            Toast.makeText(OrderDeliveryActivity.this, "网络异常，请稍后重试~~", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(String strMsg) {
            super.onSuccess(strMsg);

            LogUtils.e("TradeLog", "onSuccess: " + strMsg);
            // The parser decides from the reply whether the call succeeded; when it returns false,
            // the screen stays open for another attempt.
            if (Mbs8BasePackageParser.getBooleanAndStringResult(OrderDeliveryActivity.this, strMsg)) {
                Intent intent = new Intent();
                OrderDeliveryActivity.this.setResult(Activity.RESULT_OK, intent);
                OrderDeliveryActivity.this.finish();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, such as backing out of the picker, leave the fields unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_EXPRESS:
                    String transferName = data.getStringExtra("TransferName");
                    mTransferCode = data.getStringExtra("TransferCode");
                    // The picker returns "" after the user unticks a row; mapping that to the
                    // placeholder makes validation reject it.
                    if ("".equals(transferName)) {
                        transferName = "请选择";
                    }
                    tv_transferName.setText(transferName);
                    break;
                case REQUEST_CODE_EXPRESS_CODE:
                    String stringExtra = data.getStringExtra("ExpressCode");
                    // A scan replaces the text only when it yields a non-empty code, so an empty
                    // scan keeps whatever the user typed.
                    if (stringExtra != null && !"".equals(stringExtra)) {
                        et_psBillCode.setText(stringExtra);
                    }
                    break;
            }
        }
    }

    private OnClickListener onClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_goback:
                    finish();
                    break;
                case R.id.tv_transferName:
                    Intent selectExpressIntent = new Intent(OrderDeliveryActivity.this, ExpressCompanySelectActivity.class);
                    startActivityForResult(selectExpressIntent, REQUEST_CODE_SELECT_EXPRESS);
                    break;
                case R.id.btn_ScanNum:
                    Intent intent = new Intent(OrderDeliveryActivity.this, MipcaActivityCapture.class);
                    intent.putExtra("ExpressCodeTips", 1); // 是否显示提示
                    startActivityForResult(intent, REQUEST_CODE_EXPRESS_CODE);
                    break;
                case R.id.btn_OrderDelivery:
                    loadOrderDeliveryData();
                    break;
            }
        }
    };

    /**
     * 初始化窗口，设置无标题
     */
    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void initData() {

    }

    private void initTitleBar() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_btn = (TextView) findViewById(R.id.tv_btn);
        iv_goback = findViewById(R.id.iv_goback);

        // Read here rather than in initView because this method runs first and the title depends
        // on the mode.
        mIsUpdateDelivery = getIntent().getIntExtra("IsUpdateDelivery", 0);
        if (mIsUpdateDelivery == 1) {
            tv_title.setText("修改运单号");
        } else {
            tv_title.setText("商品发货");
        }
        tv_btn.setText("");
        iv_goback.setOnClickListener(onClick);
    }


}
