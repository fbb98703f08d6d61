// Stand-in for the NetEase IM SDK (com.netease.nimlib): notification that members joined or left.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.List;

public class MemberChangeAttachment extends NotificationAttachment {
    private final List<String> targets;

    public MemberChangeAttachment(NotificationType type, List<String> targets) {
        super(type);
        this.targets = new ArrayList<String>(targets);
    }

    public List<String> getTargets() {
        return targets;
    }
}
