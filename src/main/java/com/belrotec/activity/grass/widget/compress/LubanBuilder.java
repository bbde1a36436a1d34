/*
 * Holds image compression settings: cache directory, output format, gear and size limits. They
 * default to JPEG and gear 3, and the three limits stay zero until assigned.
 */
package com.belrotec.activity.grass.widget.compress;

import android.graphics.Bitmap;

import java.io.File;

class LubanBuilder {

    File cacheDir;

    Bitmap.CompressFormat compressFormat; // 压缩后的图片格式（默认是JPEG）

    int gear; //  压缩档次（默认是3）

    int maxHeight;

    int maxWidth;
    int maxSize; //  图片的最大值

    LubanBuilder(File cacheDir) {
        this.cacheDir = cacheDir; // 图片压缩路径
        this.compressFormat = Bitmap.CompressFormat.JPEG;
        this.gear = 3;
    }
}
