// Stand-in for the social sign-in/sharing SDK (a service not rebuilt here): the signed-in account of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String userId;
    private final String token;

    public PlatformDb(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
