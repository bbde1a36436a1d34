/*
 * Pairs the presenter and view contract for editing a carousel with hot blocks: load it by content
 * code, save the edited data, then go back.
 */
package com.welnetra.presenter.mbs8;

import com.welnetra.presenter.base.BaseMVPView;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8LunBoZhuanTiData;

public interface PicCircleHotInterface {
    interface Presenter{
        void getCarouselData(String contentCode);
        void saveData(Mbs8LunBoZhuanTiData layoutDetailDatas);
    }
    interface View extends BaseMVPView<Presenter>{
        void back();
        void tabDataCallBack(Mbs8LunBoZhuanTiData layoutDetailData);
    }
}
