// Stand-in for the NetEase IM SDK (com.netease.nimlib): a member of a team.
package com.netease.nimlib.sdk.team.model;

public class TeamMember {
    private final String tid;
    private final String account;
    private boolean manager;

    public TeamMember(String tid, String account) {
        this.tid = tid;
        this.account = account;
    }

    public String getTid() {
        return tid;
    }

    public String getAccount() {
        return account;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }
}
