// Stand-in for the NetEase IM SDK (com.netease.nimlib): a system message such as a team invite.
package com.netease.nimlib.sdk.msg.model;

public class SystemMessage {
    private final String fromAccount;
    private final String targetId;

    public SystemMessage(String fromAccount, String targetId) {
        this.fromAccount = fromAccount;
        this.targetId = targetId;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getTargetId() {
        return targetId;
    }
}
