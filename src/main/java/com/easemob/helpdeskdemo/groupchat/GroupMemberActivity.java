/*
 * Shows the members of one chat group, split into ordinary and personnel sections, and lets the
 * user switch message notifications for that group on or off. onCreate runs setLayout,
 * initComponent, registerEvent and bindData in that order. bindData refreshes the local copy of
 * the group on a background thread while the member lists are loaded over HTTP into a list and a
 * grid. The notification switch stores its flag in a local database keyed by user and group, then
 * blocks or unblocks the group on the chat server on a worker thread, and rolls back both the flag
 * and the switch if that call fails.
 */
package com.easemob.helpdeskdemo.groupchat;

import com.meldarex.meijia.module.Bean.BeanGroupMembers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.helpdeskdemo.adapter.GroupChatOridinaryAdapter;
import com.easemob.helpdeskdemo.adapter.GroupChatPersonnelAdapter;
import com.easemob.helpdeskdemo.db.GroupChatMsgNotifyDbHelper;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanSrvResp;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.utils.DialogUtils;

import cz.msebera.android.httpclient.Header;

public class GroupMemberActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Intent extra key for the group id: actionStart writes it and bindData reads it back.
     */
    private final static String EXTRA_GOUP_ID = "com.meldarex.meijia.GroupMemberActivity.group_id";

    String mGroupId;
    /**
     * Evaluated when the activity object is constructed, so a current user must already exist;
     * concatenating with "" turns the id into a String.
     */
    private String mMyId = UserManager.getInstance().getUser().getId() + "";

    /**
     * Built at field initialisation, before onCreate, with the activity as its context.
     */
    private GroupChatMsgNotifyDbHelper goupChatMsgNotifyDbHelper = new GroupChatMsgNotifyDbHelper(
            this);

    TextView mTvOrdinaryMemberCount, mTvPersonnelMemberCount;

    private RelativeLayout mRlOrdinary;
    private RelativeLayout mRlPersonnel;

    ToggleButton mTglBtnMsgNotification;
    private ImageView mIvOrdinaryHeaderIndicator;
    private ImageView mIvPersonnelHeaderIndicator;
    GridView mgridViewPersonnel;
    ListView mListViewOrdinary;

    /**
     * Both sections start expanded; each tap on a section header flips its flag.
     */
    private boolean showOrdinaryListView = true;
    private boolean showPersonnelListView = true;

    /**
     * The layout must be set before the views are looked up, and the listeners are attached before
     * bindData calls setChecked. As a result, a stored flag of true flips the unchecked switch and
     * runs onCheckedChanged, which starts an unblock call on the server.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        initComponent();
        registerEvent();
        bindData();
    }

    private void setLayout() {
        setContentView(R.layout.activity_group_member);
    }

    private void initComponent() {
        mTglBtnMsgNotification = (ToggleButton) this
                .findViewById(R.id.tgleBtn_msg_notification);
        mRlOrdinary = (RelativeLayout) this.findViewById(R.id.rl_ordinary);
        mIvOrdinaryHeaderIndicator = (ImageView) this
                .findViewById(R.id.iv_ordinary_header_indicator);
        mTvOrdinaryMemberCount = (TextView) findViewById(R.id.tv_ordinary_member_count);
        mListViewOrdinary = (ListView) findViewById(R.id.listView_ordinary);
        mRlPersonnel = (RelativeLayout) this.findViewById(R.id.rl_personnel);
        mIvPersonnelHeaderIndicator = (ImageView) this
                .findViewById(R.id.iv_personnel_header_indicator);
        mTvPersonnelMemberCount = (TextView) this
                .findViewById(R.id.tv_personnel_member_count);
        mgridViewPersonnel = (GridView) this.findViewById(R.id.gridView_personnel);
    }

    private void registerEvent() {
        findViewById(R.id.ivBtn_back).setOnClickListener(this);
        mTglBtnMsgNotification.setOnCheckedChangeListener(this);
        mRlOrdinary.setOnClickListener(this);
        mRlPersonnel.setOnClickListener(this);
    }

    /**
     * Reads the group id from the intent, starts the background group refresh, shows the loading
     * dialog, sets the switch from the stored flag, and then requests the member lists.
     */
    private void bindData() {
        mGroupId = getIntent().getStringExtra(EXTRA_GOUP_ID);
        updateGroup();
        DialogUtils.showLoadingDialog(this);
        boolean shouldNotify = goupChatMsgNotifyDbHelper.shouldNotify(mMyId, mGroupId);
        mTglBtnMsgNotification.setChecked(shouldNotify);

        // Sends the shared common request parameters plus the group id.
        RequestParams params = RequestParamsFactory.getInstance().getCommonParams();
        params.put("group_id", mGroupId);

        String url = ApiConfig.SERVER_URL + "/api/chat/group-user";

        ApiClient.httpClient.get(url, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // The branch depends on the status field inside the response body, not on the HTTP
                // status code; only 200 is treated as success.
                BeanSrvResp resp = JSON.parseObject(responseString, BeanSrvResp.class);
                switch (resp.getStatus()) {
                    case 200:
                        BeanGroupMembers members = JSON.parseObject(resp.getData(),
                                BeanGroupMembers.class);
                        // A missing section shows an empty count, and its adapter still receives
                        // null.
                        mTvOrdinaryMemberCount.setText(members.getOrdinary() == null ? ""
                                : members.getOrdinary().getCount() + "");

                        mTvPersonnelMemberCount.setText(members.getPersonnel() == null ? ""
                                : members.getPersonnel().getCount() + "");

                        mListViewOrdinary.setAdapter(new GroupChatOridinaryAdapter(
                                GroupMemberActivity.this, members.getOrdinary()));

                        mgridViewPersonnel.setAdapter(new GroupChatPersonnelAdapter(
                                GroupMemberActivity.this, members.getPersonnel()));

                        DialogUtils.dismissLoadingDialog();
                        break;
                    // Any other status closes the dialog and passes on the server message; a null
                    // message becomes the text "null" through the concatenation.
                    default:
                        DialogUtils.dismissLoadingDialog();
                        com.umeng.socialize.facebook.controller.a.a_2.a(
                                GroupMemberActivity.this, resp.getMessage() + "");
                        break;
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // When the request fails, the switch is disabled and its listener removed, so the
                // stored flag can no longer change on this screen; the counts are cleared.
                mTglBtnMsgNotification.setEnabled(false);
                mTglBtnMsgNotification.setOnCheckedChangeListener(null);
                mTvOrdinaryMemberCount.setText("");
                mTvPersonnelMemberCount.setText("");
                DialogUtils.dismissLoadingDialog();
                if (statusCode == 0) {
                    com.umeng.socialize.facebook.controller.a.a_2.a(GroupMemberActivity.this,
                            "");
                } else {
                    com.umeng.socialize.facebook.controller.a.a_2.a(GroupMemberActivity.this,
                            "");
                }

            }
        });

    }

    /**
     * Runs on its own thread because it makes a network call. Any exception is caught and dropped,
     * so a failure leaves the local group copy as it was, without telling the user.
     */
    private void updateGroup() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMGroup returnGroup = EMGroupManager.getInstance()
                            .getGroupFromServer(mGroupId);
                    // 更新本地数据
                    EMGroupManager.getInstance().createOrUpdateLocalGroup(returnGroup);
                }

                catch (Exception e) {
                }

            }
        }).start();
    }

    /**
     * The back button closes the screen, and each header row shows or hides its own section.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBtn_back:
                finish();
                break;
            case R.id.rl_ordinary:

                // For example, the first tap turns true into false, which shows the collapsed icon
                // and hides the list with GONE so it takes no space.
                showOrdinaryListView = showOrdinaryListView ? false : true;

                if (showOrdinaryListView) {
                    mIvOrdinaryHeaderIndicator.setImageDrawable(this.getResources()
                            .getDrawable(R.drawable.icon_sand_exp));
                    mListViewOrdinary.setVisibility(View.VISIBLE);
                } else {
                    mIvOrdinaryHeaderIndicator.setImageDrawable(this.getResources()
                            .getDrawable(R.drawable.icon_sand_normal));
                    mListViewOrdinary.setVisibility(View.GONE);
                }

                break;
            case R.id.rl_personnel:

                // Works like the ordinary section, but acts on the personnel grid.
                showPersonnelListView = showPersonnelListView ? false : true;

                if (showPersonnelListView) {
                    mIvPersonnelHeaderIndicator.setImageDrawable(this.getResources()
                            .getDrawable(R.drawable.icon_sand_exp));
                    mgridViewPersonnel.setVisibility(View.VISIBLE);
                } else {
                    mIvPersonnelHeaderIndicator.setImageDrawable(this.getResources()
                            .getDrawable(R.drawable.icon_sand_normal));
                    mgridViewPersonnel.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    /**
     * A failed block or unblock on the chat server: the flag and the switch go back to what the
     * server still does, without the listener calling the server again, and the user is told.
     */
    private void restoreNotifyFlag(final boolean notify) {
        // Called from the worker threads in onCheckedChanged, so the database write and the view
        // changes are moved onto the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                goupChatMsgNotifyDbHelper.setNofityFlag(mMyId, mGroupId, notify);
                // The listener is detached during setChecked, otherwise the rollback would run
                // onCheckedChanged again and start another server call.
                mTglBtnMsgNotification.setOnCheckedChangeListener(null);
                mTglBtnMsgNotification.setChecked(notify);
                mTglBtnMsgNotification.setOnCheckedChangeListener(GroupMemberActivity.this);
                com.umeng.socialize.facebook.controller.a.a_2.a(
                        GroupMemberActivity.this, "设置失败，请检查网络连接");
            }
        });
    }

    /**
     * The local flag is written first, before the server call finishes. Checked means unblock and
     * unchecked means block. If the user switches off and blocking fails, restoreNotifyFlag(true)
     * resets both the flag and the switch to on.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        goupChatMsgNotifyDbHelper.setNofityFlag(mMyId, mGroupId, isChecked);

        if (isChecked) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        EMGroupManager.getInstance().unblockGroupMessage(mGroupId);
                    } catch (EaseMobException e) {
                        // The unblock failed, so the group is still blocked, and the flag goes
                        // back to false.
                        restoreNotifyFlag(false);
                    }
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        EMGroupManager.getInstance().blockGroupMessage(mGroupId);
                    } catch (EaseMobException e) {
                        restoreNotifyFlag(true);
                    }

                }
            }).start();
        }

    }

    /**
     * Starts the screen for the given group id; without this extra, bindData reads a null id.
     */
    public static void actionStart(Context context, String groupId) {
        Intent intent = new Intent(context, GroupMemberActivity.class);
        intent.putExtra(EXTRA_GOUP_ID, groupId);
        context.startActivity(intent);
    }

}
