/*
 * Shows the message centre screen: a list that joins server-side system and live message summaries
 * with the instant-messaging SDK's recent conversations. On create it checks the SDK login state,
 * reconnecting through a dialog if needed. It then asks one presenter for message summaries and
 * another for group info. The summary callback records the newest message id and starts a
 * recent-contacts query. Those results are checked for missing user and team data before they
 * reach a single adapter, which shares mRecentContact, messageCenterBeans and mSystemMsg by
 * reference, so every later change is made in place and followed by a notify call.
 */
package com.meldarex.meijia.module.chat.v;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orhanobut.logger.Logger;
import com.meldarex.meijia.R;
import com.meldarex.meijia.http.ErrorTypeControl;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.MessageCenterBean;
import com.meldarex.meijia.module.Bean.MsgBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.chat.BaseRequestCallBack;
import com.meldarex.meijia.module.chat.adapter.ChatListAdapter;
import com.meldarex.meijia.module.chat.contract.NIMGroupContract;
import com.meldarex.meijia.module.chat.p.NIMGroupPresenterImpl;
import com.meldarex.meijia.module.chat.util.MessageUtil;
import com.meldarex.meijia.module.mine.p.ChatListPresenterImpl;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.widget.ActivityUtil;
import com.meldarex.meijia.widget.CommonRelativeLayout;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.NimReconnect;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：<br>
 * 描述：聊天列表界面<br>
 */
