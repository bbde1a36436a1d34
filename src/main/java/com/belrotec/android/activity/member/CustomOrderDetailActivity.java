/*
 * Shows one custom order in the presenter pattern. The activity implements
 * MakeOrderDetailContract.MakeOrderDetailView, supplies the customer and order codes through its
 * getters, and receives results in getDetailData, returnCancelOrderMsg and returnLogisticsInfo.
 * Each resume asks the presenter for fresh data. getDetailData fills the text views, stores
 * MainInfo in mMainInfo and rebuilds the bottom buttons from its OrderActions. The button
 * listeners read mMainInfo when clicked, so they act on the latest loaded order.
 */
package com.belrotec.android.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnetra.presenter.MakeOrderDetailContract;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.order.CashierActivity;
import com.belrotec.android.bll.MyOrderDetailAnalysis;
import com.belrotec.android.entity.CancelOrderBean;
import com.belrotec.android.entity.MakeOrderDetailAddressBean;
import com.belrotec.android.entity.MakeOrderDetailEntity;
import com.belrotec.android.entity.MakeOrderLogisticsInfoBean;
import com.belrotec.android.entity.MakeOrderProductInfoBean;
import com.belrotec.android.entity.MakeOrderPsInfoBean;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.ToastUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 定制订单详情 (extra "orderCode"): status, address, product, customising steps and amounts of one
 * custom order, loaded through MakeOrderDetailContract. The order's actions become the bottom
 * buttons: pay (deposit, balance or whole), logistics tracking and cancel, as in the order list.
 */
public class CustomOrderDetailActivity extends BaseActivity implements MakeOrderDetailContract.MakeOrderDetailView {

    /**
     * Intent extra keys written by the launch methods.
     */
    private static final String ORDER_CODE = "orderCode";
    private static final String RETAINAGE_AMT = "retainageAmt";

    private MakeOrderDetailContract.MakeOrderDetailImpl mPresenter;
    private String mOrderCode;
    /**
     * MainInfo of the last successful load; null until then. The button listeners read it at click
     * time.
     */
    private MakeOrderProductInfoBean mMainInfo;
    private TextView tvStatus, tvPayTip, tvOrderCode, tvCreateTime, tvAddress, tvStyleName, tvSpec, tvPrice,
            tvProcess, tvAmounts;
    private ImageView ivPic;

    public static void launch(Context context, String orderCode) {
        Intent intent = new Intent(context, CustomOrderDetailActivity.class);
        intent.putExtra(ORDER_CODE, orderCode);
        context.startActivity(intent);
    }

