/*
 * Pairs the presenter and view contract for editing a plain image carousel: load it by content
 * code, save the edited Mbs8CarouselData, then go back.
 */
package com.welnetra.presenter.mbs8;

import com.welnetra.presenter.base.BaseMVPView;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8CarouselData;

public interface PicCircleInterface {
    interface Presenter{
        void getCarouselData(String contentCode);
        void saveData(Mbs8CarouselData layoutDetailDatas);
    }
    interface View extends BaseMVPView<Presenter>{
        void back();
        void tabDataCallBack(Mbs8CarouselData layoutDetailData);
    }
}
