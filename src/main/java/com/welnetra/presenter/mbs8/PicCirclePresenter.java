/*
 * Loads and saves a plain image carousel, in the same shape as the hot-block presenter but with
 * Mbs8CarouselData and the GetCarouselPic and SaveCarouselPic calls. Loading posts the content
 * code and passes the parsed data to the view. Saving validates the data and builds the request
 * JSON in getSaveShopTopTabNavRequestStr, posts it, and closes the view when the reply reads as
 * success. The view's loading state is turned on before each request and off in both callbacks.
 */
package com.welnetra.presenter.mbs8;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8ShopDecorationBusinessManager;
import com.welnetra.parser.mbs8.Mbs8ShopDecorationParser;
import com.welnetra.presenter.base.MbsBasePresenter;
import com.belrotec.R;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8Action;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8CarouselData;
import com.belrotec.android.entity.mbs8.shopdecoration.UrlData;
import com.belrotec.android.entity.request.mbs8.DetailRequest;
import com.belrotec.android.entity.request.mbs8.Mbs8BaseDecoration;
import com.belrotec.android.entity.request.mbs8.PicCircleFocusPosRequest;
import com.belrotec.android.entity.request.mbs8.PicCircleRequest;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.PatternUtil;
import com.belrotec.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PicCirclePresenter extends MbsBasePresenter<PicCircleInterface.View> implements PicCircleInterface.Presenter {

    public PicCirclePresenter(PicCircleInterface.View mMVPView) {
        super(mMVPView);
    }

    @Override
    public void getCarouselData(String contentCode) {
        Mbs8BaseDecoration base = new Mbs8BaseDecoration(contentCode);
        mMVPView.loading(true);
        Mbs8ShopDecorationBusinessManager.GetCarouselPic(mMVPView.getContext(),
                new Gson().toJson(base), new FinalAjaxCallBack() {
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // A failed load only shows a network-error toast and never calls
                        // tabDataCallBack.
                        ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.net_error));
                        mMVPView.loading(false);
                    }
                    @Override
                    public void onSuccess(String t) {
                        Mbs8CarouselData data = Mbs8ShopDecorationParser.parseMbs8CarouselData(mMVPView.getContext(), t);
                        mMVPView.tabDataCallBack(data);
                        LogUtils.i(TAG,"getCarouselData    "+t);
                        mMVPView.loading(false);
                        super.onSuccess(t);
                    }
                });
    }


    @Override
    public void saveData(Mbs8CarouselData layoutDetailDatas) {
        if (layoutDetailDatas == null)
            return;
        // A null result from the zero-size check stops the save after a second prompt toast, and
        // no request is sent.
        String saveShopTopTabNavRequestStr = getSaveShopTopTabNavRequestStr(layoutDetailDatas);

        if (TextUtils.isEmpty(saveShopTopTabNavRequestStr)) {
            ToastUtil.alert(mMVPView.getContext(), "请编辑后保存");
            return;
        }
        mMVPView.loading(true);
        Mbs8ShopDecorationBusinessManager.SaveCarouselPic(mMVPView.getContext(), saveShopTopTabNavRequestStr,
                new FinalAjaxCallBack() {
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        mMVPView.loading(false);
                    }

                    @Override
                    public void onSuccess(String t) {
                        LogUtils.i(TAG, "saveData    " + t);
                        // A reply the parser reads as false leaves the screen open and only turns
                        // loading off.
                        if (mMVPView != null && Mbs8ShopDecorationParser.getBooleanResult(mMVPView.getContext(), t)) {
                            mMVPView.back();
                            ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.save_success));
                        }
                        mMVPView.loading(false);
                        super.onSuccess(t);
                    }
                });
    }

    /**
     * Builds the save JSON, or returns null when the carousel has no size. Each detail keeps only
     * its image URL and link action. The content code is set on both the outer request and the
     * focus-position entity.
     */
    private String getSaveShopTopTabNavRequestStr(Mbs8CarouselData mData) {
        if (mData.Height == 0 || mData.Width == 0) {
            ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.save_not_pic_tips));
            return null;
        }
        PicCircleRequest data = new PicCircleRequest();
        data.setContentCode(mData.ContentCode);
        PicCircleFocusPosRequest entity = new PicCircleFocusPosRequest();
        entity.setContentCode(mData.ContentCode);
        // Height and Width are sent as strings here, e.g. 750 becomes "750".
        entity.setHeight(String.valueOf(mData.Height));
        entity.setWidth(String.valueOf(mData.Width));
        // A FocusPosType text that PatternUtil.isNumber accepts becomes its int value, and
        // anything else falls back to 2; PagingPosition is fixed at "2".
        entity.setFocusPosType(PatternUtil.isNumber(mData.FocusPosType) ? Integer.valueOf(mData.FocusPosType) : 2);
        entity.setPagingPosition("2");

        List<DetailRequest> detailRequestLists = new ArrayList<>();
        DetailRequest detailRequest;
        for (int i = 0; i < mData.Detail.size(); i++) {
            detailRequest = new DetailRequest();
            detailRequest.ImgUrl = mData.Detail.get(i).ImgUrl;
            // Entries with a null or empty image URL are dropped, so the saved list can be shorter
            // than Detail, or even empty.
            if (TextUtils.isEmpty(detailRequest.ImgUrl))
                continue;

            Mbs8Action action = mData.Detail.get(i).Action;
            // Without an Action the entry is saved with no UrlData set.
            if (action != null) {
                detailRequest.setUrlData(new UrlData(action.PageType,action.CN,action.Url,action.StyleCode,action.IsKit));
            }

            detailRequestLists.add(detailRequest);
        }
        entity.setDetail(detailRequestLists);
        data.setFocusPos(entity);

        // Strips every ,"IsKit":-1 pair so that links whose IsKit is -1 are sent without that key,
        // as long as the pair is not first in its object.
        return new Gson().toJson(data).replace(",\"IsKit\":-1","");

    }

}
