/*
 * Plain data holder for one advertisement entry; every field is public and there is no logic.
 */
package com.belrotec.activity.MembersClub.Main;

// 广告Bean
public class MainAdvertisementBean {
    public int	   Id;
    public int	   CmsId;
    public String  PicCount;//1-1 1-2 1-3
    public String  PicUrl;//图片地址
    public String  AdHrefUrl;//跳转到h5导购页面
    public String  BgUrl;//背景图地址
    public String  Text;//文本和颜色
    public int	   Sort;//排序
}
