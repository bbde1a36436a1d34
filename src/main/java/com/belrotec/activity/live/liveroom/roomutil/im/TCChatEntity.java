/*
 * Mutable holder for one chat line, filled through setters by the publisher screen and read by the
 * chat list adapter, which styles type 0 as a chat message and any other type as a notice.
 */
package com.belrotec.activity.live.liveroom.roomutil.im;

/**
 * One line of the room's chat: sender, text and type (0 a chat message, others a notice).
 */
public class TCChatEntity {
    private String senderName;
    /**
     * The message text, not an Android Context.
     */
    private String context;
    private int type;

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