public class ChatListActivity extends BaseActivity implements
        CustomHeadLayout.CustomClickListener,
        BaseView.ChatListView,
        NIMGroupContract.NIMGroupView {
    //===================================常量========================
    private static final String TAG = "ChatListActivity";
    //===================================控件========================
    RecyclerView rlChat;
    /**
     * Area that shows an empty or error message with a retry click that reruns initData; it is
     * hidden whenever the list has content.
     */
    CommonRelativeLayout rlCommon;
    private RelativeLayout rlLoad;
    //===================================变量========================
    private ChatListAdapter mChatListAdapter;
    /**
     * Shared with the adapter by reference once the adapter exists. setAdapter refills it in place
     * and the recent-contact observer reorders it, so it must not be swapped for a new list.
     */
    List<RecentContact> mRecentContact = new ArrayList<>();
    /**
     * Header rows from the server. After a successful summary response it holds exactly two
     * entries, system summary first and live summary second, with a blank MessageCenterBean in any
     * slot whose data is absent.
     */
    List<MessageCenterBean> messageCenterBeans = new ArrayList<>();
    /**
     * Full system message list passed to the adapter, while messageCenterBeans carries only its
     * first item.
     */
    private List<MessageCenterBean> mSystemMsg = new ArrayList<>();
    /**
     * Set in messageResult; when false, an empty recent-contact result shows the no-records layout
     * instead of the list.
     */
    boolean isHaveSystemMessage = false;
    //===================================相关==============================
    private BasePresenter.ChatListPresenter chatListPresenter;
    private NIMGroupContract.NIMGroupPresenter groupPresenter;
    // 将有更新的最近联系人移到列表顶部
    private Observer<List<RecentContact>> nimRecentContact = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            // For each updated contact, scans the cached list by contact id and, on a match, moves
            // the updated object to index 0, so the last match in the batch ends up on top.
            // Example: cache [A,B,C] with update [C,B] gives [C,A,B] after C, then [B,C,A]. A
            // contact not already cached is not added. size is read once, which works because each
            // move removes one item and adds one, keeping the length constant.
            int newSize = recentContacts.size();
            int size = mRecentContact.size();
            for (int i = 0; i < newSize; i++) {
                for (int j = 0; j < size; j++) {
                    if (mRecentContact.get(j).getContactId().equals(recentContacts.get(i).getContactId())) {
                        mRecentContact.remove(j);
                        mRecentContact.add(0, recentContacts.get(i));
                        break;
                    }
                }
            }
            // The observer may fire before the first query has built the adapter; in that case
            // only the cached list changes.
            if (mChatListAdapter != null) {
                mChatListAdapter.notifyDataSetChanged();
            }
        }
    };
    //===================================声明周期============================
    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_list;
    }

    @Override
    protected void initView() {
        rlLoad = (RelativeLayout) findViewById(R.id.rl_load);
        rlChat = (RecyclerView) findViewById(R.id.rl_chat);
        CustomHeadLayout customHeadLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        customHeadLayout.setMidLeftTvTitle("消息中心", false);//消息
        customHeadLayout.showRightTxt();
        customHeadLayout.setRightTxtColor(getResources().getColor(R.color.black));
        customHeadLayout.setRightTxt("通讯录");
        // The right-hand header text opens the team list screen.
        customHeadLayout.setOnRightTxtClick(v -> {
            Intent intent = new Intent(this, MyTeamActivity.class);
            startActivity(intent);
        });
        customHeadLayout.setOnClickListener(true, false, false, false, false);
        customHeadLayout.setCustomClickListener(this);
        // The placeholder starts hidden and is shown only by the failure and no-records paths of
        // notifyRecentContact.
        rlCommon = (CommonRelativeLayout) findViewById(R.id.rl_common);
        rlCommon.hideLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // Registered after initData so the presenters already exist; passing true subscribes, and
        // onDestroy passes false to unsubscribe the same observer instance.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(nimRecentContact, true);
    }

    @Override
    protected void initData() {
        chatListPresenter = new ChatListPresenterImpl(this, mMJBActivity);
        groupPresenter = new NIMGroupPresenterImpl(this);
        onCreateCheckNimIsLogin();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows from the shared lists on return to the screen; before the first query
        // completes there is no adapter to redraw.
        if (mChatListAdapter != null) {
            mChatListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before super.onDestroy so no further update reaches this activity's list or
        // views.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(nimRecentContact, false);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //====================================业务逻辑=========================
    @Override
    public void messageResult(BaseBean<MsgBean> data) {
        // A 401 status means the session token has expired; the app-wide token-expiry handling
        // runs and nothing is drawn.
        if (data.getStatus() == 401) {
            BdToastUtil.show("登录过期");
            ActivityUtil.tokenOverTime();
        } else if (data.getStatus() == 200) {
            // Both header lists are cleared first so a repeated response replaces the previous
            // rows instead of appending to them.
            int msgId = 0;
            messageCenterBeans.clear();
            mSystemMsg.clear();
            if (data.getData() != null && data.getData().getSystem_message() != null) {
                // Only the first system message becomes the summary row, and its id seeds msgId.
                if (data.getData().getSystem_message().size() > 0) {
                    msgId = data.getData().getSystem_message().get(0).getId();
                    messageCenterBeans.add(data.getData().getSystem_message().get(0));
                    mSystemMsg.addAll(data.getData().getSystem_message());
                } else {
                    messageCenterBeans.add(new MessageCenterBean());
                    mSystemMsg.addAll(data.getData().getSystem_message());
                }
            } else {
                messageCenterBeans.add(new MessageCenterBean());
            }
            if (data.getData() != null && data.getData().getLive_message() != null) {
                // Keeps the larger of the two ids: with a system id of 12 and a live id of 15,
                // msgId becomes 15; with a live id of 10 it stays 12. With no system message msgId
                // starts at 0, so any live id of zero or more replaces it.
                if (msgId <= data.getData().getLive_message().getId()) {
                    msgId = data.getData().getLive_message().getId();
                }
                messageCenterBeans.add(data.getData().getLive_message());
            } else {
                messageCenterBeans.add(new MessageCenterBean());
            }
            //记录消息最后一条id
            mSharedPreferMgr.setMessagId("" + msgId);
            // messageCenterBeans always holds two entries at this point, so the flag is true
            // whenever a 200 response arrives.
            isHaveSystemMessage = messageCenterBeans.size() > 0;
            // Recent contacts are queried only after the header rows are filled, so the adapter is
            // built with both data sets.
            checkNimIsLogin();
        }
    }

    /**
     * Unlike the create-time check, this one also needs the app's own stored login flag. If either
     * check fails, the reconnect dialog runs and queries contacts once it succeeds.
     */
    private void checkNimIsLogin() {
        StatusCode statusCode = NIMClient.getStatus();
        if (mSharedPreferMgr.getIsNimLogin() && statusCode == StatusCode.LOGINED) {
            notifyRecentContact();
        } else {
            NimReconnect nimReconnect = new NimReconnect(this, getSupportFragmentManager(), () -> {
                notifyRecentContact();
            });
            nimReconnect.show();
        }
    }

    /**
     * Entry point from initData and from retry clicks. When already logged in it shows the loader
     * and starts both presenter requests; otherwise the reconnect dialog starts them on success.
     * Results come back through messageResult, onSuccessNIMGroup or the failure callbacks.
     */
    private void onCreateCheckNimIsLogin() {
        StatusCode statusCode = NIMClient.getStatus();
        if (statusCode == StatusCode.LOGINED) {
            showLoad();
            chatListPresenter.getMsgInfor();
            groupPresenter.requestNIMGroup("");
        } else {
            NimReconnect nimReconnect = new NimReconnect(this, getSupportFragmentManager(), () -> {
                Log.e(TAG, "聊天服务重连成功");
                // hideLoad also makes the list visible, even though showLoad is not called on this
                // path.
                hideLoad();
                chatListPresenter.getMsgInfor();
                groupPresenter.requestNIMGroup("");
            });
            nimReconnect.show();
        }
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        Logger.e(message);
    }

    @Override
    public void onSuccessNIMGroup(String groupId) {
        // A successful group answer also clears any placeholder and shows the list.
        if (rlCommon.getVisibility() == View.VISIBLE) {
            rlCommon.hideLayout();
        }
        if (rlChat.getVisibility() == View.GONE) {
            rlChat.setVisibility(View.VISIBLE);
        }
        if (groupId.isEmpty()) {
            Log.e(TAG, "没有群");
        } else {
            // The argument is JSON object text, not a bare id. An empty string or an empty object
            // means no group; otherwise tid names the team and iscreate says whether it was just
            // created.
            JSONObject jsonObject = JSON.parseObject(groupId);
            if (jsonObject.size() == 0) {
                Log.e(TAG, "没有群");
            } else {
                String tip = jsonObject.getString("tid");
                boolean isCreate = jsonObject.getBoolean("iscreate");
                if (isCreate) {
                    // Builds a team tip message for tid, sets its content to the current user's
                    // nickname followed by the created-group text, and sends it so members see who
                    // created the group.
                    IMMessage imMessage = MessageBuilder.createTipMessage(tip, SessionTypeEnum.Team);
                    imMessage.setContent(mSharedPreferMgr.getUserBeanInfo().getNickname() + "创建了群");
                    //发送提醒
                    MessageUtil.sendMessage(imMessage);
                }
            }
        }
    }

    @Override
    public void onFailure(String error, String errorType) {
        // ErrorTypeControl picks one of the three callbacks from errorType. Only token expiry
        // reaches the user; the other two are just logged.
        ErrorTypeControl.controlError(errorType, error, new ErrorTypeControl.ErrorTypeCallBack() {
            @Override
            public void onDataEmpty(String errorMsg) {
                Log.e(TAG, errorMsg);
            }

            @Override
            public void onUserTokenOverTime() {
                ShowToast("登录过期");
                ActivityUtil.tokenOverTime();
            }

            @Override
            public void onError(String message) {
                Log.e(TAG, message);
            }
        });
    }

    /**
     * 用户获取用户信息之后更新缓存列表
     *
     * @param recentContacts
     */
    final void updateRecentContact(List<RecentContact> recentContacts) {
        // Collects P2P ids that have no locally cached user info into contacts, and team ids that
        // have no locally stored team into teamContact.
        List<String> contacts = new ArrayList<>();
        List<String> teamContact = new ArrayList<>();
        // A copy is taken so the list being iterated is never the one setAdapter clears and
        // refills.
        List<RecentContact> recentContactList = new ArrayList<>();
        for (int i = 0; i < recentContacts.size(); i++) {
            recentContactList.add(recentContacts.get(i));
        }

        if (recentContactList.size() > 0) {
            if (rlCommon.getVisibility() == View.VISIBLE) {
                rlCommon.hideLayout();
            }
            if (rlChat.getVisibility() == View.GONE) {
                rlChat.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < recentContactList.size(); i++) {
                SessionTypeEnum sessionTypeEnum = recentContactList.get(i).getSessionType();
                if (sessionTypeEnum == SessionTypeEnum.P2P) {
                    NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(recentContactList.get(i).getContactId());
                    if (userInfo == null) {
                        contacts.add(recentContactList.get(i).getContactId());
                    }
                } else if (sessionTypeEnum == SessionTypeEnum.Team) {
                    Team team = NIMClient.getService(TeamService.class).queryTeamBlock(recentContactList.get(i).getContactId());
                    if (team == null) {
                        teamContact.add(recentContactList.get(i).getContactId());
                    } else {
                        // A found team's member count is stored in shared preferences under the
                        // team id.
                        mSharedPreferMgr.putInt(team.getId(), team.getMemberCount());
                    }
                }
            }
            //服务器获取用戶信息
            if (contacts.size() == 0 && teamContact.size() == 0) {
                // Nothing is missing locally, so the list is shown directly.
                setAdapter(recentContactList);
            } else {
                // Only the missing user ids are fetched. A batch that lacks only teams still goes
                // through this call, with an empty id list.
                NIMClient.getService(UserService.class).fetchUserInfo(contacts).setCallback(new BaseRequestCallBack<List<NimUserInfo>>() {

                    @Override
                    public void onMyFailed(String failedMessage) {
                        // On failure the loader is hidden and the adapter is left as it was.
                        BdToastUtil.show(failedMessage);
                        hideLoad();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoad();
                    }

                    @Override
                    public void onSuccess(List<NimUserInfo> nimUserInfos) {
                        mRecentContact.addAll(0, recentContactList);
                        setAdapter(recentContactList);
                    }
                });
            }
        } else {
            if (rlCommon.getVisibility() == View.VISIBLE) {
                rlCommon.hideLayout();
            }
            if (rlChat.getVisibility() == View.GONE) {
                rlChat.setVisibility(View.VISIBLE);
            }
            // An empty list still builds the adapter, so the header rows from messageCenterBeans
            // are shown.
            hideLoad();
            setAdapter(recentContactList);
        }
    }

    final void notifyRecentContact() {
        // Queries the SDK's stored recent conversations. Both failure callbacks show the retry
        // placeholder only when there are no header rows; otherwise the list is rebuilt from the
        // cached contacts.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new BaseRequestCallBack<List<RecentContact>>() {

            @Override
            public void onMyFailed(String failedMessage) {
                hideLoad();
                if (CheckUtil.isCollectionEmpty(messageCenterBeans)) {
                    rlChat.setVisibility(View.GONE);
                    BdToastUtil.show(failedMessage);
                    rlCommon.setErrorLayout(failedMessage, v -> {
                        initData();
                    });
                } else {
                    setAdapter(mRecentContact);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                hideLoad();
                if (CheckUtil.isCollectionEmpty(messageCenterBeans)) {
                    rlChat.setVisibility(View.GONE);
                    rlCommon.setErrorLayout(throwable.getMessage(), v -> {
                        initData();
                    });
                } else {
                    setAdapter(mRecentContact);
                }
            }

            @Override
            public void onSuccess(List<RecentContact> recentContacts) {
                // The no-records placeholder is used only when there are neither contacts nor
                // server messages. Otherwise updateRecentContact decides whether user data must be
                // fetched first.
                if (CheckUtil.isCollectionEmpty(recentContacts) && !isHaveSystemMessage) {
                    hideLoad();
                    rlChat.setVisibility(View.GONE);
                    rlCommon.setErrorLayout("暂无记录", v -> {
                        initData();
                    });
                } else {
                    rlChat.setVisibility(View.VISIBLE);
                    rlCommon.hideLayout();
                    updateRecentContact(recentContacts);
                }
            }
        });
    }

    /**
     * set data to adapter
     */
    final void setAdapter(List<RecentContact> recentContacts) {
        // Hides the loader on every call.
        hideLoad();
        // Refilled in place rather than replaced because the adapter holds this same list
        // instance.
        mRecentContact.clear();
        mRecentContact.addAll(recentContacts);
        // The adapter and layout manager are created once; later calls only notify.
        if (mChatListAdapter == null) {
            mChatListAdapter = new ChatListAdapter(getActivity(), mRecentContact, messageCenterBeans, mSystemMsg);
            rlChat.setLayoutManager(new LinearLayoutManager(this));
            rlChat.setAdapter(mChatListAdapter);
        } else {
            mChatListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clickCustomHead(int CODE_CLICK) {
        // Code 0 is the only click handled: it closes the screen with a left slide animation.
        if (CODE_CLICK == 0) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    /**
     * The loader and the list are shown alternately; showLoad and hideLoad each set both views.
     */
    private void showLoad() {
        rlLoad.setVisibility(View.VISIBLE);
        rlChat.setVisibility(View.GONE);
    }

    final void hideLoad() {
        rlLoad.setVisibility(View.GONE);
        rlChat.setVisibility(View.VISIBLE);
    }
}
