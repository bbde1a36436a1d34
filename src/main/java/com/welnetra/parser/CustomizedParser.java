/*
 * Deserializes customization replies into result beans, building a new Gson on each call. Every
 * method follows one pattern: getBasicResultOld must accept the reply first, then the whole JSON
 * text, envelope included, is mapped onto the bean type. Each bean is therefore matched against
 * the full reply rather than Body or Data. A rejected reply or any exception gives null; only
 * parseStyleCustomizedConfig and parseCustomizedBodyData log the exception message.
 */
package com.welnetra.parser;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.parser.mbs8.Mbs8BasePackageParser;
import com.belrotec.android.entity.AllSelectAddressResultBean;
import com.belrotec.android.entity.CustomizedImageBean;
import com.belrotec.android.entity.DefaultCustAddrResultBean;
import com.belrotec.android.entity.OffLineStoreResultBean;
import com.belrotec.android.entity.StyleCustomizedConfigResultBean;
import com.belrotec.android.entity.custumized.CustomizedBodyShapeDataResultBean;
import com.belrotec.utils.LogUtils;

/**
 * 定制版解析类
 */

public class CustomizedParser extends Mbs8BasePackageParser {

    /**
     * 解析定制款式配置
     */
    public static StyleCustomizedConfigResultBean parseStyleCustomizedConfig(Context context, String json) {
        try {
            if (getBasicResultOld(context, json)) {
                Gson gson = new Gson();
                // The anonymous TypeToken resolves to the bean class itself, so this mapping is
                // the same as passing StyleCustomizedConfigResultBean.class.
                return gson.fromJson(json, new TypeToken<StyleCustomizedConfigResultBean>() {
                }.getType());
            }
        } catch (Exception e) {
            LogUtils.e("BelrotecBug", e.getMessage());
        }
        return null;
    }

    /**
     * 获取用户当前定制款地址
     */
    public static DefaultCustAddrResultBean parseDefaultCustAddr(Context context, String json) {
        // Exceptions here and in the next three methods are swallowed without logging, so a
        // mapping failure and a rejected reply both reach the caller as null.
        try {
            if (getBasicResultOld(context, json)) {
                Gson gson = new Gson();
                return gson.fromJson(json, new TypeToken<DefaultCustAddrResultBean>() {
                }.getType());
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static AllSelectAddressResultBean parseSelectAddress(Context context, String json) {
        try {
            if (getBasicResultOld(context, json)) {
                Gson gson = new Gson();
                return gson.fromJson(json, new TypeToken<AllSelectAddressResultBean>() {
                }.getType());
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static OffLineStoreResultBean parseOffLineStore(Context context, String json) {
        try {
            if (getBasicResultOld(context, json)) {
                Gson gson = new Gson();
                return gson.fromJson(json, new TypeToken<OffLineStoreResultBean>() {
                }.getType());
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static CustomizedImageBean parseCustomizedImage(Context context, String json) {
        try {
            if (getBasicResultOld(context, json)) {
                Gson gson = new Gson();
                return gson.fromJson(json, new TypeToken<CustomizedImageBean>() {
                }.getType());
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Logs the exception text under the same tag as parseStyleCustomizedConfig before falling
     * through to null.
     */
    public static CustomizedBodyShapeDataResultBean parseCustomizedBodyData(Context context, String json) {
        try {
            if (getBasicResultOld(context, json)) {
                Gson gson = new Gson();
                return gson.fromJson(json, new TypeToken<CustomizedBodyShapeDataResultBean>() {
                }.getType());
            }
        } catch (Exception e) {
            LogUtils.e("BelrotecBug", e.getMessage());
        }
        return null;

    }
}
