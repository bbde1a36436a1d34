// Stand-in for the voice recognition SDK (a service not rebuilt here): where the recognition server is; there is none, so it names loopback.
package com.qq.wx.net;

public class UrlInfo {
    public static boolean IsPureRes = false;
    public static String Domain = "127.0.0.1";
    public static String Host = "127.0.0.1";
    public static int Port = 80;
    public static String Uri = "/";
}
