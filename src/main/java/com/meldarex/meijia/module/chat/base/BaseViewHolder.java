/*
 * Shared base for chat message rows. init stores the message, activity and sender info, builds a
 * BindMessageData for subclasses, loads the round avatar, and formats or hides the time line.
 * Subclasses call super.init before their own setup and implement bindMessage for the message
 * content. A long press on the avatar reports the sender's name and account to ChatActivity.
 */
package com.meldarex.meijia.module.chat.base;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.chat.util.BindMessageData;
import com.meldarex.meijia.module.chat.util.DateModel;
import com.meldarex.meijia.module.chat.v.ChatActivity;
import com.meldarex.meijia.widget.GlideCircleTransform;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private ImageView imgIcon;
    protected TextView txtTime;
    protected IMMessage mMessage;
    protected Activity mActivity;
    /**
     * Package-private so BaseLeftViewHolder can read the name and type. init must run before any
     * use.
     */
    NimUserInfo mUserInfo;
    protected BindMessageData mBindMessageData;

    public BaseViewHolder(View itemView) {
        super(itemView);
        txtTime = (TextView) itemView.findViewById(R.id.txt_time);
        imgIcon = (ImageView) itemView.findViewById(R.id.img_icon);
    }

    public abstract void bindMessage();

    public void init(IMMessage imMessage, Activity activity, NimUserInfo userInfo, boolean isShowTime) {
        mActivity = activity;
        mUserInfo = userInfo;
        mMessage = imMessage;
        mBindMessageData = new BindMessageData(mMessage);
        mBindMessageData.setActivity(mActivity);
        initBaseViewHolder(isShowTime);

        // The listener is set again on every init, and it reads mUserInfo at press time, so a
        // recycled row reports its current sender.
        if (imgIcon != null) imgIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ChatActivity chatActivity = (ChatActivity) mActivity;
                chatActivity.onIconLongClick(mUserInfo.getName(), mUserInfo.getAccount());
                return true;
            }
        });
    }

    private void initBaseViewHolder(boolean isShowTime) {
        // Some layouts lack an icon, so the null check is kept. The listener above is
        // guarded the same way.
        if (imgIcon != null) {
            initIcon(imgIcon, mUserInfo.getAvatar());
        }

        if (isShowTime) {
            txtTime.setText(getTimeText(mMessage.getTime()));
            txtTime.setVisibility(View.VISIBLE);
        } else {
            txtTime.setVisibility(View.GONE);
        }
    }

    private void initIcon(ImageView imgIcon, String imageUrl) {
        // The default avatar shows while loading and when the load fails, and the circle transform
        // crops the result round.
        Glide.with(mActivity)
                .load(imageUrl)
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .transform(new GlideCircleTransform(mActivity))
                .into(imgIcon);
    }

    /**
     * Today's messages show only HH:mm, yesterday's get the 昨天 prefix, and older ones add MM-dd.
     * For example, an older message at 09:05 shows its month-day followed by 09:05.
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
}
