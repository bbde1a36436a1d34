/*
 * Binds one appointment order per row: initItem fills the text and image fields from a
 * MakeOrderProductInfoBean, then setOnListener uses the order's action list and status to choose
 * the footer. The footer shows either up to two buttons, a waiting notice, or nothing.
 * setButtonClick maps each action string to a label and a click behaviour. Payment actions open
 * CashierActivity, while cancel and logistics clicks go to listeners the host registers through
 * the two setters. Those listeners are read from their fields at click time, so they can be
 * registered before or after rows are bound.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.order.CashierActivity;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.android.entity.MakeOrderProductInfoBean;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.List;
import java.util.Locale;

/**
 * 类描述:我的-预约订单类表适配器
 */
public class CustomOrderListAdapter extends CommonAdapter<MakeOrderProductInfoBean> {

    /**
     * Overwritten with the row index on every bind, so it holds only the most recently bound
     * position; click handlers use their own captured position instead.
     */
    private int position;
    private Context mCtx;
    private OnCancelOrderListener onCancelOrderListener;
    private OnLogisticsTrackingListener mOnLogisticsTrackingListener;

    public CustomOrderListAdapter(Context ctx, List<MakeOrderProductInfoBean> mData, int intLayoutId) {
        super(ctx, mData, intLayoutId);
        mCtx = ctx;
    }

    @Override
    protected void convertView(ViewHolder viewholder, MakeOrderProductInfoBean data, int position) {
        this.position = position;
        initItem(viewholder, data);
        setOnListener(viewholder, data, position);
    }

    private void initItem(ViewHolder viewholder, MakeOrderProductInfoBean data) {
        viewholder.setTextViewText(R.id.tv_make_order_code, !TextUtils.isEmpty(data.OrderCode) ? "订单号 " + data.OrderCode : "");
        viewholder.setTextViewText(R.id.tv_make_order_shipper_name, !TextUtils.isEmpty(data.ShipperName) ? data.ShipperName : "");
        viewholder.setTextViewText(R.id.tv_make_order_status, !TextUtils.isEmpty(data.OrderStatusDes) ? data.OrderStatusDes : "");

        ImageView iv = (ImageView) viewholder.getView(R.id.iv_product_pic);
        ImageLoaderHelper.setImageWithBg(iv, data.FullPicUrl);
        viewholder.setTextViewText(R.id.tv_product_style_name, !TextUtils.isEmpty(data.StyleName) ? data.StyleName : "");
        // %.2f with the device locale rounds to two decimals, e.g. Price 12.5 shows as a tab then
        // ¥12.50, with the decimal separator following the locale.
        viewholder.setTextViewText(R.id.tv_make_order_product_price, String.format(Locale.getDefault(), "\t¥%.2f", data.Price));
        viewholder.setTextViewText(R.id.tv_make_order_color, !TextUtils.isEmpty(data.ColorDes) ? data.ColorDes : "");
        // Spec and quantity appear together only when SpecDes is present, e.g. spec "M" with Qty 2
        // gives "M*2"; without a spec this field is blank, while the count line still shows Qty.
        viewholder.setTextViewText(R.id.tv_make_order_remark, !TextUtils.isEmpty(data.SpecDes) ? data.SpecDes + "*" + data.Qty : "");
        viewholder.setTextViewText(R.id.tv_make_order_product_number, "共" + data.Qty + "件商品");
        // Statuses 4, 5 and -1 show the order total plus its freight fee; every other status shows
        // an amount still owed, chosen below by status.
        if (data.OrderStatus == 4 || data.OrderStatus == 5 || data.OrderStatus == -1) {
            //显示合计
            viewholder.setTextViewText(R.id.tv_make_order_wait_pay, String.format(Locale.getDefault(), "合计: \t¥%.2f", data.TotalAmt) + "(含运费" + data.FeeAmount + ")");
        } else {
            if (data.OrderStatus == 0) {
                // Status 0 owes the deposit minus what is already paid, e.g. DepositAmt 100 and
                // AccPaidAmt 30 show ¥70.00.
                viewholder.setTextViewText(R.id.tv_make_order_wait_pay, String.format(Locale.getDefault(), "待支付: \t¥%.2f", data.DepositAmt - data.AccPaidAmt));

            } else if (data.OrderStatus == 1 || data.OrderStatus == 2) {
                viewholder.setTextViewText(R.id.tv_make_order_wait_pay, String.format(Locale.getDefault(), "待支付: \t¥%.2f", data.RetainageAmt));
            } else {
                viewholder.setTextViewText(R.id.tv_make_order_wait_pay, String.format(Locale.getDefault(), "待支付: \t¥%.2f", data.StillNeedToPay));
            }
        }
    }

