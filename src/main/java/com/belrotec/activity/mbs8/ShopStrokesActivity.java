/*
 * Connects the shop strokes module to the shared module editor. load creates a ShopInfoPresenter
 * and asks it for the module by content code. The presenter answers through the two view
 * callbacks, which pass the data to the base class's hot picture and canvas display. save collects
 * the hot canvas and its links and hands them, with the content code, back to the presenter.
 */
package com.belrotec.activity.mbs8;

import android.content.Context;

import com.welnetra.presenter.mbs8.ShopInfoInterface;
import com.welnetra.presenter.mbs8.ShopInfoPresenter;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopStrokesInfo;
import com.belrotec.android.entity.mbs8.shopdecoration.UrlData;
import com.belrotec.ui.hotView.CanvasModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Editor of the shop strokes module (001): its picture and the links of its hot areas.
 */
public class ShopStrokesActivity extends Mbs8ModuleEditActivity implements ShopInfoInterface.View {

    /**
     * Created in load, so save depends on load having run first.
     */
    private ShopInfoPresenter mPresenter;

    public static void launch(Context context, String contentCode) {
        start(context, ShopStrokesActivity.class, contentCode);
    }

    @Override
    protected void load() {
        mPresenter = new ShopInfoPresenter(this);
        mPresenter.getShopInfoPageData(mContentCode);
    }

    @Override
    protected void save() {
        // hotCanvas(links) is evaluated before saveData is called, so any links it adds to this
        // list are saved together with the canvas.
        List<UrlData> links = new ArrayList<>();
        mPresenter.saveData(hotCanvas(links), links, mContentCode);
    }

    @Override
    public void shopStrokesDataCallBack(Mbs8ShopStrokesInfo shopStrokesInfo) {
        showHotPicture(shopStrokesInfo);
    }

    @Override
    public void compressPhotoSuccess(CanvasModel canvasModel) {
        showCanvas(canvasModel);
    }
}
