// Stand-in for the old Easemob chat SDK 2.x (com.easemob): a chat message with its string
// attributes.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public Direct direct;
    public boolean isAcked;
    private final String msgId = UUID.randomUUID().toString();
    private final Type type;
    private final ChatType chatType;
    private final String from;
    private final Map<String, String> attributes = new HashMap<String, String>();
    private MessageBody body;

    public enum Type {
        TXT, IMAGE
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public EMMessage(Type type, ChatType chatType, Direct direct, String from) {
        this.type = type;
        this.chatType = chatType;
        this.direct = direct;
        this.from = from;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getFrom() {
        return from;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value == null ? defaultValue : value;
    }
}
