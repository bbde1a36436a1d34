/*
 * Converts between dp, sp and pixels using the display metrics, and scales sizes from a design
 * draft to the screen by cross-multiplying with the screen width or height.
 */
package com.belrotec.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Unit conversion and sizes scaled from a design draft to this screen.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel; 10 dp at density
        // 2.75 is 27.5 px, which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /** Screen width in pixels. */
    public static int getWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /** Screen height in pixels. */
    public static int getHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The given share of the screen height, in pixels. */
    public static int HeightRate(Context context, float rate) {
        // The product is truncated; a rate of 0.5 on a screen 1920 high gives 960.
        return (int) (getHeight(context) * rate);
    }

    /** A width of px on a draft baseWidth wide, scaled to this screen's width. */
    public static int pxWidthRate(Context context, int px, int baseWidth) {
        // Multiplying before dividing keeps precision: 100 px on a draft 750 wide becomes 144 px
        // on a screen 1080 wide. baseWidth must not be 0.
        return getWidth(context) * px / baseWidth;
    }

    /** A height of px on a draft baseHeight high, scaled to this screen's height. */
    public static int pxHeightRate(Context context, int px, int baseHeight) {
        return getHeight(context) * px / baseHeight;
    }

    /**
     * Height of a block width x height on a draft baseWidth wide, once the draft is scaled to the
     * screen width.
     */
    public static int heightrate2(Context context, int width, int height, int baseWidth) {
        // The product is taken as a long so that large heights cannot overflow an int; a height of
        // 400 on a 750 draft gives 576 on a screen 1080 wide.
        return (int) ((long) getWidth(context) * height / baseWidth);
    }

    /** The height that keeps the ratio width : height at the given real width. */
    public static int widthToHeightOfRate(int realWidth, float width, float height) {
        // A width of 0 or less returns 0 instead of dividing by zero; a real width of 1080 at 16 :
        // 9 gives 607 after truncation.
        if (width <= 0) return 0;
        return (int) (realWidth * height / width);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
