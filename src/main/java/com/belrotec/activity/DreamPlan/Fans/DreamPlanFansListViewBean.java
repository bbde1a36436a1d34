/*
 * One display group for the fans list: a creation-time label and the fans sharing it, which
 * FansFragment01 builds per page and may later extend with the next page's fans.
 */
package com.belrotec.activity.DreamPlan.Fans;

import java.util.ArrayList;

public class DreamPlanFansListViewBean {

	private String CreateTimeString;
	private ArrayList<DreamPlanFansBean> mDreamPlanFansBeanList;
	
	public String getCreateTimeString() {
		return CreateTimeString;
	}
	
	public void setCreateTimeString(String createTimeString) {
		CreateTimeString = createTimeString;
	}
	
	/**
	 * Returns the stored list itself, so addAll on the result changes this group.
	 */
	public ArrayList<DreamPlanFansBean> getmDreamPlanFansBeanList() {
		return mDreamPlanFansBeanList;
	}
	
	public void setmDreamPlanFansBeanList(
			ArrayList<DreamPlanFansBean> mDreamPlanFansBeanList) {
		this.mDreamPlanFansBeanList = mDreamPlanFansBeanList;
	}
	
	
}
