/*
 * Drives the sign-in screen of OldRegistrationActivity. Each public method reads the customer code
 * stored under "u_cuscode" in the private "user" preferences and builds a small parameter map. It
 * copies the map into a fastjson object and posts its JSON text through
 * FinalHttpClient.postJsonAPI7, with the API user, password and key taken from string resources
 * plus a service method name. Each request has its own FinalAjaxCallBack field, which parses the
 * reply with org.json and hands the object to a matching load...Success method on the activity.
 * Replies that fail to parse and transport failures go only to the log or the base callback, and
 * the activity is not told. Apart from the name kept for the conversion reply, the calls share no
 * state.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.FinalHttpClient;
import com.welnetra.net.Urls;
import com.belrotec.R;
import com.belrotec.android.activity.member.OldRegistrationActivity;
import com.belrotec.utils.Tools;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OldRegistrationPresenter {
    /**
     * The activity that supplies the Context, the preferences and the string resources, and that
     * receives every parsed reply.
     */
    private OldRegistrationActivity oldRegistrationActivity;
    /**
     * Holds the last name passed to doConvertIntegralTask. The conversion callback reads it when
     * the reply arrives, so a second call made before the first reply replaces the value that both
     * replies see.
     */
    private String name;
    public OldRegistrationPresenter(OldRegistrationActivity oldRegistrationActivity){
        this.oldRegistrationActivity = oldRegistrationActivity;
    }
    /**
     * Reply handler for the sign-in post made by doRegisration.
     */
    FinalAjaxCallBack doRegisrationCallBack = new FinalAjaxCallBack() {

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                // A body that is not a JSON object throws here and is only logged, so
                // loadRegisrationSuccess is skipped.
                JSONObject jsonObject = new JSONObject(t);
                oldRegistrationActivity.loadRegisrationSuccess(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Adds nothing to the base failure handling, so no activity method is called when the
        // request fails.
        public void onFailure(Throwable t, int errorNo, String strMsg) {

            super.onFailure(t, errorNo, strMsg);

        }

    };

    /**
     * Posts a sign-in for the stored customer together with fixed score settings.
     */
    public void doRegisration() {

        Map<String, String> map = new HashMap<String, String>();
        SharedPreferences sp = oldRegistrationActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
        // A missing preference yields "", and that empty code is still sent rather than stopping
        // the request.
        String useId = sp.getString("u_cuscode", "");
        map.put("cuscode", useId);
        map.put("platForm", "android");
        // downNextSignScore sends the same three fixed score values, so changing them in one place
        // and not the other makes the two requests disagree.
        map.put("firstScore", "100");
        map.put("stepScore", "20");
        map.put("maxScore", "200");

        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        // Copies every map entry into the fastjson object. The value is taken only when the key is
        // non-null; otherwise null is stored under that key. Iteration over the HashMap means the
        // field order in the JSON text is not fixed.
        for (Map.Entry<String, String> e : map.entrySet()) {
            Object key = null;
            if (e.getKey() != null) {
                key = e.getValue();
            }
            try {
                object.put(e.getKey(), key);
            } catch (com.alibaba.fastjson.JSONException ee) {
                ee.printStackTrace();
            }

        }

        // moSigninApikey is the key shared by every request in this class except the conversion
        // one; "SignIn" names the service method.
        FinalHttpClient.postJsonAPI7(oldRegistrationActivity, Urls.Old_GetSignIn, object.toJSONString(), oldRegistrationActivity.getString(R.string.cmsapiuser), oldRegistrationActivity.getString(R.string.cmsapipwd), oldRegistrationActivity.getString(R.string.moSigninApikey),
                "SignIn", doRegisrationCallBack);

    }

    /**
     * Reply handler for doConvertIntegralTask; it passes the stored name along with the parsed
     * reply.
     */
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
                // The name is read from the field at reply time, not captured when the request was
                // sent.
                oldRegistrationActivity.loadConvertIntegralSuccess(jsonObject,name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends a points conversion request, with value sent as text in the "type" field, for example
     * 3 becomes "3".
     */
    public void doConvertIntegralTask(int value,String name){
        this.name = name;
        Map<String, String> map = new HashMap<String, String>();


        SharedPreferences sp = oldRegistrationActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
        map.put("type", ""+value);
        String useId = sp.getString("u_cuscode", "");
        // This request uses the keys "cusCode" and "platFormCode", unlike the "cuscode" and
        // "platForm" keys used by the sign-in requests.
        map.put("cusCode", useId);
        map.put("platFormCode","android");
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        for (Map.Entry<String, String> e : map.entrySet()) {
            Object key = null;
            if (e.getKey() != null) {
                key = e.getValue();
            }
            try {
                object.put(e.getKey(), key);
            } catch (com.alibaba.fastjson.JSONException ee) {
                ee.printStackTrace();
            }

        }

        // Uses promoteApiKey instead of moSigninApikey, unlike the other requests in this class.
        FinalHttpClient.postJsonAPI7(oldRegistrationActivity, Urls.Old_GetSignInConvertIntegral, object.toJSONString(), oldRegistrationActivity.getString(R.string.cmsapiuser), oldRegistrationActivity.getString(R.string.cmsapipwd), oldRegistrationActivity.getString(R.string.promoteApiKey),
                "SignInConvertIntegral", doConvertIntegralTaskCallBack);




    }

    /**
     * Reply handler for downSignCount; parse errors are logged and the activity is not called.
     */
    FinalAjaxCallBack downSignCountTaskCallBack = new FinalAjaxCallBack() {

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                oldRegistrationActivity.loadSignCountSuccess(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);


        }

    };

    /**
     * 获取签到总次数
     */
    public void downSignCount() {
        // Shows a progress dialog on the activity before building and posting the request; no
        // other method in this class does so.
        Tools.dialog(oldRegistrationActivity);
        Map<String, String> map = new HashMap<String, String>();




        SharedPreferences sp = oldRegistrationActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
        String useId = sp.getString("u_cuscode", "");
        map.put("cuscode", useId);
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        for (Map.Entry<String, String> e : map.entrySet()) {
            Object key = null;
            if (e.getKey() != null) {
                key = e.getValue();
            }
            try {
                object.put(e.getKey(), key);
            } catch (com.alibaba.fastjson.JSONException ee) {
                ee.printStackTrace();
            }

        }




        FinalHttpClient.postJsonAPI7(oldRegistrationActivity, Urls.Old_GetGetTotalSignCount, object.toJSONString(), oldRegistrationActivity.getString(R.string.cmsapiuser), oldRegistrationActivity.getString(R.string.cmsapipwd), oldRegistrationActivity.getString(R.string.moSigninApikey),
                "GetTotalSignCount", downSignCountTaskCallBack);




    }
    /**
     * Reply handler for downSignScore; parse errors are logged and the activity is not called.
     */
    FinalAjaxCallBack downSignScoreTaskCallBack = new FinalAjaxCallBack() {

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                oldRegistrationActivity.loadSignScoreSuccess(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);


        }

    };

    /**
     * 获取签到总积分
     */
    public void downSignScore() {


        Map<String, String> map = new HashMap<String, String>();


        SharedPreferences sp = oldRegistrationActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
        String useId = sp.getString("u_cuscode", "");
        map.put("cuscode", useId);
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        for (Map.Entry<String, String> e : map.entrySet()) {
            Object key = null;
            if (e.getKey() != null) {
                key = e.getValue();
            }
            try {
                object.put(e.getKey(), key);
            } catch (com.alibaba.fastjson.JSONException ee) {
                ee.printStackTrace();
            }

        }


        FinalHttpClient.postJsonAPI7(oldRegistrationActivity, Urls.Old_GetTotalSignScore, object.toJSONString(), oldRegistrationActivity.getString(R.string.cmsapiuser), oldRegistrationActivity.getString(R.string.cmsapipwd), oldRegistrationActivity.getString(R.string.moSigninApikey),
                "GetTotalSignScore", downSignScoreTaskCallBack);


    }

    /**
     * Reply handler for downSignCalendar, which passes the parsed calendar reply to the activity.
     */
    FinalAjaxCallBack downSignCalendarTaskCallBack = new FinalAjaxCallBack() {

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                oldRegistrationActivity.loadSignCalendarSuccess(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onFailure(Throwable t, int errorNo, String strMsg) {

            super.onFailure(t, errorNo, strMsg);


        }

    };

    /**
     * 获取签到日历
     */
    public void downSignCalendar() {


        Map<String, String> map = new HashMap<String, String>();


        SharedPreferences sp = oldRegistrationActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
        String useId = sp.getString("u_cuscode", "");
        map.put("cuscode", useId);
        // Calendar.getInstance uses the device's default time zone and locale, so the year and
        // month sent follow the phone's current date.
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        map.put("year", Integer.toString(year));
        // Calendar.MONTH counts from 0, so one is added: in March MONTH is 2 and "3" is sent.
        map.put("month", Integer.toString(month + 1));

        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        for (Map.Entry<String, String> e : map.entrySet()) {
            Object key = null;
            if (e.getKey() != null) {
                key = e.getValue();
            }
            try {
                object.put(e.getKey(), key);
            } catch (com.alibaba.fastjson.JSONException ee) {
                ee.printStackTrace();
            }

        }


        FinalHttpClient.postJsonAPI7(oldRegistrationActivity, Urls.Old_GetSignCalendar, object.toJSONString(), oldRegistrationActivity.getString(R.string.cmsapiuser), oldRegistrationActivity.getString(R.string.cmsapipwd), oldRegistrationActivity.getString(R.string.moSigninApikey),
                "GetSignCalendar", downSignCalendarTaskCallBack);
    }

    /**
     * Reply handler for downNextSignScore.
     */
    FinalAjaxCallBack downNextSignScoreTaskCallBack = new FinalAjaxCallBack() {

        @Override
        public void onSuccess(String t) {
            super.onSuccess(t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                oldRegistrationActivity.loadNextSignScoreSuccess(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public void onFailure(Throwable t, int errorNo, String strMsg) {
            super.onFailure(t, errorNo, strMsg);


        }

    };

    /**
     * 获取下次签到积分
     */
    public void downNextSignScore() {


        Map<String, String> map = new HashMap<String, String>();


        SharedPreferences sp = oldRegistrationActivity.getSharedPreferences("user", Context.MODE_PRIVATE);
        String useId = sp.getString("u_cuscode", "");
        map.put("cuscode", useId);



        // These are the same fixed values that doRegisration sends.
        map.put("firstScore", "100");
        map.put("stepScore", "20");
        map.put("maxScore", "200");

        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        for (Map.Entry<String, String> e : map.entrySet()) {
            Object key = null;
            if (e.getKey() != null) {
                key = e.getValue();
            }
            try {
                object.put(e.getKey(), key);
            } catch (com.alibaba.fastjson.JSONException ee) {
                ee.printStackTrace();
            }

        }


        FinalHttpClient.postJsonAPI7(oldRegistrationActivity, Urls.Old_GetNextSignScore, object.toJSONString(), oldRegistrationActivity.getString(R.string.cmsapiuser), oldRegistrationActivity.getString(R.string.cmsapipwd), oldRegistrationActivity.getString(R.string.moSigninApikey),
                "GetNextSignScore", downNextSignScoreTaskCallBack);
    }



}
