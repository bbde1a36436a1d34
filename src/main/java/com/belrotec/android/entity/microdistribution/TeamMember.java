/*
 * Same string fields as TeamEarningsEntityData but not Serializable; MValue, RebatedMValue and
 * WaitMValue are strings, so they must be parsed before any arithmetic.
 */
package com.belrotec.android.entity.microdistribution;

public class TeamMember {
    public String CreateTime;
    public String LevelName;
    public String Name;
    public String RebatedMValue;
    public String MValue;
    public String GradeName;
    public String HeadPic;
    public String WaitMValue;
    public String CusCode;
}
