/*
 * Holds one submitted text with its creation time and a reply, all as Strings. reply stays null
 * until it is set, and that null is the only way this class marks a missing reply.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;

public class XBeanSuggestion implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private String createdAt;
    private String reply;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
