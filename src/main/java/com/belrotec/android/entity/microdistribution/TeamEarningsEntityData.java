/*
 * Serializable team row with the same fields as TeamMember: name, head picture, grade and level
 * names, create time, customer code and the MValue amounts as strings.
 */
package com.belrotec.android.entity.microdistribution;

import java.io.Serializable;

public class TeamEarningsEntityData implements Serializable {
    public String Name;
    public String MValue;
    public String RebatedMValue;
    public String WaitMValue;
    public String HeadPic;
    public String GradeName;
    public String LevelName;
    public String CreateTime;
    public String CusCode;
}
