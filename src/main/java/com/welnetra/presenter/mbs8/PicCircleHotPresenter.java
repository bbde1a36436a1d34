/*
 * Loads and saves a carousel whose images carry hot blocks, each with position percents and a link
 * action. getCarouselData posts the content code, parses the reply into Mbs8LunBoZhuanTiData and
 * passes it to the view. saveData builds the request JSON through getSaveShopTopTabNavRequestStr,
 * posts it, and closes the view after a successful save. Both paths turn the view's loading state
 * on before the request and off in each callback, using the mMVPView field kept by the base
 * presenter.
 */
package com.welnetra.presenter.mbs8;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8ShopDecorationBusinessManager;
import com.welnetra.parser.mbs8.Mbs8ShopDecorationParser;
import com.welnetra.presenter.base.MbsBasePresenter;
import com.belrotec.R;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8BaseSpecialData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8HotBlockListData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8LunBoZhuanTiData;
import com.belrotec.android.entity.mbs8.shopdecoration.UrlData;
import com.belrotec.android.entity.request.mbs8.HotBlockListRequest;
import com.belrotec.android.entity.request.mbs8.HotPicCircleDetailRequest;
import com.belrotec.android.entity.request.mbs8.Mbs8BaseDecoration;
import com.belrotec.android.entity.request.mbs8.PicCircleHotEntityRequest;
import com.belrotec.android.entity.request.mbs8.PicCircleHotRequest;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.PatternUtil;
import com.belrotec.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PicCircleHotPresenter extends MbsBasePresenter<PicCircleHotInterface.View> implements PicCircleHotInterface.Presenter {

    public PicCircleHotPresenter(PicCircleHotInterface.View mMVPView) {
        super(mMVPView);
    }

    @Override
    public void getCarouselData(String contentCode) {
        // The request body is just the content code wrapped in Mbs8BaseDecoration and serialized
        // by Gson.
        Mbs8BaseDecoration base = new Mbs8BaseDecoration(contentCode);
        mMVPView.loading(true);
        Mbs8ShopDecorationBusinessManager.GetCarouselTheme(mMVPView.getContext(),
                new Gson().toJson(base), new FinalAjaxCallBack() {
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // On failure the view only gets a network-error toast; tabDataCallBack is
                        // not called.
                        ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.net_error));
                        mMVPView.loading(false);
                    }
                    @Override
                    public void onSuccess(String t) {
                        // The parsed data reaches the view before loading is turned off, so the
                        // view fills its fields while the loading state is still shown.
                        Mbs8LunBoZhuanTiData data = Mbs8ShopDecorationParser.parseLunBoZhuanTiData(mMVPView.getContext(), t);
                        mMVPView.tabDataCallBack(data);
                        LogUtils.i(TAG,"getCarouselData    "+t);
                        mMVPView.loading(false);
                        super.onSuccess(t);
                    }
                });
    }


    @Override
    public void saveData(Mbs8LunBoZhuanTiData layoutDetailDatas) {
        // Null data is ignored, with no message and no request.
        if (layoutDetailDatas == null)
            return;
        String saveShopTopTabNavRequestStr = getSaveShopTopTabNavRequestStr(layoutDetailDatas);

        // An empty or null body means the size check failed. The user then sees both the size tip
        // from the builder and this second prompt, and nothing is sent.
        if (TextUtils.isEmpty(saveShopTopTabNavRequestStr)) {
            ToastUtil.alert(mMVPView.getContext(), "请编辑后保存");
            return;
        }
        mMVPView.loading(true);
        Mbs8ShopDecorationBusinessManager.SaveCarouselTheme(mMVPView.getContext(), saveShopTopTabNavRequestStr,
                new FinalAjaxCallBack() {
                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        mMVPView.loading(false);
                    }

                    @Override
                    public void onSuccess(String t) {
                        LogUtils.i(TAG, "saveData    " + t);
                        // Only a reply that the parser reads as true closes the view and shows the
                        // success toast; otherwise the screen stays open with loading turned off.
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
     * Builds the save JSON from the edited data, or returns null when the block has no size.
     * Detail entries are left out when they are null, have no image URL, or have a zero image
     * height or width. Each remaining entry keeps its ID and image fields plus a copy of every hot
     * block's four percents and link action.
     */
    private String getSaveShopTopTabNavRequestStr(Mbs8LunBoZhuanTiData mData) {
        // A zero overall Height or Width means no picture was set, so the tip is shown here and
        // null tells saveData to stop.
        if (mData.Height == 0 || mData.Width == 0) {
            ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.save_not_pic_tips));
            return null;
        }
        PicCircleHotRequest data = new PicCircleHotRequest();
        data.setContentCode(mData.ContentCode);
        PicCircleHotEntityRequest entity = new PicCircleHotEntityRequest();
        entity.Height = mData.Height;
        entity.Width = mData.Width;
        // FocusPosType is text in the data but an int in the request. Text that
        // PatternUtil.isNumber accepts is parsed, e.g. "3" gives 3; anything else becomes 2.
        entity.FocusPosType = PatternUtil.isNumber(mData.FocusPosType) ? Integer.valueOf(mData.FocusPosType) : 2;
        // PagingPosition is sent as a fixed "2", whatever the edited data holds.
        entity.PagingPosition = "2";

        List<HotPicCircleDetailRequest> Detail = new ArrayList<>();

        if (mData.Detail != null) {
            for (int i = 0; i < mData.Detail.size(); i++) {
                Mbs8BaseSpecialData specialData = mData.Detail.get(i);
                if (specialData != null) {
                    HotPicCircleDetailRequest akeyDetailRequest = new HotPicCircleDetailRequest();
                    akeyDetailRequest.ImgUrl = specialData.ImgUrl;
                    akeyDetailRequest.ImgHeight = specialData.ImgHeight;
                    akeyDetailRequest.ImgWidth = specialData.ImgWidth;
                    akeyDetailRequest.ID = specialData.ID;

                    if (TextUtils.isEmpty(akeyDetailRequest.ImgUrl)
                            || akeyDetailRequest.ImgHeight == 0 || akeyDetailRequest.ImgWidth == 0) {
                        continue;
                    }
                    List<HotBlockListRequest> AkeyPointList = new ArrayList<>();
                    List<Mbs8HotBlockListData> akeyPointListData = specialData.HotBlockList;
                    if (akeyPointListData != null) {
                        for (int l = 0; l < akeyPointListData.size(); l++) {
                            HotBlockListRequest akeyPointListRequest = new HotBlockListRequest();
                            Mbs8HotBlockListData akeyPointListData1 = akeyPointListData.get(l);
                            // A null hot block is not skipped: the empty request created above is
                            // still added, with its percents and UrlData left unset.
                            if (akeyPointListData1 != null) {
                                akeyPointListRequest.HeightPercent = akeyPointListData1.HeightPercent;
                                akeyPointListRequest.WidthPercent = akeyPointListData1.WidthPercent;
                                akeyPointListRequest.LeftPercent = akeyPointListData1.LeftPercent;
                                akeyPointListRequest.TopPercent = akeyPointListData1.TopPercent;
                                // UrlData is created even without an Action, so each copied hot
                                // block carries a UrlData object, which stays empty when Action is
                                // null.
                                UrlData urlData = new UrlData();
                                if (akeyPointListData1.Action != null) {
                                    urlData.PageType = akeyPointListData1.Action.PageType;
                                    urlData.Url = akeyPointListData1.Action.Url;
                                    urlData.IsKit = akeyPointListData1.Action.IsKit;
                                    urlData.StyleCode = akeyPointListData1.Action.StyleCode;
                                    urlData.CN = akeyPointListData1.Action.CN;
                                }
                                akeyPointListRequest.UrlData =urlData;
                            }
                            AkeyPointList.add(akeyPointListRequest);
                        }
                    }
                    akeyDetailRequest.HotBlockList = AkeyPointList;
                    Detail.add(akeyDetailRequest);
                }
            }
        }
        entity.Detail = Detail;

        data.entity = entity;

        // Removes every ,"IsKit":-1 pair from the serialized text, e.g. {"Url":"a","IsKit":-1}
        // becomes {"Url":"a"}. A pair with no comma before it is left in.
        return new Gson().toJson(data).replace(",\"IsKit\":-1","");
    }

}
