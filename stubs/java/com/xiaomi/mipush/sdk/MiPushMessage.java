// Stand-in for the push service SDK (a service not rebuilt here): a push message: its topic, alias and content.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private final String topic;
    private final String alias;
    private final String content;

    public MiPushMessage(String topic, String alias, String content) {
        this.topic = topic;
        this.alias = alias;
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getContent() {
        return content;
    }
}
