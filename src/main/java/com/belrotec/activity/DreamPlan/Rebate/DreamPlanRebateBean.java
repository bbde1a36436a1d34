/*
 * Holds one rebate record as plain mutable String and int fields. All fields are public, and each
 * getter or setter only reads or writes its own field, so values can be set either way with no
 * checks or conversion. RebateTimeString is the key the rebate list fragment uses to group records
 * into dated sections, and RebateAmt and RebateTime stay as text.
 */
package com.belrotec.activity.DreamPlan.Rebate;

public class DreamPlanRebateBean {

    /** 返利ID */
    public String RebateID ;
    /** 推荐人客户id */
    public String RecommendCusCode ;
    /** 被推荐人名称 */
    public String RecommendCusName ;
    /** 一级客户名称 */
    public String FirstLevelCusName ;
    /** 二级客户推荐人客户id */
    public String ChildRecommendCusCode ;
    /** 返利类型 */
    public int RebateType ;
    /** 返利时间 */
    public String RebateTime ;
    /** 返利时间字符串 */
    public String RebateTimeString ;
    /** 返利金额 */
    public String RebateAmt ;
    /** 订单code */
    public String OrderCode ;
    /** 客户id */
    public String CusCode ;
    /** 二级客户名称 */
    public String SecondLevelCusName ;

    public String getRebateID() {
        return RebateID;
    }

    public void setRebateID(String rebateID) {
        RebateID = rebateID;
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

    public String getFirstLevelCusName() {
        return FirstLevelCusName;
    }

    public void setFirstLevelCusName(String firstLevelCusName) {
        FirstLevelCusName = firstLevelCusName;
    }

    public String getChildRecommendCusCode() {
        return ChildRecommendCusCode;
    }

    public void setChildRecommendCusCode(String childRecommendCusCode) {
        ChildRecommendCusCode = childRecommendCusCode;
    }

    /**
     * This is a plain int, so an unset type reads as 0 rather than null.
     */
    public int getRebateType() {
        return RebateType;
    }

    public void setRebateType(int rebateType) {
        RebateType = rebateType;
    }

    public String getRebateTime() {
        return RebateTime;
    }

    public void setRebateTime(String rebateTime) {
        RebateTime = rebateTime;
    }

    /**
     * The list fragment compares this value with equals, taking it from the first row of each run,
     * so rows share a section only when the strings match exactly. A null value on such a row
     * would throw during grouping.
     */
    public String getRebateTimeString() {
        return RebateTimeString;
    }

    public void setRebateTimeString(String rebateTimeString) {
        RebateTimeString = rebateTimeString;
    }

    /**
     * The amount stays a String, and nothing here parses or formats it.
     */
    public String getRebateAmt() {
        return RebateAmt;
    }

    public void setRebateAmt(String rebateAmt) {
        RebateAmt = rebateAmt;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getCusCode() {
        return CusCode;
    }

    public void setCusCode(String cusCode) {
        CusCode = cusCode;
    }

    public String getSecondLevelCusName() {
        return SecondLevelCusName;
    }

    public void setSecondLevelCusName(String secondLevelCusName) {
        SecondLevelCusName = secondLevelCusName;
    }
}
