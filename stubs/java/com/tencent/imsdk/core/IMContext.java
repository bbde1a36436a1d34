// Stand-in for the live chat SDK (a service not rebuilt here): no user is ever signed in to it.
package com.tencent.imsdk.core;

public class IMContext {
    private static final IMContext INSTANCE = new IMContext();

    public static IMContext getInstance() {
        return INSTANCE;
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
