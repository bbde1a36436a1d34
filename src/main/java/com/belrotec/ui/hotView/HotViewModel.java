package com.belrotec.ui.hotView;

/**
 * 热区：在画布上的位置与大小（像素），以及相对画布的比例（0-1，加载已保存热区时使用）。
 */
public class HotViewModel {

    private int left;
    private int top;
    private int width;
    private int height;
    private double leftPercent;
    private double topPercent;
    private double widthPercent;
    private double heightPercent;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getLeftPercent() {
        return leftPercent;
    }

    public double getTopPercent() {
        return topPercent;
    }

    public double getWidthPercent() {
        return widthPercent;
    }

    public double getHeightPercent() {
        return heightPercent;
    }
}
