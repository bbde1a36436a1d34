// Stand-in for the IM service SDK (a service not rebuilt here): a conversation with one target (user, group, service or system).
package io.rong.imlib.model;

public class Conversation {
    private final ConversationType conversationType;
    private final String targetId;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public enum ConversationType {
        /**
         * The SDK also has DISCUSSION, CHATROOM and more kinds, each with a number too.
         */
        PRIVATE("private"), GROUP("group"), CUSTOMER_SERVICE("customer_service"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
