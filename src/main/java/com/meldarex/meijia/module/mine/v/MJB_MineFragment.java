package com.meldarex.meijia.module.mine.v;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.UserDataGroupAdapter;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.MsgResult;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.UserDataBean;
import com.meldarex.meijia.module.base.BaseFragment;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.chat.v.ChatListActivity;
import com.meldarex.meijia.module.login.v.NewLoginActivity;
import com.meldarex.meijia.module.mine.p.MJB_MinePresenterImp;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * "我"tab：头部为用户头像、昵称和手机号（进入个人资料），右上角设置和消息；
 * 下面是服务端下发的分组菜单（UserDataGroupAdapter）。
 */
public class MJB_MineFragment extends BaseFragment implements BaseView.FragmentMineView, View.OnClickListener {

    /**
     * The view is kept across initView calls, so it is inflated and its listeners bound only once.
     */
    private View mView;
    private SwipeRefreshLayout mRefreshLayout;
    private ImageView mIvAvatar;
    private TextView mTvNickname;
    private TextView mTvMobile;
    private ImageView mIvMessageDot;
    private ListView mListView;

    private BasePresenter.MJB_MinePresenter mPresenter;
    private UserDataGroupAdapter mAdapter;
    private ArrayList<UserDataBean> mUserItems = new ArrayList<>();
    private GlideLoaderImgUtil glideLoaderImgUtil;

