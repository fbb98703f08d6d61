// Stand-in for the NetEase IM SDK (com.netease.nimlib): sends messages and queries history and
// recent contacts, all kept in memory by com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class MsgService {
    /** Chatting with nobody: every incoming message counts as unread. */
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";

    /**
     * resend is ignored here; in the SDK it marks the retry of a message whose send failed.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return NimCore.send(message);
    }

    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return InvocationFuture.success(NimCore.history(anchor, direction, limit, asc));
    }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return InvocationFuture.success(NimCore.recentContacts());
    }

    public void deleteRecentContact(RecentContact contact) {
        NimCore.deleteRecent(contact);
    }

    public int getTotalUnreadCount() {
        return NimCore.totalUnread();
    }

    /**
     * thumb is ignored here; in the SDK, true downloads only the thumbnail.
     */
    public InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        return NimCore.download(message);
    }

    public InvocationFuture<Void> revokeMessage(IMMessage message) {
        return NimCore.revoke(message);
    }

    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        return NimCore.receipt(sessionId, message);
    }

    public void setChattingAccount(String account, SessionTypeEnum type) {
        NimCore.chatting(account, type);
    }
}
