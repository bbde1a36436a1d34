/*
 * Drives gifts in a live room. getGiftList posts the viewer's codes and room id and passes the
 * parsed LiveGiftBean to the View. SendGift posts the viewer's codes, the room, the anchor code
 * and the chosen gift id, and passes back a LiveReturnBean. All inputs are read from the View when
 * each request is built, so the gift id must be chosen before SendGift runs. Only SendGift shows
 * progress, opening a dialog through Tools in onStart and closing it in onFinish, while both
 * requests report failures through getJsonFailure.
 */
package com.belrotec.activity.live.contract;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.live.entity.LiveGiftBean;
import com.belrotec.activity.live.entity.LiveReturnBean;
import com.belrotec.activity.live.net.LiveDateParser;
import com.belrotec.activity.live.net.LiveManager;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public interface SendGiftContract {
    interface Presenter {
        void getGiftList();
        void SendGift();
    }

    interface View {
        void onReturnGiftList(LiveGiftBean liveGiftBean);
        void onReturnGiveGift(LiveReturnBean liveReturnBean);
        void getJsonFailure();

        Context getContexts();

        String getCusCode();

        String getEncryptCusCode();

        String getRoomId();
        String getAnchorCuscode();
        String getVirtualGiftID();
    }

    final class PresenterImpl implements Presenter {
        private View mView;

        public PresenterImpl(View view) {

            mView = view;
        }

        @Override
        public void getGiftList() {
            JSONObject jsObj = new JSONObject();
            try {
                // Keys are sent as written; this request uses "cuscode" and "roomid", whereas
                // SendGift uses "CusCode" and "Roomid".
                jsObj.put("cuscode", mView.getCusCode());
                jsObj.put("EncryptCusCode", mView.getEncryptCusCode());
                jsObj.put("roomid", mView.getRoomId());
            } catch (JSONException e) {
                // A JSONException is only printed; the request still goes out with the keys added
                // so far.
                e.printStackTrace();
            }
            LiveManager.LiveGiftListRequest(mView.getContexts(), jsObj.toString(), new FinalAjaxCallBack() { //获取礼物列表
                @Override
                public void onStart() {
                    // Fetching the list shows no loading UI; onStart just defers to the base
                    // callback.
                    super.onStart();
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    LogUtils.e(t);
                    LiveGiftBean liveGiftBean = LiveDateParser.parserGiftList(mView.getContexts(), t);
                    mView.onReturnGiftList(liveGiftBean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    mView.getJsonFailure();
                }
            });
        }

        @Override
        public void SendGift() {
            JSONObject jsObj = new JSONObject();
            try {
                jsObj.put("CusCode", mView.getCusCode());
                jsObj.put("EncryptCusCode", mView.getEncryptCusCode());
                jsObj.put("Roomid", mView.getRoomId());
                jsObj.put("AnchorCusCode", mView.getAnchorCuscode());
                jsObj.put("VirtualGiftID", mView.getVirtualGiftID());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LiveManager.LiveGiveGiftRequest(mView.getContexts(), jsObj.toString(), new FinalAjaxCallBack() { //赠送礼物
                @Override
                public void onStart() {
                    super.onStart();
                    // Opened before the request goes out; it is closed in onFinish, not in
                    // onSuccess or onFailure.
                    Tools.dialog(mView.getContexts(), true);

                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    LogUtils.e(t);
                    // The parsed result goes to the View unchecked, so onReturnGiveGift must
                    // handle whatever the parser returns.
                    LiveReturnBean liveReturnBean = LiveDateParser.parserReturnList(mView.getContexts(), t);
                    mView.onReturnGiveGift(liveReturnBean);
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // No dialog handling here; only onFinish calls Tools.ablishDialog.
                    mView.getJsonFailure();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    Tools.ablishDialog();
                }
            });
        }
    }
}
