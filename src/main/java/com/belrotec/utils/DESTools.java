/*
 * Builds the sorted parameter text once in join and feeds it either to a digest with KEY appended
 * or to a DES cipher keyed from KEY, so both outputs change when the map or KEY changes.
 */
package com.belrotec.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 参数签名与 DES 加密。
 * <p>
 * Both work on the parameters as "key=value" pairs sorted by key and joined by "&amp;" (null
 * values as ""). encryptMap2MD5 is the lower-case hex MD5 of that text followed by the key;
 * encryptMap is that text DES/ECB/PKCS5Padding-encrypted (key: the first 8 bytes of the MD5 of
 * the key) and Base64-encoded.
 */
public class DESTools {

    static final String KEY = "YOUR_DES_KEY";

    public static String encryptMap(Map<String, String> data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DES takes an 8-byte key, so only the first half of the 16-byte MD5 is used.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(AesHelper.md5(KEY), 8), "DES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(join(data).getBytes(StandardCharsets.UTF_8)));
    }

    public static String encryptMap2MD5(Map<String, String> data) {
        // KEY is appended directly, with no separator.
        return AesHelper.md5Hex(join(data) + KEY);
    }

    private static String join(Map<String, String> data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            // TreeMap sorts keys in String order, which is case-sensitive with upper case first,
            // and throws on a null key. For example, {b=2, a=null} gives "a=&b=2", and a null map
            // gives "".
            for (Map.Entry<String, String> e : new TreeMap<>(data).entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
            }
        }
        return sb.toString();
    }
}
