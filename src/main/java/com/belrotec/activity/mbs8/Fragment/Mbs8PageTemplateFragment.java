/*
 * newInstance stores the address and the template's width and height in the arguments.
 * onCreateView builds an ImageView that measures its own height from them, stretches the picture
 * to that box with FIT_XY, and loads the address through ImageLoaderHelper.setImageWithBg.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrotec.utils.ImageLoaderHelper;

/**
 * Picture of one page template, as wide as the page and as high as the template's proportions give.
 */
public class Mbs8PageTemplateFragment extends Fragment {
    /**
     * Argument keys shared by newInstance and onCreateView; both must use the same ones.
     */
    private static final String URL = "url";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";

    public static Mbs8PageTemplateFragment newInstance(String url, int width, int height) {
        Mbs8PageTemplateFragment fragment = new Mbs8PageTemplateFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putInt(WIDTH, width);
        args.putInt(HEIGHT, height);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        ImageView image = new ImageView(getActivity()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Height is the available width times the template height divided by the template
                // width, in integer arithmetic. A width of 1080 with a 750 by 1334 template gives
                // 1440720 / 750 = 1920. With a template width of 0 or less, the height offered by
                // the parent is used instead.
                int w = MeasureSpec.getSize(widthMeasureSpec);
                int tw = args.getInt(WIDTH);
                setMeasuredDimension(w, tw > 0 ? w * args.getInt(HEIGHT) / tw : MeasureSpec.getSize(heightMeasureSpec));
            }
        };
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoaderHelper.setImageWithBg(image, args.getString(URL));
        return image;
    }
}
