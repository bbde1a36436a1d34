/*
 * Signs requests and encrypts text for the server. MD5Hash joins the request fields and hashes
 * them. encrypt and decrypt both build their cipher through cipher(), so text encrypted with a key
 * decrypts only with the same key.
 */
package com.belrotec.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口签名与 AES 加解密。
 * <p>
 * Sign of an API request (TOKEN2): MD5Hash gives the lower-case hex MD5 of
 * user, pwd, api, method, timestamp and guid joined by the link string (UTF-8); encrypt then
 * turns that hash into the "sign" header with the pwd as key. AES/ECB/PKCS5Padding, the AES-128
 * key is the MD5 of the key string (UTF-8), the output Base64 (no line breaks).
 */
public class AesHelper {

    public static String MD5Hash(String user, String pwd, String api, String method, String timestamp,
                                 String guid, String link) {
        // A null link joins the fields with nothing between them, and a null field becomes the
        // text "null". For example, "u", "p", "api", "GET", "1", "g" joined with "|" hash the text
        // "u|p|api|GET|1|g".
        return md5Hex(String.join(link == null ? "" : link, String.valueOf(user), String.valueOf(pwd),
                String.valueOf(api), String.valueOf(method), String.valueOf(timestamp), String.valueOf(guid)));
    }

    /** Returns null when the text or key is missing or encryption fails. */
    public static String encrypt(String text, String key) {
        if (text == null || key == null) return null;
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
            // The text is read as UTF-8; any cipher failure is caught and gives null.
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns null when the text is not something encrypt made with this key. */
    public static String decrypt(String text, String key) {
        if (text == null || key == null) return null;
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
            // Surrounding whitespace is trimmed before Base64 decoding; bad Base64 or bad padding,
            // which a wrong key usually produces, ends in null.
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // MD5 always gives 16 bytes, so any key string yields a valid AES-128 key.
        cipher.init(mode, new SecretKeySpec(md5(key), "AES"));
        return cipher;
    }

    static byte[] md5(String s) {
        try {
            // MD5 is one of the digests every Java platform must provide, so this wrapped
            // exception points to a broken runtime rather than to bad input.
            return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Hex(String s) {
        StringBuilder sb = new StringBuilder();
        // b & 0xff keeps negative bytes from printing as ffffffxx, and %02x pads each byte to two
        // digits, giving 32 lower-case characters.
        for (byte b : md5(s)) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
