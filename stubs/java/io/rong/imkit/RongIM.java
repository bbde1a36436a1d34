// Stand-in for the IM service SDK (a service not rebuilt here): the chat UI entry; there is no IM server, so no conversation list opens.
package io.rong.imkit;

import android.content.Context;

import java.util.Map;

import io.rong.imlib.model.Message;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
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
