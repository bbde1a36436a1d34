/*
 * Offers string checks, a shared double-tap guard, and joins of shop codes and names for the shop
 * filter.
 */
package com.belrotec.businessadviser.utils;

import com.belrotec.businessadviser.model.BAVMemberBean;

import java.util.List;

public class StringUtils {

    private static long lastClickTime;

    public static boolean isBlank(String s) {
        // Unlike isEmpty, a string of only spaces also counts as blank.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * True when called again within half a second of the last call.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // The first call sees lastClickTime 0 and returns false; each call resets the clock, so
        // taps 400 ms apart all count as fast.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * All shop codes of the list, joined with commas.
     */
    public static String ToPinJiestring(List<BAVMemberBean> list) {
        StringBuilder sb = new StringBuilder();
        for (BAVMemberBean bean : list) {
            // A comma goes only between codes; an empty list gives an empty string.
            if (sb.length() > 0) sb.append(',');
            sb.append(bean.SHOPCODE);
        }
        return sb.toString();
    }

    /**
     * The tab label for the whole list: the shop's name for one shop, else "全部门店".
     */
    public static String ToPinJieShopName(List<BAVMemberBean> list) {
        return list.size() == 1 ? list.get(0).SHOPNAME : "全部门店";
    }
}
