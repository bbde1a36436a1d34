/*
 * One broadcast item: title, content text, sort number, owning content code and the Action
 * attached to it.
 */
package com.belrotec.android.entity.homepage;

public class GunDongGuangBoDataDetail {

    /**
     * IsKit : 0
     * StyleCode :
     * PageType : 700
     * Url :
     * CN :
     */

    public Action Action;
    public int SortNo;
    public String BroadcastContent;
    public String ContentCode;
    public String BroadcastTitle;
}
