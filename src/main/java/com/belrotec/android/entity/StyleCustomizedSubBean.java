/*
 * Plain data holder for one sub entry of a customized style: codes, names, picture links, a cost
 * and custom text, with no methods and no Parcelable support.
 */
package com.belrotec.android.entity;

public class StyleCustomizedSubBean {

    public String CSStyleInfoCode;
    public String CSStyleInfoSubCode;
    public String UDACode;
    public String UDAName;
    public String UDASubCode;
    public String UDASubName;
    public String StyleSamplePic;
    public String UDASubPicUrl;
    public double UDASubCost;
    public String CustomizedWords;
    public int UserDefAttrType;
    public int H;
    public int W;
    public int X;
    public int Y;



}
