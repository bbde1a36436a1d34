/*
 * Reads and stores a phone identifier for a customer code through GuidManager. GetPhoneGuid posts
 * the code and passes the returned string to onReturnGuid. SetPhoneGuid posts the code with a new
 * identifier and reports the server's boolean through onSavaGuidReturnSuccess. If that call or its
 * parsing fails, SetPhoneGuid reports onSaveGuidFailure instead. Neither request calls the View's
 * progress methods.
 */
package com.belrotec.activity.live.contract;

import android.content.Context;
import android.text.TextUtils;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.live.net.GuidManager;
import com.belrotec.android.entity.CommonResult;
import com.belrotec.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public interface GuidContract
{


    interface View
    {
        public Context getContexts();

        void onReturnGuid(String data);

        void onSavaGuidReturnSuccess(boolean data);

        void onSaveGuidFailure();

        void hideProgress();

        void showProgress();
    }

    interface Presenter
    {
        void GetPhoneGuid(String cusCode);

        void SetPhoneGuid(String cusCode, String PhoneGuid);
    }

    final class PresenterImpl implements Presenter {
        private View mView;

        public PresenterImpl(View view) {
            mView = view;
        }

        @Override
        public void GetPhoneGuid(String cusCode) {
            // request 的 json
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("CusCode", cusCode);

            } catch (JSONException e) {
                e.printStackTrace();
            }


            GuidManager.GetPhoneGuid(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    CommonResult result = null;
                    try {
                        // The Body payload is parsed as a String. Any parse or cast error is only
                        // printed, and the View gets no callback.
                        result = JsonUtil.parser(t, String.class, JsonUtil.tType_Object);
                        // The View is called only while mView is non-null.
                        if(mView != null)
                            mView.onReturnGuid((String) result.Body.Data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }

            });
        }

        @Override
        public void SetPhoneGuid(final String cusCode, String PhoneGuid) {
            // If either value is empty or null, the method returns with no request and no View
            // callback.
            if (TextUtils.isEmpty(cusCode) || TextUtils.isEmpty(PhoneGuid)) return;

            // 请求的json
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("CusCode", cusCode);
                jsonObject.put("PhoneGuid", PhoneGuid);

                // The call is made inside the try, so a JSONException while building the body
                // skips the network request and is only printed.
                GuidManager.SetPhoneGuid(mView.getContexts(), jsonObject.toString(), new FinalAjaxCallBack() {
                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        try {
                            // The Body payload is parsed as a Boolean. A parse error or a wrong
                            // type calls onSaveGuidFailure instead of the success callback.
                            CommonResult result = JsonUtil.parser(t, Boolean.class, JsonUtil.tType_Object);
                            mView.onSavaGuidReturnSuccess((Boolean) result.Body.Data);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mView.onSaveGuidFailure();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // Transport failures and parse failures both end in onSaveGuidFailure.
                        mView.onSaveGuidFailure();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
