/*
 * Process-wide singleton for the live user's chat account. register posts a JSON body with userid
 * and password through LiveManager and maps the server reply to a code. login signs in through the
 * chat SDK's IMContext and records the user ID only after success. logout signs that ID out and
 * clears the cached ID, nickname and head picture. Results reach the caller through the two-method
 * Callback.
 */
package com.belrotec.activity.live.login;

import com.welnetra.net.FinalAjaxCallBack;
import com.belrotec.activity.live.net.LiveManager;
import com.belrotec.android.activity.product.UILApplication;
import com.tencent.imsdk.core.IMContext;

import org.json.JSONObject;

/**
 * The live user: registered with the shop's server (which opens the live chat account, codes
 * 610-612 when it already exists) and signed in to the live chat.
 */
public class TCUserMgr {
    private static final TCUserMgr INSTANCE = new TCUserMgr();
    /**
     * Empty until login succeeds; this class only resets nickname and head picture and never sets
     * them.
     */
    private String mUserId = "";
    private String mNickname = "";
    private String mHeadPic = "";

    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(int code, String msg);
    }

    public static TCUserMgr getInstance() {
        return INSTANCE;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getNickname() {
        return mNickname;
    }

    public String getHeadPic() {
        return mHeadPic;
    }

    public void register(String userId, String password, final Callback callback) {
        JSONObject body = new JSONObject();
        try {
            // A failure while building the JSON is swallowed, so the request still goes out with
            // whatever fields were put.
            body.put("userid", userId).put("password", password);
        } catch (Exception ignored) {
        }
        LiveManager.LiveTXIMRegisterRequest(UILApplication.application, body.toString(), new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject obj = new JSONObject(s);
                    // The reply may carry either a numeric code or an IsError flag. With no code,
                    // IsError true yields -1 and false or missing yields 0, so {"IsError":false}
                    // counts as success and {"code":611} as failure.
                    int code = obj.optInt("code", obj.optBoolean("IsError") ? -1 : 0);
                    if (code == 0)
                        callback.onSuccess(obj);
                    else
                        callback.onFailure(code, obj.optString("message", obj.optString("ErrorMsg")));
                } catch (Exception e) {
                    // Reply text that cannot be parsed is reported as failure -1.
                    callback.onFailure(-1, "bad answer");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A transport failure passes the HTTP layer's error number and message through
                // unchanged.
                callback.onFailure(errorNo, strMsg);
            }
        });
    }

    public void login(final String userId, String password, final Callback callback) {
        IMContext.getInstance().login(userId, password, new IMContext.Callback() {
            @Override
            public void onSuccess() {
                // The ID is stored only on success, so a logout after a failed login signs out the
                // previous or empty ID.
                mUserId = userId;
                callback.onSuccess(new JSONObject());
            }

            @Override
            public void onError(int code, String desc) {
                callback.onFailure(code, desc);
            }
        });
    }

    public void logout() {
        IMContext.getInstance().logout(mUserId);
        mUserId = "";
        mNickname = "";
        mHeadPic = "";
    }
}
