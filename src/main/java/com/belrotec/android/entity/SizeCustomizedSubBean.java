/*
 * Public-field holder for one size sub-entry, tied back to its record by CSSizeInfoCode.
 */
package com.belrotec.android.entity;

public class SizeCustomizedSubBean {
    public String SpAtSubCode;
    public String SubName;
    public String SubUnit;
    public double SubValue;
    public double AddOrSubtract;
    public String CSSizeInfoCode;
    public String CSSizeInfoSubCode;
}
