/*
 * Groups a Site, a ManageCell and a Page into one object.
 */
package com.belrotec.android.entity.microdistribution;

public class DPZJData {
    public Site Site;
    public ManageCell ManageCell;
    public Page Page;
}
