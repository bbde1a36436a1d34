/*
 * Connects the single picture with hot areas module to the shared module editor through
 * SinglePicHotAreaPresenter. load fetches the module by content code. The first load and the
 * answer to a save are both shown with showHotPicture, and a compressed photo is shown with
 * showCanvas. save builds the canvas and its links through hotCanvas and passes them, with the
 * content code, to the presenter.
 */
package com.belrotec.activity.mbs8;

import android.content.Context;

import com.welnetra.presenter.mbs8.SinglePicHotAreaInterface;
import com.welnetra.presenter.mbs8.SinglePicHotAreaPresenter;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8BaseSpecialData;
import com.belrotec.android.entity.mbs8.shopdecoration.UrlData;
import com.belrotec.ui.hotView.CanvasModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor of the single picture with hot areas module (005).
 */
public class SinglePicHotAreaActivity extends Mbs8ModuleEditActivity implements SinglePicHotAreaInterface.View {

    /**
     * Set in load; save and the callbacks assume it already exists.
     */
    private SinglePicHotAreaPresenter mPresenter;

    public static void launch(Context context, String contentCode) {
        start(context, SinglePicHotAreaActivity.class, contentCode);
    }

    @Override
    protected void load() {
        mPresenter = new SinglePicHotAreaPresenter(this);
        mPresenter.getShopInfoPageData(mContentCode);
    }

    @Override
    protected void save() {
        // hotCanvas(links) runs before saveData, so the presenter receives whatever links were
        // added to this list.
        List<UrlData> links = new ArrayList<>();
        mPresenter.saveData(hotCanvas(links), links, mContentCode);
    }

    @Override
    public void shopStrokesDataCallBack(Mbs8BaseSpecialData shopStrokesInfo) {
        showHotPicture(shopStrokesInfo);
    }

    @Override
    public void updateDataCallBack(Mbs8BaseSpecialData specialData) {
        // Redraws from the server's answer after a save, through the same path as the first load.
        showHotPicture(specialData);
    }

    @Override
    public void compressPhotoSuccess(CanvasModel canvasModel) {
        showCanvas(canvasModel);
    }
}
