/*
 * Text chat through the Easemob SDK, limited to one conversation whose id comes from
 * getChatTargetId. initView runs before initData because initData loads the stored history into
 * mMessages, refreshes the adapter and scrolls the list. It then registers for new-message events
 * and calls onChatReady. Sent messages, and incoming ones for this conversation, are added to
 * mMessages, which MessageAdapter draws; the listener is removed in onDestroy. getChatTargetId,
 * isGroupChat, onChatReady and initChatView are protected hooks. The base onChatReady asks the
 * presenter for the adviser info, which arrives in getDesignerInforSuccess.
 */
package com.meldarex.meijia.module.mine.v;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanDesignerInfo;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.ChatPresenterImpl;
import com.meldarex.meijia.utils.BdToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线客服（环信）：与 userId 指定的客服账号（xiaomei、mjbang、service_assistant）文字聊天；
 * chat_activity 说明用户从哪个页面进来，随发出的每条消息带给客服。顶部显示顾问信息。
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener,
        BaseView.ChatView, EMEventListener {

    /**
     * 发出消息里带的来源页面属性名
     */
    public static final String ATTR_CHAT_ACTIVITY = "chat_activity";

    /**
     * Conversation id: an account for one-to-one chat, or a group id when isGroupChat returns
     * true; onEvent compares incoming messages against it.
     */
    protected String mUserId;
    /**
     * Source page from the chat_activity extra; while it is null, outgoing messages carry no
     * source attribute.
     */
    private String mSource;
    private EMConversation mConversation;
    /**
     * Backing list for MessageAdapter; incoming messages are added inside runOnUiThread, together
     * with the adapter refresh.
     */
    private List<EMMessage> mMessages = new ArrayList<EMMessage>();
    private MessageAdapter mAdapter;

    protected ListView lvMessages;
    private EditText etMessage;
    protected TextView tvTitle;
    protected LinearLayout llDesigner;
    protected ImageView ivDesigner;
    protected TextView tvDesignerName;
    protected TextView tvDesignerTitle;
    protected TextView tvDesignerInfo;

    private BasePresenter.ChatPresenter chatPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_chat;
    }

    @Override
    protected void initView() {
        initChatView();
    }

    /**
     * 标题栏、顾问信息栏、消息列表和输入栏
     */
    protected void initChatView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_base_title_back);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_base_title_name);
        tvTitle.setText("在线客服");
        llDesigner = (LinearLayout) findViewById(R.id.ll_service_chat_designer);
        ivDesigner = (ImageView) findViewById(R.id.iv_service_chat_designer);
        tvDesignerName = (TextView) findViewById(R.id.tv_service_chat_designer_name);
        tvDesignerTitle = (TextView) findViewById(R.id.tv_service_chat_designer_title);
        tvDesignerInfo = (TextView) findViewById(R.id.tv_service_chat_designer_info);
        lvMessages = (ListView) findViewById(R.id.lv_service_chat);
        etMessage = (EditText) findViewById(R.id.et_service_chat);
        Button btnSend = (Button) findViewById(R.id.btn_service_chat_send);
        btnSend.setOnClickListener(this);
        mAdapter = new MessageAdapter();
        lvMessages.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        mUserId = getChatTargetId();
        // Read under the literal key "chat_activity", the same string as ATTR_CHAT_ACTIVITY.
        mSource = getIntent().getStringExtra("chat_activity");

        // 之前的聊天记录，进来即视为已读
        mConversation = EMChatManager.getInstance().getConversation(mUserId);
        // History is loaded before the listener is registered, so messages already stored are not
        // added a second time through onEvent.
        mMessages.addAll(mConversation.getAllMessages());
        mConversation.markAllMessagesAsRead();
        mAdapter.notifyDataSetChanged();
        lvMessages.setSelection(mMessages.size() - 1);

        // Subscribes only to new-message events; onEvent still checks the type before casting the
        // data.
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});

        onChatReady();
    }

    /**
     * 聊天对象的环信账号（群聊为群组id）
     */
    protected String getChatTargetId() {
        String userId = getIntent().getStringExtra("userId");
        // Falls back to the xiaomei account when the intent has no userId extra.
        return userId == null ? "xiaomei" : userId;
    }

    /**
     * 是否群聊
     */
    protected boolean isGroupChat() {
        return false;
    }

    /**
     * 会话准备好后加载页面其余内容；在线客服加载顶部的顾问信息
     */
    protected void onChatReady() {
        chatPresenter = new ChatPresenterImpl(this);
        chatPresenter.designerInfor();
    }

    protected void setChatTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_title_back:
                goBack();
                break;
            case R.id.btn_service_chat_send:
                // Trimmed, so input that is only spaces sends nothing and the field keeps its
                // text.
                String content = etMessage.getText().toString().trim();
                if (content.length() > 0) {
                    sendText(content);
                    etMessage.setText("");
                }
                break;
        }
    }

    /**
     * 发送文字消息给客服
     */
    protected void sendText(String content) {
        // The message is added to the list before sending completes; a failed send only shows a
        // toast, and the message stays in the list.
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(content));
        message.setReceipt(mUserId);
        if (isGroupChat()) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        if (mSource != null) {
            message.setAttribute(ATTR_CHAT_ACTIVITY, mSource);
        }
        mMessages.add(message);
        mAdapter.notifyDataSetChanged();
        lvMessages.setSelection(mMessages.size() - 1);
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
                // The error is posted to the UI thread, and isDestroy is checked because the
                // activity may already be closed when the callback comes back.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroy) {
                            BdToastUtil.show("发送失败");
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * 环信新消息：只取当前会话的（单聊看发送者，群聊看群组）
     */
    @Override
    public void onEvent(EMNotifierEvent event) {
        if (event.getEvent() != EMNotifierEvent.Event.EventNewMessage) {
            return;
        }
        final EMMessage message = (EMMessage) event.getData();
        // Group messages are addressed to the group, so the id is in getTo; one-to-one messages
        // carry the peer in getFrom. Example: with mUserId xiaomei, a message from xiaomei is
        // shown and one from any other account is dropped.
        String conversationId = message.getChatType() == EMMessage.ChatType.GroupChat
                ? message.getTo() : message.getFrom();
        if (!mUserId.equals(conversationId)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                mMessages.add(message);
                // Marks everything read on each arrival, so messages received while the chat is
                // open do not count as unread.
                mConversation.markAllMessagesAsRead();
                mAdapter.notifyDataSetChanged();
                lvMessages.setSelection(mMessages.size() - 1);
            }
        });
    }

    @Override
    public void getDesignerInforSuccess(BaseBean<NBeanDesignerInfo> baseBean) {
        NBeanDesignerInfo info = baseBean.getData();
        // The adviser bar is shown only for status 200 with data; in every other case it keeps the
        // visibility set in the layout.
        if (baseBean.getStatus() != 200 || info == null) {
            return;
        }
        llDesigner.setVisibility(View.VISIBLE);
        tvDesignerName.setText(info.name);
        tvDesignerTitle.setText(info.title);
        tvDesignerInfo.setText(info.info);
        Glide.with(this).load(info.picture).into(ivDesigner);
    }

    @Override
    public void onFailureResponseBody(String act, String errorMsg) {
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no further events reach this activity.
        EMChatManager.getInstance().unregisterEventListener(this);
        super.onDestroy();
    }

    /**
     * 消息列表：客服的消息靠左，自己的靠右；非文字消息显示类型
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The row layout's root must be a LinearLayout, because the gravity cast below
                // depends on it.
                convertView = View.inflate(ChatActivity.this, R.layout.item_service_chat_message, null);
            }
            TextView tvMessage = (TextView) convertView.findViewById(R.id.tv_service_chat_message);
            EMMessage message = mMessages.get(position);
            // Only TXT messages show their text; any other type shows the fixed label [图片].
            if (message.getType() == EMMessage.Type.TXT) {
                tvMessage.setText(((TextMessageBody) message.getBody()).getMessage());
            } else {
                tvMessage.setText("[图片]");
            }
            ((LinearLayout) convertView).setGravity(message.direct == EMMessage.Direct.SEND
                    ? Gravity.RIGHT : Gravity.LEFT);
            return convertView;
        }
    }
}
