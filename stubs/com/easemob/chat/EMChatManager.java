// Stand-in for the old Easemob chat SDK 2.x (com.easemob): the chat manager. The account and
// password are issued by the app's own server (hx-register), so any non-empty pair logs in.
// Conversations are kept in memory, each account's apart (the login chooses them; before any login,
// those of no account); sent messages are kept in the receiver's conversation. No chat
// server exists to send messages to this account, so incoming ones arrive only when handed over
// with deliver (server stand-in, tests).
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    /** Easemob's code for a wrong user name or password. */
    private static final int INVALID_PASSWORD_USERNAME = -1005;

    /** Per account: its conversations by user or group id. */
    private final Map<String, Map<String, EMConversation>> accounts = new HashMap<String, Map<String, EMConversation>>();
    private Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(String userName, String password, EMCallBack callback) {
        if (userName == null || userName.length() == 0 || password == null || password.length() == 0) {
            callback.onError(INVALID_PASSWORD_USERNAME, "invalid user name or password");
            return;
        }
        synchronized (this) {
            currentUser = userName;
            conversations = accounts.computeIfAbsent(userName, k -> new LinkedHashMap<String, EMConversation>());
        }
        // Called before login returns, on the caller's thread; the real SDK logs in with the
        // server asynchronously.
        callback.onSuccess();
    }

    synchronized String getCurrentUser() {
        return currentUser;
    }

    /**
     * Does nothing here, as conversations live only in memory; the real SDK loads them from its
     * local database.
     */
    public void loadAllConversations() {
    }

    public synchronized EMConversation getConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    public synchronized List<String> getConversationsUnread() {
        List<String> unread = new ArrayList<String>();
        for (EMConversation conversation : conversations.values()) {
            if (conversation.unreadCount > 0) {
                unread.add(conversation.getUserName());
            }
        }
        return unread;
    }

    public synchronized int getUnreadMsgsCount() {
        int total = 0;
        for (EMConversation conversation : conversations.values()) {
            total += conversation.unreadCount;
        }
        return total;
    }

    public synchronized void markAllConversationsAsRead() {
        for (EMConversation conversation : conversations.values()) {
            conversation.unreadCount = 0;
        }
    }

    public synchronized boolean clearConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            return false;
        }
        conversation.messages.clear();
        conversation.unreadCount = 0;
        return true;
    }

    public void ackMessageRead(String userName, String msgId) throws EaseMobException {
        // Only checks the login here; the real SDK sends the read receipt to the server.
        synchronized (this) {
            if (currentUser == null) {
                throw new EaseMobException("not logged in");
            }
        }
    }

    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        listeners.put(listener, Arrays.asList(events));
    }

    /** Sends a message: kept in the receiver's conversation (user or group), then reported sent. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        synchronized (this) {
            getConversation(message.getTo()).messages.add(message);
        }
        callback.onSuccess();
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
    }

    /** Hands over a message sent to this account: kept as unread and told to the listeners. */
    public void deliver(String conversationId, EMMessage message) {
        List<EMEventListener> targets = new ArrayList<EMEventListener>();
        synchronized (this) {
            EMConversation conversation = getConversation(conversationId);
            if (message.to == null) {
                // received: a group message goes to its group, a single chat to this account
                message.to = message.getChatType() == EMMessage.ChatType.GroupChat ? conversationId : currentUser;
            }
            conversation.messages.add(message);
            conversation.unreadCount++;
            for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : listeners.entrySet()) {
                if (entry.getValue().contains(EMNotifierEvent.Event.EventNewMessage)) {
                    targets.add(entry.getKey());
                }
            }
        }
        EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message);
        for (EMEventListener listener : targets) {
            listener.onEvent(event);
        }
    }
}
