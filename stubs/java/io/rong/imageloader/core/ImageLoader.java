// Stand-in for the IM service SDK (a service not rebuilt here): its image loader, handed on to the served image library.
package io.rong.imageloader.core;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String uri, ImageView imageView) {
        Glide.with(imageView.getContext()).load(uri).into(imageView);
    }
}
