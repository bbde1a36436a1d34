/*
 * Contract for a single-picture hot area editor that follows the same load, photo compression and
 * save flow as the shop info contract but returns Mbs8BaseSpecialData. saveData is overloaded so a
 * canvas can be saved with either a content code or a special data object.
 */
package com.welnetra.presenter.mbs8;

import com.welnetra.presenter.base.BaseMVPView;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8BaseSpecialData;
import com.belrotec.android.entity.mbs8.shopdecoration.UrlData;
import com.belrotec.ui.hotView.CanvasModel;

import java.util.List;

public interface SinglePicHotAreaInterface {
    interface View extends BaseMVPView<Presenter> {
        void updateDataCallBack(Mbs8BaseSpecialData specialData);
        void shopStrokesDataCallBack(Mbs8BaseSpecialData shopStrokesInfo);

        void compressPhotoSuccess(CanvasModel canvasModel);

        void saveDataCallBack(boolean result);

        void back();
    }

    interface Presenter {

        void getShopInfoPageData(String userID);
        void saveData(CanvasModel canvasModel, List<UrlData> list, String contentCode);
        void saveData(CanvasModel canvasModel, List<UrlData> mListDatas, Mbs8BaseSpecialData specialData);

        void compressPhoto(String mLocalImagePath);
    }

}
