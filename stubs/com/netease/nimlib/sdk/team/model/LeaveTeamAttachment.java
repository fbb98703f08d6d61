// Stand-in for the NetEase IM SDK (com.netease.nimlib): notification that a member left.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.List;

public class LeaveTeamAttachment extends MemberChangeAttachment {
    public LeaveTeamAttachment(List<String> targets) {
        super(NotificationType.LeaveTeam, targets);
    }
}