    @Override
    protected View initView() {
        // On a later initView the same view is returned. isPrepared tells initData that the views
        // exist.
        if (mView == null) {
            mView = View.inflate(getActivity(), R.layout.fragment_mine, null);
            mRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.srl_mine);
            mIvAvatar = (ImageView) mView.findViewById(R.id.iv_mine_avatar);
            mTvNickname = (TextView) mView.findViewById(R.id.tv_mine_nickname);
            mTvMobile = (TextView) mView.findViewById(R.id.tv_mine_mobile);
            mIvMessageDot = (ImageView) mView.findViewById(R.id.iv_mine_message_dot);
            mListView = (ListView) mView.findViewById(R.id.lv_mine_items);
            mView.findViewById(R.id.rl_mine_userinfo).setOnClickListener(this);
            mView.findViewById(R.id.iv_mine_settings).setOnClickListener(this);
            mView.findViewById(R.id.rl_mine_message).setOnClickListener(this);
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Logged out there is no menu to ask for: the server serves it to a user.
                    if (mSharedPreferMgr.isLogin()) {
                        mPresenter.getItemList();
                    } else {
                        mRefreshLayout.setRefreshing(false);
                    }
                    // The message count is fetched whether or not the user is logged in.
                    mPresenter.getMsgRecord();
                }
            });
            glideLoaderImgUtil = new GlideLoaderImgUtil(getActivity());
            isPrepared = true;
        }
        return mView;
    }

    @Override
    protected void initData() {
        // Loads once, after the view exists and the tab is shown.
        if (isPrepared && isVisible && !isLoad) {
            isLoad = true;
            // The presenter is created only here. onResume calls it only once isLoad is set.
            mPresenter = new MJB_MinePresenterImp(this, getActivity());
            showUserInfo();
            mPresenter.getItemList();
            mPresenter.getMsgRecord();
        }
        // Each time the tab is shown: the home tab, not this one, hears of new chats meanwhile.
        if (isLoad) {
            showUnread();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the profile, settings, message or menu screens shows the current user,
        // badges and menu (its counts and order links change there).
        if (isLoad) {
            showUserInfo();
            showUnread();
            mPresenter.getMsgRecord();
            // Logged out (settings' 退出登录), the old user's menu goes: the server serves it to a user.
            if (mSharedPreferMgr.isLogin()) {
                mPresenter.getItemList();
            } else {
                // The shared list is emptied in place, and notifyDataSetChanged below then empties
                // the menu without a new adapter.
                mUserItems.clear();
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示本地保存的用户信息
     */
    private void showUserInfo() {
        UserBean userBean = mSharedPreferMgr.getUserBeanInfo();
        // When logged out, the nickname line shows 登录 as a prompt, while the mobile line shows
        // whatever is stored.
        mTvNickname.setText(mSharedPreferMgr.isLogin() ? userBean.getNickname() : "登录");
        mTvMobile.setText(userBean.getMobile());
        // The old picture is cleared first, so a user with no avatar doesn't keep the previous
        // one.
        mIvAvatar.setImageDrawable(null);
        if (userBean.getAvatar() != null) {
            glideLoaderImgUtil.displayAvatar(userBean.getAvatar().getUrl(), mIvAvatar, true);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Logged out, the profile and the messages need a login first.
        if (!mSharedPreferMgr.isLogin() && v.getId() != R.id.iv_mine_settings) {
            startActivity(new Intent(getActivity(), NewLoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.rl_mine_userinfo:
                intent.setClass(getActivity(), UserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_mine_settings:
                intent.setClass(getActivity(), SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_mine_message:
                intent.setClass(getActivity(), ChatListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 服务端返回 {"status":200,"data":[{"title","subTitle","items":[...]}]}
     */
    @Override
    public void mineContentResult(ResponseBody responseBody) {
        // Stops the spinner whatever the outcome, including a non-200 status.
        mRefreshLayout.setRefreshing(false);
        try {
            JSONObject jsonObject = JSONObject.parseObject(responseBody.string());
            if (jsonObject.getIntValue("status") == 200) {
                // A null data array leaves the menu empty.
                List<UserDataBean> groups = JSON.parseArray(jsonObject.getString("data"), UserDataBean.class);
                mUserItems.clear();
                if (groups != null) {
                    mUserItems.addAll(groups);
                }
                // Each successful load gets a new adapter over mUserItems, and the later notify
                // calls reach this adapter.
                mAdapter = new UserDataGroupAdapter(getActivity(), mUserItems);
                mListView.setAdapter(mAdapter);
            } else {
                BdToastUtil.show(jsonObject.getString("message"));
            }
        } catch (IOException e) {
            BdToastUtil.show("网络异常");
        } finally {
            // The body is closed on every path, including after the IOException.
            responseBody.close();
        }
    }

    @Override
    public void fail() {
        mRefreshLayout.setRefreshing(false);
        BdToastUtil.show("网络异常");
    }

    /**
     * sjfa为设计方案的新消息数，有则在"设计方案"上显示红点
     */
    @Override
    public void successMsgRecord(BaseBean<MsgResult> msgRecordBean) {
        if (msgRecordBean.getStatus() == 200 && msgRecordBean.getData() != null
                && msgRecordBean.getData().getSjfa() > 0) {
            // This only ever sets the flag to true. A zero count leaves it as it was, and the
            // redraw reads the new value.
            mSharedPreferMgr.setBoolean("sjfa", true);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void failMsgRecord() {
    }

    /**
     * 消息红点：登录时读 IM 的未读数（主页面只通知显示中的 tab）
     */
    private void showUnread() {
        // All three checks must pass. When logged out, or when IM is not yet logged in, the dot is
        // hidden.
        boolean unread = mSharedPreferMgr.isLogin() && NIMClient.getStatus() == StatusCode.LOGINED
                && NIMClient.getService(MsgService.class).getTotalUnreadCount() > 0;
        mIvMessageDot.setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    /**
     * 最近会话变化时由主页面调用：有未读消息时显示消息红点
     */
    public void notifyRecentContact(List<RecentContact> recentContacts) {
        // Adds up the unread counts of all conversations. For example, 2, 0 and 3 give 5, so the
        // dot shows.
        int unread = 0;
        for (RecentContact recentContact : recentContacts) {
            unread += recentContact.getUnreadCount();
        }
        // This can be called before initView has built the views. In that case there is nothing to
        // update.
        if (mIvMessageDot != null) {
            mIvMessageDot.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 红点标记变化时由主页面调用：按新的标记重画菜单上的红点
     */
    public void notifyRedDot() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailureResponseBody(String msg, String errorType) {
        mRefreshLayout.setRefreshing(false);
        BdToastUtil.show(msg);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so the back press is not consumed here.
        return false;
    }
}
