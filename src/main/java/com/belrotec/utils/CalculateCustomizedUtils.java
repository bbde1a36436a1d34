/*
 * Computes prices for customized-product orders from a StyleCustomizedConfigBean and the order's
 * payment data. Every method returns -1 when the bean is null. The per-item price is the product's
 * customized price plus style and size surcharges, parsed from the bean with the application
 * context. getCustomizedInfoTotal multiplies that price by quantity. The order methods either
 * charge the deposit times quantity, or add the fee to the total and subtract discounts.
 * Exceptions are caught and turned into partial sums or 0 rather than thrown.
 */
package com.belrotec.utils;

import com.belrotec.activity.customizedMgmt.utils.SizeCustomizedUtils;
import com.belrotec.activity.customizedMgmt.utils.StyleCustomizedUtils;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.android.entity.custumized.CustomizedOrderPaymentData;

public class CalculateCustomizedUtils {


    /**
     * 计算定制内容合计
     *
     * @param contentBean
     * @return
     */
    public static float getCustomizedInfoTotal(StyleCustomizedConfigBean contentBean) {

        if (contentBean == null) {
            return -1;
        }

        float allTotal = 0;
        try {
            // A failure while reading any of the three prices returns 0, not a partial total.
            allTotal += contentBean.ProductInfoBean.CustomizedPrice
                    + StyleCustomizedUtils.parseData(UILApplication.application, contentBean).styleTotalPrice
                    + SizeCustomizedUtils.parseData(UILApplication.application, contentBean).sizeTotalPrice;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        try {
            // If the quantity cannot be read, the single-item total is returned unmultiplied.
            return allTotal * contentBean.CustomizedOthersBean.productQty;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allTotal;
    }

    /**
     * 定制商品尾款支付
     *
     * @param contentBean
     * @return
     */
    public static float getCustomizedBalancePayment(StyleCustomizedConfigBean contentBean, CustomizedOrderPaymentData data) {

        if (contentBean == null) {
            return -1;
        }

        float coupons = 0;
        float temp = 0;
        try {
            // 单件定制总价（不含数量）
            temp += contentBean.ProductInfoBean.CustomizedPrice
                    + StyleCustomizedUtils.parseData(UILApplication.application, contentBean).styleTotalPrice
                    + SizeCustomizedUtils.parseData(UILApplication.application, contentBean).sizeTotalPrice;
        } catch (Exception e) {
            e.printStackTrace();
            // The sum is assigned in one expression, so a failure here leaves temp at 0.
            return temp;
        }

        // The balance is (price minus deposit) times quantity, plus the fee, minus discounts. For
        // example, price 500, deposit 100, quantity 2, fee 10 and discounts of 20 give 400*2+10-20
        // = 790.
        temp = (float) (temp - contentBean.Deposit);
        try {
            temp = temp * contentBean.CustomizedOthersBean.productQty;
            temp = temp + Float.parseFloat(data.FeeAmount);
            if (data.CustomizedDiscount != null) {
                for (int i = 0; i < data.CustomizedDiscount.size(); i++) {
                    coupons += Float.parseFloat(data.CustomizedDiscount.get(i).DiscountAmount);
                }
            }
            return temp - coupons;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 计算订单支付金额
     *
     * @return
     */
    public static float getCustomizedOrderPayment(StyleCustomizedConfigBean contentBean, CustomizedOrderPaymentData data) {

        if (contentBean == null) {
            return -1;
        }

        float result = 0;
        try {
            // Deposit mode applies only when IsDeposit is 1 and payWays is 1. In that mode the
            // fee, the discounts and the product total are all ignored.
            if (contentBean.IsDeposit == 1 && contentBean.CustomizedOthersBean.payWays == 1) {//支付预约金
                result = (float) (contentBean.Deposit * contentBean.CustomizedOthersBean.productQty);
            } else {
                float allTotal = getCustomizedInfoTotal(contentBean);
                float temp = allTotal;
                temp = temp + Float.parseFloat(data.FeeAmount);
                float coupons = 0;
                try {
                    if (data.CustomizedDiscount != null) {
                        for (int i = 0; i < data.CustomizedDiscount.size(); i++) {
                            coupons += Float.parseFloat(data.CustomizedDiscount.get(i).DiscountAmount);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A bad discount amount returns the total plus the fee, with no discounts and
                    // without the account deduction below.
                    return temp;
                }
                result = temp - coupons;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        try {
            // The account amount in use is subtracted last, after either branch. If it cannot be
            // read, the amount before the deduction is returned.
            return result - data.AcctCash.UseAccount;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }

    /**
     * 计算订单总金额
     *
     * @param contentBean
     * @param data
     * @return
     */
    public static float getCustomizedOrderTotal(StyleCustomizedConfigBean contentBean, CustomizedOrderPaymentData data) {

        if (contentBean == null) {
            return -1;
        }

        // Same computation as getCustomizedOrderPayment, except the used account amount is not
        // subtracted.
        try {
            float result = 0;
            if (contentBean.IsDeposit == 1 && contentBean.CustomizedOthersBean.payWays == 1) {//支付预约金
                result = (float) (contentBean.Deposit * contentBean.CustomizedOthersBean.productQty);
            } else {
                float allTotal = getCustomizedInfoTotal(contentBean);
                float temp = allTotal;
                temp = temp + Float.parseFloat(data.FeeAmount);
                float coupons = 0;
                try {
                    if (data.CustomizedDiscount != null) {
                        for (int i = 0; i < data.CustomizedDiscount.size(); i++) {
                            coupons += Float.parseFloat(data.CustomizedDiscount.get(i).DiscountAmount);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return temp;
                }
                result = temp - coupons;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
