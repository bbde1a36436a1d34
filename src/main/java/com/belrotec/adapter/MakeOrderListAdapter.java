/*
 * Binds order entries to list rows and sets up two action buttons for each row. convertView fills
 * the row's text and image from the bean, then setOnListener reads the row's action codes and
 * passes each one to setButtonClick. setButtonClick labels the button and gives it a click
 * handler. Payment actions open the cashier screen directly, while logistics-tracking and cancel
 * clicks go to listeners the host registers through the two setters. Those listeners are read when
 * the button is clicked, so they can be registered after the adapter is built.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrotec.R;
import com.belrotec.activity.order.CashierActivity;
import com.belrotec.adapter.Base.CommonAdapter;
import com.belrotec.adapter.Base.ViewHolder;
import com.belrotec.android.entity.MakeOrderProductInfoBean;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.List;

public class MakeOrderListAdapter extends CommonAdapter<MakeOrderProductInfoBean> {

    /**
     * Kept for launching the cashier screen and for resolving colors inside click handlers.
     */
    private Context mCtx;
    /**
     * Overwritten on every bind, so it only holds the row bound last; the click handlers capture
     * their own position parameter instead.
     */
    private int position;

    /**
     * Receives the order code and row position when a button bound to the "Cancel" action is
     * tapped.
     */
    public interface OnCancelOrderListener{
        void setOnCancelOrderClick(String mOrderCode,int position);
    }

    //物流跟踪按钮点击监听
    private OnLogisticsTrackingListener mOnLogisticsTrackingListener;
    public interface OnLogisticsTrackingListener {
        void setOnLogisticsTrackingClick(MakeOrderProductInfoBean infoBean);
    }

    /**
     * Stays null until setOnCancelOrderListener is called; cancel taps do nothing while it is
     * null.
     */
    private OnCancelOrderListener onCancelOrderListener;
    public MakeOrderListAdapter(Context context, List<MakeOrderProductInfoBean> mData, int layoutId) {

        super(context, mData, layoutId);
        this.mCtx = context;
    }

    @Override
    protected void convertView(ViewHolder holder, MakeOrderProductInfoBean data, int position) {

        this.position = position;

        // Text and image are filled before the buttons so each row is complete before its handlers
        // are attached.
        initItem(holder, data);

        setOnListener(holder, data, position);
    }

    /**
     * 初始化子项
     */
    private void initItem(ViewHolder holder, MakeOrderProductInfoBean data) {

        //设置订单号
        String strOrderCode = !TextUtils.isEmpty(data.OrderCode) ? "订单号 " + data.OrderCode : "";
        holder.setTextViewText(R.id.tv_make_order_code, strOrderCode);

        //设置供货商名称
        String strShipperName = !TextUtils.isEmpty(data.ShipperName) ? data.ShipperName : "";
        holder.setTextViewText(R.id.tv_make_order_shipper_name, strShipperName);

        //设置订单状态说明
        String strOrderStatusDes = !TextUtils.isEmpty(data.OrderStatusDes) ? data.OrderStatusDes : "";
        holder.setTextViewText(R.id.tv_make_order_status, strOrderStatusDes);

        //设置商品图片
        ImageView imageView = holder.getView(R.id.iv_product_pic);
        ImageLoaderHelper.setImageWithBg(imageView, data.FullPicUrl);

        //设置商品款式名称
        String strStyleName = !TextUtils.isEmpty(data.StyleName) ? data.StyleName : "";
        holder.setTextViewText(R.id.tv_product_style_name, strStyleName);

        //设置商品价格
        holder.setTextViewText(R.id.tv_make_order_product_price, "￥" + data.Price);

        //設置商品顏色
        String strColorDes = !TextUtils.isEmpty(data.ColorDes) ? data.ColorDes : "";
        holder.setTextViewText(R.id.tv_make_order_color, strColorDes);

        //设置备注
        String strSpecDes = !TextUtils.isEmpty(data.SpecDes) ? data.SpecDes + "*" + data.Qty : "";
        holder.setTextViewText(R.id.tv_make_order_remark, strSpecDes);

        //设置商品数量
        holder.setTextViewText(R.id.tv_make_order_product_number, "共" + data.Qty + "件商品");

        //设置待支付金额
        String strStillNeedToPay = "待支付: ￥" + data.StillNeedToPay;
        holder.setTextViewText(R.id.tv_make_order_wait_pay, strStillNeedToPay);
    }

    /**
     * 设置按钮显示个数及内容
     */
    private void setOnListener(ViewHolder holder, final MakeOrderProductInfoBean data, final int position) {

        // Holds both buttons; it is shown only when the bean carries at least one action and is
        // hidden entirely otherwise.
        LinearLayout llContainer = holder.getView(R.id.ll_bt_container);

        final Button btnCancel = holder.getView(R.id.btn_order_cancel);
        final Button btnPayment = holder.getView(R.id.btn_payment);

        //按钮的状态集合
        List<String> mActionList = data.OrderActions;
        if (mActionList != null) {
            mActionList.clear();
            mActionList.add("PayRetainageAmt");
            mActionList.add("ToRealOrder");
        }
        if (mActionList != null && mActionList.size() > 0) {

            llContainer.setVisibility(View.VISIBLE);

            // With exactly one action the second slot (btnCancel) is hidden, so only the payment
            // slot shows.
            switch (mActionList.size()) {
                case 0:
                    btnPayment.setVisibility(View.INVISIBLE);
                case 1:
                    btnCancel.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    break;
                default:
                    break;
            }

            // The index, not the action code, picks the button: index 0 uses btnPayment and index
            // 1 uses btnCancel, and any action past the second is ignored.
            for (int i = 0; i < mActionList.size(); i++) {
                String action = mActionList.get(i);
                switch (i) {
                    case 0:
                        btnPayment.setVisibility(View.VISIBLE);
                        setButtonClick(btnPayment, action, data,position);
                        break;
                    case 1:
                        btnCancel.setVisibility(View.VISIBLE);
                        setButtonClick(btnCancel, action, data,position);
                        break;
                    default:
                        break;
                }
            }

        } else {
            llContainer.setVisibility(View.GONE);
        }
    }

    /**
     *   设置按钮的不同状态
     * @param bt
     * @param action
     * @param data
     */
    private void setButtonClick(final Button bt, String action,final MakeOrderProductInfoBean data,final int position) {
        // Each case sets the label and replaces the click listener; a code matching no case leaves
        // the button's text and listener as they were. A switch on a null String throws
        // NullPointerException.
        switch (action) {
            case "Pay"://去支付
            case "PayDepositAmt"://付订金
            case "PayRetainageAmt"://付尾款
                // The three payment codes share one click handler and differ only in the label
                // they set.
                if (action.equals("Pay")) {
                    bt.setText("去支付");
                } else if (action.equals("PayDepositAmt")) {
                    bt.setText("付订金");
                } else if (action.equals("PayRetainageAmt")) {
                    bt.setText("付尾款");
                }

                bt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //设置商品描述、金额、订单类型
                        String mPTypeName = "";
                        if (data != null){
                            mPTypeName = data.StyleName;
                        }
                        String mPrice = String.format("%.2f",data.StillNeedToPay);
                        String mCusType = "1";

                        // OrderStatus 0 maps to customer type "1" and 2 maps to "2"; any other
                        // status keeps the default "1".
                        if (data.OrderStatus == 0) {
                            mCusType = "1";
                        } else if (data.OrderStatus == 2) {
                            mCusType = "2";
                        }

                        CashierActivity.launch(mCtx, "990000008698",
                                "0.01", "", "",
                                "ALIPAYAPP",mPTypeName,true, mCusType);
                    }
                });
                break;
            case "ToRealOrder":
                // Only relabels the button; the click hands the whole bean to the tracking
                // listener, which does the lookup.
                bt.setText("物流跟踪");
                bt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnLogisticsTrackingListener != null){
                            mOnLogisticsTrackingListener.setOnLogisticsTrackingClick(data);
                        }
                    }
                });
                break;
            case "Cancel":
                // Cancel keeps the button's existing text and only restyles it before forwarding
                // the order code and captured row position.
                bt.setBackgroundResource(R.drawable.button_state1);
                bt.setTextColor(mCtx.getResources().getColor(R.color.c3));
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCancelOrderListener != null){
                            onCancelOrderListener.setOnCancelOrderClick(data.OrderCode,position);
                        }
                    }
                });
                break;
        }
    }

    /**
     *   取消订单
     */
    public void setOnCancelOrderListener(MakeOrderListAdapter.OnCancelOrderListener onCancelOrderListener) {
        // The listener is read at click time, so this can be called before or after the list is
        // filled.
        this.onCancelOrderListener = onCancelOrderListener;
    }
    /**
     * 物流跟踪
     */
    public void setOnLogisticsTrackingListener(MakeOrderListAdapter.OnLogisticsTrackingListener listener) {

        // Same late binding as the cancel listener; tracking taps are ignored while this is null.
        mOnLogisticsTrackingListener = listener;
    }
}
