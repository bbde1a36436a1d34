/*
 * MVP contract for loading a room's list of replay videos. The presenter posts the customer code,
 * the encrypted customer code and the room id, shows the shared Tools dialog while the request is
 * running, and hands the LiveDateParser result to the View. The dialog is dismissed on both
 * success and failure.
 */
package com.belrotec.activity.live.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.live.entity.VideoPlayListBean;
import com.belrotec.activity.live.net.LiveDateParser;
import com.belrotec.activity.live.net.LiveManager;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public interface LiveVideoListContract {

    interface View{
        String getCusCode();
        String getEncryptCusCode();
        /**
         * The room id comes from the View's method spelled geRoomId, so implementors must provide
         * that exact name.
         */
        String geRoomId();
        Context getContexts();
        void  getJsonFailure();
        void onReturnReBackList(VideoPlayListBean videoPlayListBean);
    }

    interface  Presenter{
        void   getReBackList();
    }

    final class PresenterImpl implements Presenter {
        private View mView;

        public PresenterImpl(View mView) {
            this.mView=mView;
        }

        @Override
        public void getReBackList() {
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("CusCode",mView.getCusCode());
                jsonObject.put("EncryptCusCode",mView.getEncryptCusCode());
                jsonObject.put("RoomID", mView.geRoomId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LiveManager.GetVideoListRequest(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {
                @Override
                public void onStart() {
                    super.onStart();
                    Tools.dialog(mView.getContexts());
                }

                @Override
                public void onSuccess(String json) {
                    super.onSuccess(json);
                    LogUtils.e(json);
                    // The bean is delivered before the dialog is dismissed, so the View's handling
                    // runs while the dialog is still up.
                    VideoPlayListBean videoPlayListBean = LiveDateParser.parserVideoPlayList(mView.getContexts(), json);
                    mView.onReturnReBackList(videoPlayListBean);
                    Tools.ablishDialog();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.getJsonFailure();
                    Tools.ablishDialog();
                }
            });
        }
    }
}
