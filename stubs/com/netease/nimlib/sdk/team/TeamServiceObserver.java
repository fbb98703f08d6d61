// Stand-in for the NetEase IM SDK (com.netease.nimlib): registers observers of team changes.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

public class TeamServiceObserver {
    public void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register) {
        NimCore.observe(NimCore.MEMBER_UPDATE, observer, register);
    }
}
