/*
 * Shows a chat group's members in two collapsible sections, ordinary members in a list and
 * personnel in a grid, together with a do-not-disturb switch. onCreate creates the presenter,
 * wires the click and switch listeners, and then calls bindData. bindData reads the group id from
 * the launching intent, refreshes the group from the chat server on a background thread, shows a
 * progress dialog, sets the switch from the locally stored notify flag and asks the presenter for
 * the members. The answer comes back through groupUserSuccess or onFailureResponseBody, and each
 * of them dismisses the dialog. Flipping the switch writes the local flag and then blocks or
 * unblocks the group on the chat server, putting both back if that call fails.
 */
package com.meldarex.meijia.module.mine.v;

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

import butterknife.Bind;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.GroupChatOridinaryAdapter;
import com.meldarex.meijia.adapter.GroupChatPersonnelAdapter;
import com.meldarex.meijia.db.GroupChatMsgNotifyDbHelper;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BeanGroupMembers;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.GroupMemberPresenterImpl;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;

public class GroupMemberActivity extends BaseActivity implements RxBindingUtils.RxBindingView, BaseView.GroupMemberView, CompoundButton.OnCheckedChangeListener {

    /**
     * Extra key shared by actionStart, which writes the group id, and bindData, which reads it.
     */
    private final static String EXTRA_GOUP_ID = "com.meldarex.meijia.GroupMemberActivity.group_id";
    @Bind(R.id.rl_ordinary)
    RelativeLayout mRlOrdinary;
    @Bind(R.id.iv_ordinary_header_indicator)
    ImageView mIvOrdinaryHeaderIndicator;
    @Bind(R.id.tv_ordinary_member_count)
    TextView mTvOrdinaryMemberCount;
    @Bind(R.id.listView_ordinary)
    ListView mListViewOrdinary;
    @Bind(R.id.rl_personnel)
    RelativeLayout mRlPersonnel;
    @Bind(R.id.iv_personnel_header_indicator)
    ImageView mIvPersonnelHeaderIndicator;
    @Bind(R.id.tv_personnel_member_count)
    TextView mTvPersonnelMemberCount;
    @Bind(R.id.gridView_personnel)
    GridView mgridViewPersonnel;
    @Bind(R.id.tgleBtn_msg_notification)
    ToggleButton mTglBtnMsgNotification;  //消息免打扰开关

    /**
     * Created in initData, which onCreate runs before bindData uses the presenter.
     */
    private BasePresenter.GroupMemberPresenter groupMemberPresenter;
    private String mGroupId;
    /**
     * Built when the activity object is created, before onCreate, from the stored user's id; the
     * empty-string prefix turns the id into a String.
     */
    private String mMyId = "" + SharedPreferMgr.getInstance().getUserBeanInfo().getId();

