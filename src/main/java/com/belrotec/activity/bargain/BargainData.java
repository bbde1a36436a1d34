/*
 * Order snapshot shown on the bargain screen. Amounts are kept as strings and parsed with
 * Float.valueOf in BargainActivity.Success, so they must hold numbers by then. CutOrderResults
 * becomes the helper list that is broadcast to the tab, and HeadPicPath is used for the avatar.
 */
package com.belrotec.activity.bargain;

import java.util.List;

public class BargainData {
	private String NetAmt;
	private String CreateTime;
	private String OrderRemainTime;
	private String CutedAmt;
	private String CutedTimes;
	private List<BargainRecode> CutOrderResults;
	/**
	 * Boxed so that an absent value stays null; Success then skips the time text and keeps the
	 * previous countdown length.
	 */
	private Double RemainTimeSeconds;
	private String HeadPicPath;
	public String getNetAmt() {
		return NetAmt;
	}
	public void setNetAmt(String netAmt) {
		NetAmt = netAmt;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getOrderRemainTime() {
		return OrderRemainTime;
	}
	public void setOrderRemainTime(String orderRemainTime) {
		OrderRemainTime = orderRemainTime;
	}
	public String getCutedAmt() {
		return CutedAmt;
	}
	public void setCutedAmt(String cutedAmt) {
		CutedAmt = cutedAmt;
	}
	public String getCutedTimes() {
		return CutedTimes;
	}
	public void setCutedTimes(String cutedTimes) {
		CutedTimes = cutedTimes;
	}
	public List<BargainRecode> getCutOrderResults() {
		return CutOrderResults;
	}
	public void setCutOrderResults(List<BargainRecode> cutOrderResults) {
		CutOrderResults = cutOrderResults;
	}
	public Double getRemainTimeSeconds() {
		return RemainTimeSeconds;
	}
	public void setRemainTimeSeconds(Double remainTimeSeconds) {
		RemainTimeSeconds = remainTimeSeconds;
	}
	public String getHeadPicPath() {
		return HeadPicPath;
	}
	public void setHeadPicPath(String headPicPath) {
		HeadPicPath = headPicPath;
	}
}
