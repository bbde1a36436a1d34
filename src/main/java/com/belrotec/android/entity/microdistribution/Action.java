/*
 * Plain serializable holder of a style code, style name, kit flag, page type and URL.
 */
package com.belrotec.android.entity.microdistribution;

import java.io.Serializable;

public class Action implements Serializable {
    public String StyleCode;
    public String StyleName;
    public int IsKit;
    public int PageType;
    public String Url;
}
