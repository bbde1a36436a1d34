// Stand-in for the voice recognition SDK (a service not rebuilt here): hex text and MD5 digests.
package com.qq.wx.voice.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hex {
    public static String encode(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data)
            sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    public static byte[] generateMD5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
