/*
 * Flat record of theme name, code, content and remark; parent, business, site and MCCode codes; an
 * icon URL, a name and a remark; and int IsSelf and BusinessType values.
 */
package com.belrotec.android.entity.microdistribution;

public class ManageCell {
    public String ThemeContent;
    public String ParentCode;
    public String BusinessCode;
    public int IsSelf;
    public String SiteCode;
    public String ID;
    public String IconUrl;
    public int BusinessType;
    public String Name;
    public String Remark;
    public String ThemeName;
    public String ThemeCode;
    public String MCCode;
    public String ThemeRemark;
}
