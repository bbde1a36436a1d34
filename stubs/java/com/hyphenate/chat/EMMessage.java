// Stand-in for the customer-service chat SDK (a service not rebuilt here): one chat message: its type, body and time (ms).
package com.hyphenate.chat;

public class EMMessage {
    private final Type type;
    private final Object body;
    private final long msgTime;

    public EMMessage(Type type, Object body, long msgTime) {
        this.type = type;
        this.body = body;
        this.msgTime = msgTime;
    }

    public Type getType() {
        return type;
    }

    /**
     * Returns Object here, where the SDK returns a message body type.
     */
    public Object getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }
}
