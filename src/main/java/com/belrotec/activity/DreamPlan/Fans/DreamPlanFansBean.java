/*
 * Holds one fan record: the fan's own code, name, mobile, agent and head picture path, the code
 * and name of whoever recommended them, a numeric id and recommend level, and status, stop flag,
 * creator and creation time. Everything except the two ints is kept as a string. Every field is
 * public and also has a plain getter and setter over the same storage, so both access paths see
 * the same value.
 */
package com.belrotec.activity.DreamPlan.Fans;

/**
 * 粉丝的实体类
 */
public class DreamPlanFansBean {

	/**
	 * Unset int fields read as 0 and unset String fields as null.
	 */
	public int RecommendID;
	public String CusCode;
	public String CusName;
	public String RecommendCusCode;
	public String RecommendCusName;
	/**
	 * IsStop and Status are free-form strings here, and nothing in this class checks their values.
	 */
	public String IsStop;
	public String Creator;
	public String CreatorCode;
	public String CreateTime;
	/**
	 * FansFragment01 calls equals on this value to group fans by exact string match, so each bean
	 * it receives needs a non-null CreateTimeString.
	 */
	public String CreateTimeString;
	public String Status;
	public int RecommendLevel;
	public String CusMobile;
	public String CusAgent;
	public String HeadPicPath;

	public int getRecommendID() {
		return RecommendID;
	}
	public void setRecommendID(int recommendID) {
		RecommendID = recommendID;
	}
	public String getCusCode() {
		return CusCode;
	}
	public void setCusCode(String cusCode) {
		CusCode = cusCode;
	}
	public String getCusName() {
		return CusName;
	}
	public void setCusName(String cusName) {
		CusName = cusName;
	}
	public String getRecommendCusCode() {
		return RecommendCusCode;
	}
	public void setRecommendCusCode(String recommendCusCode) {
		RecommendCusCode = recommendCusCode;
	}
	public String getRecommendCusName() {
		return RecommendCusName;
	}
	public void setRecommendCusName(String recommendCusName) {
		RecommendCusName = recommendCusName;
	}
	public String getIsStop() {
		return IsStop;
	}
	public void setIsStop(String isStop) {
		IsStop = isStop;
	}
	public String getCreator() {
		return Creator;
	}
	public void setCreator(String creator) {
		Creator = creator;
	}
	public String getCreatorCode() {
		return CreatorCode;
	}
	public void setCreatorCode(String creatorCode) {
		CreatorCode = creatorCode;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getCreateTimeString() {
		return CreateTimeString;
	}
	public void setCreateTimeString(String createTimeString) {
		CreateTimeString = createTimeString;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public int getRecommendLevel() {
		return RecommendLevel;
	}
	public void setRecommendLevel(int recommendLevel) {
		RecommendLevel = recommendLevel;
	}
	public String getCusMobile() {
		return CusMobile;
	}
	public void setCusMobile(String cusMobile) {
		CusMobile = cusMobile;
	}
	public String getCusAgent() {
		return CusAgent;
	}
	public void setCusAgent(String cusAgent) {
		CusAgent = cusAgent;
	}
	public String getHeadPicPath() {
		return HeadPicPath;
	}
	public void setHeadPicPath(String headPicPath) {
		HeadPicPath = headPicPath;
	}
	@Override
	public String toString() {
		// Lists every field in declaration order with its raw value, and null fields print as
		// "null".
		return "DreamPlanFansBean [RecommendID=" + RecommendID + ", CusCode=" + CusCode + ", CusName=" + CusName
				+ ", RecommendCusCode=" + RecommendCusCode + ", RecommendCusName=" + RecommendCusName + ", IsStop="
				+ IsStop + ", Creator=" + Creator + ", CreatorCode=" + CreatorCode + ", CreateTime=" + CreateTime
				+ ", CreateTimeString=" + CreateTimeString + ", Status=" + Status + ", RecommendLevel=" + RecommendLevel
				+ ", CusMobile=" + CusMobile + ", CusAgent=" + CusAgent + ", HeadPicPath=" + HeadPicPath + "]";
	}
	
	
	
	
}
