/*
 * Lists every member of a chat team with pull-to-refresh. loadTeamInfo loads in two stages:
 * NIMTeamUtil fetches the team's members, their account ids are collected, and the NIM UserService
 * fetches the matching profiles, which then refill the list behind a new adapter. refresh() shows
 * the spinner and calls mListener, which makes loadHandler call loadTeamInfo one second later. Any
 * failure, including having no network, hides the list and shows an error layout in mRlCommon
 * whose click calls refresh() again. onCreate runs initData before initView, so the swipe listener
 * set in initView replaces the delayed one, while mListener still holds the delayed one.
 */
package com.meldarex.meijia.module.chat.v;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orhanobut.logger.Logger;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.chat.BaseRequestCallBack;
import com.meldarex.meijia.module.chat.adapter.GroupUserAdapter;
import com.meldarex.meijia.module.chat.util.NIMTeamUtil;
import com.meldarex.meijia.utils.NetWorkUtils;
import com.meldarex.meijia.widget.CommonRelativeLayout;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部群成员列表
 */
public class AllGroupUserActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.topLayout)
    CustomHeadLayout mTopLayout;
    @Bind(R.id.recycler_all_group_user)
    RecyclerView mRecyclerAllGroupUser;
    @Bind(R.id.srl_all_group_user)
    SwipeRefreshLayout mSrlAllGroupUser;
    @Bind(R.id.rl_common)
    CommonRelativeLayout mRlCommon;

    /**
     * Intent extra key the caller uses to pass the team id.
     */
    public static final String TEAM_ID = "teamId";

    private String teamId;
    /**
     * Kept for the activity's whole life; each successful load clears it and refills it.
     */
    private List<NimUserInfo> userInfos=new ArrayList<>();
    private GroupUserAdapter adapter;
    /**
     * Holds the delayed-load listener so that refresh() can still call it after initView installs
     * a different listener on the layout.
     */
    private SwipeRefreshLayout.OnRefreshListener mListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_group_user;
    }

    @Override
    protected void initView() {
        ///// 加载视图占停留层

        mRlCommon.hideLayout();

        // Clicks on the header's left image go to onClick below, which goes back when the view id
        // is leftLayout.
        mTopLayout.setLeftImgClick(this);
        mRecyclerAllGroupUser.setLayoutManager(new LinearLayoutManager(this));

        mTopLayout.setOnClickListener(true,false,false,false,false);
        mTopLayout.setCustomClickListener(new CustomHeadLayout.CustomClickListener() {
            @Override
            public void clickCustomHead(int CODE_CLICK) {
                goBack();
            }
        });


        // SwipeRefreshLayout keeps only one listener, so this replaces the one set in initData; a
        // manual swipe therefore loads at once, without the one-second delay.
        mSrlAllGroupUser.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTeamInfo();
            }
        });
    }

    @Override
    protected void initData() {
        teamId=getIntent().getStringExtra(TEAM_ID);


        // The title count comes from preferences keyed by team id, the value AddMemberActivity
        // writes, not from the size of the loaded list.
        int memberCount = mSharedPreferMgr.getInt(teamId);

        mTopLayout.setMidLeftTvTitle("全部群成员("+memberCount+")",false);

        // The listener is installed and stored in mListener in one expression.
        mSrlAllGroupUser.setOnRefreshListener(mListener=new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHandler.sendEmptyMessageDelayed(0,1000);
            }
        });
        // Starts the first load; the posted work runs after onCreate returns, and by then initView
        // has run as well.
        refresh();

    }

    private void refresh(){

        mRlCommon.hideLayout();
        // Posted to the view's queue so that it runs on the UI thread after onCreate finishes.
        mSrlAllGroupUser.post(new Runnable() {
            @Override
            public void run() {
                mSrlAllGroupUser.setRefreshing(true);
                // Calls the stored listener directly, not the one now on the layout, so this path
                // always goes through the one-second loadHandler delay.
                mListener.onRefresh();
            }
        });
    }


    /**
     * Built with the default constructor, so it handles messages on the thread that created the
     * activity; it ignores what the message holds, and every message triggers one load.
     */
    private Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadTeamInfo();
        }
    };

    private void loadTeamInfo(){

        //// 无网络的情况
        if (!NetWorkUtils.hasNet(this)){
            /// 显示无网络界面
            mSrlAllGroupUser.setRefreshing(false);
            mRecyclerAllGroupUser.setVisibility(View.GONE);

            mRlCommon.setErrorLayout("无网络，请重试!", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh();
                }
            });

        }else {

            // The list and overlay are reset first, so a successful retry after an error shows the
            // list again.
            mRecyclerAllGroupUser.setVisibility(View.VISIBLE);
            mRlCommon.hideLayout();

            final NIMTeamUtil nimTeamUtil=NIMTeamUtil.init();

            nimTeamUtil.getTeamMemberInfo(teamId,new BaseRequestCallBack<List<TeamMember>>() {

                @Override
                public void onMyFailed(String failedMsg) {

                    mRecyclerAllGroupUser.setVisibility(View.GONE);

                    mRlCommon.setErrorLayout(failedMsg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refresh();
                        }
                    });

                }

                @Override
                public void onError(Throwable throwable) {
                    Logger.e(throwable.getMessage());

                    mRecyclerAllGroupUser.setVisibility(View.GONE);

                    mRlCommon.setErrorLayout(throwable.getMessage(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refresh();
                        }
                    });
                }

                @Override
                public void onSuccess(List<TeamMember> data) {
                    // Account ids keep the order of the member list; an empty team gives an empty
                    // list to the profile fetch.
                    final List<String> constacts=new ArrayList<String>();

                    for (int i = 0; i < data.size(); i++) {
                        constacts.add(data.get(i).getAccount());
                    }

                    // Second request: fetches the profiles for all the collected accounts, and its
                    // callback decides what is shown.
                    NIMClient.getService(UserService.class).fetchUserInfo(constacts).setCallback(new BaseRequestCallBack<List<NimUserInfo>>() {

                        @Override
                        public void onMyFailed(String failedMsg) {
                            mSrlAllGroupUser.setRefreshing(false);

                            mRecyclerAllGroupUser.setVisibility(View.GONE);

                            mRlCommon.setErrorLayout(failedMsg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refresh();
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mSrlAllGroupUser.setRefreshing(false);

                            mRecyclerAllGroupUser.setVisibility(View.GONE);

                            // This error shows a fixed text rather than the throwable's message.
                            mRlCommon.setErrorLayout("请求失败!", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refresh();
                                }
                            });
                        }

                        @Override
                        public void onSuccess(List<NimUserInfo> data) {
                            // The same list object is refilled in place, and each successful load
                            // builds a new adapter on it.
                            userInfos.clear();
                            userInfos.addAll(data);
                            adapter=new GroupUserAdapter(userInfos,AllGroupUserActivity.this);
                            mRecyclerAllGroupUser.setAdapter(adapter);

                            // The spinner stops only after the new adapter is attached.
                            mSrlAllGroupUser.setRefreshing(false);

                        }
                    });

                }

            });
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData reads teamId and sets mListener before initView runs.
        initData();
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Left header area closes the screen the same way the custom head callback does.
            case R.id.leftLayout:
                goBack();
                break;
        }
    }
}
