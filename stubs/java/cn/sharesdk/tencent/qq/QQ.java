// Stand-in for the social sign-in/sharing SDK (a service not rebuilt here): the name of one platform.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
