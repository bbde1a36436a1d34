/*
 * One tab: name, image and navigation URLs, and an Action.
 */
package com.belrotec.android.entity.homepage;

public class TabData {

    /**
     * ImgUrl :
     * Action : {"StyleCode":"","PageType":"2","IsKit":0,"CN":"a3c4a71eb1414ae992f6cc6add4a5a36","OpenUrlCodes":[],"Url":""}
     * TabName : 款式推荐
     * NavUrl :
     */

    public String ImgUrl;
    public Action Action;
    public String TabName;
    public String NavUrl;
}
