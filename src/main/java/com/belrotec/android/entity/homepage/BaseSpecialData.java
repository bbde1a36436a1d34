/*
 * Section configuration with overall image size, a remark, an image list and a hot block list;
 * HomePageSectionLayoutManager stacks the ImgSubList images and places the HotBlockList click
 * areas over them.
 */
package com.belrotec.android.entity.homepage;

import java.util.List;

public class BaseSpecialData {

    /**
     * ImgHeight : 140.0
     * HotBlockList : []
     * ImgSubList : [{"Action":{"IsKit":0,"StyleCode":"","PageType":700,"Url":"","CN":""},"StayTime":1,"ImgUrl":"","Title":""}]
     * ImgUrl :
     * Remark : 拼接秒杀
     * ImgWidth : 375.0
     */

    public float ImgHeight;
    public String ImgUrl;
    public String Remark;
    public float ImgWidth;

    public List<HotBlockListData> HotBlockList;
    public List<ImgSubListData> ImgSubList;
}
