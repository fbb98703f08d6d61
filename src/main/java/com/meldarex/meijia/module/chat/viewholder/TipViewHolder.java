/*
 * Shows tip and team-notification rows in the chat list. bindMessage first shows or hides a
 * day-relative timestamp, then picks the tip text. It checks the message type first and then the
 * attachment class, and the first match wins. It extends RecyclerView.ViewHolder directly and gets
 * the message as a parameter instead of using a shared binder.
 */
package com.meldarex.meijia.module.chat.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.DismissAttachment;
import com.netease.nimlib.sdk.team.model.LeaveTeamAttachment;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.chat.util.DateModel;
import com.meldarex.meijia.utils.CheckUtil;

import java.util.List;

public class TipViewHolder extends RecyclerView.ViewHolder {
    private TextView txtTip;
    private TextView txtTime;

    public TipViewHolder(View itemView) {
        super(itemView);

        txtTip = (TextView) itemView.findViewById(R.id.txt_tip_message);
        txtTime = (TextView) itemView.findViewById(R.id.txt_time);
    }


    /**
     * Chooses the format by day: today gives "HH:mm", yesterday adds the "昨天 " (yesterday) prefix,
     * and anything older gives month-day plus time, with no year.
     */
    private String getTimeText(long time) {
        String timeStr;
        if (DateModel.isToday(time)) {
            timeStr = DateModel.formatTime(time, "HH:mm");
        } else if (DateModel.isYesToday(time)) {
            timeStr = "昨天 " + DateModel.formatTime(time, "HH:mm");
        } else {
            timeStr = DateModel.formatTime(time, "MM-dd HH:mm");
        }
        return timeStr;
    }

    public void bindMessage(IMMessage imMessage, boolean isShowTime) {
        // Both branches set the visibility because the holder is reused for other rows; GONE also
        // frees the space the time would take.
        if (isShowTime) {
            txtTime.setText(getTimeText(imMessage.getTime()));
            txtTime.setVisibility(View.VISIBLE);
        } else {
            txtTime.setVisibility(View.GONE);
        }

        if (imMessage.getMsgType() == MsgTypeEnum.tip) {
            txtTip.setText(imMessage.getContent());
        } else if (imMessage.getAttachment() instanceof MemberChangeAttachment) {
            // Members joined, were removed or left: list their names, the logged-in user shown as "你"
            MemberChangeAttachment attachment = (MemberChangeAttachment) imMessage.getAttachment();
            // If the notification type is none of the three handled here, type stays empty and the
            // text is only the names.
            String type = "";
            if (attachment.getType() == NotificationType.InviteMember) {
                type = "加入群";
            } else if (attachment.getType() == NotificationType.KickMember) {
                type = "已被移出群聊";
            } else if (attachment.getType() == NotificationType.LeaveTeam) {
                type = "已退出群聊";
            }
            String name = "";

            List<String> members = attachment.getTargets();
            List<NimUserInfo> userInfos = NIMClient.getService(UserService.class).getUserInfoList(members);
            // Null entries and names that are empty are skipped. name.isEmpty() decides whether a
            // separator is needed. Example: invited targets Li and Wu, with Wu logged in, give "Li
            // , 你加入群".
            for (int i = 0; i < userInfos.size(); i++) {
                if (userInfos.get(i) != null) {
                    if (name.isEmpty() && !CheckUtil.isStringEmpty(userInfos.get(i).getName())) {
                        if (userInfos.get(i).getAccount().equals(SharedPreferMgr.getInstance().getLoginInfo().getAccount())) {
                            name = name + "你";
                        } else {
                            name = name + userInfos.get(i).getName();
                        }
                    } else if (!CheckUtil.isStringEmpty(userInfos.get(i).getName())) {
                        if (userInfos.get(i).getAccount().equals(SharedPreferMgr.getInstance().getLoginInfo().getAccount())) {
                            name = name + " , 你";
                        } else {
                            name = name + " , " + userInfos.get(i).getName();
                        }
                    }
                }
            }
            // With no targets or no usable names, only the action text is shown.
            txtTip.setText(name + type);
        } else if(imMessage.getAttachment() instanceof UpdateTeamAttachment) {
            txtTip.setText("群资料更新");
        }  else if(imMessage.getAttachment() instanceof DismissAttachment) {
            txtTip.setText("该群已被解散");
        } else if(imMessage.getAttachment() instanceof LeaveTeamAttachment) {
            // This branch is reached only when the earlier attachment checks fail. It uses the
            // sender's nickname instead of a list of targets.
            txtTip.setText(imMessage.getFromNick() + "已退出群聊");
        } else {
            // Any other attachment, including a null one, falls through to the generic "通知消息"
            // (notification message) text.
            txtTip.setText("通知消息");
        }

    }
}
