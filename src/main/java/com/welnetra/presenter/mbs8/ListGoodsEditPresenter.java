/*
 * Loads and saves the product-list block of a shop decoration template, sitting between a
 * ListGoodsEditInterface.View and Mbs8ShopDecorationBusinessManager. getProductListData serialises
 * the template id with Gson and passes the parsed Mbs8ProductListData to the view's
 * tabDataCallBack. saveData merges a comma-separated style-code string into the edited list,
 * builds a ListGoodsEditRequest and posts it. Both methods set the view's loading state to true
 * before sending and clear it in each callback. A confirmed save sends the view back and shows a
 * success toast.
 */
package com.welnetra.presenter.mbs8;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.Mbs8ShopDecorationBusinessManager;
import com.welnetra.parser.mbs8.Mbs8ShopDecorationParser;
import com.welnetra.presenter.base.MbsBasePresenter;
import com.belrotec.R;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ProductListData;
import com.belrotec.android.entity.mbs8.shopdecoration.Mbs8ProductStyleDetail;
import com.belrotec.android.entity.request.mbs8.ListGoodsEditEntityRequest;
import com.belrotec.android.entity.request.mbs8.ListGoodsEditRequest;
import com.belrotec.android.entity.request.mbs8.Mbs8BaseDecoration;
import com.belrotec.android.entity.request.mbs8.StyleDetailRequest;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ListGoodsEditPresenter extends MbsBasePresenter<ListGoodsEditInterface.View> implements ListGoodsEditInterface.Presenter {
    public ListGoodsEditPresenter(ListGoodsEditInterface.View view) {
        super(view);
    }

    @Override
    public void getProductListData(String templateId) {
        // The template id is wrapped in Mbs8BaseDecoration so that Gson produces the JSON body the
        // request takes.
        final Mbs8BaseDecoration baseDecoration = new Mbs8BaseDecoration(templateId);
        mMVPView.loading(true);
        Mbs8ShopDecorationBusinessManager.GetRecommendDataMobile(mMVPView.getContext(), new Gson().toJson(baseDecoration), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failure shows the generic network-error string and clears loading; the view
                // gets no data callback, so it keeps what it already shows.
                ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.net_error));
                mMVPView.loading(false);
            }

            @Override
            public void onSuccess(String t) {
                // The body is parsed with the view's context and the result goes straight to the
                // view, with no null check here.
                Mbs8ProductListData mbs8ProductListData = Mbs8ShopDecorationParser.GetRecommendDataMobile(mMVPView.getContext(), t);
                mMVPView.tabDataCallBack(mbs8ProductListData);
                LogUtils.i(TAG, "getTemplateData    " + t);
                mMVPView.loading(false);
                super.onSuccess(t);
            }
        });
    }

    @Override
    public void saveData(Mbs8ProductListData data, String styleId) {
        // A null or empty styleId leaves data.StyleDetail as it was, so the save sends whatever
        // style list the data already carried.
        if (!TextUtils.isEmpty(styleId)) {
            List<Mbs8ProductStyleDetail> mbs8ProductStyleDetails = new ArrayList<>();
            // Each comma-separated code becomes one detail; for example "A,B" gives two entries
            // with StyleCode A and B, while "A" takes the single-entry branch.
            if (styleId.contains(",")) {
                String[] ids = styleId.split(",");
                for (int i = 0; i < ids.length; i++) {
                    Mbs8ProductStyleDetail detail = new Mbs8ProductStyleDetail();
                    detail.StyleCode = ids[i];
                    mbs8ProductStyleDetails.add(detail);
                }
            } else {
                Mbs8ProductStyleDetail detail = new Mbs8ProductStyleDetail();
                detail.StyleCode = styleId;
                mbs8ProductStyleDetails.add(detail);
            }
            // This replaces the list on the caller's own data object, so the caller sees the new
            // selection after the call.
            data.StyleDetail = mbs8ProductStyleDetails;
        }
        ListGoodsEditRequest listGoodsEditRequest = new ListGoodsEditRequest();
        ListGoodsEditEntityRequest entityRequest = new ListGoodsEditEntityRequest();
        entityRequest.setContentCode(data.ContentCode);
        entityRequest.ColumnCount = data.ColumnCount;
        // This copied total is always overwritten below, with the style list's size or 0 when
        // there is none, so the count sent matches the codes sent; "A,B" gives 2.
        entityRequest.ProductTatal = data.ProductTatal;
        List<StyleDetailRequest> styleDetail = new ArrayList<>();
        if (data.StyleDetail != null) {
            entityRequest.ProductTatal = data.StyleDetail.size();
            for (int i = 0; i < data.StyleDetail.size(); i++) {
                // Only each detail's StyleCode is carried into the request.
                styleDetail.add(new StyleDetailRequest(data.StyleDetail.get(i).StyleCode));
            }
        } else {
            entityRequest.ProductTatal = 0;
        }
        entityRequest.StyleDetail = styleDetail;
        listGoodsEditRequest.entity = entityRequest;
        mMVPView.loading(true);
        Mbs8ShopDecorationBusinessManager.SaveRecommendMobile(mMVPView.getContext(), new Gson().toJson(listGoodsEditRequest), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                mMVPView.loading(false);
            }

            @Override
            public void onSuccess(String t) {
                if (mMVPView != null) {
                    boolean result = Mbs8ShopDecorationParser.getBooleanResult(mMVPView.getContext(), t);
                    // The save counts only when getBooleanResult returns true; otherwise no
                    // message is shown and only loading is cleared.
                    if (result) {
                        mMVPView.back();
                        ToastUtil.alert(mMVPView.getContext(), mMVPView.getContext().getString(R.string.save_success));
                    }
                }
                mMVPView.loading(false);
                super.onSuccess(t);
            }
        });
    }

}
