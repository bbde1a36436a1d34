/*
 * Anchor entry for a module: module and content codes, anchor name and flag, and the startY, endY
 * and position values.
 */
package com.belrotec.android.entity.homepage;

public class HomePageAnchorData {
    public String ModuleCode;
    public String ContentCode;
    public String AnchorName;
    public boolean IsAnchor;
    public int startY;
    public int endY;
    public int position;
}
