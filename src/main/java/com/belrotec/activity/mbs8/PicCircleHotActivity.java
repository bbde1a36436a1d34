/*
 * Loads the carousel with hot areas, appends one blank slide, and shows the size rows plus three
 * boxes per slide: picture, width and height. Save writes the boxes back into the same slide
 * objects, found by position, and leaves every slide's hot areas as loaded before calling
 * saveData.
 */
package com.belrotec.activity.mbs8;

import android.content.Context;
import android.widget.EditText;

import com.welnetra.presenter.mbs8.PicCircleHotInterface;
import com.welnetra.presenter.mbs8.PicCircleHotPresenter;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8BaseSpecialData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8LunBoZhuanTiData;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor of the carousel with hot areas module (008): its size and each slide's picture and
 * picture size; the slides' hot areas are kept as loaded. A blank slide row at the end adds a
 * slide; slides without a picture or size are not saved.
 */
public class PicCircleHotActivity extends Mbs8ModuleEditActivity implements PicCircleHotInterface.View {

    private PicCircleHotPresenter mPresenter;
    private Mbs8LunBoZhuanTiData mData;
    private EditText mWidth, mHeight;
    private final List<EditText> mSlides = new ArrayList<>();

    public static void launch(Context context, String contentCode) {
        start(context, PicCircleHotActivity.class, contentCode);
    }

    @Override
    protected void load() {
        mPresenter = new PicCircleHotPresenter(this);
        mPresenter.getCarouselData(mContentCode);
    }

    @Override
    public void tabDataCallBack(Mbs8LunBoZhuanTiData layoutDetailData) {
        mData = layoutDetailData == null ? new Mbs8LunBoZhuanTiData() : layoutDetailData;
        mData.ContentCode = mContentCode;
        if (mData.Detail == null) {
            mData.Detail = new ArrayList<>();
        }
        // The blank slide is appended on every load, so a reload adds a new one after the saved
        // slides.
        mData.Detail.add(new Mbs8BaseSpecialData(mContentCode));
        mList.removeAllViews();
        mSlides.clear();
        mWidth = field("宽度", mData.Width);
        mHeight = field("高度", mData.Height);
        for (int i = 0; i < mData.Detail.size(); i++) {
            Mbs8BaseSpecialData d = mData.Detail.get(i);
            // The three boxes per slide go in a fixed order (address, width, height), which save
            // relies on.
            mSlides.add(field("图片" + (i + 1), d.ImgUrl));
            mSlides.add(field("图片" + (i + 1) + "宽度", d.ImgWidth));
            mSlides.add(field("图片" + (i + 1) + "高度", d.ImgHeight));
        }
    }

    @Override
    protected void save() {
        if (mData != null) {
            mData.Width = number(mWidth);
            mData.Height = number(mHeight);
            // Slide i's boxes sit at 3i, 3i+1 and 3i+2. For example, the second slide (i=1) uses
            // boxes 3, 4 and 5.
            for (int i = 0; i < mData.Detail.size(); i++) {
                Mbs8BaseSpecialData d = mData.Detail.get(i);
                d.ImgUrl = text(mSlides.get(3 * i));
                // Widths and heights that are not whole numbers are saved as 0.
                d.ImgWidth = number(mSlides.get(3 * i + 1));
                d.ImgHeight = number(mSlides.get(3 * i + 2));
            }
        }
        mPresenter.saveData(mData);
    }
}
