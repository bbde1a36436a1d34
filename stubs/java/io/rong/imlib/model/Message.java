// Stand-in for the IM service SDK (a service not rebuilt here): one message, sent or received.
package io.rong.imlib.model;

public class Message {
    private final MessageDirection messageDirection;
    private final MessageContent content;

    public Message(MessageDirection messageDirection, MessageContent content) {
        this.messageDirection = messageDirection;
        this.content = content;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public MessageContent getContent() {
        return content;
    }

    public enum MessageDirection {
        SEND, RECEIVE
    }
}
