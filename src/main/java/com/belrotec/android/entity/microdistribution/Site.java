/*
 * Holds a site's name, code, domain and remark strings.
 */
package com.belrotec.android.entity.microdistribution;

public class Site {
    public String SiteName;
    public String Domain;
    public String Remark;
    public String SiteCode;
}
