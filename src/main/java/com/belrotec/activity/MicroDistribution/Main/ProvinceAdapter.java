/*
 * Shows each province's ProvinceName; starts empty and is filled through setData.
 */
package com.belrotec.activity.MicroDistribution.Main;

import com.belrotec.android.entity.microdistribution.DrawCashLoad;

/**
 * Provinces to pick from, by name.
 */
public class ProvinceAdapter extends TextListAdapter<DrawCashLoad.DataBean.ProvincesBean> {

    @Override
    protected String text(DrawCashLoad.DataBean.ProvincesBean item) {
        return item.ProvinceName;
    }
}
