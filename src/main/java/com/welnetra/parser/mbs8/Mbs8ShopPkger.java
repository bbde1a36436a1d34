/*
 * Packs the common page-request fields (customer code and name, device id, app version, screen
 * size, network type, page identity and business code) into one JSON body shaped {"args": {...}}.
 * The values are read from Tools and from HomeActivityV2's static screen fields at call time.
 */
package com.welnetra.parser.mbs8;

import android.content.Context;

import com.belrotec.android.activity.product.HomeActivityV2;
import com.belrotec.utils.Tools;

import org.json.JSONObject;

public class Mbs8ShopPkger {
    /**
     * 获取页面公共部分
     * Cuscode客户编码
     * Cusname客户名称
     * DevCode设备唯一标识
     * Platform设备平台：Android（11）
     * BusinessType商品标识：1商品
     * BusinessCode商品编码
     * VersionNumber app版本号
     * PartRateWidth区块宽度
     * PartRateHeight区块高度
     * Network网络类型
     * ShopShortName店铺简称
     * CustomPageIdentity 页面识别码
     *
     * @param pageIdentity
     * @param businessCode
     * @return 打包失败时返回 null
     */
    public static String pkgPageData(Context context, String pageIdentity, String businessCode) {
        // Stays null if any put or lookup throws, because the catch below is empty.
        String ret = null;
        try {
            JSONObject root = new JSONObject();
            root.put("Cuscode", Tools.getCuscode(context));
            root.put("DevCode", Tools.getDeviceId(context));
            // Platform and BusinessType are fixed strings, "11" and "1", as listed in the doc
            // comment, rather than numbers.
            root.put("Platform", "11");
            root.put("BusinessType", "1");
            root.put("BusinessCode", businessCode);
            root.put("VersionNumber", Tools.getAppVersionCode(context));
            root.put("PartRateWidth", HomeActivityV2.ScreenWidth);
            root.put("PartRateHeight", HomeActivityV2.ScreenHeigth);
            root.put("Network", Tools.getNetworkType(context));
            root.put("CustomPageIdentity", pageIdentity);
            root.put("ShopShortName", "");
            root.put("Cusname", Tools.getUserName(context));
            JSONObject args = new JSONObject();
            // The inner object is nested as an object, not a string, so the output reads
            // {"args":{"Cuscode":...}}.
            args.put("args", root);
            ret = args.toString();
        } catch (Exception e) {
        }

        return ret;
    }
}
