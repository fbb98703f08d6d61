/*
 * Serializable description of a NIM chat session: the account, the friend's display name, a name,
 * and the NIM SessionTypeEnum, which separates one-to-one chats from team chats. Each field is
 * stored exactly as set.
 */
package com.meldarex.meijia.module.chat.bean;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public class NIMChatInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String account;
    private String friendName;
    private SessionTypeEnum sessionTypeEnum;
    private String name;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public SessionTypeEnum getSessionTypeEnum() {
        return sessionTypeEnum;
    }

    public void setSessionTypeEnum(SessionTypeEnum sessionTypeEnum) {
        this.sessionTypeEnum = sessionTypeEnum;
    }

    public void setName(String name) {
        this.name = name;
    }
}
