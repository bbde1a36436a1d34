package com.belrotec.activity.evalution.photo;

import java.util.List;

/**
 * Description 要加载相册的图片所在的文件夹 -- 实体类
 */
public class ImageBucket {
    /**
     * Counts start at 0 until images are added.
     */
    public int count = 0;// 文件中图片的数量
    public String bucketName;// 文件夹名称
    public boolean selected;// 是否被选中
    public List<ImageItem> imageList;// 文件夹内的图片
}
