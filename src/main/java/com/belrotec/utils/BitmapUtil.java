/*
 * Reads a drawable's pixel size without loading its pixels.
 */
package com.belrotec.utils;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

/**
 * Bitmap sizes without decoding the pixels.
 */
public class BitmapUtil {

    /** The decoded width and height (outWidth, outHeight) of a drawable. */
    public static BitmapFactory.Options getDecodeBounds(Resources res, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, decodeResource returns null and only fills the size fields, scaled
        // for the resource's density just as a full decode would be.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        return options;
    }
}
