/*
 * Groups home right-navigation data: a nested HideLayoutBean, an image URL with its height and
 * width, and lists of hot blocks and image sub-items.
 */
package com.belrotec.android.entity.mbs8;

import com.belrotec.android.entity.homepage.HotBlockListData;
import com.belrotec.android.entity.homepage.ImgSubListData;

import java.util.List;

//  首页右边导航
public class HomeRightNavAnchor {
    public HideLayoutBean SpecialPage;
    public String ImgUrl;//图片链接
    public int ImgHeight;//图片长
    public int ImgWidth;//图片宽
    public List<HotBlockListData> HotBlockList;
    public List<ImgSubListData> ImgSubList;
}
