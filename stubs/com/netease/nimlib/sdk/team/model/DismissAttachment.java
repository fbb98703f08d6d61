// Stand-in for the NetEase IM SDK (com.netease.nimlib): notification that a team was dismissed.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

public class DismissAttachment extends NotificationAttachment {
    public DismissAttachment() {
        super(NotificationType.DismissTeam);
    }
}
