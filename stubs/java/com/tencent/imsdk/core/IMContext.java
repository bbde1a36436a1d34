// Stand-in for the live chat SDK (a service not rebuilt here): it signs in the user that the app
// names (the app has registered it with the shop's server first) and keeps who is signed in; a
// group message from a signed-in user is sent, but no other member of the room receives it here.
package com.tencent.imsdk.core;

import java.util.HashSet;
import java.util.Set;

public class IMContext {
    private static final IMContext INSTANCE = new IMContext();
    private final Set<String> signedIn = new HashSet<>();

    public static IMContext getInstance() {
        return INSTANCE;
    }

    /**
     * Any non-empty identifier signs in and the password is ignored, unlike the live chat SDK,
     * whose server checks it.
     */
    public void login(String identifier, String password, Callback callback) {
        if (identifier == null || identifier.isEmpty()) {
            if (callback != null) callback.onError(6013, "no user");
            return;
        }
        synchronized (signedIn) {
            signedIn.add(identifier);
        }
        if (callback != null) callback.onSuccess();
    }

    /** Sent for a signed-in user; with no user signed in, refused (6014, not logged in). */
    public void sendGroupMessage(String groupId, String data, Callback callback) {
        boolean any;
        synchronized (signedIn) {
            any = !signedIn.isEmpty();
        }
        if (callback == null) return;
        if (any) callback.onSuccess();
        else callback.onError(6014, "not logged in");
    }

    public void logout(String identifier) {
        synchronized (signedIn) {
            signedIn.remove(identifier);
        }
    }

    public interface Callback {
        void onSuccess();

        void onError(int code, String desc);
    }

    public User getUser(String identifier) {
        synchronized (signedIn) {
            return new User(signedIn.contains(identifier));
        }
    }

    public static class User {
        private final boolean loggedIn;

        User(boolean loggedIn) {
            this.loggedIn = loggedIn;
        }

        public boolean isLoggedIn() {
            return loggedIn;
        }
    }
}
