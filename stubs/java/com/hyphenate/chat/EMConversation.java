// Stand-in for the customer-service chat SDK (a service not rebuilt here): a conversation with its last message and unread count.
package com.hyphenate.chat;

public class EMConversation {
    private final String conversationId;
    private final EMMessage lastMessage;
    private final int unreadMsgCount;

    public EMConversation(String conversationId, EMMessage lastMessage, int unreadMsgCount) {
        this.conversationId = conversationId;
        this.lastMessage = lastMessage;
        this.unreadMsgCount = unreadMsgCount;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }
}
