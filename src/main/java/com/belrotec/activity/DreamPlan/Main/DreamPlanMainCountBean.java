/*
 * Holds the dream-plan summary for the main screen, which shows the two fan totals, the rank and
 * the two rebate amounts as its header figures. It has plain private fields with matching getters
 * and setters, and nothing is validated.
 */
package com.belrotec.activity.DreamPlan.Main;

public class DreamPlanMainCountBean {
	
	/**
	 * Counts stay 0 when never set.
	 */
	private int TotalFirstLevel; // 梦享计划一级粉丝
	private int TotalSecondLevel;// 梦享计划 二级粉丝
	private int RecommendRank;// 推荐排名 	
	/**
	 * Rebate amounts are Strings and are printed as received after "¥ ", so whoever fills them
	 * decides their format.
	 */
	private String TotalUnRebate;// 未返利金额
	private String TotalRebateed;// 累计返利金额
	private int CurrentTotalFirstLevel;// 本月新增一级粉丝数
	private int CurrentTotalSecondLevel;// 本月新增二级粉丝数

		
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
	public String getTotalUnRebate() {
		return TotalUnRebate;
	}
	public void setTotalUnRebate(String totalUnRebate) {
		TotalUnRebate = totalUnRebate;
	}
	public String getTotalRebateed() {
		return TotalRebateed;
	}
	public void setTotalRebateed(String totalRebateed) {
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

}
