/*
 * Loads the carousel through the presenter, appends one blank slide, and shows the size rows plus
 * one picture row per slide. Save writes the boxes back into the same object by index and hands it
 * to saveData.
 */
package com.belrotec.activity.mbs8;

import android.content.Context;
import android.widget.EditText;

import com.welnetra.presenter.mbs8.PicCircleInterface;
import com.welnetra.presenter.mbs8.PicCirclePresenter;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8CarouselData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8CarouselDataImgData;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor of the carousel module (003): its size and each slide's picture. A blank slide row at
 * the end adds a picture; slides without a picture are not saved.
 */
public class PicCircleActivity extends Mbs8ModuleEditActivity implements PicCircleInterface.View {

    private PicCirclePresenter mPresenter;
    private Mbs8CarouselData mData;
    private EditText mWidth, mHeight;
    private final List<EditText> mPics = new ArrayList<>();

    public static void launch(Context context, String contentCode) {
        start(context, PicCircleActivity.class, contentCode);
    }

    @Override
    protected void load() {
        mPresenter = new PicCirclePresenter(this);
        mPresenter.getCarouselData(mContentCode);
    }

    @Override
    public void tabDataCallBack(Mbs8CarouselData layoutDetailData) {
        mData = layoutDetailData == null ? new Mbs8CarouselData() : layoutDetailData;
        // The content code from the intent is stamped on the object, including a fresh one, so
        // save targets this module.
        mData.ContentCode = mContentCode;
        if (mData.Detail == null) {
            mData.Detail = new ArrayList<>();
        }
        // The blank slide is appended on every load, so a reload adds a new one after the saved
        // slides.
        mData.Detail.add(new Mbs8CarouselDataImgData(mContentCode, null));
        mList.removeAllViews();
        mPics.clear();
        mWidth = field("宽度", mData.Width);
        mHeight = field("高度", mData.Height);
        for (int i = 0; i < mData.Detail.size(); i++) {
            // Boxes are added in the same order as Detail, so box i belongs to slide i.
            mPics.add(field("图片" + (i + 1), mData.Detail.get(i).ImgUrl));
        }
    }

    @Override
    protected void save() {
        if (mData != null) {
            // Sizes that are not whole numbers become 0.
            mData.Width = number(mWidth);
            mData.Height = number(mHeight);
            for (int i = 0; i < mPics.size(); i++) {
                // Every slide, the blank one included, gets its box's trimmed text. An untouched
                // blank slide keeps an empty address.
                mData.Detail.get(i).ImgUrl = text(mPics.get(i));
            }
        }
        mPresenter.saveData(mData);
    }
}
