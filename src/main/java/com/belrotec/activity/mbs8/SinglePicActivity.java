/*
 * Edits one picture record through plain fields. The presenter loads the record by content code,
 * shopStrokesDataCallBack rebuilds the form from it, and save copies the fields back into the same
 * Mbs8Image before passing it to the presenter. An updated record returned after a save comes
 * through updateDataCallBack and redraws the form the same way; a compressed photo only refreshes
 * the URL and size fields.
 */
package com.belrotec.activity.mbs8;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.welnetra.presenter.mbs8.SinglePicInterface;
import com.welnetra.presenter.mbs8.SinglePicNoHotPresenter;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Image;

/**
 * Editor of the single picture module (004): the picture, its size and its link.
 */
public class SinglePicActivity extends Mbs8ModuleEditActivity implements SinglePicInterface.View {

    private SinglePicNoHotPresenter mPresenter;
    /**
     * The record being edited; the fields are written back into this object, so its other
     * properties are kept on save.
     */
    private Mbs8Image mImage;
    private EditText mUrl, mWidth, mHeight;
    private TextView mLink;

    public static void launch(Context context, String contentCode) {
        start(context, SinglePicActivity.class, contentCode);
    }

    @Override
    protected void load() {
        mPresenter = new SinglePicNoHotPresenter(this);
        mPresenter.getShopInfoPageData(mContentCode);
    }

    @Override
    public void shopStrokesDataCallBack(Mbs8Image mbs8Image) {
        // A null response yields an empty Mbs8Image, so the form still appears. The content code
        // is stamped in either case, so the save targets this module.
        mImage = mbs8Image == null ? new Mbs8Image() : mbs8Image;
        mImage.ContentCode = mContentCode;
        // Clears the earlier fields so that reloading after a save does not stack a second form.
        mList.removeAllViews();
        mUrl = field("图片地址", mImage.Url);
        mWidth = field("宽度", mImage.Width);
        mHeight = field("高度", mImage.Height);
        mLink = linkField("链接", mImage.Action, null);
    }

    @Override
    public void updateDataCallBack(Mbs8Image mbs8Image) {
        shopStrokesDataCallBack(mbs8Image);
    }

    @Override
    public void compressPhotoSuccess(Mbs8Image item) {
        // Skipped until the form exists, because mUrl, mWidth and mHeight are created only in
        // shopStrokesDataCallBack.
        if (mImage != null && item != null) {
            mUrl.setText(item.Url);
            mWidth.setText(String.valueOf(item.Width));
            mHeight.setText(String.valueOf(item.Height));
        }
    }

    @Override
    protected void save() {
        // Without a loaded record the fields do not exist, so they are not read.
        if (mImage != null) {
            mImage.Url = text(mUrl);
            mImage.Width = number(mWidth);
            mImage.Height = number(mHeight);
            mImage.Action = link(mLink);
        }
        mPresenter.saveData(mImage);
    }
}
