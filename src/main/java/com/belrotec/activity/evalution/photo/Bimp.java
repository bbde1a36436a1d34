/*
 * Keeps the review-picture state in static lists that any caller can read and change, and decodes
 * image files at reduced size.
 */
package com.belrotec.activity.evalution.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for a review: their paths (drr, at most five) and decoded bitmaps (bmp) in
 * the same order; max is how many of drr have been decoded.
 */
public class Bimp {
    /**
     * Static, so the count is shared process-wide and lasts as long as the class stays loaded.
     */
    public static int max = 0;
    public static List<Bitmap> bmp = new ArrayList<Bitmap>();
    public static List<String> drr = new ArrayList<String>();

    /** Decodes the file scaled down to at most 1000 px a side. */
    public static Bitmap revitionImageSize(String path) throws IOException {
        return revitionImageSize(path, 1000);
    }

    /** Decodes the file scaled down by powers of two to at most maxSize px a side. */
    public static Bitmap revitionImageSize(String path, int maxSize) throws IOException {
        // A null path, or one that is not a regular file, fails at once with
        // FileNotFoundException.
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // This first pass fills only outWidth and outHeight and loads no pixels.
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        while (o.outWidth / sample > maxSize || o.outHeight / sample > maxSize) sample *= 2;
        o.inJustDecodeBounds = false;
        // The sampled decode yields about width/sample by height/sample pixels, keeping memory
        // near the target size.
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }
}
