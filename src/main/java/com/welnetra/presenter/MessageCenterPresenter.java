/*
 * Requests the message-type list for the message center screen. The reply is parsed and either the
 * list or a failure is reported back to that activity.
 */
package com.welnetra.presenter;

import android.text.TextUtils;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MessageCenterManager;
import com.welnetra.parser.MessageCenterParser;
import com.belrotec.android.activity.member.MessageCenterActivityV2;
import com.belrotec.android.entity.MessageTypeBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterPresenter extends BasePresenter {
    private MessageCenterActivityV2 mActivity;

    public MessageCenterPresenter(MessageCenterActivityV2 activity) {
        mActivity = activity;
    }


    /**
     * Passes the activity as the request's context; the reply arrives on getMessageTypeCallBack.
     */
    public void getMessageType() {
        MessageCenterManager.getMessageType(mActivity, getMessageTypeCallBack);
    }


    FinalAjaxCallBack getMessageTypeCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mActivity.loadDataFailure();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            if (!TextUtils.isEmpty(t)) {
                try {
                    JSONObject jObj = new JSONObject(t);
                    // A missing IsError throws and is reported as failure through the catch.
                    boolean biserror = jObj.getBoolean("IsError");
                    if (!biserror) {
                        // The parser receives the whole reply re-serialized; a null list falls
                        // through to the failure call below.
                        List<MessageTypeBean> list = MessageCenterParser.getMessageTypeList(jObj.toString());
                        if (list != null) {
                            mActivity.loadDataSuccess(list);
                            return;
                        }
                    }
                    // Reached when IsError is true or the parser returned null; the success path
                    // returns early so both calls never happen.
                    mActivity.loadDataFailure();
                } catch (JSONException e) {
                    mActivity.loadDataFailure();
                    e.printStackTrace();
                }
            } else {
                mActivity.loadDataFailure();
            }
        }
    };
}
