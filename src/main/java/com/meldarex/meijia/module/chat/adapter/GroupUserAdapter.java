/*
 * Lists team members as rows with a rounded avatar, a name and a type label, plus chat and call
 * buttons for every member except the logged-in account. Tapping call posts the member's account
 * and the current user token to the server to fetch a phone number, then opens the system dialer
 * with it. Tapping chat opens ChatActivity with a one-to-one NIMChatInfo for that member. The
 * logged-in account, the token and the nickname all come from SharedPreferMgr.
 */
package com.meldarex.meijia.module.chat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orhanobut.logger.Logger;
import com.meldarex.meijia.R;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.chat.bean.NIMChatInfo;
import com.meldarex.meijia.module.chat.v.ChatActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.CheckUtil;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.GlideRoundTransform;
import com.meldarex.meijia.widget.HttpApi;

import java.util.List;

import cz.msebera.android.httpclient.Header;

public class GroupUserAdapter extends RecyclerView.Adapter<GroupUserAdapter.ViewHolder> {
    /**
     * Held by reference; the caller must notify the adapter after changing it.
     */
    private List<NimUserInfo> memberInfos;
    private Activity mActivity;

    public GroupUserAdapter(List<NimUserInfo> memberInfos, Activity mActivity) {
        this.memberInfos = memberInfos;
        this.mActivity = mActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while image loading and Activity starts use the
        // stored Activity.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_member, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NimUserInfo userInfo = memberInfos.get(position);
        // With no avatar URL, the default drawable still gets the same rounded transform (radius
        // 8), so every row's icon has the same shape.
        if (CheckUtil.isStringEmpty(userInfo.getAvatar())) {
            Glide.with(mActivity)
                    .load(R.drawable.default_avatar)
                    .transform(new GlideRoundTransform(mActivity, 8))
                    .into(holder.imgIcon);
        } else {
            Glide.with(mActivity).load(userInfo.getAvatar()).placeholder(R.drawable.default_avatar).error(R.drawable
                    .default_avatar).transform(new GlideRoundTransform(mActivity, 8)).into(holder.imgIcon);
        }
        String name = userInfo.getName();
        String type = "业主";
        if (!CheckUtil.isMapEmpty(userInfo.getExtensionMap())) {
            // As in the member chooser, a non-empty extension map has to hold a "type" value.
            type = userInfo.getExtensionMap().get("type").toString();
        }
        if (name.isEmpty()) {
            name = "默认用户";
        }
        holder.txtType.setText(type);
        holder.txtName.setText(name);
        // Holders are recycled, so both branches set visibility and enabled state; without the
        // else branch, a row once bound to the own account would keep its buttons hidden for any
        // other member bound later.
        if (userInfo.getAccount().equals(SharedPreferMgr.getInstance().getAccount())) {
            holder.btnChat.setVisibility(View.GONE);
            holder.btnCall.setVisibility(View.GONE);
            holder.btnCall.setEnabled(false);
            holder.btnChat.setEnabled(false);
        } else {
            holder.btnChat.setVisibility(View.VISIBLE);
            holder.btnCall.setVisibility(View.VISIBLE);
            holder.btnCall.setEnabled(true);
            holder.btnChat.setEnabled(true);
        }

        // A new listener is set on every bind, replacing the previous one, so it captures this
        // bind's userInfo.
        holder.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.put("accid", userInfo.getAccount());
                params.put("user_token", SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());
                Constants.httpClient.post(HttpApi.V13_URL + "api/im/get_mobile", params, new
                        AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The response body is decoded with the platform default charset.
                        String dataStr = new String(responseBody);
                        Logger.e(dataStr);
                        JSONObject jsonObject = JSON.parseObject(dataStr);
                        String phone = "";
                        // The phone number stays empty unless the response has status 200; for
                        // example, {"status":200,"data":"123"} leads to dialing 123, and any other
                        // status shows the empty-number toast.
                        if (jsonObject.getInteger("status") == 200) {
                            phone = jsonObject.getString("data");
                        }
                        if (phone.isEmpty())
                            BdToastUtil.show("电话号码不能为空");
                        else {
                            // ACTION_DIAL only opens the dialer with the number filled in and does
                            // not place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            mActivity.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Any HTTP failure only shows a retry toast; no state is changed.
                        BdToastUtil.show("获取电话号码失败，请重试");
                    }
                });
            }
        });

        holder.btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat needs a non-empty account, since it becomes the peer account of the
                // one-to-one session.
                if (userInfo.getAccount().isEmpty()) {
                    BdToastUtil.show("聊天帐号不能为空");
                } else {
                    Intent intent = new Intent(mActivity, ChatActivity.class);
                    NIMChatInfo chatInfo = new NIMChatInfo();
                    chatInfo.setAccount(userInfo.getAccount());
                    // friendName is the member's name, while name is the logged-in user's
                    // nickname.
                    chatInfo.setFriendName(userInfo.getName());
                    chatInfo.setName(SharedPreferMgr.getInstance().getUserBeanInfo().getNickname());
                    chatInfo.setSessionTypeEnum(SessionTypeEnum.P2P);
                    // ChatActivity reads the session details from the "chatinfo" extra.
                    intent.putExtra("chatinfo", chatInfo);
                    mActivity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return memberInfos.size();
    }

    /**
     * Non-static inner holder that caches the icon, the two labels and the two buttons of one
     * member row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgIcon;
        private TextView txtName;
        private TextView txtType;
        private Button btnChat;
        private Button btnCall;
        public ViewHolder(View itemView) {
            super(itemView);
            imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            txtName = (TextView) itemView.findViewById(R.id.txt_member_name);
            txtType = (TextView) itemView.findViewById(R.id.txt_member_type);
            btnChat = (Button) itemView.findViewById(R.id.btn_chat);
            btnCall = (Button) itemView.findViewById(R.id.btn_call);
        }
    }
}