    /**
     * Holds the per-user, per-group notify flag that the switch mirrors.
     */
    private GroupChatMsgNotifyDbHelper goupChatMsgNotifyDbHelper = new GroupChatMsgNotifyDbHelper(this);
    /**
     * Both sections start expanded; each click on a header row flips its flag.
     */
    private boolean showOrdinaryListView = true;
    private boolean showPersonnelListView = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        // Must come last: it needs the presenter from initData and the switch listener from
        // initView.
        bindData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_member;
    }

    @Override
    protected void initView() {
        // The back button is not a bound field, so it is found by id here.
        RxBindingUtils.clicks(findViewById(R.id.ivBtn_back), this);
        mTglBtnMsgNotification.setOnCheckedChangeListener(this);
        RxBindingUtils.clicks(mRlOrdinary, this);
        RxBindingUtils.clicks(mRlPersonnel, this);
    }

    @Override
    protected void initData() {
        groupMemberPresenter = new GroupMemberPresenterImpl(this);
    }

    private void bindData() {
        // getStringExtra gives null when the activity was started without actionStart's extra.
        mGroupId = getIntent().getStringExtra(EXTRA_GOUP_ID);
        updateGroup(); //从程序服务器端取最新的群组信息
        ProgressDialogUtil.show(this);
        // Because the listener is already attached, setChecked fires onCheckedChanged when this
        // flag differs from the switch's current state; that rewrites the same flag and calls the
        // chat server.
        boolean notify_flag = goupChatMsgNotifyDbHelper.shouldNotify(mMyId, mGroupId);
        mTglBtnMsgNotification.setChecked(notify_flag);
        groupMemberPresenter.getGroupUserById(mGroupId);
    }

    private void updateGroup() {
        // The chat-server fetch runs off the UI thread. Any exception is dropped, which leaves the
        // local copy of the group as it was.
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMGroup returnGroup = EMGroupManager.getInstance().getGroupFromServer(mGroupId);
                    EMGroupManager.getInstance().createOrUpdateLocalGroup(returnGroup);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    @Override
    public void clicks(View v) {
        switch (v.getId()) {
            case R.id.ivBtn_back:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.rl_ordinary:
                // Example: the flag starts true, so the first click makes it false, shows the
                // normal icon and hides the list; a second click restores the expanded icon and
                // the list.
                showOrdinaryListView = !showOrdinaryListView;
                if(showOrdinaryListView) {
                    mIvOrdinaryHeaderIndicator.setImageDrawable(getResources().getDrawable(R.mipmap.icon_sand_exp));
                    mListViewOrdinary.setVisibility(View.VISIBLE);
                } else {
                    mIvOrdinaryHeaderIndicator.setImageDrawable(getResources().getDrawable(R.mipmap.icon_sand_normal));
                    mListViewOrdinary.setVisibility(View.GONE);
                }

                break;
            case R.id.rl_personnel:
                showPersonnelListView = !showPersonnelListView;
                if(showPersonnelListView) {
                    mIvPersonnelHeaderIndicator.setImageDrawable(getResources().getDrawable(R.mipmap.icon_sand_exp));
                    mgridViewPersonnel.setVisibility(View.VISIBLE);

                } else {
                    mIvPersonnelHeaderIndicator.setImageDrawable(getResources().getDrawable(R.mipmap.icon_sand_normal));
                    mgridViewPersonnel.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void groupUserSuccess(BeanGroupMembers data) {
        BeanGroupMembers groupMembers = data;
        // The ternary binds looser than the concatenation. A null section shows "0", and a count
        // of 5 shows "5/5", with the same number on both sides.
        mTvOrdinaryMemberCount.setText(groupMembers.getOrdinary()==null?"0":groupMembers.getOrdinary().getCount()+"/"+groupMembers.getOrdinary().getCount());
        mTvPersonnelMemberCount.setText(groupMembers.getPersonnel()==null?"0":groupMembers.getPersonnel().getCount()+"/"+groupMembers.getPersonnel().getCount());

        mListViewOrdinary.setAdapter(new GroupChatOridinaryAdapter(this, groupMembers.getOrdinary()));
        mgridViewPersonnel.setAdapter(new GroupChatPersonnelAdapter(this, groupMembers.getPersonnel()));
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        // The switch is disabled and its listener removed, so it cannot be flipped after a failed
        // load.
        mTglBtnMsgNotification.setEnabled(false);
        mTglBtnMsgNotification.setOnCheckedChangeListener(null);
        mTvOrdinaryMemberCount.setText("0/0");
        mTvPersonnelMemberCount.setText("0/0");
        ProgressDialogUtil.dismiss();
        // errorType "0" picks the network message; any other value is reported as a server error.
        if (errorType.equals("0"))
            ShowToast("请检查网络连接");
        else
            ShowToast("服务器错误");
    }

    /**
     * Starts this screen for one group, carrying its id under EXTRA_GOUP_ID.
     */
    public static void actionStart(Context context, String group_id) {
        Intent intent = new Intent(context, GroupMemberActivity.class);
        intent.putExtra(EXTRA_GOUP_ID, group_id);
        context.startActivity(intent);
    }

    /**
     * A failed block or unblock on the chat server: the flag and the switch go back to what the
     * server still does, without the listener calling the server again, and the user is told.
     */
    private void restoreNotifyFlag(final boolean notify) {
        // Callers run on worker threads, so the flag and view updates are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                goupChatMsgNotifyDbHelper.setNofityFlag(mMyId, mGroupId, notify);
                mTglBtnMsgNotification.setOnCheckedChangeListener(null);
                mTglBtnMsgNotification.setChecked(notify);
                mTglBtnMsgNotification.setOnCheckedChangeListener(GroupMemberActivity.this);
                ShowToast("设置失败，请检查网络连接");
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The local flag is written first and synchronously; the chat-server block or unblock
        // follows on its own thread, and its failure puts the flag and the switch back.
        goupChatMsgNotifyDbHelper.setNofityFlag(mMyId, mGroupId, isChecked);
        // Checked means notify, so it unblocks the group; unchecked blocks it. Each server call
        // gets its own thread.
        if (isChecked) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        EMGroupManager.getInstance().unblockGroupMessage(mGroupId);
                    } catch (EaseMobException e) {
                        // The server still blocks the group: back to do not disturb.
                        restoreNotifyFlag(false);
                    }
                }
            }).start();
        } else {
            // Example: switching off writes false, then blockGroupMessage runs. If that throws,
            // restoreNotifyFlag(true) writes true and turns the switch back on.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        EMGroupManager.getInstance().blockGroupMessage(mGroupId);
                    } catch (EaseMobException e) {
                        // The server still delivers the group's messages: back to notify.
                        restoreNotifyFlag(true);
                    }
                }
            }).start();
        }
    }


}
