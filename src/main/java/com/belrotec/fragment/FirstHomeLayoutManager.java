/*
 * Builds one home page block from parsed layout data and appends it to a given container. The
 * constructor records the screen metrics. AddLayout then inflates a template, shows or hides its
 * title, and fills three image areas whose sizes and offsets are scaled from a 640-pixel-wide
 * design to the screen width. Each image gets a ClickListener that, when tapped, splits its
 * comma-separated target string and passes it to GoToActivity.
 */
package com.belrotec.fragment;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.android.bll.FirstHomeLayout1Analysis;
import com.belrotec.android.entity.NewCmsEntity;
import com.belrotec.utils.GoToActivity;
import com.belrotec.utils.ImageLoaderHelper;

public class FirstHomeLayoutManager {
    /**
     * Filled once in the constructor, so AddLayout does not see later changes in display size.
     */
    private DisplayMetrics dm = new DisplayMetrics();
    private Context context;
    private ViewGroup viewGroup;

    /**
     * Takes an Activity because its WindowManager is needed to read the display size.
     */
    public FirstHomeLayoutManager(Activity context, ViewGroup viewGroup) {
        this.context = context;
        this.viewGroup = viewGroup;

        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

    }

    /**
     * Each call inflates a fresh copy of the template and appends it, so two calls add two blocks;
     * a null layout adds nothing. house, picturelist, show1list, show2list and their image and
     * gototype arrays must be non-null, because they are dereferenced without checks.
     */
    public void AddLayout(FirstHomeLayout1Analysis.Layout1 layout) {
        if (layout != null) {
            ImageLoaderHelper.createFB(context);
            LayoutInflater inflater1 = LayoutInflater.from(context);
            // Inflated without a parent, so the template root's own layout_ attributes are not
            // applied; the container gives it default parameters in addView.
            View view1 = inflater1.inflate(R.layout.firsthome_layout1, null);
            TextView title = (TextView) view1.findViewById(R.id.title);
            ViewGroup picture = (ViewGroup) view1.findViewById(R.id.picture);
            ViewGroup layout1 = (ViewGroup) view1.findViewById(R.id.image_layout1);
            ViewGroup layout2 = (ViewGroup) view1.findViewById(R.id.image_layout2);
            ViewGroup layout3 = (ViewGroup) view1.findViewById(R.id.image_layout3);


            // When house.isShow is false, the title is collapsed and its text is left as it is in
            // the template.
            if (layout.house.isShow) {
                title.setVisibility(View.VISIBLE);
                title.setText(layout.house.title);

            } else {
                title.setVisibility(View.GONE);
            }


            NewCmsEntity picturelist = layout.picturelist;

            // The first area draws a full-width banner plus up to four half-width tiles in a
            // two-by-two grid inside image_layout1.
            if (picturelist.isShow) {
                picture.setVisibility(View.VISIBLE);

                // Indices from 5 upward match no case, so their ImageView and params are built and
                // then dropped without being shown.
                for (int i = 0; i < picturelist.image.length; i++) {
                    // Each image needs its own params object, because views keep a reference to
                    // it; sharing one would give every tile the last margins set.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    ImageView im1 = new ImageView(context);
                    switch (i) {
                        case 0:
                            ImageView ImageView1 = (ImageView) view1.findViewById(R.id.image1);
                            // Resizes the banner that is already in the template rather than
                            // creating a new one.
                            ViewGroup.LayoutParams imageParam = ImageView1.getLayoutParams();
                            imageParam.width = dm.widthPixels;
                            // Keeps a 640:280 shape. On a 1080-pixel screen the height is
                            // 1080*280/640 = 472.5, truncated to 472.
                            imageParam.height = imageParam.width * 280 / 640;
                            ImageView1.setLayoutParams(imageParam);
                            setImageAndUrl(ImageView1, picturelist.image, picturelist.gototype, i);
                            break;
                        case 1:

                            // Half the screen width. On a 1080-pixel screen the tile is 540 wide
                            // and 540*162/320 = 273.375, so 273 high.
                            params.width = dm.widthPixels * 320 / 640;
                            params.height = params.width * 162 / 320;

                            im1.setLayoutParams(params);
                            // FIT_XY stretches the image to fill the computed box exactly,
                            // ignoring the image's own aspect ratio.
                            im1.setScaleType(ImageView.ScaleType.FIT_XY);
                            setImageAndUrl(im1, picturelist.image, picturelist.gototype, i);

                            layout1.addView(im1);

                            break;
                        case 2:

                            params.width = dm.widthPixels * 320 / 640;
                            params.height = params.width * 162 / 320;
                            // A left margin of one tile width places this tile in the top-right
                            // cell.
                            params.setMargins(dm.widthPixels * 320 / 640, 0, 0, 0);

                            im1.setLayoutParams(params);
                            im1.setScaleType(ImageView.ScaleType.FIT_XY);
                            setImageAndUrl(im1, picturelist.image, picturelist.gototype, i);

                            layout1.addView(im1);
                            break;
                        case 3:

                            params.width = dm.widthPixels * 320 / 640;
                            params.height = params.width * 162 / 320;
                            // A top margin of one tile height moves the tile to the bottom-left
                            // cell.
                            params.setMargins(0, params.height, 0, 0);

                            im1.setLayoutParams(params);
                            im1.setScaleType(ImageView.ScaleType.FIT_XY);
                            setImageAndUrl(im1, picturelist.image, picturelist.gototype, i);

                            layout1.addView(im1);
                            break;
                        case 4:

                            params.width = dm.widthPixels * 320 / 640;
                            params.height = params.width * 162 / 320;
                            // Both margins together give the bottom-right cell.
                            params.setMargins(params.width, params.height, 0, 0);

                            im1.setLayoutParams(params);
                            im1.setScaleType(ImageView.ScaleType.FIT_XY);
                            setImageAndUrl(im1, picturelist.image, picturelist.gototype, i);

                            layout1.addView(im1);
                            break;
                    }
                }
            } else {
                picture.setVisibility(View.GONE);
            }

            NewCmsEntity show1list = layout.show1list;
            // The second and third areas repeat the same two-by-two grid without a banner, so only
            // indices 0 to 3 are placed.
            if (show1list.isShow) {
                layout2.setVisibility(View.VISIBLE);
                for (int i = 0; i < show1list.image.length; i++) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    ImageView im2 = new ImageView(context);
                    switch (i) {
                        case 0:
                            params.width = dm.widthPixels * 320 / 640;
                            params.height = params.width * 162 / 320;
                            im2.setLayoutParams(params);
                            im2.setScaleType(ImageView.ScaleType.FIT_XY);
                            setImageAndUrl(im2, show1list.image, show1list.gototype, i);
                            layout2.addView(im2);
                            break;
                        case 1:
                            params.width = dm.widthPixels * 320 / 640;
                            params.height = params.width * 162 / 320;
                            params.setMargins(dm.widthPixels * 320 / 640, 0, 0, 0);
                            im2.setLayoutParams(params);
                            im2.setScaleType(ImageView.ScaleType.FIT_XY);
                            setImageAndUrl(im2, show1list.image, show1list.gototype, i);
                            layout2.addView(im2);
                            break;
                        case 2:
                            params.width = dm.widthPixels * 320 / 640;
                            params.height = params.width * 162 / 320;
                            params.setMargins(0, params.height, 0, 0);
                            im2.setLayoutParams(params);
                            im2.setScaleType(ImageView.ScaleType.FIT_XY);
                            setImageAndUrl(im2, show1list.image, show1list.gototype, i);
                            layout2.addView(im2);
                            break;
                        case 3:
                            params.width = dm.widthPixels * 320 / 640;
                            params.height = params.width * 162 / 320;
                            params.setMargins(params.width, params.height, 0, 0);
                            im2.setLayoutParams(params);
                            im2.setScaleType(ImageView.ScaleType.FIT_XY);
                            setImageAndUrl(im2, show1list.image, show1list.gototype, i);
                            layout2.addView(im2);
                            break;
                    }
                }
            } else {
                // When hidden with GONE, the area stays in the hierarchy but takes no space.
                layout2.setVisibility(View.GONE);
            }

            NewCmsEntity show2list = layout.show2list;
            if (show2list.isShow) {
                layout3.setVisibility(View.VISIBLE);
                for (int i = 0; i < show2list.image.length; i++) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    ImageView im3 = new ImageView(context);
                    switch (i) {
                        case 0:
                            params.width = dm.widthPixels * 320 / 640;
                            params.height = params.width * 162 / 320;
                            im3.setLayoutParams(params);
                            im3.setScaleType(ImageView.ScaleType.FIT_XY);
                            setImageAndUrl(im3, show2list.image, show2list.gototype, i);
                            layout3.addView(im3);
                            break;
                        case 1:
                            params.width = dm.widthPixels * 320 / 640;
                            params.height = params.width * 162 / 320;
                            params.setMargins(dm.widthPixels * 320 / 640, 0, 0, 0);
                            im3.setLayoutParams(params);
                            im3.setScaleType(ImageView.ScaleType.FIT_XY);
                            setImageAndUrl(im3, show2list.image, show2list.gototype, i);
                            layout3.addView(im3);
                            break;
                        case 2:
                            params.width = dm.widthPixels * 320 / 640;
                            params.height = params.width * 162 / 320;
                            params.setMargins(0, params.height, 0, 0);
                            im3.setLayoutParams(params);
                            im3.setScaleType(ImageView.ScaleType.FIT_XY);
                            setImageAndUrl(im3, show2list.image, show2list.gototype, i);
                            layout3.addView(im3);
                            break;
                        case 3:
                            params.width = dm.widthPixels * 320 / 640;
                            params.height = params.width * 162 / 320;
                            params.setMargins(params.width, params.height, 0, 0);
                            im3.setLayoutParams(params);
                            im3.setScaleType(ImageView.ScaleType.FIT_XY);
                            setImageAndUrl(im3, show2list.image, show2list.gototype, i);
                            layout3.addView(im3);
                            break;
                    }
                }
            } else {
                layout3.setVisibility(View.GONE);
            }

            // Added last, after all three areas are filled.
            viewGroup.addView(view1);
        }
    }

    /**
     * The image and the click are bound separately. A shorter gototype array leaves the extra
     * images without a click action, and a shorter image array leaves a view blank but still
     * clickable.
     */
    private void setImageAndUrl(ImageView img, String[] str, String[] url, int i) {
        if(str.length>i)ImageLoaderHelper.setImageWithBg(img,str[i]);
        if(url.length>i)img.setOnClickListener(new ClickListener(url[i]));
    }

    /**
     * An inner class rather than a static one, so it can read the manager's context.
     */
    class ClickListener implements View.OnClickListener {
        private String goto_;
        private GoToActivity go;

        public ClickListener(String goto_) {
            this.goto_ = goto_;
            // One GoToActivity is created per listener, when the listener is built rather than on
            // each tap.
            go = new GoToActivity(context);
        }

        @Override
        public void onClick(View view) {
            // Only the first two comma-separated parts are used: a target "a,b,c" calls goTo("a",
            // "b", ""). A string with no comma has no second part, so url[1] throws
            // ArrayIndexOutOfBoundsException.
            String[] url = goto_.split(",");
            go.goTo(url[0], url[1], "");
        }
    }
}
