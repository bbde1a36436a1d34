/*
 * Builds the price breakdown of a customized order: product price, customization surcharge, fee,
 * discounts and the resulting total, each with exactly two decimals. setData takes the config bean
 * and the payment data, stores each part in a field and writes the rows in that order. The
 * surcharge is the style extras from StyleCustomizedUtils plus the size extras from
 * SizeCustomizedUtils, both parsed from the same bean.
 */
package com.belrotec.ui.customizedview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.customizedMgmt.utils.SizeCustomizedUtils;
import com.belrotec.activity.customizedMgmt.utils.StyleCustomizedUtils;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.android.entity.custumized.CustomizedOrderPaymentData;
import com.belrotec.ui.ItemOptionView;

import java.text.NumberFormat;

//支付计算
public class CustomizedOrderPayCalculationView extends AbstractCustomView {
    private View rootView;
    private ItemOptionView customizedIov,feeAmountIov,discountsIov,accountPayedIov;
    /**
     * Hold the parts from the last setData call. The fee and discounts are reset to 0 at each
     * call, while the two prices are only overwritten when their lines are reached.
     */
    private double discounts=0,customizedPrice,productPrice,feeAmount=0;

    private TextView productPriceTv,productNumTv;


    public CustomizedOrderPayCalculationView(Context context) {
        super(context);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        customizedIov=getChildView(R.id.layout_customized_order_pay_calculation_iov_customized);
        feeAmountIov=getChildView(R.id.layout_customized_order_pay_calculation_iov_feeAmount);
        discountsIov=getChildView(R.id.layout_customized_order_pay_calculation_iov_discounts);
        accountPayedIov=getChildView(R.id.layout_customized_order_pay_calculation_iov_payed_by_account);
        productPriceTv=getChildView(R.id.layout_item_option_tv_product_price);
        productNumTv=getChildView(R.id.layout_item_option_tv_product_num);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.layout_customized_order_pay_calculation, null);
        return rootView;
    }

    public void  setData(StyleCustomizedConfigBean styleCustomizedConfigBean, CustomizedOrderPaymentData customizedOrderPaymentData){
        double sizeMaleSun;
        try {
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(2); // 最大小数的位数
            nf.setMinimumFractionDigits(2); // 最小小数的位数

            setTextViewText(R.id.layout_item_option_tv_product_num,String.format(getString(R.string.product_count),styleCustomizedConfigBean.CustomizedOthersBean.productQty));
            productPrice = styleCustomizedConfigBean.ProductInfoBean.CustomizedPrice*styleCustomizedConfigBean.CustomizedOthersBean.productQty;
            setTextViewText(R.id.layout_item_option_tv_product_price,getString(R.string.money_sign)+nf.format(productPrice));
            // Per-item extra cost: the chosen style options plus the chosen size options.
            sizeMaleSun= StyleCustomizedUtils.parseData(getContext(),styleCustomizedConfigBean).styleTotalPrice + SizeCustomizedUtils.parseData(getContext(),styleCustomizedConfigBean).sizeTotalPrice;

            // Scaled by quantity like the base price, so extras of 30 with 2 items give 60.
            customizedPrice = sizeMaleSun*styleCustomizedConfigBean.CustomizedOthersBean.productQty;
            customizedIov.setTextValueText(getString(R.string.plus_money)+nf.format(customizedPrice));

            feeAmount = 0;
            try {
                // An empty or non-numeric fee fails to parse and leaves feeAmount at 0.
                feeAmount = Double.parseDouble(customizedOrderPaymentData.FeeAmount);
            }catch (Exception ex){
                ex.printStackTrace();
            }

            // An empty fee shows as 0.00 directly. A non-empty fee shows the parsed value, which
            // is 0 if parsing failed above.
            if (TextUtils.isEmpty(customizedOrderPaymentData.FeeAmount)){
                feeAmountIov.setTextValueText(getString(R.string.plus_money)+"0.00");
            }else {
                try {
                    feeAmountIov.setTextValueText(getString(R.string.plus_money)+nf.format(feeAmount));
                }catch (Exception ex){
                    ex.printStackTrace();
                    feeAmountIov.setTextValueText(getString(R.string.plus_money)+"0.00");
                }
            }
            discounts = 0;
            if (customizedOrderPaymentData.CustomizedDiscount!=null) {
                // Each DiscountAmount is parsed as a double and added. One that fails to parse
                // throws to the outer catch, so the discount and total rows are not written.
                for (int i = 0; i < customizedOrderPaymentData.CustomizedDiscount.size(); i++) {
                    discounts +=Double.parseDouble(customizedOrderPaymentData.CustomizedDiscount.get(i).DiscountAmount);
                }
            }
            discountsIov.setTextValueText(getString(R.string.reduce_money) + nf.format(discounts));

            // Worked example: a price of 200 with 2 items gives 400, extras give 60, fee "10"
            // gives 10, and discounts "20" and "5" give 25, so the total shows 445.00.
            double total = productPrice+customizedPrice+feeAmount-discounts;
            setTextViewText(R.id.layout_item_option_tv_total_price,getString(R.string.money_sign)+nf.format(total));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
