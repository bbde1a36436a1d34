/*
 * Carries an unread count, a Message, or both.
 */
package com.belrotec.event.im;

import io.rong.imlib.model.Message;

/**
 * 未读消息数
 * <p>
 */
public class UnreadMessageEvent {
    public int unreadMessageNum;
    public Message message;

    /**
     * Leaves message null.
     */
    public UnreadMessageEvent(int unreadMessageNum) {
        this.unreadMessageNum = unreadMessageNum;
    }

    /**
     * Leaves unreadMessageNum at 0, which a receiver cannot tell apart from a real zero count.
     */
    public UnreadMessageEvent(Message message) {
        this.message = message;
    }

    public UnreadMessageEvent(int unreadMessageNum, Message message) {
        this.unreadMessageNum = unreadMessageNum;
        this.message = message;
    }
}
