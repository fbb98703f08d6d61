package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.meldarex.meijia.R;
import com.meldarex.meijia.db.EvaChatRecordDbHelper;
import com.meldarex.meijia.manager.ContactMgr;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.LocalContact;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.TimeFormatUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * List adapter for chat contacts, with separate binding for one-to-one partners and for groups.
 */
public class PartnerMessageAdapter extends BaseAdapter {

    private final Context mContext;
    private GlideLoaderImgUtil glideLoaderImgUtil;

    private final LayoutInflater mInflater;
    private ArrayList<LocalContact> mData;
    private EvaChatRecordDbHelper mEvaChatDbHelper;
    private TextView tv_no_message_tip;

    public PartnerMessageAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        // The list is fetched once here; later changes reach the screen only if this same list
        // object is updated and notifyDataSetChanged is called.
        mData = ContactMgr.getInstance(context).getLocalContacts();

        mEvaChatDbHelper = new EvaChatRecordDbHelper(mContext);
        glideLoaderImgUtil = new GlideLoaderImgUtil(mContext);
    }

    /**
     * No unread state is cleared here; it only rebinds rows, and each row reads its unread count
     * again from the chat manager.
     */
    public void clearUnReadMsg() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mData == null) ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return (mData == null) ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Unlike getCount, this does not check mData for null; it relies on getCount returning 0
        // so that no row is requested.
        LocalContact item = mData.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_partner_message, parent, false);
            holder = new ViewHolder();
            holder.mIvAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.mTvNickName = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.mTvMsgConent = (TextView) convertView.findViewById(R.id.tv_msg_conent);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mTvUnReadount = (TextView) convertView.findViewById(R.id.tv_total_unread_count);
            holder.mLlEvaFlag = (LinearLayout) convertView.findViewById(R.id.ll_has_not_eva);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        if(!item.is_group){
            String currentId = "" + SharedPreferMgr.getInstance().getUserBeanInfo().getId();
            // When the stored partner flag is "Yes", the evaluation flag is always hidden and the
            // database is never queried.
            if(SharedPreferMgr.getInstance().getUserPartner().equals("Yes")){
                holder.mLlEvaFlag.setVisibility(View.GONE);
            }else  if(mEvaChatDbHelper.todayShouldEva(currentId, item.Partner_ID)){
                holder.mLlEvaFlag.setVisibility(View.VISIBLE);
            }else {
                holder.mLlEvaFlag.setVisibility(View.GONE);
            }

            // The unread badge is hidden at zero so that no "0" badge is shown.
            int unReadCount = EMChatManager.getInstance().getConversation(item.HX_ID).getUnreadMsgCount();
            if (unReadCount == 0) {
                holder.mTvUnReadount.setVisibility(View.GONE);
            } else {
                holder.mTvUnReadount.setVisibility(View.VISIBLE);
                holder.mTvUnReadount.setText(Integer.toString(unReadCount));
            }
            holder.mTvNickName.setText(item.Name);
            // Prefixing "" turns a null message into the text "null" instead of throwing. A
            // 20-character message becomes its first 15 characters plus "..."; a message of
            // exactly 15 characters also gets "...".
            String str = "" + item.LastMessage;
            if(str.length() >= 15){
                str = str.substring(0, 15) + "...";
            }
            holder.mTvMsgConent.setText(str);

            // If LastCall cannot be parsed, the raw string is shown as it is.
            Date date = TimeFormatUtils.getDate(item.LastCall);
            if(date != null){
                holder.mTvTime.setText(TimeFormatUtils.formatDateTime(date));
            }else{
                holder.mTvTime.setText(item.LastCall);
            }

            if(item.Head != null){
                // The "xiaomei" head value uses a bundled drawable instead of loading an image.
                if(item.Head.equals("xiaomei")){
                    holder.mIvAvatar.setImageResource(R.drawable.image_customer);
                }else{
                    glideLoaderImgUtil.displayAvatar(item.Head, holder.mIvAvatar, true);
                }
            }else{
                glideLoaderImgUtil.displayAvatar(item.Head, holder.mIvAvatar, true);
            }
        }else{
            int unReadCount = EMChatManager.getInstance().getConversation(item.HX_ID).getUnreadMsgCount();
            if (unReadCount == 0) {
                holder.mTvUnReadount.setVisibility(View.GONE);
            } else {
                holder.mTvUnReadount.setVisibility(View.VISIBLE);
                holder.mTvUnReadount.setText(Integer.toString(unReadCount));
            }
            holder.mTvNickName.setText(item.Group_Name);
            // Time and message set here are overwritten below by the formatted and shortened
            // values.
            holder.mTvTime.setText(item.LastCall);
            holder.mTvMsgConent.setText(item.LastMessage);

            // Without a group head the avatar is not set, so a recycled row can keep the previous
            // row's image.
            if(item.Group_Head != null){
                glideLoaderImgUtil.displayAvatar(item.Group_Head, holder.mIvAvatar, true);
            }

            String str = "" + item.LastMessage;
            if(str.length() >= 15){
                str = str.substring(0, 15) + "...";
            }
            holder.mTvMsgConent.setText(str);

            Date date = TimeFormatUtils.getDate(item.LastCall);
            if(date != null){
                holder.mTvTime.setText(TimeFormatUtils.formatDateTime(date));
            }else{
                holder.mTvTime.setText(item.LastCall);
            }
        }

        return convertView;
    }

    public void settip(TextView tv_no_message_tip) {
        this.tv_no_message_tip = tv_no_message_tip;
    }

    /**
     * Keeps the optional empty-list tip in step with the data on every refresh; nothing is done
     * before settip is called.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (tv_no_message_tip != null)
            if (getCount() == 0) {
                tv_no_message_tip.setVisibility(View.VISIBLE);
            } else {
                tv_no_message_tip.setVisibility(View.GONE);
            }
    }




    static class ViewHolder {
        ImageView mIvAvatar;    //头像
        TextView mTvNickName;   //昵称
        TextView mTvUnReadount; //未读消息
        TextView mTvMsgConent;  //信息内容
        TextView mTvTime;       //时间
        LinearLayout mLlEvaFlag;// 评价是否已经提交
    }
}
