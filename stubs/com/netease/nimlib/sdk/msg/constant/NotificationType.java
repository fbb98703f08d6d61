// Stand-in for the NetEase IM SDK (com.netease.nimlib): the kind of a team notification.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    InviteMember, KickMember, LeaveTeam, DismissTeam, UpdateTeam
}
