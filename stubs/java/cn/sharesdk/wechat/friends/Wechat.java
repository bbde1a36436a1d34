// Stand-in for the social sign-in/sharing SDK (a service not rebuilt here): the name of one platform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
