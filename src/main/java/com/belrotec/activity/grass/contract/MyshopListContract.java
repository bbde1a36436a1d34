/*
 * Requests the shop product list for one customer code and hands the parsed result back to a view.
 * PresenterImpl builds a JSON body from View.getCusCode() and sends it through
 * GrassManager.GetProductListRequest with View.getContexts(). In the callback, onStart calls
 * Tools.dialog, and both onSuccess and onFailure call Tools.ablishDialog before reporting to the
 * view.
 */
package com.belrotec.activity.grass.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.grass.net.GrassManager;
import com.belrotec.activity.live.entity.LiveShopBean;
import com.belrotec.activity.live.net.LiveDateParser;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public interface MyshopListContract {

    interface View {
        Context getContexts();


        String getCusCode();

        void onReturnShopList(LiveShopBean bean);

        void getJsonFailure();
    }

    interface Presenter {
        void getShopList();
    }

    final class PresenterImpl implements Presenter {
       /**
        * Callbacks run after getShopList returns and still call back into this view, so the
        * presenter holds it for its whole lifetime.
        */
       private MyshopListContract.View mView;

        public PresenterImpl(MyshopListContract.View mView) {
            this.mView = mView;
        }

        @Override
        public void getShopList() {

            JSONObject object = new JSONObject() ;

            try {

                // If getCusCode() returns null, org.json drops the key instead of throwing, and
                // the body is sent as {}.
                object.put("cuscode", mView.getCusCode());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            GrassManager.GetProductListRequest(mView.getContexts(), object.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    Tools.dialog(mView.getContexts());
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    Tools.ablishDialog();
                    LogUtils.e(t);
                    // The raw body is logged before parsing, and the view receives whatever the
                    // parser returns.
                    LiveShopBean bean = LiveDateParser.parserLiveShopList(mView.getContexts(), t);
                    mView.onReturnShopList(bean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    Tools.ablishDialog();
                    mView.getJsonFailure();
                }
            });
        }
    }
}
