/*
 * Layout entry carrying anchor, module and content names and codes, a ModuleItem list, an int
 * IsShow and a boolean IsAnchor.
 */
package com.belrotec.android.entity.microdistribution;

import java.util.List;

public class LayoutItem {
    public String AnchorName;
    public String ModuleCode;
    public String ModuleName;
    public String ContentName;
    public String ContentCode;
    public List<ModuleItem> ModuleList;
    public int IsShow;
    public boolean IsAnchor;

}
