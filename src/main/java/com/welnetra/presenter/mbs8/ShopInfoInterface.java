/*
 * Contract between the shop info editor view and its presenter: the presenter loads stroke data,
 * compresses and uploads a photo, and saves an edited canvas, and it reports each result through
 * the matching View callback.
 */
package com.welnetra.presenter.mbs8;

import com.welnetra.presenter.base.BaseMVPView;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ShopStrokesInfo;
import com.belrotec.android.entity.mbs8.shopdecoration.UrlData;
import com.belrotec.ui.hotView.CanvasModel;

import java.util.List;

public interface ShopInfoInterface {
    interface View extends BaseMVPView<Presenter> {

        void shopStrokesDataCallBack(Mbs8ShopStrokesInfo shopStrokesInfo);

        void compressPhotoSuccess(CanvasModel canvasModel);

        void saveDataCallBack(boolean success);

        void back();
    }

    interface Presenter {

        void getShopInfoPageData(String userID);

        void saveData(CanvasModel canvasModel, List<UrlData> list, String contentCode);

        void compressPhoto(String mLocalImagePath);
    }

}
