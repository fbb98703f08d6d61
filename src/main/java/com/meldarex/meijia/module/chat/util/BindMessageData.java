/*
 * Binds one chat message to the views of its list row. Text, link card, image, audio, store card
 * and project card each have a bind method that fills the views from the message content or
 * attachment and sets click and long-click listeners. An instance wraps one message given at
 * construction, and setActivity must run before any bind call, because every method uses the
 * activity for image loading, screen size, navigation and the audio read-state cache. Every
 * message type routes long presses through one popup builder that offers copy and/or revoke. A
 * successful revoke sends a tip message and asks the hosting ChatActivity to update its adapter.
 */
package com.meldarex.meijia.module.chat.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orhanobut.logger.Logger;
import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.chat.BaseRequestCallBack;
import com.meldarex.meijia.module.chat.NIMCache;
import com.meldarex.meijia.module.chat.attachment.LinkAttachment;
import com.meldarex.meijia.module.chat.attachment.ProjectAttachment;
import com.meldarex.meijia.module.chat.attachment.StoreAttachment;
import com.meldarex.meijia.module.chat.v.ChatActivity;
import com.meldarex.meijia.module.chat.v.ChatImageActivity;
import com.meldarex.meijia.module.mine.v.WebCommonActivity;
import com.meldarex.meijia.module.web.ChatWebActivity;
import com.meldarex.meijia.utils.AntiShakeUtil;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.ScreenUtil;
import com.meldarex.meijia.widget.GlideRoundTransform;
import com.meldarex.meijia.widget.PopWindowUtil;

import java.io.File;

/**
 * One instance per message row; the listeners attached to the row's views capture this instance,
 * so its message and activity stay referenced for as long as those views keep them.
 */
public class BindMessageData {
    private static final String TAG = "BindMessageData";
    /**
     * Every bind method reads this message's content or casts its attachment to the type that
     * method expects, so the caller must pick the bind method matching the message type.
     */
    private IMMessage mMessage;
    /**
     * Records which audio messages have been played, keyed by message uuid; null until setActivity
     * runs.
     */
    private NIMCache mNIMCache;
    private Activity mActivity;

    /**
     * 在View初始化的时候注入上下文
     *
     * @param activity
     */
    public void setActivity(Activity activity) {
        // Both fields are set together: the bind methods use mActivity for Glide, screen size and
        // startActivity, and the audio binding uses mNIMCache, so a bind call made before this one
        // dereferences null.
        mActivity = activity;
        mNIMCache = new NIMCache(activity);
    }

    /**
     * Stores only the message; no view or activity work happens until a bind method is called.
     */
    public BindMessageData(IMMessage iMMessage) {
        mMessage = iMMessage;
    }

