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
    private ChatType chatType;
    private final String from;
    String to;
    private final Map<String, String> attributes = new HashMap<String, String>();
    private MessageBody body;

    public enum Type {
        /**
         * The SDK also has VOICE, VIDEO, LOCATION, FILE and CMD types.
         */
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

    /** A message this account sends: from the logged-in user, a single chat unless set otherwise. */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, ChatType.Chat, Direct.SEND, EMChatManager.getInstance().getCurrentUser());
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

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    /** The receiver: a user name, or the group id of a group message. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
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
