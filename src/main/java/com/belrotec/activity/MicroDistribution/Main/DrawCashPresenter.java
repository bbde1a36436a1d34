/*
 * Collects a withdrawal form's bank and location choices in a string map and sends the network
 * requests behind the form: the initial load of withdrawal data, the city list of a province, the
 * bank branches of a city and bank, and the withdrawal itself. The screen seeds the map with
 * initDrawCashParams, fills it through addParams as the user picks, validates it with checkParams,
 * then calls drawCash, which copies the bank and location keys from the map into the request. Each
 * request wraps the caller's BaseAjaxCallBack: onStart is forwarded, network failures pass their
 * error number and message through, and decoding errors are reported as -2 with the parseError
 * string.
 */
package com.belrotec.activity.MicroDistribution.Main;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welnetra.net.BaseAjaxCallBack;
import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.MicroDistributionBusinessManager;
import com.welnetra.parser.MicroDistributionParser;
import com.welnetra.presenter.BasePresenter;
import com.welnetra.presenter.DataDeserializer;
import com.belrotec.R;
import com.belrotec.android.activity.product.UILApplication;
import com.belrotec.android.entity.BaseBody;
import com.belrotec.android.entity.microdistribution.BankEntity;
import com.belrotec.android.entity.microdistribution.CityEntity;
import com.belrotec.android.entity.microdistribution.DrawCashLoad;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawCashPresenter extends BasePresenter {

    /**
     * Form state keyed by the constants below; a value stays until overwritten, so a later
     * addParams with the same key replaces the earlier choice.
     */
    private ArrayMap<String, String> arrayMap = new ArrayMap<>();
    /**
     * These key constants double as the JSON field names inside applyEntity in drawCash, so
     * renaming one changes both the map key and the request field.
     */
    public final static String BANK_CODE = "BankCode";
    public final static String BANKNAME = "BankName";
    public final static String PROVINCE = "Province";
    public final static String PROVINCE_CODE = "ProvinceCode";
    public final static String CITY = "City";
    public final static String CITY_CODE = "CityCode";
    public final static String AREA_BANK = "AreaBank";
    public final static String AREA_BANK_CODE = "AreaBankCode";
    public final static String NAME = "Name";
    public final static String CARTNUM = "CartNum";
    public final static String APPLYAMT = "ApplyAmt";

    /**
     * 参数检验
     * return空为校验通过
     *
     * @return
     */
    public String checkParams() {
        // An empty string means every checked field is filled; otherwise the message of the first
        // failing group is returned, with bank checked before province and city. A key never added
        // reads as null, which TextUtils.isEmpty also treats as empty. AreaBank, AreaBankCode,
        // Name, CartNum and ApplyAmt are not checked here. For example, with BankCode and BankName
        // set but CityCode empty, the result is the please_select_province_city text.
        String result = "";
        if (TextUtils.isEmpty(arrayMap.get(BANK_CODE)) ||
                TextUtils.isEmpty(arrayMap.get(BANKNAME))) {
            result = UILApplication.application.getString(R.string.please_select_bank);
            return result;
        }
        if (TextUtils.isEmpty(arrayMap.get(PROVINCE)) ||
                TextUtils.isEmpty(arrayMap.get(PROVINCE_CODE)) ||
                TextUtils.isEmpty(arrayMap.get(CITY)) ||
                TextUtils.isEmpty(arrayMap.get(CITY_CODE))) {
            result = UILApplication.application.getString(R.string.please_select_province_city);
            return result;
        }
        if (TextUtils.isEmpty(arrayMap.get(PROVINCE)) ||
                TextUtils.isEmpty(arrayMap.get(PROVINCE_CODE)) ||
                TextUtils.isEmpty(arrayMap.get(CITY)) ||
                TextUtils.isEmpty(arrayMap.get(CITY_CODE))) {
            result = UILApplication.application.getString(R.string.please_select_province_city);
            return result;
        }
        return result;
    }

    /**
     * Stores or overwrites one form value; drawCash reads only the eight bank and location keys
     * from the map.
     */
    public void addParams(String keyName, String value) {
        arrayMap.put(keyName, value);
    }

    public void initDrawCashParams() {
        // Puts an empty string under all eleven keys, so checkParams fails at the bank step until
        // addParams fills them, and drawCash sends empty strings instead of leaving unset fields
        // out.
        arrayMap.put(BANK_CODE, "");
        arrayMap.put(BANKNAME, "");
        arrayMap.put(PROVINCE, "");
        arrayMap.put(PROVINCE_CODE, "");
        arrayMap.put(CITY, "");
        arrayMap.put(CITY_CODE, "");
        arrayMap.put(AREA_BANK, "");
        arrayMap.put(AREA_BANK_CODE, "");
        arrayMap.put(NAME, "");
        arrayMap.put(CARTNUM, "");
        arrayMap.put(APPLYAMT, "");
    }

    /**
     * 获取提现资料初始加载
     *
     * @param ctx
     * @param encryptCusCode
     * @param cusCode
     * @param callBack
     */
    public void drawCashLoad(final Context ctx, String encryptCusCode, String cusCode,
                             final BaseAjaxCallBack<DrawCashLoad.DataBean> callBack) {
        // A JSONException here is only printed, so the request is still sent with whatever fields
        // were already put.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("EncryptCusCode", encryptCusCode);
            jsonObject.put("CusCode", cusCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each override calls super first and then forwards to the caller's callback, so both
        // layers see every start, failure and response.
        MicroDistributionBusinessManager.DrawCashLoad(ctx, jsonObject.toString(), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                callBack.onFailure(errorNo, strMsg);
            }

            @Override
            public void onSuccess(String strMsg) {
                super.onSuccess(strMsg);
                try {
                    // The envelope is decoded first with a Gson that uses DataDeserializer for
                    // BaseBody; only when its Code is the string "1" is the whole response handed
                    // to MicroDistributionParser for the DataBean.
                    Gson gson = new GsonBuilder().registerTypeAdapter(BaseBody.class, new DataDeserializer<BaseBody>(BaseBody.class)).create();
                    BaseBody baseBody = gson.fromJson(strMsg, BaseBody.class);
                    if (baseBody.Code.equals("1")) {
                        DrawCashLoad.DataBean result =
                                MicroDistributionParser.DrawCashLoad(ctx, strMsg);
                        callBack.onSuccess(result);
                    } else {
                        // A rejection from the server is reported as error -1 with the server's
                        // Message.
                        callBack.onFailure(-1, baseBody.Message);
                    }
                } catch (Exception e) {
                    // Any exception while decoding, including a null envelope or a null Code that
                    // makes equals throw, becomes error -2 with the localized parseError text.
                    e.printStackTrace();
                    callBack.onFailure(-2, ctx.getResources().getString(R.string.parseError));
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                callBack.onStart();

            }
        });
    }

    /**
     * 获取城市列表
     *
     * @param ctx
     * @param provCode
     * @param callBack
     */
    public void getCityList(final Context ctx, String provCode, final BaseAjaxCallBack<List<CityEntity>> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("provCode", provCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MicroDistributionBusinessManager.GetCityList(ctx, jsonObject.toString(), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                callBack.onFailure(errorNo, strMsg);
            }

            @Override
            public void onSuccess(String strMsg) {
                super.onSuccess(strMsg);
                try {
                    // Unlike drawCashLoad and drawCash, no envelope Code is checked here; the raw
                    // response goes straight to MicroDistributionParser, and only its exceptions
                    // turn into error -2.
                    List<CityEntity> list = MicroDistributionParser.GetCityList(ctx, strMsg);
                    callBack.onSuccess(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailure(-2, ctx.getResources().getString(R.string.parseError));
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                callBack.onStart();

            }
        });
    }

    /**
     * 查银行支行
     *
     * @param ctx
     * @param cityCode
     * @param bankCode
     * @param callBack
     */
    public void getExtBankList(final Context ctx, String cityCode, String bankCode,
                               final BaseAjaxCallBack<List<BankEntity>> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cityCode", cityCode);
            jsonObject.put("bankCode", bankCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MicroDistributionBusinessManager.GetExtBankList(ctx, jsonObject.toString(), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                callBack.onFailure(errorNo, strMsg);
            }

            @Override
            public void onSuccess(String strMsg) {
                super.onSuccess(strMsg);
                try {

                    // As in getCityList, the branch list is parsed without checking the envelope
                    // Code first.
                    List<BankEntity> list = MicroDistributionParser.GetExtBankList(ctx, strMsg);
                    callBack.onSuccess(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onFailure(-2, ctx.getResources().getString(R.string.parseError));
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                callBack.onStart();

            }
        });
    }

    /**
     * 提现
     * applyEntity中的BankCode、BankName、Province、ProvinceCode、City、CityCode、
     * AreaBank、AreaBankCode取自已添加的参数
     *
     * @param ctx
     * @param cusCode        会员编码
     * @param encryptCusCode 加密后的会员编码
     * @param paltform       平台标识
     * @param ApplyAmt       申请金额
     * @param Name           真实姓名
     * @param CartNum        卡号
     * @param callBack
     */
    public void drawCash(final Context ctx, String cusCode, String encryptCusCode, String paltform,
                         String ApplyAmt, String Name, String CartNum,
                         final BaseAjaxCallBack<String> callBack) {
        // The withdrawal details are nested under applyEntity beside the customer fields. The
        // eight bank and location values come from arrayMap, while Name, CartNum and ApplyAmt come
        // from the arguments, so values stored in the map under NAME, CARTNUM and APPLYAMT are not
        // sent. For a key never added to the map, get returns null, and JSONObject.put with a null
        // value leaves that field out of applyEntity.
        JSONObject jsonObject = new JSONObject();
        JSONObject applyJson = new JSONObject();
        try {
            jsonObject.put("CusCode", cusCode);
            jsonObject.put("EncryptCusCode", encryptCusCode);
            jsonObject.put("Paltform", paltform);
            applyJson.put(BANK_CODE, arrayMap.get(BANK_CODE));
            applyJson.put(BANKNAME, arrayMap.get(BANKNAME));
            applyJson.put(PROVINCE, arrayMap.get(PROVINCE));
            applyJson.put(PROVINCE_CODE, arrayMap.get(PROVINCE_CODE));
            applyJson.put(CITY, arrayMap.get(CITY));
            applyJson.put(CITY_CODE, arrayMap.get(CITY_CODE));
            applyJson.put(AREA_BANK, arrayMap.get(AREA_BANK));
            applyJson.put(AREA_BANK_CODE, arrayMap.get(AREA_BANK_CODE));
            applyJson.put(NAME, Name);
            applyJson.put(CARTNUM, CartNum);
            applyJson.put(APPLYAMT, ApplyAmt);
            // applyEntity is attached only after all its fields are put, so a JSONException
            // partway through leaves it out of the request entirely.
            jsonObject.put("applyEntity", applyJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MicroDistributionBusinessManager.DrawCash(ctx, jsonObject.toString(), new FinalAjaxCallBack() {
            @Override
            public void onSuccess(String strMsg) {
                super.onSuccess(strMsg);
                try {
                    Gson gson = new GsonBuilder().registerTypeAdapter(BaseBody.class, new DataDeserializer<BaseBody>(BaseBody.class)).create();
                    BaseBody baseBody = gson.fromJson(strMsg, BaseBody.class);
                    if (baseBody.Code.equals("1")) {
                        // On Code "1" the caller receives the server's Message as the success
                        // value, not a parsed entity.
                        callBack.onSuccess(baseBody.Message);
                    } else {
                        callBack.onFailure(-1, baseBody.Message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Decoding failures, including a null Code, are reported as -2 like the other
                    // requests.
                    callBack.onFailure(-2, ctx.getResources().getString(R.string.parseError));
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                callBack.onFailure(errorNo, strMsg);
            }

            @Override
            public void onStart() {
                super.onStart();
                callBack.onStart();

            }
        });
    }
}
