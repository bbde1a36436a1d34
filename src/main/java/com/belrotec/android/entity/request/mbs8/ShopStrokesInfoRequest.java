/*
 * Builds one sign image for a request body: its pixel height and width, its URL and its hot block
 * list. It has setters only, so the values are never read back through getters.
 */
package com.belrotec.android.entity.request.mbs8;

import java.util.List;

/**
 * A shop sign image with its hot areas.
 */
public class ShopStrokesInfoRequest {

    private int ImgHeight;
    private int ImgWidth;
    private String ImgUrl;
    private List<HotBlockListDataRequest> HotBlockList;

    public void setImgHeight(int imgHeight) {
        ImgHeight = imgHeight;
    }

    public void setImgWidth(int imgWidth) {
        ImgWidth = imgWidth;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public void setHotBlockList(List<HotBlockListDataRequest> hotBlockList) {
        HotBlockList = hotBlockList;
    }
}
