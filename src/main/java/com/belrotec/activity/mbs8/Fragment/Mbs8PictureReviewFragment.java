/*
 * newInstance stores the picture address under "picUrl", and onCreateView reads it back and shows
 * it fit-centred through ImageLoaderHelper.setImageWithBg. Deletion is left to the host, which
 * receives long presses only if it implements OnDeleteListener.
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
 * One picture of the picture preview. A long press asks the host activity, when it is an
 * OnDeleteListener, to delete the picture.
 */
public class Mbs8PictureReviewFragment extends Fragment {
    private static final String PIC_URL = "picUrl";

    public static Mbs8PictureReviewFragment newInstance(String picUrl) {
        Mbs8PictureReviewFragment fragment = new Mbs8PictureReviewFragment();
        Bundle args = new Bundle();
        args.putString(PIC_URL, picUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String picUrl = getArguments().getString(PIC_URL);
        ImageView image = new ImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoaderHelper.setImageWithBg(image, picUrl);
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // When the host is not a listener, returning false leaves the long press
                // unconsumed for other handlers. The address passed is the one captured when the
                // view was created.
                if (getActivity() instanceof OnDeleteListener) {
                    ((OnDeleteListener) getActivity()).onDelete(picUrl);
                    return true;
                }
                return false;
            }
        });
        return image;
    }

    /**
     * Receives the address of the long-pressed picture; removing it from the preview is up to the
     * implementer.
     */
    public interface OnDeleteListener {
        void onDelete(String currentPicUrl);
    }
}
