/*
 * Loads the year-season product list for the publish screen and passes it to the
 * PublishProductYearSeasonCallBack supplied in the constructor. getPublishProductClassifyList
 * opens a progress dialog and sends the optional keyword. The anonymous callback closes the dialog
 * on either outcome, then parses the reply with ProductTradeOrderParser.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.ProductTradeOrderBusinessManager;
import com.welnetra.parser.mbs8.ProductTradeOrderParser;
import com.belrotec.activity.mbs8.callback.PublishProductYearSeasonCallBack;
import com.belrotec.android.entity.mbs8.PublishProductYearSeasonEntity;
import com.belrotec.utils.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 年百发布业务逻辑
 */
public class PublishProductYearSeasonPresenter extends BasePresenter {
    private Context mContext;
    private PublishProductYearSeasonCallBack mPublishProductYearSeasonCallBack;

    public PublishProductYearSeasonPresenter(Context context,PublishProductYearSeasonCallBack publishProductYearSeasonCallBack){
        mContext = context;
        mPublishProductYearSeasonCallBack = publishProductYearSeasonCallBack;
    }


    /**
     * 加载年百列表数据
     * @param isLoadMore 是否加载更多
     */
    public void getPublishProductClassifyList(final boolean isLoadMore,String keyValue){
        Tools.dialog(mContext);
        Map<String,String> params = new HashMap<>();
        // The keyWords parameter is sent only for a non-empty keyword; with null or "" the request
        // goes out with an empty parameter map.
        if(!TextUtils.isEmpty(keyValue)){
            params.put("keyWords",keyValue);
        }
        ProductTradeOrderBusinessManager.getYearSeasonData(mContext,params, new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failed request only closes the dialog and does not notify the view callback,
                // so the list on screen stays as it was.
                super.onFailure(t, errorNo, strMsg);
                Tools.ablishDialog();

            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Tools.ablishDialog();

                PublishProductYearSeasonEntity data = ProductTradeOrderParser.getPublishYearSeasonList(t);
                if(data.Data != null){
                    List<PublishProductYearSeasonEntity.ProductYearSeasonBean>list = data.Data;
                    // Only a non-empty list reaches loadListViewData, together with the isLoadMore
                    // flag captured from the call, so the receiver can tell appending from
                    // replacing. An empty result leaves the view unchanged.
                    if(null != list && list.size() > 0){
                        if(mPublishProductYearSeasonCallBack != null){
                            mPublishProductYearSeasonCallBack.loadListViewData(list,isLoadMore);
                        }

                    }
                }

            }
        });

    }

}
