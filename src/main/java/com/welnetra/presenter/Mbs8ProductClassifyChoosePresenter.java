/*
 * Loads the shop's product category list for a chooser screen. getProductClassifyList shows a
 * dialog and posts the customer code with platForm "11" through ProductTradeOrderBusinessManager.
 * On success it dismisses the dialog, parses the reply into a list, stores it in a field and
 * passes it to the callback. On failure it only dismisses the dialog and does not tell the
 * callback.
 */
package com.welnetra.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.mbs8.ProductTradeOrderBusinessManager;
import com.welnetra.parser.mbs8.ProductTradeOrderParser;
import com.belrotec.activity.mbs8.Fragment.ProductClassifyChooseCallBack;
import com.belrotec.android.entity.mbs8.ProductClassifyEntity;
import com.belrotec.utils.Tools;

import java.util.List;

public class Mbs8ProductClassifyChoosePresenter {

    private Context cxt;
    private ProductClassifyChooseCallBack mProductClassifyChooseCallBack;
    /**
     * Holds the most recently parsed list; it stays null until the first successful request.
     */
    private List<ProductClassifyEntity> mProductRecycleBinBeanList;

    public Mbs8ProductClassifyChoosePresenter(Context cxt, ProductClassifyChooseCallBack mProductClassifyChooseCallBack) {
        this.cxt = cxt;
        this.mProductClassifyChooseCallBack = mProductClassifyChooseCallBack;
    }

    public void getProductClassifyList(){
        Tools.dialog(cxt);
        // This is fastjson's JSONObject, whose put throws no checked exception, so no try block is
        // needed.
        JSONObject object = new JSONObject();
        object.put("cusCode", Tools.getCuscode(cxt));
        object.put("platForm", "11");
        ProductTradeOrderBusinessManager.GetShopChannel(cxt, object.toString(), new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Tools.ablishDialog();
                mProductRecycleBinBeanList = ProductTradeOrderParser.getProductClassifyList(t);

                // The callback may be null; the list is still stored, but nothing is shown.
                if (mProductClassifyChooseCallBack != null) {
                    mProductClassifyChooseCallBack.loadListView(mProductRecycleBinBeanList);
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Tools.ablishDialog();
            }
        });

    }
}
