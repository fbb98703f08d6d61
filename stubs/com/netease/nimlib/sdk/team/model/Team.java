// Stand-in for the NetEase IM SDK (com.netease.nimlib): a team (group chat).
package com.netease.nimlib.sdk.team.model;

/**
 * getMemberCount gives 0 until setMemberCount is called, since nothing here counts the members as
 * the SDK does.
 */
public class Team {
    private final String id;
    private String name;
    private final String creator;
    private String icon;
    private String introduce;
    private int memberCount;

    public Team(String id, String name, String creator, String icon, String introduce) {
        this.id = id;
        this.name = name;
        this.creator = creator;
        this.icon = icon;
        this.introduce = introduce;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreator() {
        return creator;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
