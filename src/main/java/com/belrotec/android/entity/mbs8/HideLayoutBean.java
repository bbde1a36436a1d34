package com.belrotec.android.entity.mbs8;

//  首页右边导航——banner图和特价名称
public class HideLayoutBean {
    /**
     * ImgHeight and ImgWidth are kept beside the URL so the view can size itself before the image
     * loads.
     */
    public String ImgUrl;//图片链接
    public int ImgHeight;//图片长
    public int ImgWidth;//图片宽
}
