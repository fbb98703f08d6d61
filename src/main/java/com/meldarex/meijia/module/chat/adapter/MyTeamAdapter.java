/*
 * Lists the user's teams as rows with a rounded icon, the team name, and the team's introduce
 * text, or a fixed fallback message when that text is empty. Each bind also stores the team's
 * member count in SharedPreferMgr under the team id. Tapping a row opens ChatActivity as a team
 * session, passing a NIMChatInfo and the message text shown in the row.
 */
package com.meldarex.meijia.module.chat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.orhanobut.logger.Logger;
import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.chat.bean.NIMChatInfo;
import com.meldarex.meijia.module.chat.v.ChatActivity;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.widget.GlideRoundTransform;

import java.util.List;

public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.MyTeamViewHolder> {
    /**
     * Held by reference; changes need a notify call before the list is shown again.
     */
    private List<Team> mTeams;
    private Activity mActivity;

    public MyTeamAdapter(List<Team> teams, Activity activity) {
        this.mTeams = teams;
        this.mActivity = activity;
    }

    @Override
    public MyTeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.item_my_team, parent, false);
        MyTeamViewHolder viewHolder = new MyTeamViewHolder(contentView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyTeamViewHolder holder, int position) {
        Team team = mTeams.get(position);
        // A side effect of every bind: only teams whose rows have been bound get their member
        // count written under their team id, and the value is rewritten each time the row is
        // rebound.
        SharedPreferMgr.getInstance().putInt(team.getId(), team.getMemberCount());
        holder.txtName.setText(team.getName());
        // getIcon must be non-null; only an empty string takes the default branch.
        if (!team.getIcon().isEmpty()) {
            Logger.e(team.getIcon());
            Glide.with(mActivity).load(team.getIcon())
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .transform(new GlideRoundTransform(mActivity, 4))
                    .into(holder.imgIcon);
        } else {
            // The default image gets the same radius-4 rounded transform as loaded icons.
            Glide.with(mActivity).load(R.drawable.default_avatar)
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .transform(new GlideRoundTransform(mActivity, 4))
                    .into(holder.imgIcon);
        }
        if (CheckUtil.isStringEmpty(team.getIntroduce())) {
            // Fallback text shown when the team has no introduce text; the click handler passes it
            // on as well.
            holder.txtMessage.setText("施工地址暂未完善");
        } else {
            holder.txtMessage.setText(team.getIntroduce());
        }

        // The lambda reads the holder's text views when clicked, so the chat gets the trimmed team
        // name and the message as shown, including the fallback text.
        holder.itemView.setOnClickListener((v)-> {
            Intent intent = new Intent(mActivity, ChatActivity.class);
            NIMChatInfo chatInfo = new NIMChatInfo();
            // For a team session, the team id takes the place of a peer account.
            chatInfo.setAccount(team.getId());
            chatInfo.setFriendName(holder.txtName.getText().toString().trim());
            chatInfo.setName(SharedPreferMgr.getInstance().getUserBeanInfo().getNickname());
            chatInfo.setSessionTypeEnum(SessionTypeEnum.Team);
            intent.putExtra("chatinfo", chatInfo);
            intent.putExtra("introduce", holder.txtMessage.getText().toString());
            mActivity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mTeams.size();
    }

    class MyTeamViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_icon)
        ImageView imgIcon;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_city_name)
        TextView txtMessage;
        @Bind(R.id.item_chat_list)
        RelativeLayout itemChatList;

        public MyTeamViewHolder(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            txtName = (TextView) itemView.findViewById(R.id.txt_name);
            txtMessage = (TextView) itemView.findViewById(R.id.txt_city_name);
            itemChatList = (RelativeLayout) itemView.findViewById(R.id.item_chat_list);
        }
    }

}
