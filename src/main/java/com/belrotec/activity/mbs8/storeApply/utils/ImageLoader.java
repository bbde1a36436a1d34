/*
 * Decodes a local picture file and shows it at once on the calling thread, through one shared
 * instance.
 */
package com.belrotec.activity.mbs8.storeApply.utils;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Shows a local picture file in an image view at once: the store application's callers fill the
 * first empty slot and decide the next one by whether a slot holds a drawable.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(String path, ImageView imageView) {
        // The file is decoded at full size. When it can't be decoded the bitmap is null and the
        // view is left empty, which callers read as a free slot.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
