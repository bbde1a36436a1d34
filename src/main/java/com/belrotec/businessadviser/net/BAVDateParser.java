/*
 * Turns JSON response strings from the business-adviser API into flags, counts, messages and model
 * beans. getBasicBAVResult checks the result flag and shows the server's msg to the user on
 * failure, while GetBAVRecordCount and GetBAVMessage read single fields. The list parsers take the
 * Data array, turn it back into text and hand it to Gson with a TypeToken for the bean type;
 * GetBAVOrderDetails reads Data as one object instead. Every list and detail parser returns null
 * on any parse failure.
 */
package com.belrotec.businessadviser.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrotec.businessadviser.model.BAVMarketBean;
import com.belrotec.businessadviser.model.BAVMemberBean;
import com.belrotec.businessadviser.model.BAVSaleFormBean;
import com.belrotec.businessadviser.model.BAVShopStockBean;
import com.belrotec.businessadviser.model.RankingFormBean;
import com.belrotec.businessadviser.model.SaleClassificationBean;
import com.belrotec.businessadviser.model.SalesDetailsBean;
import com.belrotec.businessadviser.utils.StringUtils;
import com.belrotec.utils.LogUtils;
import com.belrotec.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据解析层
 *
 */
public class BAVDateParser {

    /**
     * 解析返回的结果集 json转换成bean
     *
     * @param context
     * @param result
     * @return
     */
    public static boolean getBasicBAVResult(Context context, String result) {
        // A blank result string counts as failure with no log and no toast.
        if (StringUtils.isBlank(result)) {
            return false;
        }
        boolean res = false;
        try {
            JSONObject object = new JSONObject(result);
            // getBoolean accepts a JSON boolean or the text true/false in any case, so
            // {"result":"True"} already passes it; a missing or non-boolean result makes it throw,
            // and the catch leaves res false.
            if (object.getBoolean("result")
                    || "True".equals(object.getString("result"))) {
                res = true;
            } else {
                // A missing msg or code makes getString throw, which skips the toast and leaves
                // res false.
                String msg = object.getString("msg");
                LogUtils.e("belrotec", "ERROR CODE:" + object.getString("code")
                        + "  ERROR MSG:" + msg);
                if (msg != null && !msg.equals(""))
                    ToastUtil.alert(context, msg);
                res = false;
            }
        } catch (Exception e) {
            // Any exception, malformed JSON included, leaves res false, and this log keeps none of
            // the exception's details.
            LogUtils.e("Exception", "Exception");
        }
        return res;
    }

    /**
     * 解析销售表头部数据
     *
     * @param data
     * @return
     */
    public static int GetBAVRecordCount(String data) {
        try {
            JSONObject jb = new JSONObject(data);
            // Returns 0 both for a real count of 0 and for malformed JSON or a missing
            // totalRecord, so callers cannot tell these apart.
            return jb.getInt("totalRecord");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取消息
     *
     * @param data
     * @return
     */
    public static String GetBAVMessage(String data) {
        try {
            JSONObject jb = new JSONObject(data);

            // getString returns a JSON null as the text "null", which is why that literal is also
            // mapped to an empty string.
            if (TextUtils.isEmpty(jb.getString("msg"))
                    || jb.getString("msg").equals("null")) {
                return "";
            } else {
                return jb.getString("msg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解析销售表数据
     *
     * @param data
     * @return
     */
    public static List<BAVSaleFormBean> GetBAVSaleList(String data) {
        List<BAVSaleFormBean> beans = null;
        try {
            JSONObject jb = new JSONObject(data);
            // Data is written back to text so Gson can parse it, and the anonymous TypeToken
            // subclass keeps the element type at runtime. A missing or non-array Data or a Gson
            // type mismatch gives null, while an empty array gives an empty list.
            beans = new Gson().fromJson(jb.getJSONArray("Data").toString(),
                    new TypeToken<ArrayList<BAVSaleFormBean>>() {
                    }.getType());
        } catch (Exception e) {
            return null;
        }
        return beans;
    }

    /**
     * 解析会员数据
     *
     * @param data
     * @return
     */
    public static List<BAVMemberBean> GetBAVMemberList(String data) {
        ArrayList<BAVMemberBean> beans = null;
        try {
            JSONObject jb = new JSONObject(data);
            // Gson fills these beans without the two-argument constructor, so SHOPCODE and
            // SHOPNAME come from the JSON or stay null.
            beans = new Gson().fromJson(jb.getJSONArray("Data").toString(),
                    new TypeToken<ArrayList<BAVMemberBean>>() {
                    }.getType());
        } catch (Exception e) {
            return null;
        }
        return beans;
    }

    /**
     * 解析排行表数据
     *
     * @param data
     * @return
     */
    public static List<RankingFormBean> GetBAVRankingList(String data) {
        ArrayList<RankingFormBean> beans = null;
        try {
            JSONObject jb = new JSONObject(data);
            // Non-numeric text in RETURNQTY or REPLACEMENTQTY makes Gson throw, so the whole list
            // comes back null.
            beans = new Gson().fromJson(jb.getJSONArray("Data").toString(),
                    new TypeToken<ArrayList<RankingFormBean>>() {
                    }.getType());
        } catch (Exception e) {
            return null;
        }
        return beans;
    }

    /**
     * 解析库存数据
     *
     * @param data
     * @return
     */
    public static List<BAVShopStockBean> GetBAVStockList(String data) {
        ArrayList<BAVShopStockBean> beans = null;
        try {
            JSONObject jb = new JSONObject(data);
            // Each element's nested SHOPLISTForKuCun array is parsed into ShopList objects in the
            // same pass.
            beans = new Gson().fromJson(jb.getJSONArray("Data").toString(),
                    new TypeToken<ArrayList<BAVShopStockBean>>() {
                    }.getType());
        } catch (Exception e) {
            return null;
        }
        return beans;
    }

    /**
     * 解析营销中心数据
     *
     * @param data
     * @return
     */
    public static List<BAVMarketBean> GetBAVMarketForm(String data) {
        List<BAVMarketBean> beans = null;
        try {
            JSONObject jb = new JSONObject(data);
            // The bean's fields are floats, so a non-numeric value in any element fails the whole
            // parse.
            beans = new Gson().fromJson(jb.getJSONArray("Data").toString(),
                    new TypeToken<ArrayList<BAVMarketBean>>() {
                    }.getType());
        } catch (Exception e) {
            return null;
        }
        return beans;
    }

    /**
     * 销售表详情
     *
     * @param data
     * @return
     */
    public static SaleClassificationBean GetBAVOrderDetails(String data) {
        SaleClassificationBean bean;
        try {
            JSONObject jb = new JSONObject(data);
            // Unlike the list parsers, Data must be a JSON object here; an array there makes
            // getJSONObject throw, and the method returns null.
            bean = new Gson().fromJson(jb.getJSONObject("Data").toString(),
                    SaleClassificationBean.class);
        } catch (Exception e) {
            return null;
        }
        return bean;
    }

    /**
     * 销售表详情列表
     *
     * @param data
     * @return
     */
    public static List<SalesDetailsBean> GetBAVShopDetails(String data) {
        List<SalesDetailsBean> beans = null;
        try {
            JSONObject jb = new JSONObject(data);
            beans = new Gson().fromJson(jb.getJSONArray("Data").toString(),
                    new TypeToken<ArrayList<SalesDetailsBean>>() {
                    }.getType());
        } catch (Exception e) {
            return null;
        }
        return beans;
    }
}
