/*
 * Lays out one horizontal row: the title text, an avatar strip that takes the spare width, and the
 * more icon. The icon starts hidden, and this class never shows it; only callers can, through the
 * public field. Each setImgs call rebuilds the strip from the URL list and wires every avatar to
 * report its position to the listener set with setOnHeaderClickListener.
 */
package com.belrotec.activity.moonzone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.ui.CircleImageView;
import com.belrotec.utils.ImageLoaderHelper;

import java.util.List;

/**
 * A row of the likers: a title ("N人赞过"), their avatars (a click on one reports its index) and a
 * "more" icon.
 */
public class MoonZoneDetailImagesView extends LinearLayout {
    /**
     * At most this many avatars are shown; with nine URLs, only the first six appear.
     */
    private static final int MAX_IMGS = 6;
    private final TextView tvTitle;
    private final LinearLayout layoutImgs;
    public ImageView iv_more_praise_icon;
    private OnHeaderClickListener mListener;

    public interface OnHeaderClickListener {
        void clickHeader(int featureBtnIndex);
    }

    public MoonZoneDetailImagesView(Context context) {
        this(context, null);
    }

    public MoonZoneDetailImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        tvTitle = new TextView(context);
        addView(tvTitle);
        layoutImgs = new LinearLayout(context);
        addView(layoutImgs, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        iv_more_praise_icon = new ImageView(context);
        iv_more_praise_icon.setImageResource(R.drawable.top_right_more);
        iv_more_praise_icon.setVisibility(GONE);
        addView(iv_more_praise_icon);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mListener = listener;
    }

    public void setTitlteText(String text) {
        tvTitle.setText(text);
    }

    public void setImgs(List<String> urls) {
        // The old avatars are removed first, so repeated calls replace the strip rather than add
        // to it.
        layoutImgs.removeAllViews();
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.size() && i < MAX_IMGS; i++) {
            final int index = i;
            ImageView img = new CircleImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            // The gap is a sixth of the avatar size: at density 3.0 the avatar is 90 pixels wide
            // with a 15-pixel gap.
            lp.leftMargin = size / 6;
            layoutImgs.addView(img, lp);
            ImageLoaderHelper.setImageWithBg(img, urls.get(i), R.drawable.new_user_icon);
            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after setImgs still receives
                    // the index.
                    if (mListener != null)
                        mListener.clickHeader(index);
                }
            });
        }
    }
}
