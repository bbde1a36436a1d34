// Stand-in for the social sign-in/sharing SDK (a service not rebuilt here): gives the platform of a name.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
