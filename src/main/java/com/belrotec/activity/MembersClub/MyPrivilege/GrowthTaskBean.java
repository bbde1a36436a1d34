/*
 * Describes one growth task shown as a grid tile by `Growth_Value_Adapter`. The adapter shows
 * `GrowName`, `Des` and `IconUrl`, and shows a flag when `IsFinish` is true. It makes the tile
 * tappable only when `IsClick` is "1", and then picks the screen to open from `GrowCode`. Fields
 * are public and also have getters and setters; the adapter reads both ways.
 */
package com.belrotec.activity.MembersClub.MyPrivilege;

/**
 * 成长值任务列表model
 */
public class GrowthTaskBean {
    /**
     * The adapter matches Shopping, FillPerData, FillPerSize, FillBaiscInfo, CommentGood and
     * InviteFan; any other code makes a tap do nothing.
     */
    public String GrowCode;
    public String GrowName;
    public String PlatForm;
    public int GrowValue;
    public int DayTimes;
    public String AliasName;
    public String IconUrl;
    public String Des;
    /**
     * A String, not a boolean; the adapter calls `equals` on it, so it must not be null for a
     * bound tile.
     */
    public String IsClick;
    public boolean IsFinish;
    public boolean IsPermit;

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

    public int getGrowValue() {
        return GrowValue;
    }

    public void setGrowValue(int growValue) {
        GrowValue = growValue;
    }

    public int getDayTimes() {
        return DayTimes;
    }

    public void setDayTimes(int dayTimes) {
        DayTimes = dayTimes;
    }

    public String getAliasName() {
        return AliasName;
    }

    public void setAliasName(String aliasName) {
        AliasName = aliasName;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String des) {
        Des = des;
    }

    public String getIsClick() {
        return IsClick;
    }

    public void setIsClick(String isClick) {
        IsClick = isClick;
    }

    /**
     * Getter names repeat the "Is" prefix of the fields.
     */
    public boolean isIsFinish() {
        return IsFinish;
    }

    public void setIsFinish(boolean isFinish) {
        IsFinish = isFinish;
    }

    public boolean isIsPermit() {
        return IsPermit;
    }

    public void setIsPermit(boolean isPermit) {
        IsPermit = isPermit;
    }
}
