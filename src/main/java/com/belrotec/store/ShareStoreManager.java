package com.belrotec.store;

import android.content.Context;

/**
 * SharedStore 获取管理
 */
public class ShareStoreManager {
    /** 默认设置的SharedPreferences名称 */
    private static final String SETTING_SHARESTORE = "SETTING_SHARESTORE";

    /**
     * 获取默认设置的Store
     * @param context
     * @return
     */
    public static SharedStore getSettingSharedStore(Context context) {
        // Each call builds a new SharedStore over the same preferences name, so callers share
        // stored data but not the object.
        return new SharedStore(context, SETTING_SHARESTORE);
    }
    /**
     * 获取指定名称的Store
     * @param context
     * @param shareName
     * @return
     */
    public static SharedStore getSettingSharedStore(Context context,String shareName) {
        // Same as above but with a caller-chosen preferences name; two names never see each
        // other's keys.
        return new SharedStore(context, shareName);
    }
}
