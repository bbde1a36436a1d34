// Stand-in for the IM service SDK (a service not rebuilt here): a message as a conversation row shows it.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class UIMessage {
    private final Message message;

    public UIMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    /** The text of a text message, null for any other kind. */
    public CharSequence getTextMessageContent() {
        return message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : null;
    }
}
