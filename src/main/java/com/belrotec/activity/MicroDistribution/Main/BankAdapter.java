/*
 * Shows each bank's BankName; built empty by the no-argument constructor and filled through
 * setData.
 */
package com.belrotec.activity.MicroDistribution.Main;

import com.belrotec.android.entity.microdistribution.DrawCashLoad;

/**
 * Banks to pick from, by name.
 */
public class BankAdapter extends TextListAdapter<DrawCashLoad.DataBean.BanksBean> {

    @Override
    protected String text(DrawCashLoad.DataBean.BanksBean item) {
        return item.BankName;
    }
}
