/*
 * Builds the detail head entirely in code as a vertical stack: a user row, then the picture, then
 * the label text. Each child view is kept in a public field for the caller to fill. The row and
 * its sizes are fixed in the constructor. setImgPicUrl and setImgUserUrl only hand URLs to
 * ImageLoaderHelper, and the picture's height changes only when a positive height is passed.
 */
package com.belrotec.activity.moonzone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.ui.CircleImageView;
import com.belrotec.utils.ImageLoaderHelper;

/**
 * Head of a moon-zone detail: the author's avatar, name and follow button, the picture and its
 * labels.
 */
public class MoonZoneDetailHeadView extends LinearLayout {
    public ImageView imgUser;
    public TextView tvUserName;
    public TextView tvFocus;
    public ImageView imgPic;
    public TextView tvLable;

    public MoonZoneDetailHeadView(Context context) {
        this(context, null);
    }

    public MoonZoneDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout user = new LinearLayout(context);
        imgUser = new CircleImageView(context);
        imgUser.setId(R.id.imgUser);
        // This is 40 dp converted to pixels and truncated; at density 2.0 the avatar is 80 by 80
        // pixels.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        user.addView(imgUser, new LayoutParams(size, size));
        tvUserName = new TextView(context);
        // A zero width with weight 1 gives the name all the space the avatar leaves over, which
        // pushes the follow text to the row's right end.
        user.addView(tvUserName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvFocus = new TextView(context);
        tvFocus.setText("关注");
        user.addView(tvFocus);
        addView(user);
        imgPic = new ImageView(context);
        imgPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imgPic, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvLable = new TextView(context);
        addView(tvLable);
    }

    /** Shows the picture; a height above 0 sets the picture's height in pixels. */
    public void setImgPicUrl(String url, int height) {
        // A height of 0 or less keeps the picture's last height, which is WRAP_CONTENT until a
        // positive height has been set.
        if (height > 0) {
            ViewGroup.LayoutParams lp = imgPic.getLayoutParams();
            lp.height = height;
            imgPic.setLayoutParams(lp);
        }
        ImageLoaderHelper.setImageWithBg(imgPic, url);
    }

    public void setImgUserUrl(String url) {
        ImageLoaderHelper.setImageWithBg(imgUser, url, R.drawable.new_user_icon);
    }
}