    /**
     * The first action always lands on btn_payment and the second on btn_order_cancel, whatever
     * the action strings are. The status-based waiting notice is used only when the list is null
     * or empty.
     */
    private void setOnListener(ViewHolder viewholder, final MakeOrderProductInfoBean data, final int position) {
        LinearLayout llBtContainer = (LinearLayout) viewholder.getView(R.id.ll_bt_container);
        Button button1 = (Button) viewholder.getView(R.id.btn_order_cancel);
        Button button2 = (Button) viewholder.getView(R.id.btn_payment);
        TextView waitShipperTv = (TextView) viewholder.getView(R.id.tv_wait_shipper);
        List<String> btnStatus = data.OrderActions;
        if (btnStatus != null && btnStatus.size() > 0) {
            waitShipperTv.setVisibility(View.GONE);
            llBtContainer.setVisibility(View.VISIBLE);
            // With exactly one action, btn_order_cancel is made INVISIBLE, which keeps its space,
            // so only the first-action button shows. With two or more actions, visibility is left
            // to the loop below.
            switch (btnStatus.size()) {
                case 0://都隐藏
                    button2.setVisibility(View.INVISIBLE);
                case 1://隐藏第一个
                    button1.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
            // Only the first two actions get a button; a third or later entry reaches the default
            // case and is ignored.
            for (int i = 0; i < btnStatus.size(); i++) {
                String s = btnStatus.get(i);
                switch (i) {
                    case 0:
                        button2.setVisibility(View.VISIBLE);
                        setButtonClick(button2, s, data, position);
                        break;
                    case 1:
                        button1.setVisibility(View.VISIBLE);
                        setButtonClick(button1, s, data, position);
                        break;
                    default:
                        break;
                }
            }
        } else if ((data.IsCheck == 0 && data.OrderStatus == 1) || data.OrderStatus == 4) {
            llBtContainer.setVisibility(View.VISIBLE);
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            waitShipperTv.setVisibility(View.VISIBLE);
            waitShipperTv.setText("待商家确认");
        } else {
            llBtContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sets label, style and click for one action; an unknown action string hides the button and
     * drops its listener.
     */
    private void setButtonClick(Button button, String buttonAction, final MakeOrderProductInfoBean data, final int position) {
        // A switch on a String compares with equals, so action names must match exactly, including
        // case.
        switch (buttonAction) {
            case "Pay":
            case "PayDepositAmt":
            case "PayRetainageAmt":
                if (buttonAction.equals("Pay")) {
                    button.setText("去付款");
                } else if (buttonAction.equals("PayDepositAmt")) {
                    button.setText("付定金");
                } else if (buttonAction.equals("PayRetainageAmt")) {
                    button.setText("付尾款");
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String payOrderName = data != null ? data.StyleName : "";
                        // The amount handed to the cashier is StillNeedToPay to two decimals,
                        // whichever of the three payment labels the button shows.
                        String str = String.format(Locale.getDefault(), "%.2f", data.StillNeedToPay);
                        // Pay type starts as "1" and becomes "2" only for status 2; status 0 and
                        // every other status keep "1".
                        String payType = "1";
                        if (data.OrderStatus == 0) {
                            payType = "1";
                        } else if (data.OrderStatus == 2) {
                            payType = "2";
                        }
                        CashierActivity.launch(mCtx, data.OrderCode, str, "", "", "ALIPAYAPP", payOrderName, true, true, payType);
                    }
                });
                break;
            case "Cancel":
                // Cancel is the only action here that changes the button's background and text
                // colour.
                button.setBackgroundResource(R.drawable.button_state1);
                button.setTextColor(mCtx.getResources().getColor(R.color.c3));
                button.setText("取消订单");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a registered listener the click does nothing; the listener gets
                        // the order code and the position captured when this row was bound.
                        if (onCancelOrderListener != null) {
                            onCancelOrderListener.setOnCancelOrderClick(data.OrderCode, position);
                        }
                    }
                });
                break;
            case "ToRealOrder":
                button.setText("物流跟踪");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logistics listener receives the whole bean, not just the order code.
                        if (mOnLogisticsTrackingListener != null) {
                            mOnLogisticsTrackingListener.setOnLogisticsTrackingClick(data);
                        }
                    }
                });
                break;
            default:
                button.setVisibility(View.INVISIBLE);
                button.setOnClickListener(null);
                break;
        }
    }

    /**
     * Can be set at any time, because click handlers read this field when clicked, not when bound.
     */
    public void setOnCancelOrderListener(OnCancelOrderListener onCancelOrderListener) {
        this.onCancelOrderListener = onCancelOrderListener;
    }

    public void setOnLogisticsTrackingListener(OnLogisticsTrackingListener onLogisticsTrackingListener) {
        mOnLogisticsTrackingListener = onLogisticsTrackingListener;
    }

    /**
     * 类描述:取消预约回调
     */
    public interface OnCancelOrderListener {
        void setOnCancelOrderClick(String orderCode, int position);
    }

    /**
     * 类描述:实物化回调
     */
    public interface OnLogisticsTrackingListener {
        void setOnLogisticsTrackingClick(MakeOrderProductInfoBean data);
    }
}
