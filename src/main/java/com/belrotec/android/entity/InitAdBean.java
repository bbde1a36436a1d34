/*
 * Describes a startup item: id, start and end times, related code, URL, an int type and an Action
 * object.
 */
package com.belrotec.android.entity;

import com.belrotec.android.entity.homepage.Action;

public class InitAdBean {
    public String Id;
    public String StartTime;
    public String EndTime;
    public String RelatedCode;
    public String Url;
    public int InitType;
    public Action Action;
}
