/*
 * Static helpers that decode bitmaps from resources or a URL and write them to files as JPEG or
 * PNG, each returning null, false or "" instead of throwing.
 */
package com.belrotec.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loading and saving of bitmaps.
 */
public class ImageTools {

    public static Bitmap getBitmapById(Context context, int resId) {
        // Decoding a resource scales it for the screen density; the result is null when the
        // resource cannot be decoded.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** Downloads and decodes the image (network call, not on the main thread); null on failure. */
    public static Bitmap getUrlBitmap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting gives up after 10 seconds. Any failure returns null, including an error
            // response, for which getInputStream throws.
            conn.setConnectTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                // The stream is closed by try-with-resources; decodeStream gives null when the
                // data is not an image.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the bitmap as a JPEG to the path. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) return false;
        File file = new File(path);
        // Missing parent folders are created first so that the stream can open.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // 100 is the highest JPEG quality; the return value is compress's own result.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Saves the bitmap in the folder as name.png or, with asJpg, name.jpg; returns the file's path,
     * or "" on failure.
     */
    public static String savePhotoToSDCard(Bitmap bitmap, String dir, String name, boolean asJpg) {
        if (bitmap == null) return "";
        File folder = new File(dir);
        // The result of mkdirs is not checked; if the folder cannot be made, opening the stream
        // fails and "" comes back.
        folder.mkdirs();
        File file = new File(folder, name + (asJpg ? ".jpg" : ".png"));
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality is ignored for PNG, since PNG is lossless.
            if (bitmap.compress(asJpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out))
                return file.getAbsolutePath();
        } catch (Exception ignored) {
        }
        return "";
    }
}
