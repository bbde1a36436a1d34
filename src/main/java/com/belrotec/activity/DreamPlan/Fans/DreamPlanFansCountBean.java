/*
 * Carries nine integer counters as public fields with matching getters and setters. They are first
 * and second level totals, a recommend rank, rebated and unrebated totals, and Current-prefixed
 * counterparts of the level totals and rebate amounts.
 */
package com.belrotec.activity.DreamPlan.Fans;

public class DreamPlanFansCountBean {

	/**
	 * A freshly constructed bean reports 0 for every counter until a setter or a direct field
	 * write changes it.
	 */
	public int TotalFirstLevel;
	public int TotalSecondLevel;
	public int RecommendRank;
	public int TotalUnRebate;
	public int TotalRebateed;
	public int CurrentTotalFirstLevel;
	public int CurrentTotalSecondLevel;
	/**
	 * The amount fields are int, so they hold whole numbers only, and any fractional value has to
	 * be rounded or scaled before it is stored.
	 */
	public int CurrentRebateedAmt;
	public int CurrentUnRebateAmt;
	
	
	public int getTotalFirstLevel() {
		return TotalFirstLevel;
	}
	public void setTotalFirstLevel(int totalFirstLevel) {
		TotalFirstLevel = totalFirstLevel;
	}
	public int getTotalSecondLevel() {
		return TotalSecondLevel;
	}
	public void setTotalSecondLevel(int totalSecondLevel) {
		TotalSecondLevel = totalSecondLevel;
	}
	public int getRecommendRank() {
		return RecommendRank;
	}
	public void setRecommendRank(int recommendRank) {
		RecommendRank = recommendRank;
	}
	public int getTotalUnRebate() {
		return TotalUnRebate;
	}
	public void setTotalUnRebate(int totalUnRebate) {
		TotalUnRebate = totalUnRebate;
	}
	public int getTotalRebateed() {
		return TotalRebateed;
	}
	public void setTotalRebateed(int totalRebateed) {
		TotalRebateed = totalRebateed;
	}
	public int getCurrentTotalFirstLevel() {
		return CurrentTotalFirstLevel;
	}
	public void setCurrentTotalFirstLevel(int currentTotalFirstLevel) {
		CurrentTotalFirstLevel = currentTotalFirstLevel;
	}
	public int getCurrentTotalSecondLevel() {
		return CurrentTotalSecondLevel;
	}
	public void setCurrentTotalSecondLevel(int currentTotalSecondLevel) {
		CurrentTotalSecondLevel = currentTotalSecondLevel;
	}
	public int getCurrentRebateedAmt() {
		return CurrentRebateedAmt;
	}
	public void setCurrentRebateedAmt(int currentRebateedAmt) {
		CurrentRebateedAmt = currentRebateedAmt;
	}
	public int getCurrentUnRebateAmt() {
		return CurrentUnRebateAmt;
	}
	public void setCurrentUnRebateAmt(int currentUnRebateAmt) {
		CurrentUnRebateAmt = currentUnRebateAmt;
	}
	
	
}
