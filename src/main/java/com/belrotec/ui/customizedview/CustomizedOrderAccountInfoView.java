/*
 * Account-payment section of the order screen. setData keeps the account cash item and shows
 * either the amount already paid from the account or the available balance. Tapping the account
 * row opens InputOrderUserMoneyActivity with the balance and the amount to pay, which stays at 100
 * until setCountNeedInputMoney changes it. The section also shows, reads and hides the
 * notification phone number field.
 */
package com.belrotec.ui.customizedview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.activity.order.InputOrderUserMoneyActivity;
import com.belrotec.android.entity.OrderSettlement.AcctCashItemNew;
import com.belrotec.ui.ItemOptionView;
import com.belrotec.utils.StringUtils;

//账户信息
public class CustomizedOrderAccountInfoView extends AbstractCustomView implements View.OnClickListener {

    private View rootView;
    private ItemOptionView accountIov, phoneIov;
    /**
     * Default amount to pay, passed on the tap when no caller has set another one.
     */
    private float countNeedInputMoney = 100;
    private AcctCashItemNew acctCash;

    public CustomizedOrderAccountInfoView(Context context) {
        super(context);
    }

    @Override
    public void viewCreate(View view) {
        super.viewCreate(view);
        accountIov = getChildView(R.id.order_account_info_iov_account_pay);
        phoneIov = getChildView(R.id.order_account_info_iov_notify_number);
        accountIov.setOnClickListener(this);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.layout_customized_order_account_info, null);
        return rootView;
    }

    public void setData(AcctCashItemNew acctCash) {
        if (acctCash == null) {
            return;
        }
        this.acctCash = acctCash;
        // A positive UseAccount shows that amount in colour c4; zero or less shows the balance
        // label and balance in c6.
        if (acctCash.UseAccount > 0) {
            updateAcc(acctCash.UseAccount);
        } else {
            accountIov.setTextValueText(getString(R.string.account_left) + StringUtils.formatFloat(acctCash.AcctCashBal));
            accountIov.setValueTextColor(R.color.c6);
        }
    }

    //更新账户余额支付
    public void updateAcc(float countPay) {
        accountIov.setTextValueText(StringUtils.formatFloat(countPay));
        accountIov.setValueTextColor(R.color.c4);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_account_info_iov_account_pay:
                // Until setData has stored an item there is no balance to pass, so the tap does
                // nothing.
                if (acctCash != null) {
                    InputOrderUserMoneyActivity.launche(getContext(), acctCash.AcctCashBal, countNeedInputMoney());
                }
                break;
            default:
                break;
        }
    }

    //需要支付的金额
    private float countNeedInputMoney() {
        return countNeedInputMoney;
    }

    /* 设置需要支付的金钱 */
    public void setCountNeedInputMoney(float countNeedInputMoney) {
        this.countNeedInputMoney = countNeedInputMoney;
    }

    //设置通知手机号
    public void setPhoneNum(String phone) {
        phoneIov.setEditValueText(phone);
    }

    /* 获取手机号码 */
    public String getPhoneNumber() {
        return phoneIov.getEditText();
    }

    //设置手机号显示
    public void isShowPhoneNumber(int show) {
        // Takes a View visibility constant such as View.GONE or View.VISIBLE.
        phoneIov.setVisibility(show);
    }
}
