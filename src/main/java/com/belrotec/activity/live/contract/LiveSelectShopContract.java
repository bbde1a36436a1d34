/*
 * MVP contract for showing the products already selected for a live room. The presenter posts the
 * room id through LiveManager, parses the reply with LiveDateParser into a LiveShopBean and hands
 * it to the View. A failed request calls getJsonFailure. No loading UI is shown.
 */
package com.belrotec.activity.live.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.live.entity.LiveShopBean;
import com.belrotec.activity.live.net.LiveDateParser;
import com.belrotec.activity.live.net.LiveManager;
import com.belrotec.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public interface LiveSelectShopContract {

    interface View{
        Context getContexts();
        void getJsonFailure();
        String getRoomId();
        String getCusCode();
        void onReturnSelectedProductList(LiveShopBean liveShopBean);
    }
    interface  Presenter{
        void getSelectedProductList();
    }
    final class PresenterImpl implements Presenter{
        private View mView;

        public PresenterImpl(View view) {
            this.mView = view;
        }

        @Override
        public void getSelectedProductList() {
            JSONObject jsonObject = new JSONObject();
            try {
                // Only the room id is sent, under the lowercase key "roomid", which is the same
                // request LivePublisherContract makes for this list.
                jsonObject.put("roomid", mView.getRoomId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LiveManager.GetSelectedProductListRequest(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {

                // Calls only the base implementation, because this screen shows no loader for the
                // request.
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);
                    LogUtils.e(json);
                    LiveShopBean liveShopBean = LiveDateParser.parserLiveShopList(mView.getContexts(), json);
                    mView.onReturnSelectedProductList(liveShopBean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.getJsonFailure();
                }
            });
        }
    }
}
