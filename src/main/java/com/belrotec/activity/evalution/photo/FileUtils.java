/*
 * Passes a review picture's bitmap and file name straight to Tools.saveBitmap and returns the path
 * that it gives back.
 */
package com.belrotec.activity.evalution.photo;

import android.graphics.Bitmap;

import com.belrotec.utils.Tools;

/**
 * Files of the review pictures.
 */
public class FileUtils {

    /** Saves the bitmap as name.jpg in the app's picture folder; its path, or "" on failure. */
    public static String saveBitmap(Bitmap bm, String name) {
        return Tools.saveBitmap(bm, name);
    }
}
