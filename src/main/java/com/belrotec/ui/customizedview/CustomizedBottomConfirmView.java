/*
 * Bottom bar of the customization screen, with a total price, a protocol checkbox and link, and a
 * confirm button. setStyleCustomizedConfig stores the config bean and shows the total that
 * CalculateCustomizedUtils computes from it; the protocol link and the confirm click both read
 * that bean. Ticking or clearing the checkbox enables or disables confirm. setIsDetailPage decides
 * whether confirm opens the order confirmation screen with the bean or passes the click to the
 * inherited callback listener.
 */
package com.belrotec.ui.customizedview;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.CustomizedAgreementActivity;
import com.belrotec.activity.customized.CustomizedOrderConfirmActivity;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.android.entity.StyleCustomizedConfigBean;
import com.belrotec.utils.CalculateCustomizedUtils;

import java.text.NumberFormat;

/**
 *
 * 定制 确认   layout_customized_confirm_bottom
 *
 */
public class CustomizedBottomConfirmView extends AbstractCustomView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private View rootView;
    //协议
    private TextView protocolTv;
    //确认选择
    private TextView confirmTv;
    //是否已勾选协议
    private boolean isChecked=true;
    //协议
    private CheckBox protocolCb;
    private StyleCustomizedConfigBean mStyleCustomizedConfigBean;
    /**
     * False by default, so confirm opens the order confirmation screen unless the caller sets it
     * to true.
     */
    private boolean isDetailPage;

    public CustomizedBottomConfirmView(Context context) {
        super(context);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        confirmTv=getChildView(R.id.layout_customized_confirm_tv_confirm);
        confirmTv.setOnClickListener(this);
        protocolTv=getChildView(R.id.layout_customized_confirm_tv_protocol);
        protocolTv.setOnClickListener(this);
        protocolCb=getChildView(R.id.layout_customized_confirm_rb_protocol);
        protocolCb.setOnCheckedChangeListener(this);

        SpannableString spannableString=new SpannableString(getString(R.string.read_protocol));
        // Colours the text from the first 《 through the first 》, both included. The read_protocol
        // string must contain both marks, since an indexOf result of -1 would make setSpan throw.
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.c1)),getString(R.string.read_protocol).indexOf("《"),getString(R.string.read_protocol).indexOf("》")+1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        protocolTv.setText(spannableString);

    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.layout_customized_confirm_bottom, null);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_customized_confirm_tv_protocol:
                try {
                // Throws if no config bean or agreement list has been set yet; the catch then only
                // logs it and nothing opens.
                CustomizedAgreementActivity.launch(getContext(),mStyleCustomizedConfigBean.CustomizedAgreement.toArray(new String[mStyleCustomizedConfigBean.CustomizedAgreement.size()]));
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                break;
            case R.id.layout_customized_confirm_tv_confirm:
                //确认订制
                if (!isDetailPage) {
                    Bundle bundle=new Bundle();
                    // The bean is passed as a Parcelable under the "CUSTOMIZED_BEAN_KEY" key.
                    bundle.putParcelable("CUSTOMIZED_BEAN_KEY",mStyleCustomizedConfigBean);
                    CustomizedOrderConfirmActivity.launch(getContext(),bundle);
                }else {
                    if (mOnCallBackListener!=null){
                        mOnCallBackListener.onCallBack(v);
                    }
                }
                break;
                default:
                    break;
        }
    }

    public void setStyleCustomizedConfig(StyleCustomizedConfigBean mStyleCustomizedConfigBean){
        this.mStyleCustomizedConfigBean=mStyleCustomizedConfigBean;
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2); // 最大小数的位数
        nf.setMinimumFractionDigits(0); // 最小小数的位数
        // Shows up to two decimals with none forced: in an English locale a total of 1234.5 shows
        // as "1,234.5" and 88 shows as "88".
        setTextViewText(R.id.layout_customized_confirm_tv_total,getString(R.string.total_price)+ nf.format(CalculateCustomizedUtils.getCustomizedInfoTotal(mStyleCustomizedConfigBean)));

    }
    public void setIsDetailPage(boolean IsDetailPage){
        this.isDetailPage=IsDetailPage;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.isChecked=isChecked;
        // The button turns grey (c7) and stops taking clicks while the protocol is unticked, and
        // returns to c1 when it is ticked again.
        confirmTv.setBackgroundColor(getContext().getResources().getColor(isChecked ? R.color.c1 : R.color.c7));
        confirmTv.setEnabled(isChecked);
    }
}
