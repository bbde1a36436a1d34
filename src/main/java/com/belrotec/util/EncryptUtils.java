/*
 * Passes signing and encryption straight through to AesHelper, so both network layers compute the
 * same values.
 */
package com.belrotec.util;

import com.belrotec.utils.AesHelper;

/**
 * Request signing of the okhttp layer; signs exactly as the afinal layer does (AesHelper), so
 * both reach the same server check.
 */
public class EncryptUtils {

    public static String MD5Hash(String user, String pwd, String api, String method, String timestamp,
                                 String guid, String salt) {
        // salt is used as the text that joins the six fields.
        return AesHelper.MD5Hash(user, pwd, api, method, timestamp, guid, salt);
    }

    /** Returns null when encryption fails. */
    public static String encrypt(String text, String key) {
        return AesHelper.encrypt(text, key);
    }
}
