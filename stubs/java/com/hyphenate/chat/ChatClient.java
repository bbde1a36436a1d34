// Stand-in for the customer-service chat SDK (a service not rebuilt here): the chat client; with no chat server, registering and signing in fail as "network unavailable" (code 2).
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {
    public static final int ERROR_NETWORK = 2;
    private static final ChatClient INSTANCE = new ChatClient();

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedInBefore() {
        return false;
    }

    /**
     * Calls back at once on the caller's thread, where the SDK answers asynchronously.
     */
    public void createAccount(String username, String password, Callback callback) {
        callback.onError(ERROR_NETWORK, "chat service not available");
    }

    public void login(String username, String password, Callback callback) {
        callback.onError(ERROR_NETWORK, "chat service not available");
    }
}
