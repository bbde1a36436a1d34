/*
 * Hashes the UTF-8 bytes of the text with MD5 and writes each byte as two lowercase hex digits;
 * any failure, such as a null text, returns an empty string.
 */
package com.pelrovo.agent.android.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 of a text as 32 lowercase hex digits.
 */
public class MD5Utils {

    public static String generateMD5Code(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
