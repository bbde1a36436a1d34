/*
 * Shows each growth record as its reason and signed change, with its time and the value after the
 * change below.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

import android.content.Context;

import com.belrotec.activity.MicroDistribution.Main.TextListAdapter;

import java.util.List;

/**
 * Growth value record: what changed the value and by how much, then when and the value after.
 */
public class MyGrowth_Record_Adapter extends TextListAdapter<GrowthRecordBean> {

    public MyGrowth_Record_Adapter(Context ctx, List<GrowthRecordBean> data) {
        super(data);
    }

    @Override
    protected String text(GrowthRecordBean item) {
        // Only positive changes get a "+": 5 shows +5, -3 already shows -3, and 0 shows 0.
        return item.getGrowName() + "  " + (item.getChgValue() > 0 ? "+" : "") + item.getChgValue();
    }

    @Override
    protected String subText(GrowthRecordBean item) {
        return item.getCreateTime() + "  成长值 " + item.getAfterChgValue();
    }
}
