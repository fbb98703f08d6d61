// Stand-in for the NetEase IM SDK (com.netease.nimlib): one entry of the recent-contact list:
// a session with its latest message and unread count.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Unlike the SDK's contact, which the SDK itself keeps current, this stub changes only through
 * update(); until that is called, getTime gives 0, getUnreadCount 0 and the other message getters
 * null.
 */
public class RecentContact {
    private final String contactId;
    private final SessionTypeEnum sessionType;
    private IMMessage recent;
    private int unreadCount;

    public RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    public void update(IMMessage message, int unreadCount) {
        this.recent = message;
        this.unreadCount = unreadCount;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgAttachment getAttachment() {
        return recent == null ? null : recent.getAttachment();
    }

    public String getContent() {
        return recent == null ? null : recent.getContent();
    }

    public String getFromAccount() {
        return recent == null ? null : recent.getFromAccount();
    }

    public String getFromNick() {
        return recent == null ? null : recent.getFromNick();
    }

    public MsgTypeEnum getMsgType() {
        return recent == null ? null : recent.getMsgType();
    }

    public String getRecentMessageId() {
        return recent == null ? null : recent.getUuid();
    }

    public long getTime() {
        return recent == null ? 0L : recent.getTime();
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
