// Stand-in for the NetEase IM SDK (com.netease.nimlib): teams and their members, kept in memory
// by com.netease.nimlib.NimCore. Codes: 803 no such team, 804 not a member, 802 no permission.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/**
 * applyJoinTeam ignores its postscript, and acceptInvite and declineInvite ignore the inviter and
 * reason, which the SDK sends with the request.
 */
public class TeamService {
    public InvocationFuture<List<Team>> queryTeamList() {
        return InvocationFuture.success(NimCore.myTeams());
    }

    public InvocationFuture<Team> queryTeam(String teamId) {
        Team team = NimCore.team(teamId);
        return team == null ? InvocationFuture.<Team>failed(803) : InvocationFuture.success(team);
    }

    public Team queryTeamBlock(String teamId) {
        return NimCore.team(teamId);
    }

    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        return NimCore.members(teamId);
    }

    public InvocationFuture<List<TeamMember>> addManagers(String teamId, List<String> accounts) {
        return NimCore.addManagers(teamId, accounts);
    }

    public InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        return NimCore.join(teamId);
    }

    public InvocationFuture<Void> acceptInvite(String teamId, String inviter) {
        if (NimCore.team(teamId) == null) {
            return InvocationFuture.failed(803);
        }
        NimCore.join(teamId);
        return InvocationFuture.success(null);
    }

    public InvocationFuture<Void> declineInvite(String teamId, String inviter, String reason) {
        return NimCore.team(teamId) == null ? InvocationFuture.<Void>failed(803) : InvocationFuture.<Void>success(null);
    }

    public InvocationFuture<Void> dismissTeam(String teamId) {
        return NimCore.dismiss(teamId);
    }

    public InvocationFuture<Void> quitTeam(String teamId) {
        return NimCore.quit(teamId);
    }

    public InvocationFuture<Void> removeMember(String teamId, String account) {
        return NimCore.remove(teamId, account);
    }
}