    public static void launch(Context context, String orderCode, double retainageAmt) {
        Intent intent = new Intent(context, CustomOrderDetailActivity.class);
        intent.putExtra(ORDER_CODE, orderCode);
        intent.putExtra(RETAINAGE_AMT, retainageAmt);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_custom_order_detail);
        mOrderCode = getIntent().getStringExtra(ORDER_CODE);
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvStatus = (TextView) findViewById(R.id.tv_order_status);
        tvPayTip = (TextView) findViewById(R.id.tv_pay_tip);
        tvOrderCode = (TextView) findViewById(R.id.tv_order_code);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvStyleName = (TextView) findViewById(R.id.tv_style_name);
        tvSpec = (TextView) findViewById(R.id.tv_spec);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvProcess = (TextView) findViewById(R.id.tv_customized_process);
        tvAmounts = (TextView) findViewById(R.id.tv_amounts);
        ivPic = (ImageView) findViewById(R.id.iv_product_pic);
        // The order code is shown at once from the extra, before any data arrives; a missing extra
        // shows only the label.
        tvOrderCode.setText("订单号 " + (mOrderCode == null ? "" : mOrderCode));
        mPresenter = new MakeOrderDetailContract.MakeOrderDetailImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after paying or cancelling elsewhere.
        if (Tools.isAccessNetwork(this)) {
            mPresenter.downLoadDetailData();
        } else {
            ToastUtil.shortAlert(this, getString(R.string.net_error_tips));
        }
    }

    @Override
    public String getCusCode() {
        // Both codes are read from the "user" preferences on every call; missing ones are sent as
        // empty strings.
        return getSharedPreferences("user", MODE_PRIVATE).getString("u_cuscode", "");
    }

    @Override
    public String getEncryptCusCode() {
        return getSharedPreferences("user", MODE_PRIVATE).getString("u_cusdes", "");
    }

    @Override
    public String getOrderCode() {
        return mOrderCode;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading(long time) {
        Tools.dialog(this);
    }

    @Override
    public void hideLoading() {
        Tools.ablishDialog();
    }

    @Override
    public void getJsonFailure() {
        // Results can arrive while the activity is closing; no toast is shown then.
        if (!isFinishing()) {
            ToastUtil.shortAlert(this, getString(R.string.errorContent));
        }
    }

    @Override
    public void getDetailData(MakeOrderDetailEntity entity) {
        if (isFinishing()) return;
        // A reply without MainInfo is handled as a load failure, and the screen is left unchanged.
        if (entity == null || entity.MainInfo == null) {
            getJsonFailure();
            return;
        }
        mMainInfo = entity.MainInfo;
        tvStatus.setText(text(mMainInfo.OrderStatusDes));
        tvPayTip.setText(text(entity.PayRetainageAmtTip));
        tvCreateTime.setText(text(mMainInfo.CreateTime));
        MakeOrderDetailAddressBean a = entity.Adress;
        // The address has two lines: receiver and phone, then province, city, district and street
        // joined without separators. text() keeps missing parts and the server's "null" out of it.
        tvAddress.setText(a == null ? "" : text(a.Accepter) + "  " + text(a.Mobile) + "\n" + text(a.Province)
                + text(a.City) + text(a.District) + text(a.Address));
        ImageLoaderHelper.setImageNoBg(ivPic, mMainInfo.FullPicUrl);
        tvStyleName.setText(text(mMainInfo.StyleName));
        // Colour Red, spec L and Qty 2 give "Red L ×2".
        tvSpec.setText(text(mMainInfo.ColorDes) + " " + text(mMainInfo.SpecDes) + " ×" + mMainInfo.Qty);
        tvPrice.setText(money(mMainInfo.Price));
        StringBuilder process = new StringBuilder();
        if (entity.CustomizedProcess != null) {
            for (String step : entity.CustomizedProcess) {
                // Steps are joined one per line, with no newline before the first.
                process.append(process.length() == 0 ? "" : "\n").append(step);
            }
        }
        tvProcess.setText(process);
        // Every amount goes through money(), so 1234.5 shows as ¥1234.50.
        tvAmounts.setText("商品总额 " + money(mMainInfo.TotalAmt) + "\n订金 " + money(mMainInfo.DepositAmt)
                + "\n尾款 " + money(mMainInfo.RetainageAmt) + "\n已付 " + money(mMainInfo.PaidAmt)
                + "\n还需支付 " + money(mMainInfo.StillNeedToPay));
        showActions();
    }

    /** The first action drives the right button, the second the left one, as in the list. */
    private void showActions() {
        // The two buttons are filled in array order whatever the action is, so the cancel button
        // can carry a pay action.
        Button[] buttons = {(Button) findViewById(R.id.btn_payment), (Button) findViewById(R.id.btn_order_cancel)};
        int shown = 0;
        if (mMainInfo.OrderActions != null) {
            for (String action : mMainInfo.OrderActions) {
                // Unknown actions use no button, and actions beyond the second are not bound. For
                // example, ["Foo", "Pay", "Cancel", "ToRealOrder"] binds only Pay and Cancel,
                // because the shown check stops bindAction from being called once both buttons are
                // used.
                if (shown < buttons.length && bindAction(buttons[shown], action)) {
                    shown++;
                }
            }
        }
        for (int i = 0; i < buttons.length; i++) {
            // Every button is reset on each load, so an action that vanished after a reload also
            // hides its button.
            buttons[i].setVisibility(i < shown ? View.VISIBLE : View.GONE);
        }
        // The whole button bar is hidden when no action was bound.
        findViewById(R.id.ll_bt_container).setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
    }

    private boolean bindAction(Button bt, String action) {
        // A switch on a String throws on null, so OrderActions must not contain null entries.
        switch (action) {
            case "Pay":
            case "PayDepositAmt":
            case "PayRetainageAmt":
                // Pay shows 去支付, PayDepositAmt shows 付订金 and PayRetainageAmt shows 付尾款; all three
                // open the cashier the same way.
                bt.setText("Pay".equals(action) ? "去支付" : "PayDepositAmt".equals(action) ? "付订金" : "付尾款");
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OrderStatus 2 pays the balance ("2"), any other status the deposit or whole.
                        CashierActivity.launch(CustomOrderDetailActivity.this, mMainInfo.OrderCode,
                                String.format(Locale.getDefault(), "%.2f", mMainInfo.StillNeedToPay), "", "",
                                "ALIPAYAPP", mMainInfo.StyleName, false, true, mMainInfo.OrderStatus == 2 ? "2" : "1");
                    }
                });
                return true;
            case "ToRealOrder":
                bt.setText("物流跟踪");
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logistics request is for RealOrderCode, not for this order's own
                        // code; the result comes back in returnLogisticsInfo.
                        mPresenter.getLogisticsInfo(text(mMainInfo.RealOrderCode));
                    }
                });
                return true;
            case "Cancel":
                bt.setText("取消订单");
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.cancelOrderOperation();
                    }
                });
                return true;
        }
        // Returning false tells showActions the button is still free for the next action.
        return false;
    }

    @Override
    public void returnCancelOrderMsg(CancelOrderBean bean) {
        // Success needs Code "1" and a true Data. The detail is then reloaded so the status and
        // buttons show the cancellation.
        if (bean != null && "1".equals(bean.Code) && bean.Data) {
            ToastUtil.shortAlert(this, "订单已取消");
            mPresenter.downLoadDetailData();
        } else {
            ToastUtil.shortAlert(this, "取消订单失败");
        }
    }

    @Override
    public void returnLogisticsInfo(MakeOrderLogisticsInfoBean bean) {
        if (bean == null || bean.OrderPsInfos == null || bean.OrderPsInfos.isEmpty() || bean.OrderRoutes == null
                || bean.OrderRoutes.isEmpty() || mMainInfo == null) {
            // Any missing or empty part of the reply, or no order loaded yet, ends here without
            // opening the trace screen.
            ToastUtil.shortAlert(this, "未返回物流信息");
            return;
        }
        // The first delivery record carries all routes, as the order list does it.
        MakeOrderPsInfoBean ps = bean.OrderPsInfos.get(0);
        // The reply is copied into MyOrderDetailAnalysis.OrderPsInfos, the type TraceActivity
        // takes, and passed as a one-entry list.
        MyOrderDetailAnalysis.OrderPsInfos info = new MyOrderDetailAnalysis.OrderPsInfos();
        info.TransferName = ps.TransferName;
        info.ConsignCode = ps.ConsignCode;
        info.PsBillCode = ps.PsBillCode;
        info.orderRoutes = new ArrayList<>(bean.OrderRoutes);
        ArrayList<MyOrderDetailAnalysis.OrderPsInfos> list = new ArrayList<>();
        list.add(info);
        TraceActivity.launch(this, list, mMainInfo, mMainInfo.ShipperName, mMainInfo.OrderStatusDes, "LogisticsTrade", 2);
    }

    private static String text(String s) {
        // The server's "null" text is treated like a missing value: text("null") and text(null)
        // both give "".
        return TextUtils.isEmpty(s) || "null".equals(s) ? "" : s;
    }

    private static String money(double amount) {
        // Locale.getDefault decides the decimal mark, so some devices show a comma instead of a
        // point.
        return String.format(Locale.getDefault(), "¥%.2f", amount);
    }
}
