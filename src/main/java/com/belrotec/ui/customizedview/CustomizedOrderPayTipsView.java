/*
 * Shows the down payment and the balance for a customized order as two labeled option rows.
 * viewCreate looks up both rows, and setData writes into them, so setData must run after
 * viewCreate. The down payment is the per-piece deposit times the product quantity. The balance
 * comes from CalculateCustomizedUtils. Both amounts are shown with exactly two decimals.
 */
package com.belrotec.ui.customizedview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.android.entity.custumized.CustomizedOrderPaymentData;
import com.belrotec.ui.ItemOptionView;
import com.belrotec.utils.CalculateCustomizedUtils;

import java.text.NumberFormat;

/**
 * @func   定制下单购买提示视图
 */

public class CustomizedOrderPayTipsView extends AbstractCustomView {

    private View rootView;
    private ItemOptionView downPaymentIov, balancePaymentIov;

    public CustomizedOrderPayTipsView(Context context) {
        super(context);
    }

    @Override
    public void viewCreate(View contentView) {
        super.viewCreate(contentView);
        downPaymentIov = getChildView(R.id.layout_customized_order_pay_tips_iov_down_payment);
        balancePaymentIov = getChildView(R.id.layout_customized_order_pay_tips_iov_balance_payment);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.layout_customized_order_pay_tips, null);
        return rootView;
    }

    public void setData(StyleCustomizedConfigBean bean, CustomizedOrderPaymentData data) {
        // If either argument is null, both rows keep whatever text they already had.
        if (bean == null || data == null) {
            return;
        }

        // getNumberInstance follows the default locale for grouping and decimal marks. With
        // minimum and maximum fraction digits both set to 2, 1234.5 shows as 1,234.50 in an
        // English locale.
        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        numberInstance.setMaximumFractionDigits(2);
        numberInstance.setMinimumFractionDigits(2);
        // Example: Deposit 50 and productQty 3 show the down-payment label followed by 150.00.
        downPaymentIov.setTextValueText(getString(R.string.down_payment_)
                + numberInstance.format(bean.Deposit * bean.CustomizedOthersBean.productQty));
        // The balance is not derived here. It comes straight from the helper, which gets both the
        // config bean and the payment data.
        double balancePayment = CalculateCustomizedUtils.getCustomizedBalancePayment(bean, data);
        balancePaymentIov.setTextValueText(getString(R.string.balance_payment_)
                + numberInstance.format(balancePayment));
    }
}
