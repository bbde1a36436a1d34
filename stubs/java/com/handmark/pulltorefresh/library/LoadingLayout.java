// Stand-in for Android-PullToRefresh (not served by any registry): the header/footer shown while pulling.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class LoadingLayout extends LinearLayout implements ILoadingLayout {
    private final ImageView image;
    private final TextView label, subLabel;
    private CharSequence pullLabel, refreshingLabel, releaseLabel;

    LoadingLayout(Context context, boolean header) {
        super(context);
        setGravity(Gravity.CENTER);
        image = new ImageView(context);
        // Hidden until a drawable is set, where the library shows its own default indicator image.
        image.setVisibility(View.GONE);
        addView(image);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        label = new TextView(context);
        subLabel = new TextView(context);
        subLabel.setVisibility(View.GONE);
        texts.addView(label);
        texts.addView(subLabel);
        addView(texts);
        // These are fixed Chinese labels, where the library reads its defaults from its string
        // resources.
        pullLabel = header ? "下拉刷新" : "上拉加载更多";
        refreshingLabel = "正在加载...";
        releaseLabel = "放开以刷新";
        label.setText(pullLabel);
    }

    void pullToRefresh() { label.setText(pullLabel); }

    void releaseToRefresh() { label.setText(releaseLabel); }

    void refreshing() { label.setText(refreshingLabel); }

    void reset() { label.setText(pullLabel); }

    @Override
    public void setLastUpdatedLabel(CharSequence text) {
        subLabel.setText(text);
        subLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        image.setImageDrawable(drawable);
        image.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence text) { pullLabel = text; label.setText(text); }

    @Override
    public void setRefreshingLabel(CharSequence text) { refreshingLabel = text; }

    @Override
    public void setReleaseLabel(CharSequence text) { releaseLabel = text; }
}
