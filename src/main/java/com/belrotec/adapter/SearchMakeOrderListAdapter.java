/*
 * Shows one order per row: the order code, shipper, status, product picture, style, price, colour,
 * spec and quantity, plus an amount line whose label and figure depend on the order status. The
 * row's button area is driven by the order's action codes. The first code goes to the pay button
 * and the second to the cancel button. Each code sets the button's caption and click behaviour. A
 * pay action opens the cashier screen. Cancel and logistics clicks are passed to listeners the
 * host registers, along with the order data.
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

public class SearchMakeOrderListAdapter extends CommonAdapter<MakeOrderProductInfoBean> {

    /**
     * Optional callback for the cancel action; a click does nothing while it is null.
     */
    private OnCancelOrderListener onCancelOrderListener;
    /**
     * Optional callback for the logistics action, which receives the whole order bean; a click
     * does nothing while it is null.
     */
    private OnLogisticsTrackingListener mOnLogisticsTrackingListener;
    /**
     * Kept so that click handlers can launch the cashier screen and read colour resources.
     */
    private Context mCtx;

    public SearchMakeOrderListAdapter(Context context, List<MakeOrderProductInfoBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.mCtx = context;
    }

    @Override
    protected void convertView(ViewHolder holder, MakeOrderProductInfoBean info, int position) {
        // The text is bound before the buttons, and both run for every row shown.
        initItem(holder, info);
        setOnListener(holder, info, position);
    }

    private void initItem(ViewHolder holder, MakeOrderProductInfoBean data) {
        // Each optional field falls back to an empty string, so a missing value prints nothing.
        holder.setTextViewText(R.id.tv_make_order_code,
                !TextUtils.isEmpty(data.OrderCode) ? "订单号 " + data.OrderCode : "");

        holder.setTextViewText(R.id.tv_make_order_shipper_name,
                !TextUtils.isEmpty(data.ShipperName) ? data.ShipperName : "");

        holder.setTextViewText(R.id.tv_make_order_status,
                !TextUtils.isEmpty(data.OrderStatusDes) ?
                        data.OrderStatusDes : "");

        ImageView iv_product_pic = (ImageView) holder.getView(R.id.iv_product_pic);
        ImageLoaderHelper.setImageWithBg(iv_product_pic, data.FullPicUrl);

        holder.setTextViewText(R.id.tv_product_style_name,
                !TextUtils.isEmpty(data.StyleName) ? data.StyleName : "");

        holder.setTextViewText(R.id.tv_make_order_product_price,
                String.format(Locale.getDefault(), "\t¥%.2f", data.Price));

        holder.setTextViewText(R.id.tv_make_order_color,
                !TextUtils.isEmpty(data.ColorDes) ? data.ColorDes : "");

        // Joins the spec and the quantity, so spec "L" with Qty 2 shows "L*2". When there is no
        // spec, this shows nothing even if a quantity is set.
        holder.setTextViewText(R.id.tv_make_order_remark,
                !TextUtils.isEmpty(data.SpecDes) ? data.SpecDes + "*" + data.Qty : "");

        holder.setTextViewText(R.id.tv_make_order_product_number, "共" + data.Qty + "件商品");

        // Statuses 4, 5 and -1 show the grand total with the freight appended. Status 0 shows the
        // deposit still owed: a deposit of 100 with 30 already paid prints "待支付: ¥70.00". Statuses
        // 1 and 2 show the retainage. Any other status shows StillNeedToPay.
        if (data.OrderStatus == 4 || data.OrderStatus == 5 || data.OrderStatus == -1) {
            holder.setTextViewText(R.id.tv_make_order_wait_pay,
                    String.format(Locale.getDefault(), "合计: \t¥%.2f", data.TotalAmt)+"(含运费"+data.FeeAmount+")");
        } else if (data.OrderStatus == 0) {
            holder.setTextViewText(R.id.tv_make_order_wait_pay,
                    String.format(Locale.getDefault(), "待支付: \t¥%.2f", data.DepositAmt - data.AccPaidAmt));
        } else if (data.OrderStatus == 1 || data.OrderStatus == 2) {
            holder.setTextViewText(R.id.tv_make_order_wait_pay,
                    String.format(Locale.getDefault(), "待支付: \t¥%.2f", data.RetainageAmt));
        } else {
            holder.setTextViewText(R.id.tv_make_order_wait_pay,
                    String.format(Locale.getDefault(), "待支付: \t¥%.2f", data.StillNeedToPay));
        }
    }

    private void setOnListener(ViewHolder holder, MakeOrderProductInfoBean data, final int position) {
        // The container holds both buttons and the "waiting for merchant" label. Which of them
        // show depends on whether the order has any actions.
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_bt_container);
        final Button btnCancel = (Button) holder.getView(R.id.btn_order_cancel);
        final Button btnPayment = (Button) holder.getView(R.id.btn_payment);
        final TextView stateText=(TextView)holder.getView(R.id.tv_wait_shipper);


        List<String> list = data.OrderActions;
        if (list != null && list.size() > 0) {
            stateText.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                String code = list.get(i);
                // With exactly one action, the second slot (btnCancel) is made invisible, so only
                // the first button shows.
                switch (list.size()) {
                    case 0:
                        btnPayment.setVisibility(View.INVISIBLE);
                    case 1:
                        btnCancel.setVisibility(View.INVISIBLE);
                }
                // Only the first two action codes get a button. Index 0 binds to btnPayment and
                // index 1 to btnCancel, whatever the codes are. Further codes are ignored.
                switch (i) {
                    case 0:
                        btnPayment.setVisibility(View.VISIBLE);
                        setButtonClick(btnPayment, code, data, position);
                        break;
                    case 1:
                        btnCancel.setVisibility(View.VISIBLE);
                        setButtonClick(btnCancel, code, data, position);
                        break;
                }
            }
        } else {
            // With no actions, the label is shown for two cases: status 4, or status 1 with
            // IsCheck 0. Every other case hides the whole button area.
            if((data.IsCheck==0&&data.OrderStatus == 1)||data.OrderStatus == 4){
                linearLayout.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
                btnPayment.setVisibility(View.GONE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("待商家确认");
            }else{
                linearLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setButtonClick(Button btn, String code, final MakeOrderProductInfoBean data, final int position) {

        // Unknown codes hide the button and drop its listener, so a recycled row keeps nothing
        // from another order.
        switch (code) {
            case "Pay":
            case "PayDepositAmt":
            case "PayRetainageAmt":

                // The three pay codes share one click handler and differ only in the caption.
                if (code.equals("Pay")) {
                    btn.setText("去付款");
                } else if (code.equals("PayDepositAmt")) {
                    btn.setText("付定金");
                } else if (code.equals("PayRetainageAmt")) {
                    btn.setText("付尾款");
                }

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String stylename = "";
                        if (data != null) {
                            stylename = data.StyleName;
                        }

                        // The amount sent to the cashier is always StillNeedToPay. It can differ
                        // from the figure initItem shows for statuses 0, 1 and 2.
                        String money = String.format(Locale.getDefault(), "%.2f", data.StillNeedToPay);
                        // pay type: 1 for the deposit, 2 for the remaining balance
                        String paytype = "1";
                        // Status 0 keeps "1" and status 2 gives "2". Every other status, including
                        // 1, keeps the default "1".
                        if (data.OrderStatus == 0) {
                            paytype = "1";
                        } else if (data.OrderStatus == 2) {
                            paytype = "2";
                        }

                        // Opens the cashier with the order code, the formatted amount, the Alipay
                        // app channel, the style name and the pay type. The two empty strings and
                        // the two true flags are passed as they are.
                        CashierActivity.launch(mCtx,
                                data.OrderCode,
                                money,
                                "",
                                "",
                                "ALIPAYAPP",
                                stylename,
                                true, true, paytype);
                    }
                });
                break;
            case "Cancel":
                btn.setText("取消订单");
                // Unlike the pay and logistics branches, this branch also restyles the button's
                // background and text colour.
                btn.setBackgroundResource(R.drawable.button_state1);
                btn.setTextColor(mCtx.getResources().getColor(R.color.c3));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Passes the row position along, so the listener can find the row to
                        // update after cancelling.
                        if (onCancelOrderListener != null)
                            onCancelOrderListener.setOnCancelOrderClick(data.OrderCode, position);
                    }
                });
                break;
            case "ToRealOrder":
                btn.setText("物流跟踪");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mOnLogisticsTrackingListener != null)
                            mOnLogisticsTrackingListener.setOnLogisticsTrackingClick(data);
                    }
                });
                break;
            default:
                btn.setVisibility(View.INVISIBLE);
                btn.setOnClickListener(null);
                break;
        }

    }

    /**
     * Replaces any earlier listener. Passing null turns cancel clicks into no-ops.
     */
    public void setOnCancelOrderClick(OnCancelOrderListener listener) {
        onCancelOrderListener = listener;
    }

    /**
     * Replaces any earlier listener. Passing null turns logistics clicks into no-ops.
     */
    public void setOnLogisticsTrackingListener(OnLogisticsTrackingListener listener) {
        this.mOnLogisticsTrackingListener = listener;
    }

    public interface OnCancelOrderListener {
        void setOnCancelOrderClick(String OrderCode, int position);
    }

    public interface OnLogisticsTrackingListener {
        void setOnLogisticsTrackingClick(MakeOrderProductInfoBean bean);
    }
}
