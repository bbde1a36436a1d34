/*
 * Serves the sign-in screen with three requests: a sign-in stamped with the current year and
 * month, a fetch of a chosen month's sign-in calendar, and a conversion request for a chosen gift
 * type. doSigIn, downSignCalendar and doConvertIntegralTask each build a string map of request
 * fields, copy it into a fastjson object and post it with FinalHttpClient.postJsonAPI7. The
 * matching field callback parses the reply with org.json and hands the whole object to the
 * activity. Network failures and replies that are not JSON never reach the activity, because those
 * paths only defer to the base callback or log.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.android.activity.member.NewRegistrationActivity;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRegistrationPresenter {
    private NewRegistrationActivity newRegistrationActivity;

    public NewRegistrationPresenter(NewRegistrationActivity activity) {
        this.newRegistrationActivity = activity;
    }

    /**
     * Static helper that needs no presenter: the caller supplies the JSON body and the callback,
     * and the request uses the spapi credentials and the member API name from Urls.
     */
    public static void GetSigninInfo(Context mContext, String jsondata, FinalAjaxCallBack handler) {
        FinalHttpClient.postJsonAPI7(mContext, Urls.GetSigninInfo_Url, jsondata, mContext.getString(R.string.spapiuser), mContext.getString(R.string.spapipwd), Urls.APPMemberApi,
                "GetSigninInfo", handler);
    }

    public void doSigIn() {
        Map<String, String> params = new HashMap<String, String>();

        SharedPreferences sp = newRegistrationActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
        String cusCode = sp.getString("u_cuscode", "");
        String cusDes = sp.getString("u_cusdes", "");

        params.put("cusCode", cusCode);
        params.put("EncryptCusCode", cusDes);
        params.put("platform", "11");

        // Calendar.MONTH counts from 0, hence the +1: in March it returns 2 and the body carries
        // month "3". Year and month come from the device clock in its default time zone.
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;

        params.put("year", Integer.toString(curYear));
        params.put("month", Integer.toString(month));

        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();

        // Copies the map into the JSON body one entry at a time; because the source is a HashMap,
        // the key order in the sent text is not fixed, which JSON objects allow.
        Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            if (entry.getKey() != null) {
                String value = entry.getValue();
            }
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
        }

        FinalHttpClient.postJsonAPI7(newRegistrationActivity, Urls.GetSignIn, json.toJSONString(), newRegistrationActivity.getString(R.string.spapiuser), newRegistrationActivity.getString(R.string.spapipwd),
                newRegistrationActivity.getString(R.string.membermobileapikey), "GetSignIn", doSigInCallBack);
    }

    FinalAjaxCallBack doSigInCallBack = new FinalAjaxCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                // The activity gets the raw reply and checks its fields itself; a reply that is
                // not JSON is only logged.
                newRegistrationActivity.loadSigInSuccess(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);

        }
    };

    /**
     * Builds the same body as doSigIn without platform, but takes year and month from the caller
     * as text (for example "2"), so any month can be requested.
     */
    public void downSignCalendar(String year, String month) {
        Map<String, String> params = new HashMap<String, String>();

        SharedPreferences sp = newRegistrationActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
        String cusCode = sp.getString("u_cuscode", "");
        String cusDes = sp.getString("u_cusdes", "");

        params.put("cusCode", cusCode);
        params.put("EncryptCusCode", cusDes);

        params.put("year", year);
        params.put("month", month);

        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();

        Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            if (entry.getKey() != null) {
                String value = entry.getValue();
            }
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
        }

        FinalHttpClient.postJsonAPI7(newRegistrationActivity, Urls.GetSignCalendar, json.toJSONString(), newRegistrationActivity.getString(R.string.spapiuser), newRegistrationActivity.getString(R.string.spapipwd),
                newRegistrationActivity.getString(R.string.membermobileapikey), "GetSignCalendar", downSignCalendarTaskCallBack);
    }

    FinalAjaxCallBack downSignCalendarTaskCallBack = new FinalAjaxCallBack() {
        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                // As with sign-in, the activity receives the whole parsed reply and reads the
                // calendar fields itself.
                newRegistrationActivity.loadSignCalendarSuccess(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);

        }
    };
    /**
     * Gift name kept from doConvertIntegralTask until its reply arrives, then passed to
     * loadConvertIntegralSuccess; a later call before that reply replaces it.
     */
    private String name;

    public void doConvertIntegralTask(int gift, String name) {
        this.name = name;
        Map<String, String> params = new HashMap<String, String>();
        SharedPreferences sp = newRegistrationActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
        // The gift id is sent as text, so 3 becomes "3". Unlike the other two requests, there is
        // no EncryptCusCode, and platFormCode is the word android rather than a number.
        params.put("type", gift + "");
        params.put("cusCode", sp.getString("u_cuscode", ""));
        params.put("platFormCode", "android");


        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();

        Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            if (entry.getKey() != null) {
                String value = entry.getValue();
            }
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
        }

        // This request uses the cms credentials and the promote API key rather than the spapi
        // credentials and member key used by the sign-in calls.
        FinalHttpClient.postJsonAPI7(newRegistrationActivity, Urls.GetSignInConvertIntegral, json.toJSONString(), newRegistrationActivity.getString(R.string.cmsapiuser), newRegistrationActivity.getString(R.string.cmsapipwd),
                newRegistrationActivity.getString(R.string.promoteApiKey), "SignInConvertIntegral", doConvertIntegralTaskCallBack);
    }

    FinalAjaxCallBack doConvertIntegralTaskCallBack = new FinalAjaxCallBack() {
        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);
        }

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                // The name passed along is whatever the field holds when the reply arrives, not
                // necessarily the one given with this request.
                newRegistrationActivity.loadConvertIntegralSuccess(jsonObject, name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
}
