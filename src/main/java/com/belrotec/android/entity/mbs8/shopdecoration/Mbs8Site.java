/*
 * Plain holder for a site's code, name, domain and remark.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

public class Mbs8Site {
    public String SiteCode;
    public String SiteName;
    public String Domain;
    public String Remark;
}
