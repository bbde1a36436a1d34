/*
 * Payment options section of the order screen, with an invoice row and a discount row.
 * setInvoiceInfo stores the invoice fields and shows a summary chosen by bill type. When isOkay is
 * true, it also makes the row open EditBillActivity with those same fields. setDiscountData hides
 * the discount row for a null or empty list, and otherwise shows the discount names one per line.
 */
package com.belrotec.ui.customizedview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.activity.order.EditBillActivity;
import com.belrotec.android.entity.custumized.CustomizedDiscount;
import com.belrotec.ui.ItemOptionView;

import java.util.List;

//支付选择
public class CustomizedOrderPayOptionView extends AbstractCustomView implements View.OnClickListener {
    private View rootView;
    private ItemOptionView mInvoiceIov,mDiscountCouponCardIov;
    private boolean isCanSelectInvoice;

    private String mInvCompanyCodeContent;
    String invoicetEmail;
    String invoicetTitle;
    String invoiceProducttypename;
    /**
     * Starts at "0", the bill type that is shown as no invoice.
     */
    String invoiceBillType = "0";

    public CustomizedOrderPayOptionView(Context context) {
        super(context);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        mInvoiceIov=getChildView(R.id.layout_order_pay_option_iov_invoice);
        mDiscountCouponCardIov=getChildView(R.id.layout_order_pay_option_iov_discount_coupon_card);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.layout_customized_order_pay_option, null);
        return rootView;
    }

    public void setDiscountData(List<CustomizedDiscount> customizedDiscounts){
        // Hiding through isShowDiscount also hides the divider line that goes with the row.
        if (customizedDiscounts==null || customizedDiscounts.size()<1){
            isShowDiscount(View.GONE);
        }else {
            isShowDiscount(View.VISIBLE);
            mDiscountCouponCardIov.setTextValueText(getDiscountCouponCard(customizedDiscounts));
        }
    }



    private String getDiscountCouponCard(List<CustomizedDiscount> customizedDiscounts){
        if (customizedDiscounts==null){
            return "";
        }
        StringBuilder str=new StringBuilder();
        // Names are joined with CRLF and there is no break after the last one, so names A and B
        // give "A\r\nB".
        for (int i = 0; i < customizedDiscounts.size(); i++) {
            str.append(customizedDiscounts.get(i).DiscountName);
            if (i!=customizedDiscounts.size()-1){
                str.append("\r\n");
            }

        }
        return str.toString();
    }

    public void setInvoiceInfo(String invoiceProducttypename, String invoiceBillType, String invoicetTitle, String invoicetEmail, String InvCompanyCodeContent, boolean isOkay){
        if (isOkay){
            // The listener is only ever added, never removed, so a row made clickable by an
            // earlier call stays clickable.
            mInvoiceIov.setOnClickListener(this);
        }

        this.invoiceProducttypename=invoiceProducttypename;
        this.invoiceBillType=invoiceBillType;
        this.invoicetTitle=invoicetTitle;
        this.invoicetEmail=invoicetEmail;
        this.mInvCompanyCodeContent=InvCompanyCodeContent;

        // Null or "0" shows the no-invoice text. "2" shows a company heading with title, tax ID
        // and content. Any other value shows a personal heading with title and content.
        if (invoiceBillType == null || invoiceBillType.equals("0"))
            mInvoiceIov.setTextValueText("不开发票");
        else if (invoiceBillType.equals("2"))
            mInvoiceIov.setTextValueText("发票抬头-公司  " + this.invoicetTitle + "\r\n纳税人识别号-" + mInvCompanyCodeContent + "\r\n发票内容-" + invoiceProducttypename);
        else
            mInvoiceIov.setTextValueText("发票抬头-个人  " + this.invoicetTitle + "\r\n发票内容-" + invoiceProducttypename);

    }

    public void isShowInvoice(int visibility){
        mInvoiceIov.setVisibility(visibility);
        getChildView(R.id.layout_order_pay_option_iov_invoice_line).setVisibility(visibility);
    }

    public void isShowDiscount(int visibility){
        mDiscountCouponCardIov.setVisibility(visibility);
        getChildView(R.id.layout_order_pay_option_iov_discount_line).setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_order_pay_option_iov_invoice:
                // Passes the values stored by the last setInvoiceInfo call.
                EditBillActivity.launche(getContext(),invoiceProducttypename,invoiceBillType,invoicetTitle,invoicetEmail,mInvCompanyCodeContent);
                break;
            default:
                break;
        }
    }
}
