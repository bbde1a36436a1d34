/*
 * Holds a member's club standing: customer code, growth values, current and next grade and an ad
 * id. Each value is exposed both as a public field and through matching getters and setters.
 */
package com.belrotec.activity.MembersClub.Main;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance travel as an Intent or Bundle extra; every field is a
 * String, int or long, so all of it serializes.
 */
public class MemberClubInfoBean implements Serializable {
    public String CusCode;
    public String GrowValue;
    public String UpGradeValue;
    public String UpGradeSort;

    public int CusGradeId;
    public String CusGradeName;
    /**
     * Unlike the other growth figures, which are strings, the value toward the next grade is a
     * long, so it can be compared or summed without parsing.
     */
    public long NextReGrowValue;
    public String NextCusGradeName;
    public int AppAdId;

    public String getCusCode() {
        return CusCode;
    }

    public void setCusCode(String cusCode) {
        CusCode = cusCode;
    }

    public String getGrowValue() {
        return GrowValue;
    }

    public void setGrowValue(String growValue) {
        GrowValue = growValue;
    }

    public String getUpGradeValue() {
        return UpGradeValue;
    }

    public void setUpGradeValue(String upGradeValue) {
        UpGradeValue = upGradeValue;
    }

    public String getUpGradeSort() {
        return UpGradeSort;
    }

    public void setUpGradeSort(String upGradeSort) {
        UpGradeSort = upGradeSort;
    }

    public int getCusGradeId() {
        return CusGradeId;
    }

    public void setCusGradeId(int cusGradeId) {
        CusGradeId = cusGradeId;
    }

    public String getCusGradeName() {
        return CusGradeName;
    }

    public void setCusGradeName(String cusGradeName) {
        CusGradeName = cusGradeName;
    }

    public long getNextReGrowValue() {
        return NextReGrowValue;
    }

    public void setNextReGrowValue(long nextReGrowValue) {
        NextReGrowValue = nextReGrowValue;
    }

    public String getNextCusGradeName() {
        return NextCusGradeName;
    }

    public void setNextCusGradeName(String nextCusGradeName) {
        NextCusGradeName = nextCusGradeName;
    }

    public int getAppAdId() {
        return AppAdId;
    }

    public void setAppAdId(int appAdId) {
        AppAdId = appAdId;
    }
}
