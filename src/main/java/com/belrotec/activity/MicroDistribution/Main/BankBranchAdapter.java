/*
 * Shows each branch's BankExtName; starts empty and is filled through setData.
 */
package com.belrotec.activity.MicroDistribution.Main;

import com.belrotec.android.entity.microdistribution.BankEntity;

/**
 * Branches of a bank in a city to pick from, by branch name.
 */
public class BankBranchAdapter extends TextListAdapter<BankEntity> {

    @Override
    protected String text(BankEntity item) {
        return item.BankExtName;
    }
}
