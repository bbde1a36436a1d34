/*
 * Page record with description, keywords, title, name, code, URL, template content, an anchor flag
 * and its LayoutItem list.
 */
package com.belrotec.android.entity.microdistribution;

import java.util.List;

public class Page {
    public String Description;
    public String KeyWords;
    public boolean IsAnchor;
    public String TemplateContent;
    public String PageCode;
    public String Url;
    public String PageName;
    public String Title;
    public List<LayoutItem> LayoutList;
}
