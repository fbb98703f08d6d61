package com.meldarex.meijia.module.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.DismissAttachment;
import com.netease.nimlib.sdk.team.model.LeaveTeamAttachment;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.MessageCenterBean;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.chat.BaseRequestCallBack;
import com.meldarex.meijia.module.chat.NIMAtCache;
import com.meldarex.meijia.module.chat.attachment.LinkAttachment;
import com.meldarex.meijia.module.chat.attachment.ProjectAttachment;
import com.meldarex.meijia.module.chat.attachment.StoreAttachment;
import com.meldarex.meijia.module.chat.bean.NIMChatInfo;
import com.meldarex.meijia.module.chat.util.DateModel;
import com.meldarex.meijia.module.chat.v.ChatActivity;
import com.meldarex.meijia.module.mine.v.MessageCenterActivity;
import com.meldarex.meijia.module.mine.v.WebCommonActivity;
import com.meldarex.meijia.utils.AntiShakeUtil;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.widget.GlideRoundTransform;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatListViewHolder> {

    private static final String TAG = "ChatListAdapter";

    private Context mContext;
    private List<RecentContact> mRecentContacts;
    private List<MessageCenterBean> mMessageList;
    private List<MessageCenterBean> mSystemMsg;

    public ChatListAdapter(Context context, List<RecentContact> recentContacts, List<MessageCenterBean> messageList, List<MessageCenterBean> systemMsg) {
        mContext = context;
        mRecentContacts = recentContacts;
        mMessageList = messageList;
        mSystemMsg = systemMsg;
    }

    @Override
    public ChatListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_list, parent, false);
        return new ChatListViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(final ChatListViewHolder holder, final int position) {
        if (!CheckUtil.isCollectionEmpty(mMessageList) && position < 2) {
            holder.llTeamInfo.setVisibility(View.GONE);
            holder.imgCount.setVisibility(View.GONE);
            holder.txtMessageAt.setVisibility(View.GONE);
            final MessageCenterBean messageCenterBean = mMessageList.get(position);
            holder.txtTime.setText(messageCenterBean.getCreated_at());
            holder.txtMessage.setText(messageCenterBean.getContent());
            if (position == 0) {
                holder.txtName.setText("通知消息");
                Glide.with(mContext).load(R.mipmap.img_xiaoxi_03).transform(new GlideRoundTransform(mContext, 4)).into(holder.imgIcon);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, MessageCenterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) mSystemMsg);
                        intent.putExtras(bundle);
                        intent.putExtra("title", "系统消息");
                        mContext.startActivity(intent);
                    }
                });
                if (SharedPreferMgr.getInstance().getBoolean("xtxx", false)) {
                    holder.imgCount.setVisibility(View.VISIBLE);
                    TextDrawable textDrawable = TextDrawable.builder().buildRound(String.valueOf(SharedPreferMgr.getInstance().getInt("xtxxCount")), Color.RED);
                    holder.imgCount.setImageDrawable(textDrawable);
                } else {
                    holder.imgCount.setVisibility(View.GONE);
                }
            } else if (position == 1) {
                if (SharedPreferMgr.getInstance().getBoolean("zxdt", false)) {
                    holder.imgCount.setVisibility(View.VISIBLE);
                    TextDrawable textDrawable = TextDrawable.builder().buildRound(String.valueOf(SharedPreferMgr.getInstance().getInt("zxdtCount")), Color.RED);
                    holder.imgCount.setImageDrawable(textDrawable);
                } else {
                    holder.imgCount.setVisibility(View.GONE);
                }
                Glide.with(mContext).load(R.mipmap.img_xiaoxi_01).transform(new GlideRoundTransform(mContext, 4)).into(holder.imgIcon);
                holder.txtName.setText("装修动态信息");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SharedPreferMgr.getInstance().getBoolean("zxdt", false)) {
                            RxBusBean rxBusBean = new RxBusBean();
                            rxBusBean.setCode(21);
                            rxBusBean.setModule("zxdt");
                            RxBus.get().post("RxBusBean", rxBusBean);
                        }
                        if (messageCenterBean.getId() != 0) {
                            Intent i = new Intent();
                            i.setClass(mContext, WebCommonActivity.class);
                            i.putExtra("gettitle", "装修动态消息");
                            String url = "http://m.decor.example/activity/message/home?member_id=" + SharedPreferMgr.getInstance().getUserBeanInfo().getId();
                            i.putExtra("getUrl", url);
                            i.putExtra("TAG", "liveshowshare");
                            i.putExtra("getsubtitle", mContext.getResources().getString(R.string.share_live_h5_content));
                            i.putExtra("isshare", false);
                            mContext.startActivity(i);
                        } else {
                            Intent intent = new Intent(mContext, MessageCenterActivity.class);
                            intent.putExtra("title", "装修动态消息");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", null);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
            if (position == 1) {
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                p.bottomMargin = 48;
                p.topMargin = 3;
                holder.itemView.setLayoutParams(p);
            } else {
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                p.bottomMargin = 0;
                p.topMargin = 3;
                holder.itemView.setLayoutParams(p);
            }
            holder.txtMessage.setText(messageCenterBean.getContent());
            String createdAt = messageCenterBean.getCreated_at();
            if (!CheckUtil.isStringEmpty(createdAt)) {
                Date date = DateModel.parseTime(createdAt, "yyyy-MM-dd HH:mm");
                holder.txtTime.setText(buildTime(date));
            }
        } else {
            final NIMAtCache atCache = new NIMAtCache(mContext);
            final String account = SharedPreferMgr.getInstance().getAccount();
            int recentPosition = position;
            if (!CheckUtil.isCollectionEmpty(mMessageList)) {
                recentPosition = position - mMessageList.size();
            }
            final RecentContact recentContact = mRecentContacts.get(recentPosition);
            final String accountId = recentContact.getContactId();
            String userName = "";
            String mAccountId = "";
            if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(accountId);
                userName = userInfo.getName(); // 获取P2P会话对象的名字
                mAccountId = userInfo.getAccount();
                holder.txtName.setText(userName);
                holder.llTeamInfo.setVisibility(View.GONE);
                if (userInfo.getAvatar() != null && !userInfo.getAvatar().isEmpty()) {
                    Glide.with(mContext).load(userInfo.getAvatar()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).transform(new GlideRoundTransform(mContext, 4)).into(holder.imgIcon);
                } else {
                    Glide.with(mContext).load(R.drawable.default_avatar).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).transform(new GlideRoundTransform(mContext, 4)).into(holder.imgIcon);
                }
                holder.txtMessage.setText(recentContact.getContent());
                holder.txtMessageAt.setVisibility(View.GONE);
            } else if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                Team team = NIMClient.getService(TeamService.class).queryTeamBlock(accountId);
                holder.llTeamInfo.setVisibility(View.VISIBLE);
                if (CheckUtil.isStringEmpty(team.getIntroduce())) {
                    holder.txtCityName.setText("施工地址暂未完善");
                } else {
                    holder.txtCityName.setText(team.getIntroduce());
                }
                String userName2 = "";
                NimUserInfo userInfo2 = NIMClient.getService(UserService.class).getUserInfo(recentContact.getFromAccount());
                String type = "业主";
                if (userInfo2 != null && !CheckUtil.isMapEmpty(userInfo2.getExtensionMap())) {
                    type = userInfo2.getExtensionMap().get("type").toString();
                }
                if (account.equals(recentContact.getFromAccount())) {
                    userName2 = "我" + "(" + type + ") : ";
                } else if (!CheckUtil.isStringEmpty(recentContact.getFromNick())) {
                    userName2 = recentContact.getFromNick() + "(" + type + ") : ";
                }
                userName = team.getName();
                mAccountId = team.getId();
                holder.txtName.setText(userName);
                if (!team.getIcon().isEmpty()) {
                    Log.e(TAG, team.getIcon());
                    Glide.with(mContext).load(team.getIcon()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).transform(new GlideRoundTransform(mContext, 4)).into(holder.imgIcon);
                } else {
                    Glide.with(mContext).load(R.drawable.default_avatar).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).transform(new GlideRoundTransform(mContext, 4)).into(holder.imgIcon);
                }

                if (recentContact.getMsgType() == MsgTypeEnum.text && atCache.isHaveMessageAt(recentContact.getRecentMessageId())) {
                    holder.txtMessageAt.setVisibility(View.VISIBLE);
                } else {
                    holder.txtMessageAt.setVisibility(View.GONE);
                }
                StringBuilder stringBuilder = new StringBuilder(userName2);
                MsgAttachment msgAttachment = recentContact.getAttachment();
                if (msgAttachment instanceof LinkAttachment) {

                    LinkAttachment attachment = (LinkAttachment) recentContact.getAttachment();
                    holder.txtMessage.setText(stringBuilder.append(attachment.getTitle()).toString());
                } else if (msgAttachment instanceof StoreAttachment) {
                    holder.txtMessage.setText(stringBuilder.append("附近门店").toString());
                } else if (msgAttachment instanceof ProjectAttachment) {
                    holder.txtMessage.setText(stringBuilder.append("活动专题").toString());
                } else if (recentContact.getMsgType() == MsgTypeEnum.notification || recentContact.getMsgType() == MsgTypeEnum.tip) {
                    buildTipMessage(recentContact, holder.txtMessage, userName2);
                } else {
                    holder.txtMessage.setText(userName2 + recentContact.getContent());
                }
            }
            final String finalAccountId = mAccountId;
            Date date = new Date(recentContact.getTime());
            holder.txtTime.setText(buildTime(date));
            TextDrawable textDrawable;
            if (recentContact.getUnreadCount() == 0) {
                holder.imgCount.setVisibility(View.GONE);
            } else {
                holder.imgCount.setVisibility(View.VISIBLE);
                if (recentContact.getUnreadCount() < 100) {
                    textDrawable = TextDrawable.builder().buildRound(String.valueOf(recentContact.getUnreadCount()), Color.RED);
                } else {
                    textDrawable = TextDrawable.builder().buildRound(String.valueOf(99) + "+", Color.RED);
                }
                holder.imgCount.setImageDrawable(textDrawable);
            }
            AntiShakeUtil.setOnClickListener(holder.itemView,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    NIMChatInfo nimChatInfo = new NIMChatInfo();
                    nimChatInfo.setAccount(finalAccountId);
                    nimChatInfo.setFriendName(holder.txtName.getText().toString().trim());
                    nimChatInfo.setName((SharedPreferMgr.getInstance().getUserBeanInfo().getNickname()));
                    nimChatInfo.setSessionTypeEnum(recentContact.getSessionType());
                    intent.putExtra("chatinfo", nimChatInfo);
                    intent.putExtra("introduce", holder.txtCityName.getText().toString());
                    if (recentContact.getMsgType() == MsgTypeEnum.text && recentContact.getSessionType() == SessionTypeEnum.Team && atCache.isHaveMessageAt(recentContact.getRecentMessageId())) {
                        atCache.putHaveMessageAt(recentContact.getRecentMessageId(), false);
                        holder.txtMessageAt.setVisibility(View.GONE);
                    }
                    mContext.startActivity(intent);
                }
            });

            holder.itemChatList.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String[] arr = new String[]{"删除"};
                    DialogUtils.showListDialog(mContext, arr, holder.txtName.getText().toString().trim(), new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView parent, final View view, int position, long id) {
                            if (position == 0) {
                                NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                                mRecentContacts.remove(recentContact);
                                notifyDataSetChanged();
                                DialogUtils.dismiss();
                            }
                        }
                    });
                    return false;
                }
            });
        }
    }

    private void buildTipMessage(RecentContact recentContact, final TextView txtMessage, final String userName) {
        if (recentContact.getAttachment() instanceof MemberChangeAttachment) {
            final MemberChangeAttachment attachment = (MemberChangeAttachment) recentContact.getAttachment();
            String memberType = "";
            if (attachment.getType() == NotificationType.InviteMember) {
                memberType = "加入群";
            } else if (attachment.getType() == NotificationType.KickMember) {
                memberType = "已被移出群聊";
            } else if (attachment.getType() == NotificationType.LeaveTeam) {
                memberType = "已退出群聊";
            }
            final String finalMemberType = memberType;
            List<String> accounts = attachment.getTargets();
            NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new BaseRequestCallBack<List<NimUserInfo>>() {
                @Override
                public void onMyFailed(String errorMessage) {
                    BdToastUtil.show(errorMessage);
                }

                @Override
                public void onError(Throwable error) {

                }

                @Override
                public void onSuccess(List<NimUserInfo> param) {
                    if (CheckUtil.isCollectionEmpty(param)) {
                        txtMessage.setText("");

                    } else {
                        String team = "";
                        for (int i = 0; i < param.size(); i++) {
                            if (param.get(i) != null) {
                                if (team.isEmpty() && !CheckUtil.isStringEmpty(param.get(i).getName())) {
                                    if (param.get(i).getAccount().equals(SharedPreferMgr.getInstance().getLoginInfo().getAccount())) {
                                        team = team + "你";
                                    } else {
                                        team = team + param.get(i).getName();
                                    }
                                } else if (!CheckUtil.isStringEmpty(param.get(i).getName()) && (!team.isEmpty())) {
                                    if (param.get(i).getAccount().equals(SharedPreferMgr.getInstance().getLoginInfo().getAccount())) {
                                        team = team + " , 你";
                                    } else {
                                        team = team + " , " + param.get(i).getName();
                                    }
                                }
                            }
                        }
                        txtMessage.setText(userName + team + finalMemberType);
                    }
                }
            });
        } else if (recentContact.getAttachment() instanceof UpdateTeamAttachment) {
            txtMessage.setText(userName + mContext.getString(R.string.team_info_update));
        } else if (recentContact.getAttachment() instanceof DismissAttachment) {
            txtMessage.setText("该群已被解散");
        } else if (recentContact.getAttachment() instanceof LeaveTeamAttachment) {
            txtMessage.setText(recentContact.getFromNick() + "已退出群聊");
        } else {
            txtMessage.setText(userName + recentContact.getContent()); //Tip的消息文本
        }

    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mRecentContacts != null) {
            count += mRecentContacts.size();
        }
        if (mMessageList != null) {
            count += mMessageList.size();
        }
        return count;
    }

    class ChatListViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemChatList;
        ImageView imgIcon;
        TextView txtName;
        TextView txtMessage;
        TextView txtTime;
        TextView txtCityName;
        TextView txtMessageAt;
        ImageView imgCount;
        LinearLayout llTeamInfo;

        ChatListViewHolder(View itemView) {
            super(itemView);
            itemChatList = (LinearLayout) itemView.findViewById(R.id.item_chat_list);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            txtMessage = (TextView) itemView.findViewById(R.id.txt_message);
            txtTime = (TextView) itemView.findViewById(R.id.txt_time);
            txtName = (TextView) itemView.findViewById(R.id.txt_name);
            imgCount = (ImageView) itemView.findViewById(R.id.img_count);
            txtCityName = (TextView) itemView.findViewById(R.id.txt_city_name);
            llTeamInfo = (LinearLayout) itemView.findViewById(R.id.ll_team_info);
            txtMessageAt = (TextView) itemView.findViewById(R.id.txt_message_at);
        }
    }

    private String buildTime(Date d) {
        String sb = "";
        if (DateModel.isToday(d)) {
            DateModel date = new DateModel(d);
            sb = date.time;
        } else if (DateModel.isYesToday(d)) {
            sb = "昨天" + DateModel.formatTime(d, "HH:mm");
        } else if (DateModel.isThisWeek(d)) {
            int day = DateModel.getDay(d);
            switch (day) {
                case 1:
                    sb = "星期一";
                    break;
                case 2:
                    sb = "星期二";
                    break;
                case 3:
                    sb = "星期三";
                    break;
                case 4:
                    sb = "星期四";
                    break;
                case 5:
                    sb = "星期五";
                    break;
                case 6:
                    sb = "星期六";
                    break;
                case 7:
                    sb = "星期天";
                    break;
            }

        } else if (DateModel.isThisYear(d)) {
            sb = DateModel.formatTime(d, "MM-dd");
        } else {
            sb = DateModel.formatTime(d, "yy-MM-dd");
        }
        return sb;
    }

}
