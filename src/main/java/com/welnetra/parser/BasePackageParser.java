/*
 * Static helpers that read the server's JSON reply with org.json and then report success, pull out
 * one field, or hand a section to Gson. Two reply shapes are handled. One has top-level IsError,
 * ErrorCode and ErrorMsg, plus a Body holding Code, Message and Data; the other has Code, Message
 * and Data at the top level. Status checks treat Code "1" as success and, on failure, usually show
 * the server's message through ToastUtil. Subclasses such as MakeOrderParser call a status check
 * first and only deserialize when it passes. Every parsing method except parseString2List catches
 * all exceptions and answers false, null or a fixed default instead of throwing.
 */
package com.welnetra.parser;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrotec.android.entity.ChannelPromoteData;
import com.belrotec.android.entity.PayTypeItem;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ParameterizedTypeImpl;
import com.belrotec.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BasePackageParser {


    /**
     * Returns true when IsError is false and Body.Code is "1", and also when Body or Body.Code is
     * absent or JSON null; every other outcome is false. On a failure code it logs ErrorCode and
     * the trimmed ErrorMsg. It then toasts ErrorMsg if non-empty, else Body.Data.Message, else
     * Body.Message. Example: {"IsError":false,"Body":{"Code":"0"},"ErrorCode":"E1","ErrorMsg":"Out
     * of stock"} logs, toasts "Out of stock" and returns false.
     */
    public static boolean getBasicResult(Context context, String json) {
        boolean result = false;
        try {
            JSONObject jsonParent = new JSONObject(json);
            boolean IsError = jsonParent.getBoolean("IsError");
            if (!IsError) {
                if (!jsonParent.isNull("Body")) {
                    if (!jsonParent.getJSONObject("Body").isNull("Code")) {
                        if ("1".equals(jsonParent.getJSONObject("Body").getString("Code"))) {
                            result = true;
                        } else {
                            // ErrorMsg and ErrorCode are read with getString, so if either key is
                            // missing the outer catch takes over: nothing is toasted and the
                            // result stays false.
                            String ErrorMsg = jsonParent.getString("ErrorMsg").trim();
                            LogUtils.e("belrotec", "ERROR CODE:" + jsonParent.getString("ErrorCode") + "  ERROR MSG:" + ErrorMsg);
                            if (!TextUtils.isEmpty(ErrorMsg)) {
                                ToastUtil.alert(context, ErrorMsg);
                            } else {//显示接口自己定义出错提示
                                // The nested lookup throws when Body.Data is missing or not an
                                // object. The catch then falls back to Body.Message, and if that
                                // is also missing the exception reaches the outer catch.
                                try {
                                    String Message = jsonParent.getJSONObject("Body").getJSONObject("Data").getString("Message").trim();
                                    if (!TextUtils.isEmpty(Message) && !TextUtils.isEmpty(Message)) {
                                        ToastUtil.alert(context, Message);
                                    }
                                } catch (Exception e) {
                                    String Message = jsonParent.getJSONObject("Body").getString("Message");
                                    if (Message == null || Message.trim().equals("")) {
                                    } else {
                                        ToastUtil.alert(context, Message);
                                    }
                                }
                            }

                        }
                    } else {
                        result = true;
                    }
                } else {
                    result = true;
                }

            } else {
                // A server-side error: IsError is true, so the result stays false whatever Body
                // contains, and ErrorMsg is toasted only when it is non-empty.
                String ErrorMsg = jsonParent.getString("ErrorMsg");
                LogUtils.e("belrotec", "ERROR CODE:" + jsonParent.getString("ErrorCode") + "  ERROR MSG:" + ErrorMsg);
                if (ErrorMsg == null || ErrorMsg.equals("")) {

                } else {
                    ToastUtil.alert(context, ErrorMsg);
                }
            }
        } catch (Exception e) {
            // Malformed JSON, a missing or non-boolean IsError, or any missing key read with
            // getString ends here and leaves result false.
            LogUtils.e("Exception", "Exception");
        }
        return result;
    }


    /**
     * 根据模块获取提示信息
     */
    public static String getBasciMessage(String strJson) {

        // Reads Body.Message and returns null when the text is not JSON or Body or Message is
        // missing. No status is checked, so a success reply's message is returned too.
        String result = null;
        try {
            JSONObject jsonParent = new JSONObject(strJson);
            result = jsonParent.getJSONObject("Body").getString("Message");
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    /**
     * 解析具体的信息，出错时弹出提示
     */
    public static boolean getBasicResultWithoutToast(Context context, String json) {
        // Uses the same success rules as getBasicResult and still toasts on failure: ErrorMsg when
        // it has non-blank text, otherwise Body.Data.Message. ErrorMsg is tested after trimming
        // but shown untrimmed, there is no Body.Message fallback, and a missing Body.Data.Message
        // is only printed.
        boolean result = false;
        try {
            JSONObject jsonParent = new JSONObject(json);
            boolean IsError = jsonParent.getBoolean("IsError");
            if (!IsError) {
                if (!jsonParent.isNull("Body")) {
                    if (!jsonParent.getJSONObject("Body").isNull("Code")) {
                        if ("1".equals(jsonParent.getJSONObject("Body").getString("Code"))) {
                            result = true;
                        } else {
                            String ErrorMsg = jsonParent.getString("ErrorMsg");
                            LogUtils.e("belrotec", "ERROR CODE:" + jsonParent.getString("ErrorCode") + "  ERROR MSG:" + ErrorMsg);
                            if (ErrorMsg == null || ErrorMsg.trim().equals("")) {
                                try {
                                    String Message = jsonParent.getJSONObject("Body").getJSONObject("Data").getString("Message");
                                    if (Message == null || Message.trim().equals("")) {
                                    } else {
                                        ToastUtil.alert(context, Message);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtil.alert(context, ErrorMsg);
                            }

                        }
                    } else {
                        result = true;
                    }
                } else {
                    result = true;
                }

            } else {
                String ErrorMsg = jsonParent.getString("ErrorMsg");
                LogUtils.e("belrotec", "ERROR CODE:" + jsonParent.getString("ErrorCode") + "  ERROR MSG:" + ErrorMsg);
                if (ErrorMsg == null || ErrorMsg.equals("")) {
                } else {
                    ToastUtil.alert(context, ErrorMsg);
                }
            }
        } catch (Exception e) {
            LogUtils.e("Exception", "Exception");
        }
        return result;
    }


    public static ChannelPromoteData parseChannelPromoteData(String json) {
        // Deserializes the Body.Data object with Gson without checking Code; any failure,
        // including Data being an array or missing, yields null.
        ChannelPromoteData channelPromoteData = null;
        try {
            JSONObject jsonParent = new JSONObject(json);
            JSONObject jsonChild = jsonParent.getJSONObject("Body");
            Gson gson = new Gson();
            channelPromoteData = gson.fromJson(jsonChild.getJSONObject("Data").toString(),
                    ChannelPromoteData.class);
        } catch (Exception e) {
            e.printStackTrace();
            channelPromoteData = null;
        }
        return channelPromoteData;
    }

    /**
     * 得到渠道推广的上架时间
     */

    public static String parseStrPublishTimeData(String json) {

        // Returns Body.Data as text, or null when Body or Data is missing or the input is not
        // JSON.
        try {
            JSONObject jsonParent = new JSONObject(json);
            return jsonParent.getJSONObject("Body").getString("Data");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * 获取Data中的Url和RelatedCode
     */
    public static String[] getNewGiftData(String json) {
        // Builds a two-element array in fixed order: index 0 is Body.Data.Url and index 1 is
        // Body.Data.RelatedCode. If either key is missing, the whole result is null rather than a
        // partly filled array.
        String[] result = null;
        try {
            JSONObject jsonParent = new JSONObject(json);

            result = new String[]{jsonParent.getJSONObject("Body").getJSONObject("Data").getString("Url"),
                    jsonParent.getJSONObject("Body").getJSONObject("Data").getString("RelatedCode")};
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * 支付方式列表
     */

    public static List<PayTypeItem> parsePayTypeItemList(String json) {
        // Returns null rather than an empty list when Body.Data is missing, is not an array, or
        // fails to map.
        List<PayTypeItem> result = null;
        try {
            JSONObject jsonParent = new JSONObject(json);
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List<PayTypeItem> element type at
            // runtime, so Gson builds PayTypeItem objects rather than generic maps.
            TypeToken<List<PayTypeItem>> typetoken = new TypeToken<List<PayTypeItem>>() {
            };
            result = gson.fromJson(jsonParent.getJSONObject("Body").getJSONArray("Data").toString(),
                    typetoken.getType());
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Returns the PermitValue of the first entry in Body.Data.AttachPermits whose PermitKey is
     * "GameMeetEgg". Every other outcome, including an empty array, no match or any parse error,
     * yields "0". Example:
     * [{"PermitKey":"A","PermitValue":"1"},{"PermitKey":"GameMeetEgg","PermitValue":"2"}] returns
     * "2".
     */
    public static String getEggGameSwitcherResult(String json) {
        String result = "0";
        try {
            JSONObject jsonParent = new JSONObject(json);
            JSONObject jsonChild = jsonParent.getJSONObject("Body");
            JSONArray jsonArray = jsonChild.getJSONObject("Data").getJSONArray("AttachPermits");
            if (jsonArray == null || jsonArray.length() == 0) {
                return "0";
            }
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                // An entry without PermitKey throws, and the catch answers "0" even if a later
                // entry would have matched.
                String key = jsonArray.getJSONObject(i).getString("PermitKey");
                if (key != null && key.equals("GameMeetEgg")) {
                    return jsonArray.getJSONObject(i).getString("PermitValue");
                }
            }
        } catch (Exception e) {
            return "0";
        }

        return result;
    }

    /**
     * 结果1通过不弹出错误提示，其他情况弹出错误提示
     */
    public static boolean getBasicResultNoError(Context context, String json) {
        // Works on the flat reply, with Code at the top level rather than inside Body. A non-"1"
        // code toasts the top-level Message unless it is blank or the literal text "null". A
        // missing Code or Message lands in the catch and returns false without a toast.
        boolean result = false;
        try {
            JSONObject jsonParent = new JSONObject(json);
            if ("1".equals(jsonParent.getString("Code"))) {
                result = true;
            } else {
                String Message = jsonParent.getString("Message");
                if (Message != null && !Message.trim().equals("") && !Message.equals("null")) {
                    ToastUtil.alert(context, Message);
                }
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Also reads the flat reply. With Code "1" the answer is the Data boolean, so a success code
     * can still return false. Otherwise a non-blank Message is toasted; this check does not filter
     * out the text "null".
     */
    public static boolean getBooleanResult(Context context, String json) {
        boolean result = false;
        try {
            JSONObject jsonParent = new JSONObject(json);
            if ("1".equals(jsonParent.getString("Code"))) {
                result = jsonParent.getBoolean("Data");
            } else {
                String Message = jsonParent.getString("Message");
                if (Message != null && !Message.trim().equals("")) {
                    ToastUtil.alert(context, Message);
                }
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static String getMessage(String json) {
        // Returns the top-level Message of the flat reply, or null if it is absent or the input is
        // not JSON.
        String result = null;
        try {
            JSONObject jsonParent = new JSONObject(json);
            result = jsonParent.getString("Message");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * 获取result中的data值
     */
    public static String getData(String json) {
        // Returns the top-level Data read as a string, or null on any failure.
        String result = null;
        try {
            JSONObject jsonParent = new JSONObject(json);
            result = jsonParent.getString("Data");
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * 接口返回查询结果
     */
    public static boolean getCodeIsOne(String json) {
        // Returns true only when the top-level Code reads as the string "1". It shows no toast,
        // and any missing key or bad input gives false.
        boolean result = false;
        try {
            JSONObject jsonParent = new JSONObject(json);
            if (jsonParent.getString("Code").equals("1")) {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 解析json为一个List的内容集合
     */
    public <T> List<T> parseString2List(String json, Class cls) {
        // The Type is built by ParameterizedTypeImpl from cls and handed to the shared Gson.
        // Unlike the static helpers, this method catches nothing and needs an instance to call.
        Type type = new ParameterizedTypeImpl(cls);
        return getGson().fromJson(json, type);
    }

    /**
     * 单例获取Gson对象
     */
    public static Gson getGson() {
        // Returns the single Gson held by GsonHolder, so callers share one instance instead of
        // building their own.
        return GsonHolder.mGson;
    }

    /**
     * Gson单例持有类
     */
    public static final class GsonHolder {
        /**
         * Created lazily when GsonHolder is first initialized; Java class initialization runs
         * once, so every caller sees the same instance, including across threads.
         */
        private static final Gson mGson = new Gson();
    }

    /**
     * 解析Body中的布尔结果，并弹出对应提示
     */
    @SuppressWarnings("finally")
    public static boolean getBooleanResultOld(Context context, String json, String ok_message, String default_message) {
        // Every path shows a short toast. The Body.Data boolean is returned only when Body.Code is
        // "1". Code "1" with Data true shows ok_message. Code "1" with Data false, or any other
        // code, shows Body.Message unless it is blank or "null", else default_message. Any
        // exception, such as Code "1" with no Data, shows default_message and returns false.
        // Example: Body {"Code":"1","Data":false,"Message":""} toasts default_message and returns
        // false.
        boolean result = false;
        try {
            JSONObject jsonParent = new JSONObject(json);
            JSONObject jsonChild = jsonParent.getJSONObject("Body");
            String strtip = default_message;
            if (jsonChild != null) {
                if ("1".equals(jsonChild.getString("Code"))) {

                    result = jsonChild.getBoolean("Data");
                    if (result) {
                        strtip = ok_message;
                        ToastUtil.shortAlert(context, strtip);
                    } else {
                        String Message = jsonChild.getString("Message");
                        if (TextUtils.isEmpty(Message) || "null".equals(Message)) {
                            ToastUtil.shortAlert(context, strtip);
                        } else {
                            ToastUtil.shortAlert(context, Message);
                        }
                    }
                } else {
                    String Message = jsonChild.getString("Message");
                    if (!TextUtils.isEmpty(Message) && !"null".equals(Message)) {
                        ToastUtil.shortAlert(context, Message);
                    } else {
                        ToastUtil.shortAlert(context, strtip);
                    }
                }
            } else {
                ToastUtil.shortAlert(context, strtip);
            }


        } catch (Exception e) {
            LogUtils.e("BelrotecBug", "getBooleanResultOld: " + e.getMessage());
            ToastUtil.shortAlert(context, default_message);
        } finally {
            // Returning from finally makes result the answer on every path and discards any
            // throwable that escapes the try or catch blocks.
            return result;
        }
    }

    @SuppressWarnings("finally")
    public static boolean getBasicResultOld(Context context, String json) {
        // Checks only that Body.Code is "1"; it shows no toast and never uses context. A missing
        // Body or Code, or bad JSON, returns false, whereas getBasicResult treats a missing Body
        // as success.
        boolean result = false;
        try {
            JSONObject jsonParent = new JSONObject(json);
            JSONObject jsonChild = jsonParent.getJSONObject("Body");

            if (jsonChild != null) {
                if ("1".equals(jsonChild.getString("Code"))) {
                    result = true;
                }
            }
        } catch (Exception e) {
            LogUtils.e("BelrotecBug", "getBasicResultOld: " + e.getMessage());
        } finally {
            return result;
        }
    }

    @SuppressWarnings("finally")
    public static boolean getStringResultOld(Context context, String json, String ok_message, String default_message) {
        // Code and Data are both read before branching, so a reply missing either key fails as a
        // whole: default_message is toasted and false returned, even when Code is "1". With Code
        // "1" it toasts Data, or ok_message when Data is blank or "null", and returns true.
        // Otherwise it toasts the first of Data, Body.Message and default_message that is not
        // blank or "null".
        boolean result = false;
        try {
            JSONObject jsonParent = new JSONObject(json);
            JSONObject jsonChild = jsonParent.getJSONObject("Body");
            if (jsonChild != null) {

                String code = jsonChild.getString("Code");
                String data = jsonChild.getString("Data");

                if ("1".equals(code)) {

                    if (TextUtils.isEmpty(data) || "null".equals(data)) {
                        ToastUtil.shortAlert(context, ok_message);
                    } else {
                        ToastUtil.shortAlert(context, data);
                    }
                    result = true;
                } else {

                    if (TextUtils.isEmpty(data) || "null".equals(data)) {
                        String Message = jsonChild.getString("Message");
                        if (TextUtils.isEmpty(Message) || "null".equals(Message)) {
                            ToastUtil.shortAlert(context, default_message);
                        } else {
                            ToastUtil.shortAlert(context, Message);
                        }
                    } else {
                        ToastUtil.shortAlert(context, data);
                    }

                }
            }


        } catch (Exception e) {
            LogUtils.e("BelrotecBug", "getStringResultOld: " + e.getMessage());
            ToastUtil.shortAlert(context, default_message);
        } finally {
            return result;
        }
    }

    @SuppressWarnings("finally")
    public static String getMessageResultOld(Context context, String json) {
        // Answers "" for a success code and also when parsing fails, and Body.Message for any
        // other code. An empty result therefore does not tell success apart from bad input.
        String result = "";
        try {
            JSONObject jsonParent = new JSONObject(json);
            JSONObject jsonChild = jsonParent.getJSONObject("Body");

            if (jsonChild != null) {
                if ("1".equals(jsonChild.getString("Code"))) {
                    result = "";
                } else {
                    result = jsonChild.getString("Message");
                }
            } else {
                result = "";
            }
        } catch (Exception e) {
            LogUtils.e("BelrotecBug", "getBasicResultOld: " + e.getMessage());
        } finally {
            return result;
        }
    }

    @SuppressWarnings("finally")
    public static boolean getFailMsgResultOld(Context context, String json, String default_message) {
        boolean result = false;
        // strtip starts as default_message and is replaced on every path except success:
        // Body.Message for a failure code, "" on an exception. The finally block passes strtip and
        // default_message to ToastUtil.showMsgAlert only when result is false, so a success reply
        // shows nothing.
        String strtip = default_message;
        try {
            JSONObject jsonParent = new JSONObject(json);
            JSONObject jsonChild = jsonParent.getJSONObject("Body");

            if (jsonChild != null) {
                if ("1".equals(jsonChild.getString("Code"))) {
                    result = true;
                } else {
                    strtip = jsonChild.getString("Message");
                }
            } else {
                strtip = null;
            }
        } catch (Exception e) {
            LogUtils.e("BelrotecBug", "getBasicResultOld: " + e.getMessage());
            strtip = "";
        } finally {
            // 成功时不弹出提示
            if (!result) {
                ToastUtil.showMsgAlert(context, strtip, default_message);
            }
            return result;
        }
    }
}