    /**
     * 绑定文字消息
     *
     * @param txtMessage TextView
     */
    public void bindTextMessage(TextView txtMessage) {
        txtMessage.setText(mMessage.getContent());
        // Returning true consumes the long press, so no ordinary click fires after the popup
        // opens; every bind method follows this pattern.
        txtMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onMessageLongClick(v);
                return true;
            }
        });
    }

    /**
     * 链接消息
     *
     * @param rlMessage
     * @param txtSegmentName
     * @param imgSegment
     * @param txtSegmentContent
     * @param txtSegmentLink
     */
    public void bindLinkMessage(RelativeLayout rlMessage, TextView txtSegmentName, ImageView imgSegment,
                                TextView txtSegmentContent, TextView txtSegmentLink, View itemView) {
        // The cast requires a LinkAttachment; any other attachment type throws ClassCastException
        // here.
        LinkAttachment linkAttachment = (LinkAttachment) mMessage.getAttachment();
        txtSegmentContent.setText(linkAttachment.getSuperLogContent());
        txtSegmentName.setText(linkAttachment.getTitle());
        Glide.with(mActivity).load(linkAttachment.getSuperLogImageUrl())
                .transform(new GlideRoundTransform(mActivity, 4))
                .placeholder(R.drawable._picker_default_ing)
                .error(R.drawable._picker_defaultimg_failed)
                .into(imgSegment);
        // User parameters are appended in one of two forms. When the link contains the fixed host
        // marker, the suffix starts the query with ?, so user id 42 gives the link plus
        // ?user_id=42&is_app=1. Otherwise the link is treated as already having a query, and
        // &mjb_token=<token>&is_app=1&user_id=42 is appended. The user bean is read at bind time,
        // so a later login change does not alter a row that is already bound.
        String link = linkAttachment.getLink();
        String openLink;
        if (link.contains("m.decor.example")) {
            openLink = link + "?user_id="
                    + SharedPreferMgr.getInstance().getUserBeanInfo().getId() + "&is_app=1";
        } else {
            openLink = link + "&mjb_token="
                    + SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token()
                    + "&is_app=1&user_id=" + SharedPreferMgr.getInstance().getUserBeanInfo().getId();
        }
        // Both the link text and the whole item view open this same composed URL.
        final String finalOpenLink = openLink;
        txtSegmentLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLiveInfo(finalOpenLink);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLiveInfo(finalOpenLink);
            }
        });
        rlMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onMessageLongClick(v);
                return true;
            }
        });
    }

    /**
     * Opens the common web page with a fixed title, tag, subtitle and share flag; only the URL
     * differs between messages.
     */
    private void toLiveInfo(String finalOpenLink) {
        Intent intent = new Intent();
        intent.setClass(mActivity, WebCommonActivity.class);
        intent.putExtra("gettitle", "装修直播");
        intent.putExtra("getUrl", finalOpenLink);
        intent.putExtra("TAG", "liveshowshare");
        intent.putExtra("getsubtitle", "24小时装修直播，吃饭逛街都能看工地，轻松享家装。");
        intent.putExtra("isshare", true);
        mActivity.startActivity(intent);
    }

    /**
     * 绑定图片消息
     *
     * @param imgMessage ImageView
     */
    public void bindImageMessage(ImageView imgMessage) {
        // The cast requires an ImageAttachment; the rest of the method reads its paths, URL and
        // dimensions.
        ImageAttachment imageAttachment = (ImageAttachment) mMessage.getAttachment();
        //获取本地缓存图片路径
        String path = imageAttachment.getThumbPath();
        // Source order is the local thumbnail, then the local original, then the remote URL; only
        // when all three are empty is the attachment downloaded.
        if (CheckUtil.isStringEmpty(path)) {
            path = imageAttachment.getPath();
        }
        // The view is resized before loading so the row already has the scaled size while the
        // placeholder shows; the cast requires the ImageView's parent to be a RelativeLayout.
        int[] point = buildImageSize(imageAttachment.getWidth(), imageAttachment.getHeight());
        Logger.e("width" + point[0] + " height" + point[1]);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgMessage.getLayoutParams();
        layoutParams.width = point[0];
        layoutParams.height = point[1];
        imgMessage.setLayoutParams(layoutParams);
        if (!CheckUtil.isStringEmpty(path)) {
            File file = new File(path);
            Logger.e("size" + file.length());
            Glide.with(mActivity).load(file)
                    .transform(new GlideRoundTransform(mActivity, 4))
                    .placeholder(R.drawable._picker_default_ing)
                    .error(R.drawable._picker_defaultimg_failed)
                    .into(imgMessage);
        } else if (!CheckUtil.isStringEmpty(imageAttachment.getUrl())) {
            Logger.e("" + imageAttachment.getUrl());
            Glide.with(mActivity).load(imageAttachment.getUrl())
                    .transform(new GlideRoundTransform(mActivity, 4))
                    .placeholder(R.drawable._picker_default_ing)
                    .error(R.drawable._picker_defaultimg_failed)
                    .into(imgMessage);
        } else {
            Logger.e("图片为空");
            // The placeholder drawable is loaded at once, and the download callback replaces it
            // once the SDK has fetched the file; failures leave the placeholder in place.
            Glide.with(mActivity).load(R.drawable._picker_default_ing)
                    .transform(new GlideRoundTransform(mActivity, 4))
                    .placeholder(R.drawable._picker_default_ing)
                    .error(R.drawable._picker_defaultimg_failed)
                    .into(imgMessage);
            //没有本地图片时下载附件，下载成功后重新显示
            NIMClient.getService(MsgService.class).downloadAttachment(mMessage, true)
                    .setCallback(new BaseRequestCallBack<Void>() {
                        @Override
                        public void onMyFailed(String failedMessage) {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onSuccess(Void aVoid) {
                            // The attachment is read from the message again inside the callback
                            // and checked for a thumbnail first, then the original path.
                            ImageAttachment m = (ImageAttachment) mMessage.getAttachment();
                            String p = m.getThumbPath();
                            if (CheckUtil.isStringEmpty(p)) {
                                p = m.getPath();
                            }
                            Glide.with(mActivity).load(p)
                                    .transform(new GlideRoundTransform(mActivity, 16))
                                    .placeholder(R.drawable._picker_default_ing)
                                    .error(R.drawable._picker_defaultimg_failed)
                                    .into(imgMessage);
                        }
                    });
        }
        // Tapping opens the image viewer with the whole message passed as a Serializable extra
        // under image_key.
        imgMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImage(mMessage);
            }
        });
        imgMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onMessageLongClick(v);
                return true;
            }
        });
    }

    private void showImage(IMMessage message) {
        Intent intent = new Intent(mActivity, ChatImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("image_key", message);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }


    /**
     * 设置image显示大小
     *
     * @param origWidth  图片原始宽度
     * @param origHeight 图片原始高度
     * @return 图片显示的宽度和高度
     */
    private int[] buildImageSize(int origWidth, int origHeight) {
        //是否宽度大于高度
        boolean isMaxWidth;
        // index is the long side divided by the short side, so it is at least 1; a square image
        // takes the else branch with index 1.
        double index;
        if (origWidth > origHeight) {
            isMaxWidth = true;
            index = (double) origWidth / (double) origHeight;
        } else {
            isMaxWidth = false;
            index = (double) origHeight / (double) origWidth;
        }
        // Each side is first clamped on its own to one third of the screen width or height.
        int[] point = new int[2];
        //图片最大不会超过屏幕的1/3
        int screenWidth = ScreenUtil.getScreenWidth(mActivity);
        screenWidth /= 3;
        int screenHeight = ScreenUtil.getScreenHeight(mActivity);
        screenHeight /= 3;
        if (origWidth > screenWidth) {
            point[0] = screenWidth;
        } else {
            point[0] = origWidth;
        }
        if (origHeight > screenHeight) {
            point[1] = screenHeight;
        } else {
            point[1] = origHeight;
        }
        //最大宽高比为2.5
        if (index > 2.5) {
            // Above 2.5 the height is always the clamped width over 2.5, whatever the orientation.
            // Example on a 1080x1920 screen with limits 360x640: a 1000x200 image has index 5, is
            // clamped to 360x200 and becomes 360x144. An 800x400 image has index 2, is clamped to
            // 360x400, and the wide branch gives height 360/2=180, so 360x180.
            point[1] = (int) (point[0] / 2.5);
        } else {
            if (isMaxWidth) {
                point[1] = (int) (point[0] / index);
            } else {
                // The tall branch derives the width from the clamped height and pins it to the
                // width limit if needed. A 600x700 image has index about 1.167 and clamps to
                // 360x640; 640/1.167 is 548, above 360, so the width becomes 360 and the height
                // 360*1.167=420. A 400x800 image instead ends at 320x640.
                point[0] = (int) (point[1] / index);
                if (point[0] > screenWidth) {
                    point[0] = screenWidth;
                    point[1] = (int) (screenWidth * index);
                }
            }
        }
        return point;
    }

    /**
     * 处理语音消息
     *
     * @param txtAudioTime TextView时间
     * @param imgAudioRed  语音未读红点
     * @param imgAudio     语音
     * @param rlAudio      语音面板
     */
    public void bindAudioMessage(TextView txtAudioTime, ImageView imgAudioRed,
                                 ImageView imgAudio, RelativeLayout rlAudio, boolean isMe) {
        // The cast requires an AudioAttachment; its path may be empty until the download below
        // completes.
        final AudioAttachment audioAttachment = (AudioAttachment) mMessage.getAttachment();
        final String audioPath = audioAttachment.getPath();
        // The duration is in milliseconds and truncated to whole seconds, so 2500 ms shows 2'' and
        // also sets the panel width from 2.
        int time = (int) (audioAttachment.getDuration() / 1000);
        txtAudioTime.setText(String.valueOf(time) + "''");
        ViewGroup.LayoutParams lp = rlAudio.getLayoutParams();
        lp.width = buildAudioWidth(time);
        rlAudio.setLayoutParams(lp);
        //已读和未读
        mMessage.getStatus();
        // The unread red dot shows only for received messages whose uuid the cache has not marked
        // read; messages sent by the current user never show it.
        if (mNIMCache.audioIsRead(mMessage.getUuid())) {
            imgAudioRed.setVisibility(View.GONE);
        } else if (isMe) {
            imgAudioRed.setVisibility(View.GONE);
        } else if (!mNIMCache.audioIsRead(mMessage.getUuid())) {
            imgAudioRed.setVisibility(View.VISIBLE);
        }
        //下载语音
        if (CheckUtil.isStringEmpty(audioPath)) {
            // When no local file exists, the attachment is downloaded; failures are only logged
            // and nothing runs on success.
            NIMClient.getService(MsgService.class).downloadAttachment(mMessage, true)
                    .setCallback(new BaseRequestCallBack<Void>() {
                        @Override
                        public void onMyFailed(String failedMessage) {
                            Log.e(TAG, failedMessage);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Log.e(TAG, throwable.getMessage());
                        }

                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    });
        }
        // The background must be an AnimationDrawable because the play listener casts it; the
        // right or left resource matches the side of the bubble.
        if (isMe) {
            imgAudio.setBackgroundResource(R.drawable.anim_audio_right);
        } else {
            imgAudio.setBackgroundResource(R.drawable.anim_audio_left);
        }
        // One player is created per bind and captured by the click listener, so repeated taps on
        // the same row toggle that same player.
        final AudioPlayer player = new AudioPlayer(mActivity, audioPath, new MyOnPlayListener(mActivity, imgAudio, isMe));
        rlAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dot is hidden and the uuid recorded as read before playback starts, so later
                // binds of this row keep the dot hidden.
                imgAudioRed.setVisibility(View.GONE);
                //标记语音已读
                mNIMCache.putAudioIsRead(mMessage.getUuid());
                playAudio(player);
            }
        });
        rlAudio.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onMessageLongClick(v);
                return true;
            }
        });
    }


    /**
     * 根据播放时间计算语音面板宽度
     *
     * @param time
     * @return
     */
    private int buildAudioWidth(int time) {
        // The width grows linearly from 15% toward 50% of the screen width at one step per second.
        // On a 1080-pixel screen the minimum is 162, the maximum 540 and the step 378/59=6 after
        // integer division, so 10 s gives 6*10+162=222 and 59 s gives 516.
        int minWidth = (int) (ScreenUtil.getScreenWidth(mActivity) * 0.15);
        int maxWidth = (int) (ScreenUtil.getScreenWidth(mActivity) * 0.5);
        int temp = maxWidth - minWidth;
        // 播放时间以1分钟为限,60s
        int bitWidth = (int) (temp / 59);
        return bitWidth * time + minWidth;
    }

    private void playAudio(final AudioPlayer player) {
        // Toggles playback: a playing player is stopped, otherwise it starts on the music stream.
        if (player.isPlaying()) {
            player.stop();
        } else {
            player.start(AudioManager.STREAM_MUSIC);
        }
        // The cast requires the host to be a ChatActivity. The hook lets the activity stop this
        // player; when fired, it stops playback and registers another hook that also stops the
        // same player.
        ChatActivity chatActivity = (ChatActivity) mActivity;
        chatActivity.setOnAudioControl(new ChatActivity.onAudioControl() {
            @Override
            public void onAudioControl() {
                player.stop();
                ((ChatActivity) mActivity).setOnAudioControl(new ChatActivity.onAudioControl() {

                    @Override
                    public void onAudioControl() {
                        player.stop();
                    }
                });
            }
        });
    }

    /**
     * Drives the speaker animation from player events; each listener keeps its own row's icon and
     * side flag, so only that row's icon animates.
     */
    private class MyOnPlayListener implements OnPlayListener {

        private ImageView imgAudio;
        private boolean isMe;
        private Activity mActivity;

        private MyOnPlayListener(Activity activity, ImageView imgAudio, boolean isMe) {
            this.imgAudio = imgAudio;
            this.isMe = isMe;
            this.mActivity = activity;
        }

        /**
         * Starts the frame animation when the player is prepared; this relies on the
         * AnimationDrawable background set in bindAudioMessage.
         */
        @Override
        public void onPrepared() {
            ((AnimationDrawable) imgAudio.getBackground()).start();
        }

        @Override
        public void onCompletion() {
            stopAnim();
        }

        /**
         * Acts only while the animation is running: it stops it and then sets a fresh drawable
         * from the same side's animation resource. Completion, interruption and errors all end
         * here, and progress ticks are ignored.
         */
        private void stopAnim() {
            AnimationDrawable anim = ((AnimationDrawable) imgAudio.getBackground());
            if (anim.isRunning()) {
                anim.stop();
                if (isMe) {
                    imgAudio.setBackgroundResource(R.drawable.anim_audio_right);
                } else {
                    imgAudio.setBackgroundResource(R.drawable.anim_audio_left);
                }
            }
        }

        @Override
        public void onPlaying(long l) {

        }

        @Override
        public void onInterrupt() {
            stopAnim();
        }

        @Override
        public void onError(String s) {
            stopAnim();
        }
    }

    /**
     * 商户资料
     *
     * @param rlMessage  收到信息面板
     * @param txtContent 主要内容
     * @param imgContent 图片
     * @param txtLink    跳转链接
     */
    public void bindStoreMessage(RelativeLayout rlMessage, TextView txtContent, ImageView imgContent, TextView txtLink) {
        // Empty content falls back to the near_store string resource. The image is always the
        // fixed store icon, never a URL from the attachment.
        final StoreAttachment storeAttachment = (StoreAttachment) mMessage.getAttachment();
        if (CheckUtil.isStringEmpty(storeAttachment.getContent())) {
            txtContent.setText(mActivity.getString(R.string.near_store));
        } else {
            txtContent.setText(storeAttachment.getContent());
        }
        Glide.with(mActivity).load(R.mipmap.icon_store)
                .transform(new GlideRoundTransform(mActivity, 4))
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.defaultimg_failed)
                .into(imgContent);
        // The link text and the whole panel both open the in-app web page, passing the attachment
        // link under link_url.
        txtLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, ChatWebActivity.class);
                intent.putExtra("link_url", storeAttachment.getLink());
                mActivity.startActivity(intent);
            }
        });
        rlMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onMessageLongClick(v);
                return true;
            }
        });
        rlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, ChatWebActivity.class);
                intent.putExtra("link_url", storeAttachment.getLink());
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * 项目信息
     *
     * @param rlMessage  收到信息面板
     * @param txtContent 主要内容
     * @param imgContent 图片
     * @param txtLink    跳转链接
     */
    public void bindProjectMessage(RelativeLayout rlMessage, TextView txtContent, ImageView imgContent, TextView txtLink) {
        // Same wiring as the store card, but both the text and the image come from the attachment
        // itself, with no fallback for empty content.
        final ProjectAttachment projectAttachment = (ProjectAttachment) mMessage.getAttachment();
        txtContent.setText(projectAttachment.getContent());
        Glide.with(mActivity).load(projectAttachment.getImageUrl())
                .transform(new GlideRoundTransform(mActivity, 4))
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.defaultimg_failed)
                .into(imgContent);
        txtLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, ChatWebActivity.class);
                intent.putExtra("link_url", projectAttachment.getLink());
                mActivity.startActivity(intent);
            }
        });
        rlMessage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onMessageLongClick(v);
                return true;
            }
        });
        rlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, ChatWebActivity.class);
                intent.putExtra("link_url", projectAttachment.getLink());
                mActivity.startActivity(intent);
            }
        });
    }


    /**
     * 消息长按事件
     */
    private void onMessageLongClick(final View parentView) {

        // The menu depends on type and sender. Text messages always offer copy and add revoke when
        // the current account sent them; other types offer only revoke, and only for the user's
        // own messages. A received non-text message leaves the array empty, so no case matches and
        // no popup appears.
        String[] items = {};
        //判断消息类型,如果是文字消息则多复制功能，其他只有撤回功能
        if (mMessage.getMsgType() == MsgTypeEnum.text) {
            if (cancelRevoke()) {
                items = new String[]{"复制", "撤回"};
            } else {
                items = new String[]{"复制"};
            }
        } else {
            if (cancelRevoke()) {
                items = new String[]{"撤回"};
            }
        }
        // The item count picks the layout: one item uses the single-label popup, two use the popup
        // with separate copy and revoke buttons.
        switch (items.length) {
            case 1:
                String string = items[0];
                View view = mActivity.getLayoutInflater().inflate(R.layout.pop_chat_copy, null);
                final TextView txtOperation = (TextView) view.findViewById(R.id.txt_operation);
                txtOperation.setText(string);
                final PopWindowUtil operationPop = new PopWindowUtil(mActivity, view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                operationPop.setTop(parentView);
                // One label serves both actions, so the click handler chooses by comparing the
                // label text with the two fixed item strings.
                AntiShakeUtil.setOnClickListener(txtOperation, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView textView = (TextView) v;
                        if (textView.getText().toString().equals("复制")) {
                            copyContent();
                        } else if (textView.getText().toString().equals("撤回")) {
                            //撤回消息
                            NIMClient.getService(MsgService.class).revokeMessage(mMessage)
                                    .setCallback(new BaseRequestCallBack<Void>() {
                                        @Override
                                        public void onMyFailed(String failedMessage) {
                                            BdToastUtil.show(failedMessage);
                                            operationPop.setDismiss();
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            operationPop.setDismiss();
                                        }

                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            // 发送撤回提示消息
                                            final IMMessage imMessage = MessageBuilder.createTipMessage(mMessage.getSessionId(), mMessage.getSessionType());
                                            // Once the server accepts the revoke, a tip message
                                            // for the same session carries the current user's
                                            // nickname followed by a fixed notice. After it is
                                            // sent, the host activity receives both the revoked
                                            // message and the tip to update its list. A failed
                                            // revoke shows the SDK's failure text as a toast.
                                            imMessage.setContent(SharedPreferMgr.getInstance().getUserBeanInfo().getNickname() + "撤回了一条消息");
                                            NIMClient.getService(MsgService.class).sendMessage(imMessage, false).setCallback(new BaseRequestCallBack<Void>() {
                                                @Override
                                                public void onMyFailed(String failedMessage) {
                                                    operationPop.setDismiss();
                                                }

                                                @Override
                                                public void onError(Throwable throwable) {
                                                    operationPop.setDismiss();
                                                }

                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    //更新adapter
                                                    buildAdapter(imMessage);
                                                    operationPop.setDismiss();
                                                }
                                            });
                                        }
                                    });
                        }
                        // Runs right after either action is dispatched, so the popup closes
                        // without waiting; the revoke callbacks call setDismiss again when they
                        // finish.
                        operationPop.setDismiss();
                    }
                });
                break;
            case 2:
                View contentView = mActivity.getLayoutInflater().inflate(R.layout.pop_chat_opration, null);
                final TextView txtCopy = (TextView) contentView.findViewById(R.id.txt_copy);
                final TextView txtRevoke = (TextView) contentView.findViewById(R.id.txt_revoke);
                final PopWindowUtil sharePopWindow = new PopWindowUtil(mActivity, contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                sharePopWindow.setTop(parentView);
                AntiShakeUtil.setOnClickListener(txtCopy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        copyContent();
                        sharePopWindow.setDismiss();
                    }
                });
                // Follows the same sequence as the single-item case: revoke, create and send the
                // tip message, then hand both messages to the host activity.
                AntiShakeUtil.setOnClickListener(txtRevoke, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //撤回消息
                        NIMClient.getService(MsgService.class).revokeMessage(mMessage)
                                .setCallback(new BaseRequestCallBack<Void>() {
                                    @Override
                                    public void onMyFailed(String failedMessage) {
                                        BdToastUtil.show(failedMessage);
                                        sharePopWindow.setDismiss();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        sharePopWindow.setDismiss();
                                    }

                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        // 发送撤回提示消息
                                        final IMMessage imMessage = MessageBuilder.createTipMessage(mMessage.getSessionId(), mMessage.getSessionType());
                                        imMessage.setContent(SharedPreferMgr.getInstance().getUserBeanInfo().getNickname() + "撤回了一条消息");
                                        NIMClient.getService(MsgService.class).sendMessage(imMessage, false).setCallback(new BaseRequestCallBack<Void>() {
                                            @Override
                                            public void onMyFailed(String failedMessage) {
                                                sharePopWindow.setDismiss();
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                sharePopWindow.setDismiss();
                                            }

                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                //更新adapter
                                                buildAdapter(imMessage);
                                                sharePopWindow.setDismiss();
                                            }
                                        });
                                    }
                                });
                    }
                });
                break;
        }
    }

    /**
     * 复制消息内容到粘贴板
     */
    private void copyContent() {
        // Copies the raw message content as plain text, which is why copy is offered only for text
        // messages.
        ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(mMessage.getContent());
        BdToastUtil.show("已复制到剪贴板上");
    }

    private boolean cancelRevoke() {
        // Revoke is allowed only when the logged-in account equals the message sender; login info
        // must be present, since its account is dereferenced.
        if (SharedPreferMgr.getInstance().getLoginInfo().getAccount().equals(mMessage.getFromAccount())) {
            return true;
        }
        return false;
    }

    private void buildAdapter(IMMessage imMessage) {
        // Requires the host to be a ChatActivity, which receives the original message together
        // with the tip message that replaces it.
        ChatActivity chatActivity = (ChatActivity) mActivity;
        chatActivity.buildAdapter(mMessage, imMessage);
    }

}
