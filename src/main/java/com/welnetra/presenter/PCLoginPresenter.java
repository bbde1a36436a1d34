/*
 * Handles a scanned PC login code. checkToken reports the scan, loginWithToke confirms the login,
 * and logoutWithToke sends the token marked "cancel". Each method shows Tools.dialog and reads the
 * customer code and its encrypted form from the private "user" preferences. It then appends a step
 * suffix to the token's Encryptapp field, re-encrypts the token with AesHelper and posts it
 * through FinalHttpClient.postJsonAPI7. Each step has its own callback, which closes the dialog,
 * reads Body.Data from the reply and maps that code to a success or failure method on
 * PCLoginActivity.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.android.activity.member.PCLoginActivity;
import com.belrotec.utils.AesHelper;
import com.belrotec.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class PCLoginPresenter {
    private PCLoginActivity mActivity;
    public PCLoginPresenter(PCLoginActivity mActivity){
        this.mActivity = mActivity;
    }


    /**
     * Reply handler for checkToken. The dialog is closed before any parsing, so it is dismissed
     * even when parsing throws.
     */
    FinalAjaxCallBack checkTokenCallback = new FinalAjaxCallBack() {
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            mActivity.checkTokenFail();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            try {
                JSONObject obj = new JSONObject(t);

                // Body and Data are required; if either is missing, the JSONException is only
                // logged and the activity is not told.
                JSONObject body = obj.getJSONObject("Body");
                String data = body.getString("Data");
                if (data == null) {
                    mActivity.checkTokenFail();
                    return;
                }
                // The Message value is read but not used, yet a reply without Message still throws
                // and skips every branch below.
                body.getString("Message");
                // Code mapping: "0" and "4" fail, "1" only shows a short toast that the code was
                // scanned, and any other value is handed to checkTokenSuccess as the result.
                if (data.equals("0")) {
                    mActivity.checkTokenFail();
                }
                else if (data.equals("1")) {
					Toast.makeText(mActivity, "二维码已扫描", Toast.LENGTH_SHORT).show();
                } else if (data.equals("4")) {
                    mActivity.checkTokenFail();
                } else {
                    mActivity.checkTokenSuccess(data);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    };

    /**
     * Unlike the other two methods, this one parses the token as plain JSON text without
     * decrypting it first.
     */
    public void checkToken(String encryptToken) {
        Tools.dialog(mActivity);
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        SharedPreferences sp = mActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sp.getString("u_cuscode", "");
        String useKey = sp.getString("u_cusdes", "");

        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(encryptToken);
        String Encryptapp = data.getString("Encryptapp");
        // The suffix sets this request's token apart from the "affirm" and "cancel" versions built
        // by the other methods.
        Encryptapp = Encryptapp + "mbsapp";
        data.put("Encryptapp", Encryptapp);
        // Re-encrypts the whole modified object with the same fixed key that the other methods use
        // for decryption.
        String codeNew = AesHelper.encrypt(data.toJSONString(), "app.shop.example");

        // EncryptCusCode comes from "u_cusdes", and both values default to "" when no user is
        // stored.
        params.put("cuscode", userId);
        params.put("EncryptCusCode", useKey);
        params.put("token", codeNew);
        FinalHttpClient.postJsonAPI7(mActivity, Urls.CheckLoginAppScanCodeUrl, params.toJSONString()
                , mActivity.getString(R.string.spapiuser), mActivity.getString(R.string.spapipwd), Urls.APPMemberApi, "CheckLoginAppScanCode", checkTokenCallback);
    }
    /**
     * Reply handler for loginWithToke.
     */
    FinalAjaxCallBack loginCallback = new FinalAjaxCallBack() {
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            mActivity.loginFail();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            try {
                JSONObject obj = new JSONObject(t);

                JSONObject body = obj.getJSONObject("Body");
                String data = body.getString("Data");
                if (data == null) {
                    mActivity.loginFail();
                    return;
                }
                body.getString("Message");
                // Uses the same codes as the scan check, but here "1" means success; any code
                // other than "0", "1" or "4" calls nothing on the activity.
                if (data.equals("0")) {
                    mActivity.loginFail();
                }
                else if (data.equals("1")) {
                   mActivity.loginSuccess();
                } else if (data.equals("4")) {
                    mActivity.loginFail();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    };

    /**
     * Decrypts the scanned token with AesHelper before parsing it; if the text does not parse to
     * an object, the method returns without posting.
     */
    public void loginWithToke(String encryptToken) {
        Tools.dialog(mActivity);
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        SharedPreferences sp = mActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sp.getString("u_cuscode", "");
        String useKey = sp.getString("u_cusdes", "");


        String codeStr = AesHelper.decrypt(encryptToken, "app.shop.example");

        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(codeStr);
        if (data == null)
            return;

        String Encryptapp = data.getString("Encryptapp");
        Encryptapp = Encryptapp + "affirm";
        data.put("Encryptapp", Encryptapp);
        String codeNew = AesHelper.encrypt(data.toJSONString(), "app.shop.example");

        params.put("cuscode", userId);
        params.put("EncryptCusCode", useKey);
        params.put("token", codeNew);
        // platform "11" is sent by this request and by the logout one, but not by checkToken.
        params.put("platform", "11");

        FinalHttpClient.postJsonAPI7(mActivity, Urls.CheckLoginAppAffirmUrl, params.toJSONString()
                , mActivity.getString(R.string.spapiuser), mActivity.getString(R.string.spapipwd), Urls.APPMemberApi, "CheckLoginAppAffirm", loginCallback);
    }


    /**
     * Reply handler for logoutWithToke. Only "0" and "1" are mapped, and every other code leaves
     * the activity uncalled.
     */
    FinalAjaxCallBack logoutCallback = new FinalAjaxCallBack() {
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
            Tools.ablishDialog();
            mActivity.logoutFail();
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            Tools.ablishDialog();
            try {
                JSONObject obj = new JSONObject(t);

                JSONObject body = obj.getJSONObject("Body");
                String data = body.getString("Data");
                if (data == null) {
                    mActivity.logoutFail();
                    return;
                }
                body.getString("Message");
                if (data.equals("0")) {
                    mActivity.logoutFail();
                }
                else if (data.equals("1")) {
                    mActivity.logoutSuccess();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    };

    /**
     * Follows loginWithToke step for step, but appends "cancel" and posts to the
     * NewLoginAppScanCode service.
     */
    public void logoutWithToke(String encryptToken) {
        Tools.dialog(mActivity);
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        SharedPreferences sp = mActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userId = sp.getString("u_cuscode", "");
        String useKey = sp.getString("u_cusdes", "");


        String codeStr = AesHelper.decrypt(encryptToken, "app.shop.example");

        com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(codeStr);
        if (data == null)
            return;

        String Encryptapp = data.getString("Encryptapp");
        Encryptapp = Encryptapp + "cancel";
        data.put("Encryptapp", Encryptapp);
        String codeNew = AesHelper.encrypt(data.toJSONString(), "app.shop.example");

        params.put("cuscode", userId);
        params.put("EncryptCusCode", useKey);
        params.put("token", codeNew);
        params.put("platform", "11");

        FinalHttpClient.postJsonAPI7(mActivity, Urls.NewLoginAppScanCodeUrl, params.toJSONString()
                , mActivity.getString(R.string.spapiuser), mActivity.getString(R.string.spapipwd), Urls.APPMemberApi, "NewLoginAppScanCode", logoutCallback);
    }


}
