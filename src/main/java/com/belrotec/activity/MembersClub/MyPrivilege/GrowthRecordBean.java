/*
 * Holds one growth-value record: customer code, growth item code and name, platform, change
 * amount, value after the change, bill code and creation time. It has only getters and setters,
 * with no checks or conversions.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

/**
 * 成长值记录model
 */
public class GrowthRecordBean {

    private String CusCode;
    private String GrowCode;
    private String GrowName;
    private String PlatForm;
    /**
     * The int fields read 0 until set; the String fields read null.
     */
    private int ChgValue;
    private int AfterChgValue;
    private String BillCode;
    /**
     * Kept as text; no date parsing happens here.
     */
    private String CreateTime;

    public String getCusCode() {
        return CusCode;
    }

    public void setCusCode(String cusCode) {
        CusCode = cusCode;
    }

    public String getGrowCode() {
        return GrowCode;
    }

    public void setGrowCode(String growCode) {
        GrowCode = growCode;
    }

    public String getGrowName() {
        return GrowName;
    }

    public void setGrowName(String growName) {
        GrowName = growName;
    }

    public String getPlatForm() {
        return PlatForm;
    }

    public void setPlatForm(String platForm) {
        PlatForm = platForm;
    }

    public int getChgValue() {
        return ChgValue;
    }

    public void setChgValue(int chgValue) {
        ChgValue = chgValue;
    }

    public int getAfterChgValue() {
        return AfterChgValue;
    }

    public void setAfterChgValue(int afterChgValue) {
        AfterChgValue = afterChgValue;
    }

    public String getBillCode() {
        return BillCode;
    }

    public void setBillCode(String billCode) {
        BillCode = billCode;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
