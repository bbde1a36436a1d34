/*
 * A vertical block with a title, read from an XML attribute, and an image loaded by URL. initUI
 * reads the title, recycles the attributes, inflates the layout, binds the title and image views,
 * and then sets the title. The image stays empty until setImage passes a URL to
 * ImageLoaderHelper.setImageWithBg for the bound image view.
 */
package com.belrotec.activity.customizedMgmt.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.ui.BaseLinearLayout;
import com.belrotec.utils.ImageLoaderHelper;

public class VolumePicReferenceView extends BaseLinearLayout {
    private TextView mTvTitle;
    private ImageView mIvReference;
    private String mTitle;
    public VolumePicReferenceView(Context context) {
        super(context);
    }

    public VolumePicReferenceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VolumePicReferenceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initUI(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.VolumePicReferenceView);
        mTitle = getTextString(ta, 0);
        ta.recycle();
        doActionFindView();
        doActionSetResource();
    }

    private void doActionFindView() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.customized_volume_pic_reference_layout, this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvReference = (ImageView) findViewById(R.id.iv_reference);
    }

    private void doActionSetResource() {
        // Must run after doActionFindView, since mTvTitle is null until the layout is inflated and
        // bound.
        mTvTitle.setText(mTitle);
    }

    public void setImage(String imageUrl) {
        ImageLoaderHelper.setImageWithBg(mIvReference, imageUrl, null);
    }
}
