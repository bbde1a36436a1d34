// Stand-in for afinal's BitmapDisplayConfig (not served by any registry): how one image is shown.
package net.tsz.afinal.bitmap.core;

import android.graphics.Bitmap;

public class BitmapDisplayConfig {

    private int bitmapWidth;
    private int bitmapHeight;
    private Bitmap loadingBitmap;
    private Bitmap loadfailBitmap;

    /**
     * Set only here, unlike afinal's config, which has setters and an animation.
     */
    public BitmapDisplayConfig(int bitmapWidth, int bitmapHeight, Bitmap loadingBitmap, Bitmap loadfailBitmap) {
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;
        this.loadingBitmap = loadingBitmap;
        this.loadfailBitmap = loadfailBitmap;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public int getBitmapHeight() {
        return bitmapHeight;
    }

    public Bitmap getLoadingBitmap() {
        return loadingBitmap;
    }

    public Bitmap getLoadfailBitmap() {
        return loadfailBitmap;
    }
}
