// Stand-in for the voice recognition SDK (a service not rebuilt here): stored values; NULLNUM marks "no value stored".
package com.qq.wx.voice.util;

public class DataStoreManager {
    public static final long NULLNUM = Long.MIN_VALUE;
}
