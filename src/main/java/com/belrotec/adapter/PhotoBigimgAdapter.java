/*
 * Shows one big picture per url, loaded through ImageLoaderHelper into an ImageView that fills its
 * parent.
 */
package com.belrotec.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.belrotec.utils.ImageLoaderHelper;

import java.util.List;

/**
 * Big pictures of a gallery, one full-size image per url.
 */
public class PhotoBigimgAdapter extends ArrayAdapter<String> {

    public PhotoBigimgAdapter(Context context, List<String> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a convertView that is an ImageView, otherwise builds a new one.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
        // Gallery.LayoutParams fill the parent both ways; FIT_CENTER then shows the whole picture
        // at its own aspect ratio.
        image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderHelper.setImageWithBg(image, getItem(position));
        return image;
    }
}
