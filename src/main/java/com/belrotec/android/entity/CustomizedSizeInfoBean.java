/*
 * Pairs a size description with its total price and an optional VolumePicBean.
 */
package com.belrotec.android.entity;

public class CustomizedSizeInfoBean {
    public String sizeInfo;
    public double sizeTotalPrice;
    public VolumePicBean volumePicBean;

    /**
     * Leaves volumePicBean null.
     */
    public CustomizedSizeInfoBean(String sizeInfo, double sizeTotalPrice) {
        this.sizeInfo = sizeInfo;
        this.sizeTotalPrice = sizeTotalPrice;
    }

    /**
     * The price comes last here but second in the two-argument constructor.
     */
    public CustomizedSizeInfoBean(String sizeInfo, VolumePicBean volumePicBean, double sizeTotalPrice) {
        this.sizeInfo = sizeInfo;
        this.volumePicBean = volumePicBean;
        this.sizeTotalPrice = sizeTotalPrice;
    }
}
