/*
 * Declares a presenter contract of five requests, taking a type code, template data or an image
 * path, and a view contract whose callbacks receive template data, a save result, a picture
 * template list and a CanvasModel.
 */
package com.welnetra.presenter.mbs8;

import com.welnetra.presenter.base.BaseMVPView;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8PicTemplate;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8TemplateData;
import com.belrotec.ui.hotView.CanvasModel;

import java.util.List;

public interface SinglePicHotTemplateInterface {
    interface Presenter {

        void getTemplateData(String typeCode);

        void getUserTemplateData(String typeCode);

        void saveData(Mbs8TemplateData data);

        void getPicTemplateList(String typeCode);

        void compressPhoto(String imagePath);
    }

    /**
     * The view extends BaseMVPView, parameterized with this Presenter, and adds back() alongside
     * its five data callbacks.
     */
    interface View extends BaseMVPView<Presenter> {

        void templateDataCallBack(Mbs8TemplateData data);

        void saveDataCallBack(boolean r);

        void updateDataCallBack(Mbs8TemplateData result);

        void picTemplateListCallBack(List<Mbs8PicTemplate> data);

        void compressPhotoSuccess(CanvasModel data);

        void back();
    }
}
