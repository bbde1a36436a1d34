// Stand-in for the social sign-in/sharing SDK (a service not rebuilt here): the name of one platform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
