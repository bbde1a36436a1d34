/*
 * Contract between a single-picture view and its presenter. The presenter loads shop page data by
 * code, saves an Mbs8Image and compresses a photo, and the view receives the results through its
 * callbacks.
 */
package com.welnetra.presenter.mbs8;

import com.welnetra.presenter.base.BaseMVPView;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Image;

public interface SinglePicInterface {

    interface View extends BaseMVPView<SinglePicInterface.Presenter> {
        void updateDataCallBack(Mbs8Image mbs8Image);
        void shopStrokesDataCallBack(Mbs8Image mbs8Image);
        void saveDataCallBack(boolean result);
        void compressPhotoSuccess(Mbs8Image item);
        void back();
    }

    interface Presenter {
        void getShopInfoPageData(String code);
        void saveData(Mbs8Image mbs8Image);
        void compressPhoto(String imagePath);
    }
}
