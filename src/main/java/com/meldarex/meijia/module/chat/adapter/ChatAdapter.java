/*
 * Renders a conversation's IMMessage list in a RecyclerView. getItemViewType picks one of sixteen
 * type codes from the message type, the attachment class, and whether the sender is the logged-in
 * account. onCreateViewHolder inflates the matching holder. onBindViewHolder binds tip rows
 * directly; other rows first need the sender's NimUserInfo, read from the SDK's local cache or
 * fetched asynchronously. setViewHolder then hands the message, activity, user info and
 * time-header flag to a left or right holder. Right holders also receive the whole list and the
 * SendCallBack given to setSendCallBack.
 */
package com.meldarex.meijia.module.chat.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orhanobut.logger.Logger;
import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.chat.BaseRequestCallBack;
import com.meldarex.meijia.module.chat.attachment.LinkAttachment;
import com.meldarex.meijia.module.chat.attachment.ProjectAttachment;
import com.meldarex.meijia.module.chat.attachment.StoreAttachment;
import com.meldarex.meijia.module.chat.base.BaseLeftViewHolder;
import com.meldarex.meijia.module.chat.base.BaseRightViewHolder;
import com.meldarex.meijia.module.chat.viewholder.LeftAudioViewHolder;
import com.meldarex.meijia.module.chat.viewholder.LeftImageViewHolder;
import com.meldarex.meijia.module.chat.viewholder.LeftLinkViewHolder;
import com.meldarex.meijia.module.chat.viewholder.LeftNoAllowViewHolder;
import com.meldarex.meijia.module.chat.viewholder.LeftProjectViewHolder;
import com.meldarex.meijia.module.chat.viewholder.LeftStoreViewHolder;
import com.meldarex.meijia.module.chat.viewholder.LeftTextViewHolder;
import com.meldarex.meijia.module.chat.viewholder.NoAllowViewHolder;
import com.meldarex.meijia.module.chat.viewholder.RightAudioViewHolder;
import com.meldarex.meijia.module.chat.viewholder.RightImageViewHolder;
import com.meldarex.meijia.module.chat.viewholder.RightLinkViewHolder;
import com.meldarex.meijia.module.chat.viewholder.RightNoAllowViewHolder;
import com.meldarex.meijia.module.chat.viewholder.RightProjectViewHolder;
import com.meldarex.meijia.module.chat.viewholder.RightStoreViewHolder;
import com.meldarex.meijia.module.chat.viewholder.RightTextViewHolder;
import com.meldarex.meijia.module.chat.viewholder.TipViewHolder;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.CheckUtil;

