package com.belrotec.activity.MembersClub.Main;

/**
 * Award item shown by Award_Adapter; FullPath is appended to StylePicPath to form the image
 * address.
 */
public class AwardBean {
    public int    Sort;
    public String FullPath;//图片 - 竖图
    public String Integral;//所需积分
    public String StylePicPath;//路径
    public String SalePrice;//售价
    public String BrandName;//品牌
    public String StyleName;//名称
    public String StyleCode;//款号
    public String BrandCode;//品牌Code
}
