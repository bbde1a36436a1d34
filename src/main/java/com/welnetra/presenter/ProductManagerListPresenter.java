/*
 * Builds the query for a product list limited to platform 11 and style type 1, filtered by a
 * "Like" match. getRecycleBinList fills a fastjson object from the stored customer code.
 * getProductList returns a fixed one-product sample page.
 */
package com.welnetra.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.belrotec.utils.Tools;

/**
 * 回收站列表
 *
 */

public class ProductManagerListPresenter extends BasePresenter {

    public void getRecycleBinList(Context mContext) {
        JSONObject jsonObj = new JSONObject();

        SharedPreferences sp = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String cuscode = sp.getString("u_cuscode", "");

        // An empty stored customer code is replaced by the stored "udid", and by Tools.getDeviceId
        // when that key is also absent.
        jsonObj.put("query.CusCode", "".equals(cuscode) ? sp.getString("udid", Tools.getDeviceId(mContext)) : cuscode);
        jsonObj.put("query.Platform", 11);
        jsonObj.put("styleType", 1);
        // The dotted and indexed names are stored as literal flat keys, not nested objects, so the
        // receiver must read them as plain names.
        jsonObj.put("query.WhereFields[0].Field", "衣");
        jsonObj.put("query.WhereFields[0].Value", "衣");
        jsonObj.put("query.WhereFields[0].WhereType", "Like");

    }

    // 测试代码
    private String getProductList() {
        // Fixed sample of one page: Count and Data with one style, PageCount, PageIndex, PageSize
        // and RecordCount, then Code "1" and a null Message.
        return "{\n"
                + " \"Count\": 1, \n"
                + " \"Data\": [\n"
                + "  {\n"
                + "   \"StyleCode\": \"970002518\", \n"
                + "   \"StyleName\": \"短旗袍拼接连衣裙优雅民族风日常时尚复古\", \n"
                + "   \"SupplierStyleCode\": \"S970002518\", \n"
                + "   \"SalePrice\": 98, \n"
                + "   \"OriginalPrice\": 499, \n"
                + "   \"PicUrl\": \"http://img.shop.example/ProductImg/97/1402/middle/970002518-141C-01-M.jpg\", \n"
                + "   \"MonthSellQty\": 0, \n"
                + "   \"TotalStockQty\": 0, \n"
                + "   \"FirstOnlineTime\": null\n"
                + "  }\n"
                + " ], \n"
                + " \"PageCount\": 1, \n"
                + " \"PageIndex\": 1, \n"
                + " \"PageSize\": 10, \n"
                + " \"RecordCount\": 1, \n"
                + " \"Code\": \"1\", \n"
                + " \"Message\": null\n"
                + "}";
    }
}
