// Stand-in for the IM service SDK (a service not rebuilt here): the IM client; it stores no conversations, so removing one or clearing its unread state succeeds at once.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.cs.CustomServiceManager;
import io.rong.imlib.model.Conversation;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** No service sends evaluations here, so the listener is never called. */
    public void setCustomServiceHumanEvaluateListener(CustomServiceManager.OnHumanEvaluateListener listener) {
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (callback != null)
            callback.onSuccess(true);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (callback != null)
            callback.onSuccess(true);
    }

    /** No conversations are stored: the list is empty. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        if (callback != null)
            callback.onSuccess(new ArrayList<Conversation>());
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    /**
     * The SDK's ErrorCode holds many codes, each with a number; only the one this stub reports is
     * here.
     */
    public enum ErrorCode {
        RC_NET_UNAVAILABLE
    }
}
