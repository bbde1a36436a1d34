/*
 * Static helpers that store and query BrandItem rows in a local FinalDb database; every method
 * opens its own FinalDb from the given context.
 */
package com.belrotec.provider;

import android.content.Context;

import com.belrotec.android.entity.search.BrandItem;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class BrandProvider {

    /**
     * 保存品牌数据列表
     */
    public static void saveList(Context context, List<BrandItem> BrandItemList) {
        // A null or empty list is a no-op, so no database is opened.
        if (null == BrandItemList || BrandItemList.size() == 0) {
            return;
        }

        FinalDb fdb = FinalDb.create(context);

        int count = BrandItemList.size();

        // Items are saved one by one with no duplicate check, so saving the same list twice stores
        // every brand twice.
        for (int index = 0; index < count; index++) {
            BrandItem item = BrandItemList.get(index);
            fdb.save(item);
        }
    }

    /**
     * 根据品牌编号，取品牌信息
     *
     * @param context 上下文
     * @param brandCode 品牌编号
     * @return BrandItem
     */
    public static BrandItem getBrandByCode(Context context, int brandCode) {
        // The code is quoted into the where clause, so brandCode 12 gives BrandCode="12"; when
        // several rows match, only the first is returned, and null when none does.
        List<BrandItem> BrandItemList = FinalDb.create(context).findAllByWhere(BrandItem.class, " BrandCode=\"" + brandCode + "\"");

        if (null != BrandItemList && BrandItemList.size() != 0) {
            return BrandItemList.get(0);
        }
        return null;
    }

    /**
     * True:品牌列表为空
     */
    public static boolean isBrandListEmpty(Context context) {
        List<BrandItem> BrandItemList = FinalDb.create(context).findAll(BrandItem.class);
        // A null result from findAll counts as empty, the same as a list with no rows.
        if (BrandItemList == null || BrandItemList.size() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取品牌数据列表
     */
    public static List<BrandItem> loadAllBrandItem(Context context) {
        return FinalDb.create(context).findAll(BrandItem.class);
    }


    public static void deleteAll(Context context) {

        // Removes every stored brand row.
        FinalDb.create(context).deleteAll(BrandItem.class);
    }
}
