// Stand-in for the live chat SDK (a service not rebuilt here): no user is ever signed in to it, and signing in fails.
package com.tencent.imsdk.core;

public class IMContext {
    private static final IMContext INSTANCE = new IMContext();

    public static IMContext getInstance() {
        return INSTANCE;
    }

    /** No live chat server here: signing in always fails (code 6012, timed out). */
    public void login(String identifier, String password, Callback callback) {
        if (callback != null)
            callback.onError(6012, "live chat service not available");
    }

    /** No live chat server here: a group message is never delivered. */
    public void sendGroupMessage(String groupId, String data, Callback callback) {
        if (callback != null)
            callback.onError(6012, "live chat service not available");
    }

    public void logout(String identifier) {
    }

    public interface Callback {
        void onSuccess();

        void onError(int code, String desc);
    }

    public User getUser(String identifier) {
        return new User();
    }

    public static class User {
        public boolean isLoggedIn() {
            return false;
        }
    }
}
