/*
 * Serializable record of one image: its id, thumbnail path, original path, and a selection flag
 * that defaults to false.
 */
package com.belrotec.activity.evalution.photo;

import java.io.Serializable;

/**
 * 图片
 */
public class ImageItem implements Serializable {

    public String imageId;// 图片id
    public String thumbnailPath;// 缩略图路径
    public String imagePath;// 原始图片路径
    public boolean isSelected = false;// 是否被选中
}
