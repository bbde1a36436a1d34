/*
 * One style with its code, name, picture path and an integer price.
 */
package com.belrotec.android.entity.ProductDetail;

public class PrmLimitStyleBean {

    public String StyleCode;
    public String StylePicPath; //图片
    public String StyleName;
    public int Price;

}
