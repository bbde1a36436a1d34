/*
 * Decodes the responses of the merchant application flow: application detail and status, bank
 * list, review process, business types, categories, regions and image uploads. Each method gates
 * on getBasicResult, then maps "Data" either through Gson or by hand, copying named fields from
 * each array element into a new bean. Every method swallows all exceptions and returns null. The
 * hand-built lists also return null for an empty array, so callers cannot tell failure from an
 * empty result there.
 */
package com.welnetra.parser.mbs8;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.android.entity.mbs8.BusiApplyBankBean;
import com.belrotec.android.entity.mbs8.BusiApplyCategoryBean;
import com.belrotec.android.entity.mbs8.BusiApplyDetailEntity;
import com.belrotec.android.entity.mbs8.BusiApplyProceduceLineBean;
import com.belrotec.android.entity.mbs8.BusiApplyProceduceLineEntity;
import com.belrotec.android.entity.mbs8.BusiApplyStatusEntity;
import com.belrotec.android.entity.mbs8.BusiTypeBean;
import com.belrotec.android.entity.mbs8.GetProvincesBean;
import com.belrotec.android.entity.mbs8.UploadImageBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mbs8ShopApplyParser extends BasePackageParser {
    /**
     * 获取商家申请详细
     *
     * @param context
     * @param json
     * @return BusiApplyDetailEntity
     */
    public static BusiApplyDetailEntity parseBusiApplyDetail(Context context, String json) {
        try {
            // Calls Mbs8BasePackageParser's check explicitly, since this class extends
            // BasePackageParser instead.
            if (Mbs8BasePackageParser.getBasicResult(context, json)) {
                JSONObject jsonObject = new JSONObject(json);
                // Data must be a JSON object; if it is missing or an array, the method returns
                // null.
                String jsonStringList = jsonObject.getJSONObject("Data").toString();

                Gson gson = new Gson();
                Type type = new TypeToken<BusiApplyDetailEntity>() {
                }.getType();
                BusiApplyDetailEntity infoList = gson.fromJson(jsonStringList, type);
                return infoList;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 获取银行信息
     *
     * @param context
     * @param json
     */
    public static List<BusiApplyBankBean> parseBusiApplyBank(Context context, String json) {
        try {
            if (com.welnetra.parser.mbs8.Mbs8BasePackageParser.getBasicResult(context, json)) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray array = jsonObject.getJSONArray("Data");
                // An empty Data array falls through to the final return null, not an empty list.
                if (array != null && array.length() > 0) {
                    List<BusiApplyBankBean> infos = new ArrayList<BusiApplyBankBean>();
                    for (int i = 0, len = array.length(); i < len; i++) {
                        BusiApplyBankBean vo = new BusiApplyBankBean();
                        JSONObject tempObj = array.getJSONObject(i);
                        // getString throws on a missing key, so one incomplete element discards
                        // the whole list and the method returns null.
                        vo.Bankcode = tempObj.getString("Bankcode");
                        vo.Bankname = tempObj.getString("Bankname");
                        infos.add(vo);
                    }
                    return infos;
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 获取审核流程
     *
     * @param context
     * @param json
     */
    public static BusiApplyProceduceLineEntity parseBusiApplyProceduceLine(Context context, String json) {
        try {
            if (com.welnetra.parser.mbs8.Mbs8BasePackageParser.getBasicResult(context, json)) {
                Gson gson = new Gson();
                Type type = new TypeToken<BusiApplyProceduceLineEntity>() {
                }.getType();
                // Unlike the other methods, the full response json, not its Data member, goes to
                // Gson, so BusiApplyProceduceLineEntity is filled from the top-level fields.
                BusiApplyProceduceLineEntity infoList = gson.fromJson(json, type);
                return infoList;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 获取审核流程
     *
     * @param context
     * @param json
     */
    public static List<BusiApplyProceduceLineBean> parseBusiApplyProdLine(Context context, String json) {
        try {
            // Same process data decoded from the Data array into a list; an empty array gives an
            // empty list here, not null.
            if (Mbs8BasePackageParser.getBasicResult(context, json)) {
                JSONObject jsonObject = new JSONObject(json);
                String jsonStringList = jsonObject.getJSONArray("Data").toString();

                Gson gson = new Gson();
                Type type = new TypeToken<List<BusiApplyProceduceLineBean>>() {
                }.getType();
                List<BusiApplyProceduceLineBean> infoList = gson.fromJson(jsonStringList, type);
                return infoList;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 商家审核状态
     *
     * @param context
     * @param json
     * @return BusiApplyStatusEntity
     */
    public static BusiApplyStatusEntity parseBusiApplyStatus(Context context, String json) {
        try {
            if (Mbs8BasePackageParser.getBasicResult(context, json)) {
                JSONObject jsonObject = new JSONObject(json);
                // Data must be an object; any parse failure yields null.
                String jsonStringList = jsonObject.getJSONObject("Data").toString();

                Gson gson = new Gson();
                Type type = new TypeToken<BusiApplyStatusEntity>() {
                }.getType();
                BusiApplyStatusEntity infoList = gson.fromJson(jsonStringList, type);
                return infoList;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 业务申请类型
     *
     * @param context
     * @param json
     */
    public static List<BusiTypeBean> parseBusiApplyGetType(Context context, String json) {
        try {
            if (Mbs8BasePackageParser.getBasicResult(context, json)) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray array = jsonObject.getJSONArray("Data");
                if (array != null && array.length() > 0) {
                    List<BusiTypeBean> infos = new ArrayList<BusiTypeBean>();
                    for (int i = 0, len = array.length(); i < len; i++) {
                        BusiTypeBean vo = new BusiTypeBean();
                        JSONObject tempObj = array.getJSONObject(i);
                        // All three keys are required in each element; a missing one makes the
                        // whole method return null.
                        vo.KeyType = tempObj.getString("KeyType");
                        vo.KeyCode = tempObj.getString("KeyCode");
                        vo.KeyValue = tempObj.getString("KeyValue");
                        infos.add(vo);
                    }
                    return infos;
                }
            }

        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 品类业务获取品类
     *
     * @param context
     * @param json
     */
    public static List<BusiApplyCategoryBean> parseBusiApplyCategory(Context context, String json) {
        try {
            if (Mbs8BasePackageParser.getBasicResult(context, json)) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray array = jsonObject.getJSONArray("Data");
                if (array != null && array.length() > 0) {
                    List<BusiApplyCategoryBean> infos = new ArrayList<BusiApplyCategoryBean>();
                    for (int i = 0, len = array.length(); i < len; i++) {
                        BusiApplyCategoryBean vo = new BusiApplyCategoryBean();
                        JSONObject tempObj = array.getJSONObject(i);
                        // getInt also accepts numeric strings, e.g. "1" gives 1; anything else
                        // throws and the method returns null.
                        vo.IsStop = tempObj.getInt("IsStop");
                        vo.WareTypeCode = tempObj.getString("WareTypeCode");
                        vo.WareTypeName = tempObj.getString("WareTypeName");
                        infos.add(vo);
                    }
                    return infos;
                }
            }

        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 获取省市区
     *
     * @param context
     * @param json
     */
    public static List<GetProvincesBean> parseGetProvinces(Context context, String json) {
        try {
            if (Mbs8BasePackageParser.getBasicResult(context, json)) {
                JSONObject jsonObject = new JSONObject(json);

                JSONArray array = jsonObject.getJSONArray("Data");
                if (array != null && array.length() > 0) {
                    List<GetProvincesBean> infos = new ArrayList<GetProvincesBean>();
                    for (int i = 0, len = array.length(); i < len; i++) {
                        GetProvincesBean vo = new GetProvincesBean();
                        JSONObject tempObj = array.getJSONObject(i);
                        // AreaType goes through getInt like IsStop above, so a non-numeric value
                        // discards the whole region list.
                        vo.AreaType = tempObj.getInt("AreaType");
                        vo.AreaCode = tempObj.getString("AreaCode");
                        vo.AreaName = tempObj.getString("AreaName");
                        infos.add(vo);
                    }
                    return infos;
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 图片上传多张
     *
     * @param context
     * @param json
     */
    public static List<UploadImageBean> parseUploadImageList(Context context, String json) {
        // Unlike the other methods, this one calls the getBasicResult inherited through
        // BasePackageParser rather than Mbs8BasePackageParser's, and reads Data from inside "Body"
        // instead of from the top level.
        try {
            // Body 下的 Data 是图片地址数组
            if (getBasicResult(context, json)) {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray array = jsonObject.getJSONObject("Body").getJSONArray("Data");
                if (array != null && array.length() > 0) {
                    List<UploadImageBean> infos = new ArrayList<UploadImageBean>();
                    for (int i = 0, len = array.length(); i < len; i++) {
                        UploadImageBean vo = new UploadImageBean();
                        // Each array entry is read as a string and stored as path; getString turns
                        // non-string entries into their text.
                        vo.path = array.getString(i);
                        infos.add(vo);
                    }
                    return infos;
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

}
