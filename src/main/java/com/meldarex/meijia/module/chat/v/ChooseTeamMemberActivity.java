/*
 * Lets the user pick one team member to @-mention and hands that choice back to the activity that
 * started this screen. initData reads the team id from the "teamId" extra and calls loadTeamInfo.
 * That method makes two chained requests: NIMTeamUtil fetches the team's members, then the NIM
 * UserService fetches user info for their accounts. A successful load fills userInfos and installs
 * a new adapter. Tapping a row returns the member's name and account as a RESULT_OK result and
 * closes the screen. Pull-to-refresh runs the same two-step load again.
 */
package com.meldarex.meijia.module.chat.v;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orhanobut.logger.Logger;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.chat.BaseRequestCallBack;
import com.meldarex.meijia.module.chat.adapter.ChooseTeamMemberAdapter;
import com.meldarex.meijia.module.chat.util.NIMTeamUtil;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.NetWorkUtils;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Describe: 选择群成员
 */
public class ChooseTeamMemberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys of the result intent; the caller reads the chosen member's display name and
     * account from these.
     */
    public static final String CHOOSE_MEMBER_NAME = "choose_member_name";
    public static final String CHOOSE_MEMBER_ID = "choose_member_id";

    @Bind(R.id.topLayout)//toolbar
            CustomHeadLayout topLayout;
    @Bind(R.id.recycler_choose_team_member)
    RecyclerView recyclerChooseTeamMember;
    @Bind(R.id.srl_choose_team_member)
    SwipeRefreshLayout srlChooseTeamMember;

    private ChooseTeamMemberAdapter adapter;

    /**
     * Set once in initData from the "teamId" extra and reused by every refresh.
     */
    private String teamId;//群Id
    /**
     * The list the adapter displays. Item click positions index straight into it, so it must keep
     * the same order as the rows on screen.
     */
    private List<NimUserInfo> userInfos = new ArrayList<>();
    private List<NimUserInfo> mQueryUserInfoList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because initView calls methods on topLayout, the list and the
        // refresh layout.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_team_member;
    }

    @Override
    protected void initView() {
        topLayout.setLeftImgClick(this);
        recyclerChooseTeamMember.setLayoutManager(new LinearLayoutManager(this));
        topLayout.setOnClickListener(true, false, false,false, false);
        // Any click on the custom head closes the screen whatever code it reports, so no result is
        // set and the caller gets RESULT_CANCELED.
        topLayout.setCustomClickListener(new CustomHeadLayout.CustomClickListener() {
            @Override
            public void clickCustomHead(int CODE_CLICK) {
                finish();
            }
        });
        srlChooseTeamMember.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTeamInfo();
            }
        });
    }

    @Override
    protected void initData() {
        teamId = getIntent().getStringExtra("teamId");
        topLayout.setMidLeftTvTitle("请选择需要@的人");
        loadTeamInfo();
    }

    /**
     * 获取群成员信息
     */
    private void loadTeamInfo() {
        // With no network only a toast is shown and no request is sent.
        if (!NetWorkUtils.hasNet(this)) {
            BdToastUtil.show("无网络");
        } else {
            NIMTeamUtil.init().getTeamMemberInfo(teamId, new BaseRequestCallBack<List<TeamMember>>() {
                @Override
                public void onMyFailed(String failedMessage) {
                    BdToastUtil.show(failedMessage);
                }

                @Override
                public void onError(Throwable throwable) {
                    Logger.e(throwable.getMessage());
                }

                @Override
                public void onSuccess(List<TeamMember> teamMembers) {
                    List<String> constacts = new ArrayList<>();
                    // Keeps member order, so a team of 3 members becomes a list of 3 accounts in
                    // the same order.
                    for (int i = 0; i < teamMembers.size(); i++) {
                        constacts.add(teamMembers.get(i).getAccount());
                    }
                    NIMClient.getService(UserService.class).fetchUserInfo(constacts).setCallback(new BaseRequestCallBack<List<NimUserInfo>>() {
                        @Override
                        public void onMyFailed(String failedMessage) {
                            srlChooseTeamMember.setRefreshing(false);
                            BdToastUtil.show(failedMessage);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            srlChooseTeamMember.setRefreshing(false);
                        }

                        @Override
                        public void onSuccess(List<NimUserInfo> nimUserInfos) {
                            // Clearing before adding makes a refresh replace the rows instead of
                            // appending a second copy of the team.
                            userInfos.clear();
                            userInfos.addAll(nimUserInfos);
                            // A new adapter is built on each load and the click listener is
                            // attached to it, so the listener always belongs to the adapter
                            // currently on screen.
                            adapter = new ChooseTeamMemberAdapter(userInfos, ChooseTeamMemberActivity.this);
                            recyclerChooseTeamMember.setAdapter(adapter);
                            srlChooseTeamMember.setRefreshing(false);
                            adapter.setOnItemClickListener(new ChooseTeamMemberAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    // Reads from userInfos, the same list the adapter was given,
                                    // so the position maps to the row that was tapped.
                                    NimUserInfo userInfo = userInfos.get(position);
                                    Intent intent = new Intent();
                                    intent.putExtra(CHOOSE_MEMBER_NAME, userInfo.getName());
                                    intent.putExtra(CHOOSE_MEMBER_ID, userInfo.getAccount());
                                    // The result has to be set before finish so that it reaches
                                    // the calling activity.
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Adds each member whose name contains key to mQueryUserInfoList, in userInfos order. For
     * example, key "李" matches the name "小李子".
     */
    private void query(String key){
        for (int i = 0;i<userInfos.size();i++){
            if (contains(key,userInfos.get(i).getName())){
                mQueryUserInfoList.add(userInfos.get(i));
            }
        }
    }
    private boolean contains(String key,String name) {
        // Pattern.quote treats key as plain text, so "." or "*" in the key match only themselves
        // and are not read as regex syntax.
        String pattern = ".*" + Pattern.quote(key) + ".*"; // 直接把需要查询的字符串之前和之后加上.* 就可以得到一个正则表达式
        return name.matches(pattern);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The activity registered itself through setLeftImgClick, so the back view's click
            // arrives here and closes the screen without a result.
            case R.id.leftLayout:                   //顶部左边的返回键
                finish();
                break;

        }
    }
}
