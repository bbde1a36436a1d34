/*
 * Loads a page of message-center messages and deletes single messages, passing each network result
 * back to the object that asked. getMessageList hands getMessageListCallBack to
 * MessageCenterManager, and that callback checks the JSON reply and calls loadDataSuccess or
 * loadDataFailure on the activity. deleteMessageItem works the same way through
 * deleteMessageCallBack, but reports to the list adapter instead. Each constructor fills only one
 * of the two targets, so a presenter built from the activity serves loading and one built from the
 * adapter serves deleting.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MessageCenterManager;
import com.welnetra.parser.MessageCenterParser;
import com.belrotec.adapter.MessageDetailListAdapter;
import com.belrotec.android.activity.member.MessageCenterDetailsActivityV2;
import com.belrotec.android.entity.MessageDetail;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListPresenter {
    private MessageCenterDetailsActivityV2 mActivity;
    private MessageDetailListAdapter mMessageDetailListAdapter;

    public MessageListPresenter(MessageCenterDetailsActivityV2 activity) {
        this.mActivity = activity;
    }

    public MessageListPresenter(MessageDetailListAdapter mMessageDetailListAdapter) {
        this.mMessageDetailListAdapter = mMessageDetailListAdapter;
    }

    /**
     * The stored activity is also the request context, so this needs the activity constructor; the
     * reply arrives later in getMessageListCallBack.
     */
    public void getMessageList(int pageIndex, int type ,int pageSize ){
        MessageCenterManager.getMessageList(mActivity, getMessageListCallBack, pageIndex,type, pageSize );
    }

    FinalAjaxCallBack getMessageListCallBack = new FinalAjaxCallBack(){
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mActivity.loadDataFailure();
        }

        @Override
        public void onSuccess(String strResult) {
            super.onSuccess(strResult);

            // An empty or null reply counts as a failure and is never parsed.
            if(!TextUtils.isEmpty(strResult)){
                try {
                    JSONObject json=new JSONObject(strResult);
                    // IsError must be present and false; a missing key throws JSONException and
                    // ends in loadDataFailure.
                    if(!json.getBoolean("IsError")){
                        List<MessageDetail> list = MessageCenterParser.getMessageList(json.toString());
                        if(list != null){
                            // RecordCount is read from Body next to the parsed list, and the
                            // return keeps the failure calls below from running.
                            mActivity.loadDataSuccess(list,json.getJSONObject("Body").getInt("RecordCount"));
                            return;
                        }
                        mActivity.loadDataFailure();
                    }
                    mActivity.loadDataFailure();
                } catch (JSONException e) {
                    mActivity.loadDataFailure();
                    e.printStackTrace();
                }
            }else{
                mActivity.loadDataFailure();
            }

        }
    };
    /**
     * 删除消息
     */
    public void deleteMessageItem(Context mContext,String appAid){
        MessageCenterManager.deleteMessageItem(mContext, appAid, deleteMessageCallBack);
    }
    FinalAjaxCallBack deleteMessageCallBack = new FinalAjaxCallBack(){
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            mMessageDetailListAdapter.loadFailureDelete();
        }
        @Override
        public void onSuccess(String strResult) {
            super.onSuccess(strResult);

            if(!TextUtils.isEmpty(strResult)){
                try {
                    JSONObject json=new JSONObject(strResult);
                    // Deletion counts as done only when Body.Code reads as the text "1"; a Code of
                    // "0", an empty Code or a missing Body all lead to loadFailureDelete.
                    if(!TextUtils.isEmpty(json.getJSONObject("Body").getString("Code")) && json.getJSONObject("Body").getString("Code").equals("1")){
                        mMessageDetailListAdapter.loadSuccessDelete("");
                    }else{
                        mMessageDetailListAdapter.loadFailureDelete();
                    }
                } catch (JSONException e) {
                    mMessageDetailListAdapter.loadFailureDelete();
                    e.printStackTrace();
                }
            }else{
                mMessageDetailListAdapter.loadFailureDelete();
            }

        }
    };
}