import java.util.Collections;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ChatAdapter";
    /**
     * Gap that triggers a time header: 3 × 60 × 1000 = 180000 ms, which is three minutes.
     */
    private static final long TIME_INTERVAL = 3 * 60 * 1000;

    /**
     * Held by reference, not copied, and passed on to right-side holders in setViewHolder, so the
     * caller, the adapter and those holders all index the same list.
     */
    private List<IMMessage> mIMMessages;

    private Activity mActivity;

    /**
     * Stays null until setSendCallBack is called; right holders bound before then receive null.
     */
    private SendCallBack sendCallBack;

    /**
     * These codes are returned by getItemViewType and switched on in onCreateViewHolder; each must
     * produce a holder that fits the casts in onBindViewHolder and setViewHolder.
     */
    private static final int RIGHT_MESSAGE_TEXT         = 0;
    private static final int LEFT_MESSAGE_TEXT          = 1;
    private static final int LEFT_MESSAGE_TIP           = 2;
    private static final int LEFT_MESSAGE_IMAGE         = 3;
    private static final int RIGHT_MESSAGE_IMAGE        = 4;
    private static final int LEFT_MESSAGE_LINK          = 5;
    private static final int RIGHT_MESSAGE_LINK         = 6;
    private static final int NO_ALLOW_MESSAGE           = 7;
    private static final int RIGHT_MESSAGE_AUDIO        = 8;
    private static final int LEFT_MESSAGE_AUDIO         = 9;
    private static final int LEFT_NO_ALLOW_MESSAGE      = 10;
    private static final int RIGHT_NO_ALLOW_MESSAGE     = 11;
    private static final int LEFT_MESSAGE_STORE         = 12;
    private static final int RIGHT_MESSAGE_STORE        = 13;
    private static final int LEFT_MESSAGE_PROJECT       = 14;
    private static final int RIGHT_MESSAGE_PROJECT      = 15;

    /**
     * The activity serves both as the inflater's context and as the context handed to every
     * holder's init.
     */
    public ChatAdapter(Activity activity, List<IMMessage> IMMessages) {
        mActivity = activity;
        mIMMessages = IMMessages;
    }

    @Override
    public int getItemCount() {
        return mIMMessages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case RIGHT_MESSAGE_TEXT:
                viewHolder = new RightTextViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_chat_list_right, viewGroup, false));
                break;
            case LEFT_MESSAGE_TEXT:
                viewHolder = new LeftTextViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_chat_list_left, viewGroup, false));
                break;
            case LEFT_MESSAGE_TIP:
                viewHolder = new TipViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_chat_tip, viewGroup, false));
                break;
            case LEFT_MESSAGE_IMAGE:
                viewHolder = new LeftImageViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_chat_image_left, viewGroup, false));
                break;
            case RIGHT_MESSAGE_IMAGE:
                viewHolder = new RightImageViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_chat_image_right, viewGroup, false));
                break;
            case LEFT_MESSAGE_LINK:
                viewHolder = new LeftLinkViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_chat_left_link, viewGroup, false));
                break;
            case RIGHT_MESSAGE_LINK:
                viewHolder = new RightLinkViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_chat_right_link, viewGroup, false));
                break;
            case LEFT_MESSAGE_STORE:
                viewHolder = new LeftStoreViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_chat_left_store, viewGroup, false));
                break;
            case LEFT_MESSAGE_PROJECT:
                viewHolder = new LeftProjectViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_chat_left_project, viewGroup, false));
                break;
            case RIGHT_MESSAGE_STORE:
                viewHolder = new RightStoreViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_chat_right_store, viewGroup, false));
                break;
            case RIGHT_MESSAGE_PROJECT:
                viewHolder = new RightProjectViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_chat_right_project, viewGroup, false));
                break;
            case RIGHT_MESSAGE_AUDIO:
                viewHolder = new RightAudioViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_chat_audio_right, viewGroup, false));
                break;
            case LEFT_MESSAGE_AUDIO:
                viewHolder = new LeftAudioViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_chat_audio_left, viewGroup, false));
                break;
            case LEFT_NO_ALLOW_MESSAGE:
                viewHolder = new LeftNoAllowViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_chat_list_left, viewGroup, false));
                break;
            case RIGHT_NO_ALLOW_MESSAGE:
                viewHolder = new RightNoAllowViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_chat_list_right, viewGroup, false));
                break;
            // NO_ALLOW_MESSAGE lands here. getItemViewType returns it for custom messages whose
            // attachment is none of the three known classes.
            default:
                viewHolder = new NoAllowViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_chat_list_left, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the message rather than read from the holder, so it matches
        // the holder created for this position only while the list is unchanged.
        int itemViewType = getItemViewType(position);
        final IMMessage imMessage = mIMMessages.get(position);
        // Tip and notification rows need no sender profile, so they bind at once with only the
        // message and the time flag.
        if (itemViewType == LEFT_MESSAGE_TIP) {
            final TipViewHolder tipViewHolder = (TipViewHolder) viewHolder;
            tipViewHolder.bindMessage(imMessage, shouldShowTime(position));
        } else {
            // getUserInfo reads the SDK's local user cache. A null result means the sender's
            // profile must be fetched before the row can be bound.
            NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(imMessage.getFromAccount());
            if (nimUserInfo == null) {
                // The callback keeps this viewHolder. If it has been recycled for another row or
                // removed by the time the fetch returns, the result is not bound to it.
                NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(imMessage.getFromAccount()))
                        .setCallback(new BaseRequestCallBack<List<NimUserInfo>>() {

                            @Override
                            public void onMyFailed(String failedMessage) {
                                // Failure codes arrive as text from BaseRequestCallBack and are
                                // shown as a toast; the row is not bound in this case.
                                BdToastUtil.show(failedMessage);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Exceptions are only logged, with no toast and no binding.
                                Logger.e(throwable.getMessage());
                            }

                            @Override
                            public void onSuccess(List<NimUserInfo> nimUserInfos) {
                                // An empty or null result is treated as a failed fetch and only
                                // toasted.
                                if (CheckUtil.isCollectionEmpty(nimUserInfos)) {
                                    BdToastUtil.show("拉取数据失败");
                                } else {
                                    // The check uses == against the exact IMMessage object
                                    // captured at bind time, so a different object now sitting at
                                    // that position is also rejected.
                                    int currentPosition = viewHolder.getAdapterPosition();
                                    if (currentPosition != RecyclerView.NO_POSITION
                                            && mIMMessages.get(currentPosition) == imMessage) {
                                        setViewHolder(viewHolder, nimUserInfos.get(0));
                                    }
                                }
                            }
                        });
            } else {
                // The profile was in the local cache, so the row binds synchronously inside
                // onBindViewHolder.
                setViewHolder(viewHolder, nimUserInfo);
            }
        }
    }

    /**
     * Reads the position from the holder instead of taking it as a parameter. On the async path
     * this is where the holder sits at callback time, the same position onSuccess just checked.
     */
    private void setViewHolder(RecyclerView.ViewHolder viewHolder, NimUserInfo nimUserInfo) {
        int position = viewHolder.getAdapterPosition();
        IMMessage imMessage = mIMMessages.get(position);
        boolean shouldShowTime = shouldShowTime(position);
        // The side chosen here mirrors getItemViewType: other senders got left types and the
        // current account got right types. The casts rely on the holders created for those types
        // extending these base classes.
        if (!isMe(imMessage.getFromAccount())) {
            BaseLeftViewHolder leftViewHolder = (BaseLeftViewHolder) viewHolder;
            leftViewHolder.init(imMessage, mActivity, nimUserInfo, shouldShowTime);
            leftViewHolder.bindMessage();
        } else {
            BaseRightViewHolder rightViewHolder = (BaseRightViewHolder) viewHolder;
            rightViewHolder.init(imMessage, mActivity, nimUserInfo, shouldShowTime);
            // Only right-side holders receive the full message list and the send callback, after
            // init and before bindMessage.
            rightViewHolder.initRight(mIMMessages, sendCallBack);
            rightViewHolder.bindMessage();
        }
    }

    /**
     * The first row always shows a time header; any later row shows one only when more than
     * TIME_INTERVAL has passed since the message before it.
     */
    private boolean shouldShowTime(int position) {
        if (position == 0) {
            return true;
        }
        long preTime = mIMMessages.get(position - 1).getTime();
        long curTime = mIMMessages.get(position).getTime();
        // The comparison is strictly greater. With the previous message at t, this one gives false
        // at t + 180000 ms and true at t + 180001 ms. A message timed earlier than its predecessor
        // gives a negative gap and no header.
        if (curTime - preTime > TIME_INTERVAL) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Chooses the row type from the message type; for custom messages also from the attachment's
     * class, and for most types from whether the sender is the current account.
     */
    @Override
    public int getItemViewType(int position) {
        MsgTypeEnum msgType = mIMMessages.get(position).getMsgType();
        boolean isMe = isMe(mIMMessages.get(position).getFromAccount());
        switch (msgType) {
            // Tips and notifications share one type whatever their sender, so they never reach the
            // profile lookup in onBindViewHolder.
            case tip:
                return LEFT_MESSAGE_TIP;
            case notification:
                return LEFT_MESSAGE_TIP;
            case text:
                if (isMe) {
                    return RIGHT_MESSAGE_TEXT;
                } else {
                    return LEFT_MESSAGE_TEXT;
                }
            case image:
                if (isMe) {
                    return RIGHT_MESSAGE_IMAGE;
                } else {
                    return LEFT_MESSAGE_IMAGE;
                }
            // Attachments are checked in the order Link, Store, Project. Anything else, including
            // a null attachment, becomes NO_ALLOW_MESSAGE with no side.
            case custom:
                MsgAttachment msgAttachment = mIMMessages.get(position).getAttachment();
                if (msgAttachment instanceof LinkAttachment) {
                    if (isMe) {
                        return RIGHT_MESSAGE_LINK;
                    } else {
                        return LEFT_MESSAGE_LINK;
                    }
                } else if (msgAttachment instanceof StoreAttachment) {
                    if (isMe) {
                        return RIGHT_MESSAGE_STORE;
                    } else {
                        return LEFT_MESSAGE_STORE;
                    }
                } else if (msgAttachment instanceof ProjectAttachment) {
                    if (isMe) {
                        return RIGHT_MESSAGE_PROJECT;
                    } else {
                        return LEFT_MESSAGE_PROJECT;
                    }
                } else {
                    return NO_ALLOW_MESSAGE;
                }
            case audio:
                if (isMe) {
                    return RIGHT_MESSAGE_AUDIO;
                } else {
                    return LEFT_MESSAGE_AUDIO;
                }
            // Every other message type still keeps its sender side, as the left or right no-allow
            // type.
            default:
                if (isMe) {
                    return RIGHT_NO_ALLOW_MESSAGE;
                } else {
                    return LEFT_NO_ALLOW_MESSAGE;
                }
        }
    }

    /**
     * Compares the sender with the account saved in SharedPreferMgr. fromAccount must be non-null,
     * since equals is called on it.
     */
    private boolean isMe(String fromAccount) {
        if (fromAccount.equals(SharedPreferMgr.getInstance().getAccount())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Must be set before rows are bound, because setViewHolder reads the field at bind time.
     */
    public void setSendCallBack(SendCallBack sendCallBack) {
        this.sendCallBack = sendCallBack;
    }

    /**
     * Passed to right holders through initRight. The three constants are send-state codes declared
     * alongside sendType and getPosition.
     */
    public interface SendCallBack {
        int SEND_SUCCESS = 1;
        int SEND_LOAD    = 2;
        int SEND_ERROR   = 3;

        int sendType();
        int getPosition();
    }
}
