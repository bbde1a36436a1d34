/*
 * Shows each day's earnings, prefixed with a yuan sign, with the rebate day on the second line;
 * ctx is not kept.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.content.Context;

import com.belrotec.android.entity.microdistribution.EarningsHistoryEntityData;

import java.util.List;

/**
 * Earnings history: the amount of each rebate day, the day below it.
 */
public class EarningsHistoryAdapter extends TextListAdapter<EarningsHistoryEntityData> {

    public EarningsHistoryAdapter(Context ctx, List<EarningsHistoryEntityData> data) {
        super(data);
    }

    @Override
    protected String text(EarningsHistoryEntityData item) {
        return "¥" + item.ExpenseValue;
    }

    @Override
    protected String subText(EarningsHistoryEntityData item) {
        // A null RebateDay hides the second line, since TextListAdapter hides a null subText.
        return item.RebateDay;
    }
}
