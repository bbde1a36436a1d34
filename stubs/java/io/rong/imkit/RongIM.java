// Stand-in for the IM service SDK (a service not rebuilt here): the chat UI entry; there is no IM server, so signing in fails and no conversation opens (the last one asked for is kept).
package io.rong.imkit;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** No IM server here: the token is never accepted. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (callback != null)
            callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
    }

    /**
     * RongIM's own logout disconnects from the IM server and stops its push messages; with no
     * connection here, it does nothing.
     */
    public void logout() {
    }

    /** No IM server, so no conversations: the count is 0 at once and never changes. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        if (observer != null)
            observer.onCountChanged(0);
    }

    /** The last conversation asked for: the extras handed to it, with its "type", "targetId" and "title". */
    public static Bundle lastConversation;

    /** No IM service here: nothing opens; what the chat was asked to open with is kept in lastConversation. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle bundle) {
        lastConversation = bundle == null ? new Bundle() : new Bundle(bundle);
        lastConversation.putString("type", type.getName());
        lastConversation.putString("targetId", targetId);
        lastConversation.putString("title", title);
    }

    /** No IM service here: nothing opens. */
    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
    }

    public interface ConversationBehaviorListener {
        boolean onMessageLinkClick(Context context, String link);
    }

    public interface ConversationClickListener {
        boolean onMessageLinkClick(Context context, String link, Message message);
    }
}
