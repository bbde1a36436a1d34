/*
 * Four string parameters describing a home page link target.
 */
package com.belrotec.android.entity.mbs8;

//  首页链接跳转参数实体
public class HomeAnchor {

    public String AnchorName;
    public String ModuleCode;
    public String ContentCode;
    public String ContentName;

}
