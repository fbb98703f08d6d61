/*
 * Drives one chat screen for either a one-to-one or a team conversation on top of the IM SDK. It
 * shows message history in a RecyclerView and sends text, image and voice messages. It also reacts
 * to incoming messages, send status, attachment progress, revokes, read receipts and team member
 * changes. Every path reads and writes the single imMessageList, and each change is followed by
 * one of the buildAdapter overloads so ChatAdapter refreshes. onCreate must run initView, then
 * initData, then registerObservers(true), because the views and session type set in initView are
 * used by the later two; onDestroy unregisters the same observers. Startup loads user or team
 * member info first and only then calls loadMessageHistory, which fills the list and closes the
 * progress dialog.
 */
package com.meldarex.meijia.module.chat.v;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orhanobut.logger.Logger;
import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.chat.BaseRequestCallBack;
import com.meldarex.meijia.module.chat.NIMAtCache;
import com.meldarex.meijia.module.chat.adapter.ChatAdapter;
import com.meldarex.meijia.module.chat.adapter.MoreSendAdapter;
import com.meldarex.meijia.module.chat.bean.NIMChatInfo;
import com.meldarex.meijia.module.chat.util.MessageUtil;
import com.meldarex.meijia.module.chat.util.NIMConfig;
import com.meldarex.meijia.module.chat.util.NIMTeamUtil;
import com.meldarex.meijia.utils.AudioDialog;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.NetWorkUtils;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.ScreenUtil;
import com.meldarex.meijia.widget.DWpopView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import me.iwf.photopicker.PhotoPicker;

/**
 * 聊天页面
 */
public class ChatActivity extends BaseActivity implements View.OnLayoutChangeListener {
    private static final String TAG = "ChatActivity";
    private static final int OPEN_CAMERA = 10002;//使用相机
    private static final int CHOOSE_MEMBER = 10003;//选择@人员
    private static final int MAX_DURATION = 60 * 1000;//最长录音时间
    /**
     * Upward drag distance in pixels past which releasing the voice button cancels the recording;
     * initData sets it to a fifth of the screen height, so a 1920 px screen gives 384.
     */
    private int CANCEL_VALUE;
    /**
     * Conversation target read from the "chatinfo" intent extra in initView; its account is the
     * session id that every observer compares against, so it must be set before any other method
     * runs.
     */
    private NIMChatInfo nimChatInfo;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView recyclerView;
    private RecyclerView rvBottomOther;
    private TextView txtErrorMessage;
    private SwipeRefreshLayout refreshListChat;
    private EditText txtMessage;
    private Button btnSend;
    /**
     * Listener supplied through setOnAudioControl and invoked from onPause; when it is null,
     * nothing is notified.
     */
    private onAudioControl mOnAudioControl;
    //open camera
    private Uri cameraPath;

    //save key,for value
    private Map<String, Integer> mImageProgress = new HashMap<>();
    //show process value
    private Map<String, TextView> mImageProgressBar = new HashMap<>();

    /**
     * Displayed messages in display order: sends and observers append at the end, pull-to-refresh
     * inserts older pages at the front, and loadMessageHistory replaces the whole list on success.
     */
    private List<IMMessage> imMessageList = new ArrayList<>();
    /**
     * Read by anchor() to pick which end of the list anchors a history query; initData and the
     * refresh listener both set it to QUERY_OLD before querying.
     */
    private QueryDirectionEnum direction = QueryDirectionEnum.QUERY_NEW; //加载的方式
    public static final int LIMIT = 10; //每次加载数据条数
    /**
     * Cleared in onPause and set in onResume; the attachment progress and message state observers
     * skip all view work while it is false.
     */
    private boolean isResume = true; //监测哪个页面在执行
    private ChatAdapter mChatAdapter;
    private TextView txtTitle;//群名称
    private SessionTypeEnum sessionTypeEnum; //会话类型
    private ImageView imgMore;
    /**
     * Set right after a mention is inserted, so the afterTextChanged pass triggered by that
     * setText skips the mention-deletion check once and resets the flag.
     */
    private boolean isChooseMember;//判断@人员信息
    private Button btnAudio;
    private ImageView btnInputType;
    private TextView txtAllMember;
    private AudioDialog audioDialog;
    /**
     * Y of the finger at ACTION_DOWN on the voice button; later touch events subtract their own Y
     * from it to measure the upward drag.
     */
    private float audioY;
    /**
     * Maps each mention's start index in the input text (the position of its @) to the member id.
     * The values become the force-push list when the text is sent, and the map is cleared then.
     */
    private Map<Integer, String> memberAtIds = new HashMap<>();
    private List<AtEndIndex> mAtEndIndexList = new ArrayList<>();
    /**
     * Last anchor returned by anchor(); it is reused while the list is still empty.
     */
    private IMMessage anchor;

    //progress
    private class NIMAttachProgress implements Observer<AttachmentProgress> {

