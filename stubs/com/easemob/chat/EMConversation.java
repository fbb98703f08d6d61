// Stand-in for the old Easemob chat SDK 2.x (com.easemob): one conversation kept in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one user's messages and unread count in memory; getAllMessages hands back a copy of the
 * list.
 */
public class EMConversation {
    private final String userName;
    final List<EMMessage> messages = new ArrayList<EMMessage>();
    int unreadCount;

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public int getUnreadMsgCount() {
        return unreadCount;
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public void markAllMessagesAsRead() {
        unreadCount = 0;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
