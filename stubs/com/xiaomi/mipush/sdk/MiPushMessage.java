// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): a push message; notified is true for a
// notification message (its broadcast means the user clicked it), false for a pass-through one.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private final String content;
    private final String alias;
    private final String topic;
    private final HashMap<String, String> extra = new HashMap<String, String>();
    private boolean notified;

    public MiPushMessage(String content, String alias, String topic) {
        this.content = content;
        this.alias = alias;
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public String getAlias() {
        return alias;
    }

    public String getTopic() {
        return topic;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }
}