        /**
         * Shows the upload percentage on the row of an image being sent. The row position comes
         * from mImageProgress, which streamMessage fills. The row's progress TextView is looked up
         * once and then cached in mImageProgressBar by uuid.
         */
        @Override
        public void onEvent(AttachmentProgress attachmentProgress) {
            if (isResume) {
                TextView textView = mImageProgressBar.get(attachmentProgress.getUuid());
                // Only rows that are currently laid out can be found. If the row is off screen,
                // findViewByPosition returns null and this event updates nothing; the lookup is
                // tried again on the next event.
                if (textView == null) {
                    if (!CheckUtil.isMapEmpty(mImageProgress) && mImageProgress.containsKey(attachmentProgress.getUuid())) {
                        int position = mImageProgress.get(attachmentProgress.getUuid());
                        View view = mLinearLayoutManager.findViewByPosition(position);
                        if (view != null) {
                            view.findViewById(R.id.ll_progress).setVisibility(View.VISIBLE);
                            textView = (TextView) view.findViewById(R.id.txt_progress);
                            mImageProgressBar.put(attachmentProgress.getUuid(), textView);
                        }
                    }
                }
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    // Percentage from bytes sent: 512 of 2048 transferred gives 512*100/2048 = 25,
                    // shown as 25%.
                    int progress = (int) (attachmentProgress.getTransferred() * 100 / attachmentProgress.getTotal());
                    textView.setText(progress + "%");
                    // At completion the cached view is dropped and the row is fetched again by
                    // position. In a one-to-one chat the read label is made visible with the
                    // unread text in blue, and the progress container is hidden.
                    if (attachmentProgress.getTransferred() == attachmentProgress.getTotal()) {
                        int position = mImageProgress.get(attachmentProgress.getUuid());
                        mImageProgressBar.remove(attachmentProgress.getUuid());
                        View view = mLinearLayoutManager.findViewByPosition(position);
                        if (view != null && sessionTypeEnum == SessionTypeEnum.P2P) {
                            TextView txtIsRead = (TextView) view.findViewById(R.id.txt_isread);
                            txtIsRead.setVisibility(View.VISIBLE);
                            txtIsRead.setTextColor(getResources().getColor(R.color.blue));
                            txtIsRead.setText("未读");
                        }
                        if (view != null) {
                            view.findViewById(R.id.ll_progress).setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    private NIMAttachProgress mAttachProgress = new NIMAttachProgress();


    //收消息
    private class NIMMessageObserver implements Observer<List<IMMessage>> {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            updateMessage(imMessages);
        }

        /**
         * Handles a batch of received messages one at a time. Text messages and most other types
         * are appended and the adapter is notified per message, while team notifications get the
         * special handling below.
         */
        private void updateMessage(final List<IMMessage> imMessages) {
            // Each message is accepted or skipped based on its own session.
            if (imMessages != null) {
                if (!CheckUtil.isCollectionEmpty(imMessages)) {
                    int messageSize = imMessages.size();
                    for (int i = 0; i < messageSize; i++) {
                        IMMessage imMessage = imMessages.get(i);
                        if (!imMessage.getSessionId().equals(nimChatInfo.getAccount())) {
                            continue;
                        }
                        // Each append is followed by buildAdapter(), which notifies only the last
                        // position once the adapter exists, so appending and notifying must stay
                        // paired one message at a time.
                        if (imMessage.getMsgType() == MsgTypeEnum.text) {
                            imMessageList.add(imMessage);
                            buildAdapter();

                            //解析消息是否属于@自己
                            MemberPushOption memberPushOption = imMessage.getMemberPushOption();
                            // In team chats, when the logged-in account appears in the message's
                            // force-push list, the message uuid is stored in NIMAtCache with
                            // false. The break means the cache is written at most once per
                            // message.
                            if (memberPushOption != null && imMessage.getSessionType() == SessionTypeEnum.Team) {
                                List<String> pushList = memberPushOption.getForcePushList();
                                if (!CheckUtil.isCollectionEmpty(pushList)) {
                                    for (int j = 0; j < pushList.size(); j++) {
                                        if (pushList.get(j).equals(SharedPreferMgr.getInstance().getAccount())) {
                                            NIMAtCache mNIMAtCache = new NIMAtCache(ChatActivity.this);
                                            mNIMAtCache.putHaveMessageAt(imMessage.getUuid(), false);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            if (imMessage.getMsgType() == MsgTypeEnum.notification) {
                                // A team-update notification changes the title only when the new
                                // name is among the updated fields; the notification itself is not
                                // added to the list.
                                if (imMessage.getAttachment() instanceof UpdateTeamAttachment) {
                                    UpdateTeamAttachment updateTeamAttachment = (UpdateTeamAttachment) imMessage.getAttachment();
                                    Map<TeamFieldEnum, Object> team = updateTeamAttachment.getUpdatedFields();
                                    if (team.get(TeamFieldEnum.Name) != null) {
                                        txtTitle.setText(team.get(TeamFieldEnum.Name).toString());
                                    }
                                } else if (imMessage.getAttachment() instanceof MemberChangeAttachment) {
                                    MemberChangeAttachment memberChangeAttachment = (MemberChangeAttachment) imMessage.getAttachment();

                                    // The member count stored for this team in SharedPreferMgr,
                                    // keyed by the team account, is increased by the number of
                                    // target accounts (8 stored plus 2 targets stores 10), and
                                    // then the member label is redrawn.
                                    int teamMemberCount = SharedPreferMgr.getInstance().getInt(nimChatInfo.getAccount());
                                    SharedPreferMgr.getInstance().putInt(nimChatInfo.getAccount(),
                                            teamMemberCount += memberChangeAttachment.getTargets().size());

                                    updateTeamMember();
                                    List<String> members = memberChangeAttachment.getTargets(); //userId
                                    // The notification is appended only once the fetch of the
                                    // target users' info succeeds. On failure or error it is not
                                    // appended, and an error banner appears instead.
                                    NIMClient.getService(UserService.class).fetchUserInfo(members).setCallback(new BaseRequestCallBack<List<NimUserInfo>>() {
                                        @Override
                                        public void onMyFailed(String failedMessage) {
                                            setErrorMessage(failedMessage);
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            setErrorMessage("发生错误");
                                        }

                                        @Override
                                        public void onSuccess(List<NimUserInfo> nimUserInfos) {
                                            imMessageList.add(imMessage);
                                            buildAdapter();
                                        }
                                    });
                                } else {
                                    imMessageList.add(imMessage);
                                    buildAdapter();
                                }
                            } else {
                                imMessageList.add(imMessage);
                                buildAdapter();
                            }
                        }
                    }
                }
            }
        }
    }

    private NIMMessageObserver messageObserver = new NIMMessageObserver();

    //监听消息发送状态
    private class NIMMessageStateObserver implements Observer<IMMessage> {
        /**
         * Acts only on audio and image messages that meet all of these conditions: sent by another
         * account, in this conversation, with the attachment finished transferring, and received
         * while the screen is resumed.
         */
        @Override
        public void onEvent(IMMessage imMessage) {
            if (imMessage.getAttachStatus() == AttachStatusEnum.transferred) {
                if (!imMessage.getFromAccount().equals(mSharedPreferMgr.getLoginInfo().getAccount())) {
                    if (imMessage.getSessionId().equals(nimChatInfo.getAccount())) {
                        if (isResume) {
                            if (imMessage.getMsgType() == MsgTypeEnum.audio || imMessage.getMsgType() == MsgTypeEnum.image) {
                                // Searches from the newest end, replaces the stored object with
                                // the updated one, and refreshes just that row; the first uuid
                                // match ends the search.
                                for (int i = imMessageList.size() - 1; i >= 0; i--) {
                                    if (imMessageList.get(i).getUuid().equals(imMessage.getUuid())) {
                                        imMessageList.set(i, imMessage);
                                        if (mChatAdapter != null) {
                                            mChatAdapter.notifyItemChanged(i);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private NIMMessageStateObserver stateObserver = new NIMMessageStateObserver();

    //监听消息撤回状态
    private class NIMRevokeMessage implements Observer<IMMessage> {

        /**
         * Removes a revoked message by uuid, scanning from the newest end; if no message in the
         * list has that uuid, nothing changes. Positions after the removed row shift, so every row
         * is rebound.
         */
        @Override
        public void onEvent(IMMessage imMessage) {
            int i = imMessageList.size() - 1; //移除一条消息
            for (; i >= 0; i--) {
                if (imMessageList.get(i).getUuid().equals(imMessage.getUuid())) {
                    imMessageList.remove(i);

                    if (mChatAdapter != null) {
                        mChatAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    private NIMRevokeMessage mRevokeMessage = new NIMRevokeMessage();

    //消息回执 - 对方是否已读消息
    private Observer<List<MessageReceipt>> messageReceipts = new Observer<List<MessageReceipt>>() {
        // Marks visible outgoing messages as read up to a receipt's time. Of the receipts in the
        // batch, the last one for this conversation is used. Nothing happens when there is no such
        // receipt or when no row is visible, because the first position is then -1.
        @Override
        public void onEvent(List<MessageReceipt> messageReceipts) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            MessageReceipt receipt = null;
            for (MessageReceipt item : messageReceipts) {
                if (nimChatInfo.getAccount().equals(item.getSessionId())) {
                    receipt = item;
                }
            }
            if (receipt == null || firstPosition < 0) {
                return;
            }
            //遍历消息
            for (int i = firstPosition; i <= lastPosition; i++) {
                //遍历消息回执
                if (imMessageList.get(i).getFromAccount().equals(mSharedPreferMgr.getLoginInfo().getAccount())) {
                    //消息已读
                    if (imMessageList.get(i).getTime() <= receipt.getTime()) {
                        // Only messages this account sent successfully, with a time at or before
                        // the receipt's time, get the grey read label. A receipt at time 5000
                        // marks messages stamped 4000 and 5000 but not 6000; rows outside the
                        // visible range stay unchanged.
                        if (imMessageList.get(i).getStatus() == MsgStatusEnum.success) {
                            TextView textView = (TextView) recyclerView.getLayoutManager().findViewByPosition(i).findViewById(R.id.txt_isread);
                            if (textView != null) {
                                if (textView.getVisibility() != View.VISIBLE) {
                                    textView.setVisibility(View.VISIBLE);
                                }
                                textView.setTextColor(Color.parseColor("#cccccc"));
                                textView.setText("已读");
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * On a team member update, the stored count for this team becomes the size of the reported
     * list when the two differ, and the label is then redrawn from the stored value.
     */
    private Observer<List<TeamMember>> teamMemberObserver = new Observer<List<TeamMember>>() {
        @Override
        public void onEvent(List<TeamMember> teamMembers) {
            if (teamMembers.size() != mSharedPreferMgr.getInt(nimChatInfo.getAccount())) {
                mSharedPreferMgr.putInt(nimChatInfo.getAccount(), teamMembers.size());
            }
            updateTeamMember();
        }
    };

    /**
     * Position of one inserted mention in the input text: atStartIndex is the @, atEndIndex is
     * just past the trailing space, and atSize is the name length plus two, for the @ and the
     * space.
     */
    private class AtEndIndex {
        int atEndIndex;
        int atSize;
        int atStartIndex;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_im;
    }

    /**
     * initView reads the intent and the views, initData uses them to start loading, and
     * registerObservers needs the sessionTypeEnum set by initView to decide whether to watch team
     * members.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        registerObservers(true);
    }

    /**
     * Tells the SDK which conversation is now on screen and, for team chats, redraws the member
     * label from the stored count.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
        if (sessionTypeEnum == SessionTypeEnum.Team) {
            updateTeamMember();
        }
        NIMClient.getService(MsgService.class).setChattingAccount(nimChatInfo.getAccount(), sessionTypeEnum);
    }

    /**
     * Reverses onResume: stops the observers' view updates, notifies any audio listener, and tells
     * the SDK that no conversation is on screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
        if (mOnAudioControl != null) {
            mOnAudioControl.onAudioControl();
        }
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    /**
     * Passes false with the same observer instances that onCreate registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    /**
     * Reads nimChatInfo from the intent first, because every later step uses its account and
     * session type. Team sessions also get a subtitle from the "introduce" extra, a menu icon and
     * the popup.
     */
    @Override
    protected void initView() {
        nimChatInfo = (NIMChatInfo) getIntent().getSerializableExtra("chatinfo");
        sessionTypeEnum = nimChatInfo.getSessionTypeEnum();
        recyclerView = (RecyclerView) findViewById(R.id.list_chat);
        mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        txtErrorMessage = (TextView) findViewById(R.id.txt_error_message);

        refreshListChat = (SwipeRefreshLayout) findViewById(R.id.refresh_list_chat);

        txtMessage = (EditText) findViewById(R.id.txt_message);
        imgMore = (ImageView) findViewById(R.id.img_more);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnAudio = (Button) findViewById(R.id.btn_audio);
        btnInputType = (ImageView) findViewById(R.id.btn_input_type);
        rvBottomOther = (RecyclerView) findViewById(R.id.rv_bottom_other);

        rvBottomOther.setLayoutManager(new GridLayoutManager(this, 4));
        MoreSendAdapter moreSendAdapter = new MoreSendAdapter(this);
        rvBottomOther.setAdapter(moreSendAdapter);

        ImageView imgLeft = (ImageView) findViewById(R.id.leftImg);
        ImageView imgTool = (ImageView) findViewById(R.id.img_tool);
        txtTitle = (TextView) findViewById(R.id.txt_title);
        TextView txtSmallTitle = (TextView) findViewById(R.id.txt_small_title);
        txtTitle.setText(nimChatInfo.getFriendName());
        txtMessage.clearFocus();
        imgLeft.setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        });
        if (sessionTypeEnum == SessionTypeEnum.Team) {
            if (!CheckUtil.isStringEmpty(getIntent().getStringExtra("introduce"))) {
                txtSmallTitle.setVisibility(View.VISIBLE);
                txtSmallTitle.setText(getIntent().getStringExtra("introduce"));
            } else {
                txtSmallTitle.setVisibility(View.GONE);
            }

            imgTool.setImageResource(R.mipmap.icon_menu_25);

            imgTool.setVisibility(View.VISIBLE);

            initPopWindow();
            // The menu icon toggles the popup, and the keyboard is hidden before the popup is
            // shown.
            imgTool.setOnClickListener(v -> {
                if (dwChat.isShowing()) {
                    dwChat.dismiss();
                } else {
                    hideInput();
                    dwChat.showanimation();
                }
            });
        } else {
            txtSmallTitle.setVisibility(View.GONE);
            imgTool.setVisibility(View.GONE);
        }


        // Pull-to-refresh fetches up to LIMIT (10) messages older than the first one in the list
        // and inserts them at the front. anchor() returns the first message because direction was
        // just set to QUERY_OLD. The spinner stops on every outcome.
        refreshListChat.setOnRefreshListener(() -> {
            direction = QueryDirectionEnum.QUERY_OLD; //获取之前的信息
            anchor = anchor(); //锚点
            NIMClient.getService(MsgService.class).queryMessageListEx(anchor, direction, LIMIT, true)
                    .setCallback(new BaseRequestCallBack<List<IMMessage>>() {
                        @Override
                        public void onMyFailed(String failedMessage) {
                            setErrorMessage(failedMessage);
                            refreshListChat.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            refreshListChat.setRefreshing(false);
                        }

                        @Override
                        public void onSuccess(List<IMMessage> imMessages) {
                            if (!CheckUtil.isCollectionEmpty(imMessages)) {
                                // Inserting at index 0 shifts every existing position, so the
                                // whole adapter is refreshed.
                                imMessageList.addAll(0, imMessages);
                                mChatAdapter.notifyDataSetChanged();
                                refreshListChat.setRefreshing(false);
                            } else {
                                setErrorMessage("暂时没有更多数据");
                                refreshListChat.setRefreshing(false);
                            }
                        }
                    });
        });

        // Watches the root layout, so resizes such as the soft keyboard opening or closing keep
        // the newest message in view.
        findViewById(R.id.activity_chat_im).addOnLayoutChangeListener(this);
    }

    /**
     * Team popup menu, created in initPopWindow only for team sessions.
     */
    private DWpopView dwChat;

    /**
     * Builds the team menu from a synchronous local team query: it inflates the content, wires the
     * member list, add-member and support-call actions, and hands the view to dwChat.
     */
    private void initPopWindow() {
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(nimChatInfo.getAccount());
        dwChat = (DWpopView) findViewById(R.id.dw_chat);
        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_chat, null);

        txtAllMember = (TextView) parent.findViewById(R.id.txt_all_member);

        LinearLayout llAddMember = (LinearLayout) parent.findViewById(R.id.ll_add_memeber);

        ImageView imgAddMember = (ImageView) parent.findViewById(R.id.img_add_member);

        ImageView imgKefu = (ImageView) parent.findViewById(R.id.img_kefu);
        // The add-member row is hidden unless the logged-in account is the team creator.
        LinearLayout llKefu = (LinearLayout) parent.findViewById(R.id.ll_kefu);
        //如果不是群主不显示
        if (!team.getCreator().equals(mSharedPreferMgr.getAccount())) {
            llAddMember.setVisibility(View.GONE);
        }

        RelativeLayout rlAllMember = (RelativeLayout) parent.findViewById(R.id.rl_all_member);

        //add member
        llAddMember.setOnClickListener(v -> {
            // The add-member row and its icon both open AddMemberActivity with the team id.
            Intent intent = new Intent(this, AddMemberActivity.class);
            intent.putExtra("teamId", nimChatInfo.getAccount());
            startActivity(intent);
        });

        imgAddMember.setOnClickListener(v -> {
            Intent intent = new Intent(this, AddMemberActivity.class);
            intent.putExtra("teamId", nimChatInfo.getAccount());
            startActivity(intent);
        });

        llKefu.setOnClickListener(v -> {
            //调用呼叫页面
            Intent intent = new Intent("android.intent.action.DIAL");
            // Opens the phone dialer prefilled with the support number; the dial action lets the
            // user confirm instead of calling directly.
            Uri data = Uri.parse("tel:4000-000-000");
            intent.setData(data);
            startActivity(intent);
        });
        imgKefu.setOnClickListener(v -> {
            //调用呼叫页面
            Intent intent = new Intent("android.intent.action.DIAL");
            Uri data = Uri.parse("tel:4000-000-000");
            intent.setData(data);
            startActivity(intent);
        });

        rlAllMember.setOnClickListener(v -> {
            Intent intent = new Intent(this, AllGroupUserActivity.class);
            intent.putExtra("teamId", nimChatInfo.getAccount());
            startActivity(intent);
        });
        dwChat.setAdapterView(parent, 20.0, 6.0);
        // Tapping the popup's own view closes it when it is showing.
        dwChat.setOnClickListener(v -> {
            if (dwChat.isShowing()) {
                dwChat.dismiss();
            }
        });
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // With keyHeight at 0, any change of the root's bottom edge in either direction scrolls to
        // the newest message. Zero values are skipped, which excludes the first layout pass, where
        // oldBottom is 0.
        int keyHeight = 0;
        //展开软件盘
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            scrollBottom();
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {//收起软件盘
            scrollBottom();
        }

    }


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Computes the cancel threshold and sets the first history query to look backwards. It then
     * loads profile data, which in turn triggers loadMessageHistory; with an empty account only an
     * error is shown and no history loads. It also wires the input box, send button, input-mode
     * toggle, more panel and press-to-talk button.
     */
    @Override
    protected void initData() {
        CANCEL_VALUE = ScreenUtil.getScreenHeight(this) / 5;
        direction = QueryDirectionEnum.QUERY_OLD; //获取之前的信息
        anchor = anchor(); //锚点

        if (CheckUtil.isStringEmpty(nimChatInfo.getAccount())) {
            setErrorMessage("帐号不能为空");
        } else {
            // The progress dialog opened here is closed only in loadMessageHistory's callbacks,
            // which both info loaders reach on every path.
            ProgressDialogUtil.show(this);
            if (sessionTypeEnum == SessionTypeEnum.P2P) { //点对点的个人通信
                getP2PInfo();
            } else if (sessionTypeEnum == SessionTypeEnum.Team) {
                getTeamInfo();//异步的
            }
        }

        //输入变化时切换发送按钮，并处理@成员
        txtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-blank text shows an enabled send button; blank text shows the more button
                // instead.
                if (CheckUtil.isStringEmpty(s.toString().trim())) {
                    imgMore.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.GONE);
                } else {
                    btnSend.setVisibility(View.VISIBLE);
                    btnSend.setEnabled(true);
                    imgMore.setVisibility(View.GONE);
                }
                //@存在多个人的情况
                String content = s.toString();
                if (!CheckUtil.isStringEmpty(content.trim())) {
                    if (nimChatInfo.getSessionTypeEnum() == SessionTypeEnum.Team) { //只有群才可以
                        // In a team chat, a trailing @ opens the member chooser; its result is
                        // handled under CHOOSE_MEMBER in onActivityResult.
                        if (content.substring(content.length() - 1, content.length()).equals("@")) {
                            Intent intent = new Intent(ChatActivity.this, ChooseTeamMemberActivity.class);
                            intent.putExtra("teamId", nimChatInfo.getAccount());
                            startActivityForResult(intent, CHOOSE_MEMBER);
                        } else { //如果不是
                            if (!isChooseMember) { //监测当前@人是否是刚改变过
                                //判断当前的内容中是否有@标识，如果有
                                for (int i = 0; i < mAtEndIndexList.size(); i++) {
                                    // If the text now ends inside a mention, the text is cut back
                                    // to that mention's @. For example, "hi @Ann " holds a mention
                                    // from 3 to 8; deleting the space leaves length 7, which lies
                                    // between them, so the text becomes "hi " and both the index
                                    // entry and the id keyed by 3 are dropped. Only one mention is
                                    // handled per change.
                                    AtEndIndex mAtEndIndex = mAtEndIndexList.get(i);
                                    //删除时内容的结尾落在 @xxx 的起始与结束位置之间，则整体删除该@
                                    int contentSize = content.length();
                                    if (contentSize > mAtEndIndex.atStartIndex && contentSize < mAtEndIndex.atEndIndex) {
                                        content = content.substring(0, mAtEndIndex.atStartIndex);
                                        // setText runs afterTextChanged again, this time with the
                                        // shortened text.
                                        txtMessage.setText(content);
                                        txtMessage.setSelection(content.length());

                                        mAtEndIndexList.remove(i);
                                        memberAtIds.remove(mAtEndIndex.atStartIndex);
                                        break;
                                    }
                                }
                            } else {
                                isChooseMember = false;
                            }
                        }

                    }
                }
            }
        });
        // Tapping the input closes the more panel if it is open, then scrolls to the newest
        // message.
        txtMessage.setOnClickListener(v -> {
            if (rvBottomOther.getVisibility() == View.VISIBLE) {
                rvBottomOther.setVisibility(View.GONE);
                scrollBottom();
            }
        });

        initAudio();
        // Without a network the message is never created: the input is cleared and the send button
        // stays disabled until afterTextChanged enables it for new text.
        btnSend.setOnClickListener(v -> {
            if (NetWorkUtils.hasNet(this)) {
                String message = txtMessage.getText().toString().trim();

                IMMessage imMessage = MessageBuilder.createTextMessage(nimChatInfo.getAccount(),
                        sessionTypeEnum, message);

                // Each mention's member id goes into this message's force-push list, and the
                // mention state is then cleared so it does not carry over to the next message.
                if (!CheckUtil.isMapEmpty(memberAtIds)) {
                    List<String> members = new ArrayList<>();
                    Set<Integer> memberNames = memberAtIds.keySet();
                    members.addAll(memberNames.stream().map(atIndex -> memberAtIds.get(atIndex)).collect(Collectors.toList()));
                    MemberPushOption memberPushOption = new MemberPushOption();//消息@人
                    memberPushOption.setForcePushList(members);
                    imMessage.setMemberPushOption(memberPushOption);

                    memberAtIds.clear();
                    mAtEndIndexList.clear();
                }

                // The message is shown before it is sent: buildAdapter receives sendType 2 for the
                // last position, and createSendMessageService later reports 1 on success or 3 on
                // failure.
                imMessageList.add(imMessage);
                buildAdapter(new ChatAdapter.SendCallBack() {
                    @Override
                    public int sendType() {
                        return 2;
                    }

                    @Override
                    public int getPosition() {
                        return imMessageList.size() - 1;
                    }
                });
                // Clearing the input triggers afterTextChanged, which swaps the send button back
                // to the more button.
                txtMessage.setText("");
                createSendMessageService(imMessage);

            } else {
                btnSend.setEnabled(false);
                txtMessage.setText("");
                setErrorMessage("网络异常,请检查你的网络!");
            }
        });

        // Switches between text input and the press-to-talk button and closes the more panel.
        // Switching to text opens the keyboard only when the input method reports inactive.
        btnInputType.setOnClickListener(v -> {
            rvBottomOther.setVisibility(View.GONE);
            if (btnAudio.getVisibility() == View.VISIBLE) {
                txtMessage.setVisibility(View.VISIBLE);
                btnAudio.setVisibility(View.GONE);
                btnInputType.setImageResource(R.mipmap.ico_voice);
                if (!isInputActive()) {
                    showInput();
                }
                txtMessage.requestFocus();
            } else {
                txtMessage.setVisibility(View.GONE);
                btnAudio.setVisibility(View.VISIBLE);
                btnInputType.setImageResource(R.mipmap.ico_keyboard);
                hideInput();
            }
        });

        // Both branches scroll to the end and hide the keyboard; only the panel's visibility
        // differs.
        imgMore.setOnClickListener(v -> {
            if (rvBottomOther.getVisibility() == View.VISIBLE) {
                rvBottomOther.setVisibility(View.GONE);
                scrollBottom();
                hideInput();
            } else {
                rvBottomOther.setVisibility(View.VISIBLE);
                scrollBottom();
                hideInput();
            }
        });

        audioDialog = new AudioDialog(this);
        // When the dialog reports its time limit, the recording is completed as on a normal
        // release and then sent through the recorder callback.
        audioDialog.setOnOverTimeListener(() -> {
            endAudio();
        });

        btnAudio.setOnTouchListener((v, event) -> {
            // Pressing starts recording and remembers the finger's Y. On release or cancel, an
            // upward drag beyond CANCEL_VALUE discards the recording. A dialog time under 1 also
            // discards it, with a too-short toast. Anything else is completed and sent.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下
                startAudio();

                audioY = event.getY(); //滑动以后的y值
                btnAudio.setText("松开 结束");
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) { //抬起
                // Positive when the finger moved up: pressing at y=900 and releasing at y=400
                // gives 500, which exceeds a threshold of 384 and cancels.
                float sy = audioY - event.getY();

                if (sy > CANCEL_VALUE) { //取消
                    cancelAudio();
                } else {
                    if (audioDialog.getTime() < 1) {
                        BdToastUtil.show("录音时间过短");
                        cancelAudio();
                    } else {
                        endAudio();
                    }
                }

                btnAudio.setText("按住 说话");
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // While dragging, the tip follows the same threshold; the black background is set
                // back only while the dialog time is under 50.
                float sy = audioY - event.getY();
                if (sy > CANCEL_VALUE) {
                    audioDialog.setAudioTip("松开手指，取消发送");
                    audioDialog.setAudioBackGround(R.drawable.shape_bg_dialog_yellow);
                } else {
                    audioDialog.setAudioTip("手指上滑，取消发送");
                    if (audioDialog.getTime() < 50) {
                        audioDialog.setAudioBackGround(R.drawable.shape_bg_dialog_black);
                    }
                }

                btnAudio.setText("松开 结束");
            }
            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs.
            return false;
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Selected gallery photos arrive as a list of paths, and each path is sent as its own
        // image message.
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) { //选中相片
            if (data != null) {
                ArrayList<String> photos = data.getExtras().getStringArrayList(PhotoPicker.KEY_SELECTED_PHOTOS);
                sendImage(photos);
            }
        } else if (resultCode == RESULT_OK && requestCode == OPEN_CAMERA) { //相机
            // The camera wrote to the cameraPath set in openCamera, so the file is read from there
            // and not from the returned intent.
            if (cameraPath != null) {
                sendImage(cameraPath.getPath());
            }
        } else if (resultCode == RESULT_OK && requestCode == CHOOSE_MEMBER) { //@人返回

            if (data != null) {
                String content = txtMessage.getText().toString();
                String name = data.getStringExtra("choose_member_name");
                String memberId = data.getStringExtra("choose_member_id");

                // The chooser was opened by a typed trailing @, so only the name and a space are
                // appended, while atSize still counts that @. "hi @" plus "Ann" gives "hi @Ann "
                // of length 8, so atEndIndex is 8, atSize 5 and atStartIndex 3, the position of
                // the @.
                String textContent = content + name + " ";

                AtEndIndex mAtEndIndex = new AtEndIndex();
                mAtEndIndex.atSize = name.length() + 2;
                mAtEndIndex.atEndIndex = textContent.length();
                mAtEndIndex.atStartIndex = mAtEndIndex.atEndIndex - mAtEndIndex.atSize;

                mAtEndIndexList.add(mAtEndIndex);
                memberAtIds.put(mAtEndIndex.atStartIndex, memberId);

                // Set before setText so that the afterTextChanged pass it triggers skips the
                // deletion check.
                isChooseMember = true;

                txtMessage.setText(textContent);
                txtMessage.setSelection(textContent.length());
            }
        }
    }

    /**
     * 长按头像
     */
    public void onIconLongClick(String name, String memberId) {
        // Inserts a mention for a long-pressed avatar. This path appends the @ itself, and the
        // same arithmetic applies: empty text plus "@Bo " has length 4, so atSize is 4 and the
        // start is 0.
        String content = txtMessage.getText().toString();
        String textContent = content + "@" + name + " ";

        AtEndIndex mAtEndIndex = new AtEndIndex();
        mAtEndIndex.atSize = name.length() + 2;
        mAtEndIndex.atEndIndex = textContent.length();
        mAtEndIndex.atStartIndex = mAtEndIndex.atEndIndex - mAtEndIndex.atSize;

        mAtEndIndexList.add(mAtEndIndex);
        memberAtIds.put(mAtEndIndex.atStartIndex, memberId);

        isChooseMember = true;

        txtMessage.setText(textContent);
        txtMessage.setSelection(textContent.length());
    }


    /**
     * Makes sure the peer's profile is available before loading history: cached info is used when
     * present, otherwise it is fetched, and every outcome of the fetch still goes on to
     * loadMessageHistory.
     */
    private void getP2PInfo() {
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(nimChatInfo.getAccount());
        if (info == null) {
            NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(nimChatInfo.getAccount())).setCallback(new BaseRequestCallBack<List<NimUserInfo>>() {
                @Override
                public void onMyFailed(String failedMessage) {
                    setErrorMessage(failedMessage);
                    loadMessageHistory();
                }

                @Override
                public void onError(Throwable throwable) {
                    loadMessageHistory();
                }

                @Override
                public void onSuccess(List<NimUserInfo> nimUserInfos) {
                    loadMessageHistory();
                }
            });
        } else {
            loadMessageHistory();
        }

    }

    /**
     * Team counterpart of getP2PInfo. With a network it fetches the member list and then every
     * member's profile. Every branch, including failures and the no-network case, ends in
     * loadMessageHistory, whose callbacks close the progress dialog.
     */
    private void getTeamInfo() {
        if (NetWorkUtils.hasNet(this)) {
            NIMTeamUtil.init().getTeamMemberInfo(nimChatInfo.getAccount(), new BaseRequestCallBack<List<TeamMember>>() {
                @Override
                public void onMyFailed(String failedMessage) {
                    loadMessageHistory();
                }

                @Override
                public void onError(Throwable throwable) {
                    loadMessageHistory();
                }

                @Override
                public void onSuccess(List<TeamMember> teamMembers) {
                    List<String> userList = new ArrayList<>();
                    for (int i = 0; i < teamMembers.size(); i++) {
                        userList.add(teamMembers.get(i).getAccount());
                    }
                    if (CheckUtil.isCollectionEmpty(userList)) {
                        loadMessageHistory();
                    } else {
                        NIMClient.getService(UserService.class).fetchUserInfo(userList).setCallback(new BaseRequestCallBack<List<NimUserInfo>>() {
                            @Override
                            public void onMyFailed(String failedMessage) {
                                BdToastUtil.show(failedMessage);
                                loadMessageHistory();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                loadMessageHistory();
                            }

                            @Override
                            public void onSuccess(List<NimUserInfo> nimUserInfos) {
                                loadMessageHistory();
                            }
                        });
                    }
                }
            });
        } else {
            loadMessageHistory();
        }
    }

    /**
     * 选择相册
     */
    public void openSelectPhoto() {
        // Opens the picker for up to 9 photos, with a camera tile, no GIFs and no preview; the
        // result returns under PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
                .setPhotoCount(9)
                .setShowCamera(true)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        // Asks the system camera to write a JPEG to a file location from NIMConfig; cameraPath is
        // kept so that onActivityResult can send that file.
        Intent intent = new Intent();
        //指定开启系统相机
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        //设置图片保存的路径
        cameraPath = NIMConfig.getOutFileUri(this, "nim_image");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPath);
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, OPEN_CAMERA);
    }

    /**
     * Recorded audio follows the same flow as text: it is appended, shown with sendType 2, then
     * sent by createSendMessageService.
     */
    private void sendAudio(File file, long time) {
        IMMessage imMessage = MessageBuilder.createAudioMessage(nimChatInfo.getAccount(), sessionTypeEnum, file, time);
        imMessageList.add(imMessage);
        buildAdapter(new ChatAdapter.SendCallBack() {
            @Override
            public int sendType() {
                return 2;
            }

            @Override
            public int getPosition() {
                return imMessageList.size() - 1;
            }
        });
        createSendMessageService(imMessage);
    }

    private void sendImage(String path) {
        sendImage(Collections.singletonList(path));
    }

    /**
     * Each path becomes a separate image message sent through streamMessage; a missing file shows
     * an error and the loop continues with the remaining paths.
     */
    private void sendImage(List<String> paths) {
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            if (file.exists()) {
                IMMessage imMessage = MessageBuilder.createImageMessage(nimChatInfo.getAccount(),
                        sessionTypeEnum, file);
                streamMessage(imMessage);
            } else {
                setErrorMessage("图片不存在!");
            }
        }
    }

    /**
     * Created once through initAudio in initData and reused for every press; results come back
     * through callback.
     */
    private AudioRecorder recorder;

    /**
     * 初始化开启录音
     */
    private void initAudio() {
        // MAX_DURATION is passed as the recorder's limit. callback is a field initializer, so it
        // is already assigned when this runs from onCreate.
        recorder = new AudioRecorder(this, RecordType.AAC, MAX_DURATION, callback);
    }

    private void startAudio() {
        audioDialog.show();
        audioDialog.startAudio();
        recorder.startRecord();//开始录制
    }

    /**
     * Dismisses the dialog and completes the recording with true, the flag this class uses for
     * cancelling; endAudio passes false, which leads to onRecordSuccess and sendAudio.
     */
    private void cancelAudio() {
        audioDialog.endAudio();
        audioDialog.dismiss();
        recorder.completeRecord(true);
    }

    final void endAudio() {
        audioDialog.endAudio();
        audioDialog.dismiss();
        recorder.completeRecord(false);
    }


    /**
     * Only success and failure have visible effects: success sends the file with its length,
     * failure shows a toast, and the other callbacks only log.
     */
    IAudioRecordCallback callback = new IAudioRecordCallback() {

        @Override
        public void onRecordReady() {
            Log.e(TAG, "准备录制语音");
        }

        @Override
        public void onRecordStart(File audioFile, RecordType recordType) {
            Log.e(TAG, "开始录制语音");
        }

        @Override
        public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
            Log.e(TAG, "成功录制语音");
            sendAudio(audioFile, audioLength);
        }

        @Override
        public void onRecordFail() {
            Log.e(TAG, "录制语音出错");
            BdToastUtil.show("录制语音出错");
        }

        @Override
        public void onRecordCancel() {
            Log.e(TAG, "取消录制语音");
        }

        @Override
        public void onRecordReachedMaxTime(int maxTime) {
            Log.e(TAG, "录制语音超过最大时间");
        }
    };

    /**
     * Sends an image with upload progress tracking. The message is appended and its row index is
     * stored under its uuid for NIMAttachProgress. The send result then refreshes that same row
     * with sendType 1 on success or 3 on failure.
     */
    private void streamMessage(IMMessage imMessage) {
        imMessageList.add(imMessage);
        buildAdapter();

        // The row index is the adapter's last position after the append, so an item count of 6
        // gives 5; an empty adapter falls back to 0.
        if (!CheckUtil.isEmptyAdapter(mChatAdapter)) {
            mImageProgress.put(imMessage.getUuid(), mChatAdapter.getItemCount() - 1);
        } else {
            mImageProgress.put(imMessage.getUuid(), 0);
        }
        NIMClient.getService(MsgService.class).sendMessage(imMessage, false).setCallback(new BaseRequestCallBack<Void>() {
            @Override
            public void onMyFailed(String failedMessage) {
                buildAdapter(new ChatAdapter.SendCallBack() {
                    @Override
                    public int sendType() {
                        return 3;
                    }

                    @Override
                    public int getPosition() {
                        return (int) mImageProgress.get(imMessage.getUuid());
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                buildAdapter(new ChatAdapter.SendCallBack() {
                    @Override
                    public int sendType() {
                        return 3;
                    }

                    @Override
                    public int getPosition() {
                        return (int) mImageProgress.get(imMessage.getUuid());
                    }
                });
            }

            @Override
            public void onSuccess(Void aVoid) {
                buildAdapter(new ChatAdapter.SendCallBack() {
                    @Override
                    public int sendType() {
                        return 1;
                    }

                    @Override
                    public int getPosition() {
                        return (int) mImageProgress.get(imMessage.getUuid());
                    }
                });
            }
        });
    }

    /**
     * Sends a message that is already displayed and refreshes with sendType 1 on success or 3 on
     * failure, also showing the error text on failure. The reported position is the list's last
     * index at the time the callback runs.
     */
    private void createSendMessageService(IMMessage imMessage) {
        NIMClient.getService(MsgService.class).sendMessage(imMessage, false).setCallback(new BaseRequestCallBack<Void>() {
            @Override
            public void onMyFailed(String failedMessage) {
                setErrorMessage(failedMessage);
                buildAdapter(new ChatAdapter.SendCallBack() {
                    @Override
                    public int sendType() {
                        return 3;
                    }

                    @Override
                    public int getPosition() {
                        return imMessageList.size() - 1;
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                setErrorMessage(throwable.getMessage());
                buildAdapter(new ChatAdapter.SendCallBack() {
                    @Override
                    public int sendType() {
                        return 3;
                    }

                    @Override
                    public int getPosition() {
                        return imMessageList.size() - 1;
                    }
                });
            }

            @Override
            public void onSuccess(Void aVoid) {
                buildAdapter(new ChatAdapter.SendCallBack() {
                    @Override
                    public int sendType() {
                        return 1;
                    }

                    @Override
                    public int getPosition() {
                        return imMessageList.size() - 1;
                    }
                });
            }
        });
    }

    /**
     * Loads the first page of history from anchor() in the current direction and closes the
     * progress dialog on every outcome. On success the returned list replaces imMessageList, and
     * the adapter is built only if that list has messages.
     */
    private void loadMessageHistory() {
        MessageUtil.getMessageList(anchor(), direction, true, new BaseRequestCallBack<List<IMMessage>>() {
            @Override
            public void onMyFailed(String failedMessage) {
                setErrorMessage(failedMessage);
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.e(throwable.getMessage());
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(List<IMMessage> imMessages) {
                ProgressDialogUtil.dismiss();
                imMessageList = imMessages;
                if (imMessages != null && imMessages.size() > 0) {
                    buildAdapter();
                }
            }
        });
    }

    /**
     * Hides the error banner when its delayed message arrives. The activity is held only weakly,
     * so a pending message does not keep a finished activity alive, and a collected activity is
     * skipped.
     */
    private static class MyErrorHandler extends Handler {
        private WeakReference<ChatActivity> weakReference;

        MyErrorHandler(ChatActivity chatActivity) {
            weakReference = new WeakReference<>(chatActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChatActivity chatActivity = weakReference.get();
            if (chatActivity != null) {
                chatActivity.txtErrorMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the message in the banner and schedules MyErrorHandler to hide it 1000 ms later.
     */
    private void setErrorMessage(String message) {
        txtErrorMessage.setVisibility(View.VISIBLE);
        txtErrorMessage.setText(message);
        new MyErrorHandler(this).sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * 锚点
     */
    private IMMessage anchor() {
        // Picks the message that history queries start from. With an empty list it reuses the
        // stored anchor or, if there is none, an empty message for this session with time 0.
        // Otherwise QUERY_NEW takes the newest message and QUERY_OLD the oldest: with 12 messages,
        // index 11 or index 0.
        IMMessage message;
        if (imMessageList.size() == 0) {
            message = anchor != null ? anchor : MessageBuilder.createEmptyMessage(nimChatInfo.getAccount(), sessionTypeEnum, 0L);
        } else {
            int i = (direction == QueryDirectionEnum.QUERY_NEW) ? imMessageList.size() - 1 : 0;
            message = imMessageList.get(i);
        }
        return message;
    }

    /**
     * 滚动到底部
     */
    private void scrollBottom() {
        // Does nothing while the adapter is missing or empty, because there is then no position to
        // scroll to.
        if (!CheckUtil.isEmptyAdapter(mChatAdapter)) {
            recyclerView.scrollToPosition(mChatAdapter.getItemCount() - 1);
        }
    }

    /**
     * Meant for right after exactly one message is appended: the first call creates the adapter,
     * and later calls notify only the last position. Whenever the adapter has items, it then sends
     * a read receipt for the last message through MessageUtil.
     */
    private void buildAdapter() {
        if (mChatAdapter == null) {
            mChatAdapter = new ChatAdapter(this, imMessageList);
            recyclerView.setAdapter(mChatAdapter);
            scrollBottom();
        } else {
            mChatAdapter.notifyItemInserted(imMessageList.size() - 1);
            scrollBottom();
        }
        if (!CheckUtil.isEmptyAdapter(mChatAdapter)) {
            MessageUtil.sendMessageReceipt(nimChatInfo.getAccount(), imMessageList.get(imMessageList.size() - 1));
        }
    }

    /**
     * Swaps one message for another: it removes the first equal element, appends the replacement
     * at the end and rebinds every row. The adapter must already exist.
     */
    public void buildAdapter(IMMessage imMessage, IMMessage markImMessage) {
        imMessageList.remove(imMessage);
        imMessageList.add(markImMessage);

        mChatAdapter.notifyDataSetChanged();
        scrollBottom();
    }

    /**
     * 更新状态
     */
    public void buildAdapter(ChatAdapter.SendCallBack sendCallBack) {
        // Hands the adapter a SendCallBack that carries a sendType and a position. On first use it
        // creates the adapter; later calls rebind every row and scroll to the end.
        if (mChatAdapter == null) {
            mChatAdapter = new ChatAdapter(this, imMessageList);
            mChatAdapter.setSendCallBack(sendCallBack);
            recyclerView.setLayoutManager(mLinearLayoutManager);
            recyclerView.setAdapter(mChatAdapter);
        } else {
            mChatAdapter.setSendCallBack(sendCallBack);
            mChatAdapter.notifyDataSetChanged();
            scrollBottom();
        }
    }

    /**
     * One flag registers or unregisters every SDK observer, which keeps onCreate and onDestroy
     * symmetric. The team member observer is included only for team sessions, so sessionTypeEnum
     * must already be set.
     */
    private void registerObservers(boolean register) {
        //监听消息接收
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, register);
        //监听消息已读回执
        NIMClient.getService(MsgServiceObserve.class).observeMessageReceipt(messageReceipts, register);
        //监听消息发送状态
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(stateObserver, register);
        //监听附件上传进度
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(mAttachProgress, register);
        //消息撤回通知
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(mRevokeMessage, register);
        //群成员变化
        if (sessionTypeEnum == SessionTypeEnum.Team) {
            NIMClient.getService(TeamServiceObserver.class).observeMemberUpdate(teamMemberObserver, register);
        }

    }

    /**
     * Draws the member count stored for this team. txtAllMember exists only after initPopWindow,
     * which runs only for team sessions.
     */
    private void updateTeamMember() {
        txtAllMember.setText("全部群成员(" + mSharedPreferMgr.getInt(nimChatInfo.getAccount()) + ")");
    }


    /**
     * Baseline Y for the swipe-down gesture that hides the keyboard; hideInput resets it to 0.
     */
    private float oldY;

    /**
     * Sees every touch before the child views do, without consuming it, so a downward swipe
     * anywhere on the screen can be detected.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            //计算是否滑动了几个点
            case MotionEvent.ACTION_DOWN:
                oldY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                showHideInput(ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                showHideInput(ev.getY());
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showHideInput(float y) {
        //向下滑动超过15时收起键盘和更多面板
        if (y - oldY > 15) {
            // The baseline moves only while the finger stays within 15 px below it, so small steps
            // add up. Pressing at 400 and moving to 410 moves the baseline to 410; moving on to
            // 430 gives 20 and hides the keyboard and the more panel.
            if (getIsPosition()) {
                hideInput();
                if (rvBottomOther.getVisibility() == View.VISIBLE) {
                    rvBottomOther.setVisibility(View.GONE);
                }
            }
        } else {
            oldY = y;
        }
    }

    private boolean getIsPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return layoutManager.findLastVisibleItemPosition() < layoutManager.getItemCount();
    }

    private boolean showPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1;
    }

    public void setOnAudioControl(onAudioControl onAudioControl) {
        mOnAudioControl = onAudioControl;
    }

    private boolean isInputActive() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        return imm.isActive();
    }

    /**
     * toggleSoftInput flips the keyboard's state, so the code calls it only after isInputActive
     * reports inactive.
     */
    private void showInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Also resets oldY so the swipe-down baseline starts over; the keyboard is hidden through the
     * input field's window token.
     */
    private void hideInput() {
        oldY = 0;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtMessage.getWindowToken(), 0);
    }

    /**
     * Callback installed through setOnAudioControl and invoked from onPause.
     */
    public interface onAudioControl {
        void onAudioControl();
    }
}
