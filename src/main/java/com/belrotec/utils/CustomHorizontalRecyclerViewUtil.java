/*
 * Derives pixel sizes for horizontally scrolling item columns from the screen width, through one
 * lazily created shared instance. On a 1080-pixel-wide screen, getWidth gives 540 × 0.9 = 486,
 * getHigh gives 486 × 249 / 184 = 657, and getColumnWidth(context, 3) gives 360.
 */
package com.belrotec.utils;

import android.content.Context;

/**
 * 限时购的大小工具类
 *
 */

public class CustomHorizontalRecyclerViewUtil {

    private CustomHorizontalRecyclerViewUtil() {
    }

    private static CustomHorizontalRecyclerViewUtil viewUtil;

    public static CustomHorizontalRecyclerViewUtil getInstance() {
        if (viewUtil == null) {
            viewUtil = new CustomHorizontalRecyclerViewUtil();
        }
        return viewUtil;
    }


    public int getHigh(Context context, int columnWidth) {
        return getColumnWidth(context, columnWidth);
    }

    public int getColumnWidth(Context context, int columnWidth) {
        return Tools.getScreenResolution(context).widthPixels /
                columnWidth;
    }
    /**
     * 获得 每列图片的宽
     */
    public int getWidth(Context context) {
        // widthPixels/2 is integer division done before widening, so an odd width such as 1081
        // still yields 540.
        double width = Tools.getScreenResolution(context).widthPixels/2;
        return (int) (width*0.9);
    }
    /**
     * 获得 每列图片的高
     */
    public int getHigh(Context context) {
        return getWidth(context)*249/184;
    }
    /**
     * 根据高度获得 每列图片的宽
     */
    public int getWidthFromHigh(Context context,int high) {
        // Example: high 657 gives 657 × 184 / 249 = 485, minus 74 dp converted to pixels.
        return high*184/249 - DensityUtil.dip2px(context, 74);
    }


}
