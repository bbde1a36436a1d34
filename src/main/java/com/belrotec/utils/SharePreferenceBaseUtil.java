/*
 * Gives static read, write and clear helpers over one SharedPreferences file whose name sits in
 * the shared static field mSharedPreferencesName. Overloads that take an int key first turn it
 * into a string with context.getString, so the key is a string resource id. The other overloads
 * use the key text directly. A null context makes reads return a fixed fallback and makes writes
 * do nothing. String lists are stored as one comma-joined string and split again on read.
 */
package com.belrotec.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class SharePreferenceBaseUtil {

    /**
     * Static and public, so one value serves every subclass and caller. All helpers except the
     * sharePre overload of getString open the file this names, so it must be set before they are
     * used.
     */
    public static String mSharedPreferencesName = null;


    /**
     * Subclasses must supply a name, but none of the static helpers here call this method; they
     * read mSharedPreferencesName instead.
     */
    public abstract String getSharedPreferencesName();


    /*
     * ===========================get方法=============================
     */

    public static int getInt(Context context, int key) {
        if (context == null)
            return 0;

        SharedPreferences settings = context.getSharedPreferences(
                mSharedPreferencesName, Context.MODE_PRIVATE);
        // getString on the context resolves the resource id to the real preference key. An id that
        // is not a string resource throws there before any read happens.
        return settings.getInt(context.getString(key), 0);
    }
    
    /**
     * With a null context this overload returns 0 and not defaultValue, unlike the int-key
     * overload below.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        if (context == null)
            return 0;

        SharedPreferences settings = context.getSharedPreferences(
                mSharedPreferencesName, Context.MODE_PRIVATE);
        return settings.getInt(key, defaultValue);
    }

    public static int getInt(Context context, int key, int defaultValue) {
        if (context == null)
            return defaultValue;

        SharedPreferences settings = context.getSharedPreferences(
                mSharedPreferencesName, Context.MODE_PRIVATE);
        return settings.getInt(context.getString(key), defaultValue);
    }

    public static long getLong(Context context, int key) {
        if (context == null)
            return 0;

        SharedPreferences settings = context.getSharedPreferences(
                mSharedPreferencesName, Context.MODE_PRIVATE);
        return settings.getLong(context.getString(key), 0);
    }

    public static boolean getBoolean(Context context, int key) {
        if (context == null)
            return false;

        SharedPreferences settings = context.getSharedPreferences(
                mSharedPreferencesName, Context.MODE_PRIVATE);
        return settings.getBoolean(context.getString(key), false);
    }

    public static boolean getBoolean(Context context, int key,
                                     boolean defaultValue) {
        // As in the String-key overload, a null context gives false and ignores defaultValue.
        if (context == null)
            return false;

        SharedPreferences settings = context.getSharedPreferences(
                mSharedPreferencesName, Context.MODE_PRIVATE);
        return settings.getBoolean(context.getString(key), defaultValue);
    }
    
    public static boolean getBoolean(Context context, String key,
            boolean defaultValue) {
    	if (context == null)
    		return false;
    	
    	SharedPreferences settings = context.getSharedPreferences(
    			mSharedPreferencesName, Context.MODE_PRIVATE);
    	return settings.getBoolean(key, defaultValue);
    }

    public static String getString(Context context, int key) {
        if (context == null)
            return "";
        SharedPreferences settings = context.getSharedPreferences(
                mSharedPreferencesName, Context.MODE_PRIVATE);
        String str = "";
        // Any exception during the lookup, such as the stored value being of a non-string type, is
        // swallowed and yields "".
        try {
            str = settings.getString(context.getString(key), "");
        } catch (Exception e) {
            return str;
        }
        return str;
    }

    public static String getString(Context context, String key) {
        if (context == null)
            return "";
        SharedPreferences settings = context.getSharedPreferences(
                mSharedPreferencesName, Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }
    
    /**
     * This is the only read that names its own file, so it works without mSharedPreferencesName
     * being set.
     */
    public static String getString(Context context, String sharePre, String key) {
        if (context == null)
            return "";
        SharedPreferences settings = context.getSharedPreferences(
        		sharePre, Context.MODE_PRIVATE);
        return settings.getString(key, "");
    }
    /*
     * ===========================end=============================
     */

    /*
     * ===========================edit方法=============================
     */
    public static void editString(Context context, int key, String value) {
        if (context == null)
            return;

        SharedPreferences settings = context.getSharedPreferences(
                mSharedPreferencesName, Context.MODE_PRIVATE);
        // commit writes to disk at once and blocks until done. The apply used in editInt(String)
        // writes asynchronously.
        settings.edit().putString(context.getString(key), value).commit();
    }

    public static void editString(Context context, String key, String value) {
        if (context == null)
            return;

        SharedPreferences settings = context.getSharedPreferences(
                mSharedPreferencesName, Context.MODE_PRIVATE);
        settings.edit().putString(key, value).commit();
    }

    public static void editInt(Context context, int key, int value) {
        if (context == null)
            return;

        SharedPreferences settings = context.getSharedPreferences(
                mSharedPreferencesName, Context.MODE_PRIVATE);
        settings.edit().putInt(context.getString(key), value).commit();
    }

    public static void editInt(Context context, String key, int value) {
        if (context == null)
            return;

        SharedPreferences settings = context.getSharedPreferences(
                mSharedPreferencesName, Context.MODE_PRIVATE);
        settings.edit().putInt(key, value).apply();
    }

    public static void editBoolean(Context context, int key, boolean value) {
        if (context == null)
            return;

        SharedPreferences settings = context.getSharedPreferences(
                mSharedPreferencesName, Context.MODE_PRIVATE);
        settings.edit().putBoolean(context.getString(key), value).commit();
    }

    public static void editBoolean(Context context, String key, boolean value) {
        if (context == null)
            return;

        SharedPreferences settings = context.getSharedPreferences(
                mSharedPreferencesName, Context.MODE_PRIVATE);
        settings.edit().putBoolean(key, value).commit();
    }

    /**
     * Stores the list only if every element is a String. The first non-String element clears what
     * was collected, so an empty string is saved in its place. There is no null-context check
     * here; editStringList does that.
     */
    public static void editSerializableListToStringList(Context context,
            int key, List<java.io.Serializable> valueList) {
        List<String> valueStringList = new ArrayList<String>();
        for (int i = 0; i < valueList.size(); i++) {
            Serializable object = valueList.get(i);
            if (object instanceof String) {
                valueStringList.add((String) object);
            } else {
                valueStringList.clear();
                break;
            }

        }
        editStringList(context, key, valueStringList);
    }

    public static void editStringList(Context context, int key,
            List<String> valueList) {
        if (context == null)
            return;
        // A null or empty list is saved as "", and getStringList reads that back as an empty list.
        if (valueList == null || valueList.size() == 0) {
            editString(context, key, "");
            return;
        }
        // Joins the elements with commas and adds none after the last: ["a","b","c"] becomes
        // "a,b,c". An element that holds a comma will come back from getStringList as two
        // elements.
        StringBuilder valueString = new StringBuilder();
        for (int i = 0; i < valueList.size(); i++) {
            valueString.append(valueList.get(i));
            if (i != valueList.size() - 1) {
                valueString.append(",");
            }
        }
        editString(context, key, valueString.toString());
    }

    public static List<String> getStringList(Context context, int key) {
        List<String> result = new ArrayList<String>();
        if (context == null)
            return result;
        String valueString = getString(context, key);
        String[] valueArray = null;
        try {
            // A missing key reads as "", and splitting that gives one empty piece, which the empty
            // check below drops.
            valueArray = valueString.split(",");
        } catch (Exception e) {
        }
        if (valueArray != null && valueArray.length > 0) {
            for (int i = 0; i < valueArray.length; i++) {
                // Empty pieces are skipped, so "a,,b" reads back as ["a","b"] and empty elements
                // saved by editStringList are lost.
                if (TextUtils.isEmpty(valueArray[i])) {
                    continue;
                }
                result.add(valueArray[i]);
            }
        }
        return result;
    }

    /**
     * Same joining rules as the int-key overload, but the key text is used as is.
     */
    public static void editStringList(Context context, String key,
            List<String> valueList) {
        if (context == null)
            return;
        if (valueList == null || valueList.size() == 0) {
            editString(context, key, "");
            return;
        }
        StringBuilder valueString = new StringBuilder();
        for (int i = 0; i < valueList.size(); i++) {
            valueString.append(valueList.get(i));
            if (i != valueList.size() - 1) {
                valueString.append(",");
            }
        }
        editString(context, key, valueString.toString());
    }

    /**
     * Same split and empty-piece filtering as the int-key overload. An absent key gives an empty
     * list.
     */
    public static List<String> getStringList(Context context, String key) {
        List<String> result = new ArrayList<String>();
        if (context == null)
            return result;
        String valueString = getString(context, key);
        String[] valueArray = null;
        try {
            valueArray = valueString.split(",");
        } catch (Exception e) {
        }
        if (valueArray != null && valueArray.length > 0) {
            for (int i = 0; i < valueArray.length; i++) {
                if (TextUtils.isEmpty(valueArray[i])) {
                    continue;
                }
                result.add(valueArray[i]);
            }
        }
        return result;
    }

    /*
     * ===========================end=============================
     */

    /**
     * 清空缓存。
     *
     * @param context
     */
    public static void cleanCache(Context context) {
        if (context == null)
            return;
        SharedPreferences settings = context.getSharedPreferences(
                mSharedPreferencesName, Context.MODE_PRIVATE);
        // Removes every entry in the shared file, and not just the cached values. cleanPreferences
        // and clear below do exactly the same.
        settings.edit().clear().commit();
    }

    public static void cleanPreferences(Context context) {
        if (context == null)
            return;
        SharedPreferences settings = context.getSharedPreferences(
                mSharedPreferencesName, Context.MODE_PRIVATE);
        settings.edit().clear().commit();
    }

    /**
     * 保存其他用户的信息。
     *
     * @param context
     * @param sendId  保存信息的标志。
     * @param nikName 用户昵称
     * @param headPic 用户头像
     */
    public static void saveOtherUserInfo(Context context, int sendId,
                                         String nikName, String headPic) {
        if (context == null)
            return;
        // The nickname is stored under the plain id and the picture under the id plus "_pic". For
        // sendId 42 the keys are "42" and "42_pic". Both use commit, one after the other.
        editString(context, String.valueOf(sendId), nikName);
        editString(context, String.valueOf(sendId) + "_pic", headPic);
    }

    public static void clear(Context context) {
        if (context == null)
            return;
        SharedPreferences settings = context.getSharedPreferences(
                mSharedPreferencesName, Context.MODE_PRIVATE);
        settings.edit().clear().commit();
    }
}
