/*
 * Shows one image, loaded by Glide from the URL passed to newInstance. The URL is stored in the
 * arguments under "url", so it survives recreation. onCreate reads it back, onActivityCreated
 * starts the load, and a tap on the image finishes the host activity.
 */
package com.belrotec.activity.live.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.belrotec.R;

public class ImageDetailFragment extends Fragment {

    private String mImageUrl;
    private ImageView mImageView;
    private ProgressBar progressBar;
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the URL stays null.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        mImageView = (ImageView) v.findViewById(R.id.iv_live_ex);
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the whole activity, not just this fragment, is the way out of the
                // viewer.
                getActivity().finish();
            }
        });
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setImage(mImageUrl, mImageView);
        // The spinner is hidden as soon as the load is requested, not when the image arrives,
        // since Glide loads asynchronously.
        progressBar.setVisibility(View.GONE);
    }


    //设置图片
    private void setImage(String path, ImageView imv) {
        String t = String.valueOf(System.currentTimeMillis());
        Glide.with(getContext())
                .load(path)
                .crossFade()
                .into(imv);
    }
}
