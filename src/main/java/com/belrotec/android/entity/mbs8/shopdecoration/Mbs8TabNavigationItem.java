/*
 * One navigation tab: action, content code, sort number, name, image URL, a NavUrl string and a
 * separate NavUrl object.
 */
package com.belrotec.android.entity.mbs8.shopdecoration;

import com.belrotec.android.entity.mbs8.NavUrl;

public class Mbs8TabNavigationItem {
    public Mbs8Action Action;
    public String ContentCode;
    public int SortNo;
    public String TabName;
    public String NavUrl;
    public String ImgUrl;
    public NavUrl mNavUrl;
}
