/*
 * Bottom bar of the order submission screen, showing the total to pay, the amount paid from the
 * account and a short send-to address. On submit it opens a SubmitCustomizedOrderDialog whose
 * message depends on the payment mode. setTotal computes both figures and the deposit,
 * setDownPayment chooses deposit or full-amount wording, and setOnDialogConfirmClick supplies the
 * dialog's listener. All three should be called before the user taps submit, because the dialog
 * reads those fields at that moment.
 */
package com.belrotec.ui.customizedview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.entity.ShoppingCart.Address;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.android.entity.custumized.CustomizedOrderPaymentData;
import com.belrotec.ui.timePicker.BaseDialog;
import com.belrotec.utils.CalculateCustomizedUtils;

import java.text.NumberFormat;

/**
 * 定制 提交订单   layout_customized_order_bottom
 *
 */
public class CustomizedOrderBottomConfirmView extends AbstractCustomView implements View.OnClickListener {
    private View rootView;
    /**
     * Total deposit for the whole order, set by setTotal and 0 until then.
     */
    private double Deposit;

    //是否支持定金
    private boolean isDownPayment=false;
    /**
     * Handed to each new dialog; it is null if setOnDialogConfirmClick was never called.
     */
    private BaseDialog.OnConfirmClickListener mOnConfirmClickListener;

    public CustomizedOrderBottomConfirmView(Context context) {
        super(context);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        initListener();
    }

    private void initListener() {
        getChildView(R.id.layout_customized_order_bottom_tv_submit).setOnClickListener(this);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.layout_customized_order_bottom, null);
        return rootView;
    }
    public void setAddressTipsVisibility(int visibility){
        // Changes the view only when its visibility actually differs.
        if (getChildView(R.id.layout_customized_order_bottom_ll_address).getVisibility()!=visibility) {
            getChildView(R.id.layout_customized_order_bottom_ll_address).setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_customized_order_bottom_tv_submit:
                //提交订单
                submitOrder();
                break;
            default:
                break;
        }
    }

    //提交订单
    private void submitOrder() {
        // A new dialog is built on every tap, using the current deposit and mode.
        SubmitCustomizedOrderDialog dialog = new SubmitCustomizedOrderDialog(getContext());

        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2); // 最大小数的位数
        nf.setMinimumFractionDigits(2); // 最小小数的位数

        // With down payment on and a Deposit of 150, the tip string is filled with "150.00";
        // otherwise the full-amount tip is used as it is.
        String tips=isDownPayment?String.format(getString(R.string.submit_customized_order_down_payment_tips),nf.format(Deposit)):getString(R.string.submit_customized_order_full_amount_tips);
        dialog.setContentStr(tips);
        dialog.setOnConfirmClickListener(mOnConfirmClickListener);
        dialog.show();
    }

    public void setOnDialogConfirmClick(BaseDialog.OnConfirmClickListener mOnConfirmClickListener) {
        this.mOnConfirmClickListener = mOnConfirmClickListener;
    }

    public void setAddressData(Address address) {
        if (address == null) {
            return;
        }
        try {
            StringBuilder str = new StringBuilder();
            // The parts follow the send-to prefix with no separators. Null parts are skipped and
            // the postcode is left out.
            str.append(getString(R.string.send_to_));
            str.append((address.getCountry() == null ? "" : address.getCountry()));
            str.append((address.getProvince() == null ? "" : address.getProvince()));
            str.append((address.getCity() == null ? "" : address.getCity()));
            str.append((address.getDistrict() == null ? "" : address.getDistrict()));
            str.append((address.getAddress() == null ? "" : address.getAddress()));

            setTextViewText(R.id.layout_customized_order_bottom_tv_address, str.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setDownPayment(boolean isDownPayment){
        this.isDownPayment=isDownPayment;
    }

    public void setTotal(StyleCustomizedConfigBean styleCustomizedConfigBean,CustomizedOrderPaymentData customizedOrderPaymentData){
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2); // 最大小数的位数
        nf.setMinimumFractionDigits(2); // 最小小数的位数

        // Both figures always show two decimals. customizedOrderPaymentData and its AcctCash must
        // be non-null, because these lines are outside the try.
        setTextViewText(R.id.layout_customized_order_bottom_tv_total,getString(R.string.total_pay)+nf.format(CalculateCustomizedUtils.getCustomizedOrderPayment(styleCustomizedConfigBean,customizedOrderPaymentData)));
        setTextViewText(R.id.layout_customized_order_bottom_tv_payed,getString(R.string.payed_)+nf.format(customizedOrderPaymentData.AcctCash.UseAccount));

        try {
            // Per-item deposit times quantity, so 50 per item with 3 items gives 150. If
            // CustomizedOthersBean is null, the exception is logged and Deposit keeps its previous
            // value.
            Deposit = styleCustomizedConfigBean.Deposit * styleCustomizedConfigBean.CustomizedOthersBean.productQty;
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
