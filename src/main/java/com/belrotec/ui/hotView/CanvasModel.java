package com.belrotec.ui.hotView;

import java.util.List;

/**
 * 热区画布：底图（地址与像素宽高）、画布的显示宽高，以及画布上的热区。
 */
public class CanvasModel {

    public int canvasWidth;
    public int canvasHeight;

    private final String imgUrl;
    private final int imgHeight;
    private final int imgWidth;
    private List<HotViewModel> hotViewModels;

    public CanvasModel(String imgUrl, int imgHeight, int imgWidth) {
        this.imgUrl = imgUrl;
        this.imgHeight = imgHeight;
        this.imgWidth = imgWidth;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public List<HotViewModel> getHotViewModels() {
        return hotViewModels;
    }

    public void setHotViewModels(List<HotViewModel> hotViewModels) {
        this.hotViewModels = hotViewModels;
    }
}
