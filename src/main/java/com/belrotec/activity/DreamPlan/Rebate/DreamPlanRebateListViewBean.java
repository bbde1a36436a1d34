/*
 * Pairs one rebate-time string with the rebate records that share it, forming one section of the
 * grouped rebate list.
 */
package com.belrotec.activity.DreamPlan.Rebate;

import java.util.ArrayList;

public class DreamPlanRebateListViewBean {

    private String RebateTimeString;
    private ArrayList<DreamPlanRebateBean> mDreamPlanRebateBeanList;

    public String getRebateTimeString() {
        return RebateTimeString;
    }

    public void setRebateTimeString(String rebateTimeString) {
        RebateTimeString = rebateTimeString;
    }

    /**
     * Returns the stored list itself, which the fragment extends in place when a new page
     * continues this section.
     */
    public ArrayList<DreamPlanRebateBean> getmDreamPlanRebateBeanList() {
        return mDreamPlanRebateBeanList;
    }

    public void setmDreamPlanRebateBeanList(ArrayList<DreamPlanRebateBean> mDreamPlanRebateBeanList) {
        this.mDreamPlanRebateBeanList = mDreamPlanRebateBeanList;
    }
}
