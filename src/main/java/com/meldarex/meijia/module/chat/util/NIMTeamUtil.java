package com.meldarex.meijia.module.chat.util;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.meldarex.meijia.module.chat.BaseRequestCallBack;

import java.util.List;

public class NIMTeamUtil {

    /**
     * Returns a new object each time; the service itself is the shared static field.
     */
    public static NIMTeamUtil init() {
        return new NIMTeamUtil();
    }

    /**
     * Fetched once when the class loads, so the NIM client must be set up before this class is
     * first used.
     */
    public static TeamService teamService = NIMClient.getService(TeamService.class);

    /**
     * 加入群聊
     *
     * @param teamId          群ID
     * @param reason          申请理由
     * @param requestCallBack 网络回调
     */
    public void joinTeam(String teamId, String reason, BaseRequestCallBack<Team> requestCallBack) {
        teamService.applyJoinTeam(teamId, reason).setCallback(requestCallBack);
    }


    /**
     * 群解散
     *
     * @param teamId          群ID
     * @param requestCallBack 回调监听
     */
    public void dismissTeam(String teamId, BaseRequestCallBack<Void> requestCallBack) {
        teamService.dismissTeam(teamId).setCallback(requestCallBack);
    }

    /**
     * 添加群管理员
     *
     * @param teamId          群ID
     * @param members         要设为管理员的群成员
     * @param requestCallBack 回调监听
     */
    public void addMenbers(String teamId, List<String> members, BaseRequestCallBack<List<TeamMember>> requestCallBack) {
        // Despite the method name this calls addManagers, making the listed accounts team managers
        // rather than adding new members.
        teamService.addManagers(teamId, members).setCallback(requestCallBack);
    }

    /**
     * 移除群成员
     *
     * @param teamId          群ID
     * @param memberId        移除的群成员ID
     * @param requestCallBack 回调监听
     */
    public void removeMember(String teamId, String memberId, BaseRequestCallBack<Void> requestCallBack) {
        teamService.removeMember(teamId, memberId).setCallback(requestCallBack);
    }

    /**
     * 群成员自己退出
     *
     * @param teamId          群ID
     * @param requestCallBack 回调监听
     */
    public void quitTeam(String teamId, BaseRequestCallBack<Void> requestCallBack) {
        teamService.quitTeam(teamId).setCallback(requestCallBack);
    }

    /**
     * 接受群邀请
     *
     * @param message         通知消息
     * @param requestCallBack 回调监听
     */
    public void acceptTeam(SystemMessage message, BaseRequestCallBack<Void> requestCallBack) {
        // The team id is the message's target and the inviter is its sender, as the service
        // expects.
        teamService.acceptInvite(message.getTargetId(), message.getFromAccount()).setCallback(requestCallBack);
    }

    /**
     * 拒绝群邀请
     *
     * @param message         通知消息
     * @param reason          拒绝理由
     * @param requestCallBack 回调监听
     */
    public void declineTeam(SystemMessage message, String reason, BaseRequestCallBack<Void> requestCallBack) {
        // Uses the same target and sender pair as accept, plus the reason shown to the inviter.
        teamService.declineInvite(message.getTargetId(), message.getFromAccount(), reason).setCallback(requestCallBack);
    }

    /**
     * 获取群成员信息
     *
     * @param teamId          群ID
     * @param requestCallBack 回调监听
     */
    public void getTeamMemberInfo(String teamId, BaseRequestCallBack<List<TeamMember>> requestCallBack) {
        teamService.queryMemberList(teamId).setCallback(requestCallBack);
    }

}
