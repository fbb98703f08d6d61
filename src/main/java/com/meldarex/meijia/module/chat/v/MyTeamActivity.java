/*
 * Shows the teams the current user belongs to. initData shows the loading overlay and calls
 * getMyTeam, which asks the NIM TeamService for the team list. Every outcome stops the refresh
 * spinner and hides the overlay. A non-empty list then gets a new MyTeamAdapter; an error, or a
 * list that CheckUtil reports as empty, shows a message in flFailed instead. The activity is its
 * own refresh listener, so pull-to-refresh simply calls getMyTeam again.
 */
package com.meldarex.meijia.module.chat.v;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.chat.BaseRequestCallBack;
import com.meldarex.meijia.module.chat.adapter.MyTeamAdapter;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.FailedLayout;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.util.List;

/**
 * 通讯录
 */

public class MyTeamActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.toolbar)
    CustomHeadLayout toolbar;
    @Bind(R.id.rv_team)
    RecyclerView rvTeam;
    @Bind(R.id.pb_load)
    ProgressBar pbLoad;
    @Bind(R.id.rl_load)
    RelativeLayout rlLoad;
    @Bind(R.id.fl_failed)
    FailedLayout flFailed;
    @Bind(R.id.srl_team)
    SwipeRefreshLayout srlTeam;

    private MyTeamAdapter mTeamAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_team;
    }

    @Override
    protected void initView() {
        flFailed.initFailed(rvTeam);
        toolbar.setMidLeftTvTitle("通讯录");
        // The toolbar back image goes through goBack rather than calling finish directly.
        toolbar.setLeftImgClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        rvTeam.setLayoutManager(new LinearLayoutManager(this));
        srlTeam.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        rlLoad.setVisibility(View.VISIBLE);
        getMyTeam();
    }

    /**
     * 获取我的群
     */
    private void getMyTeam() {
        // Both failure callbacks and the success path clear the spinner and the overlay, so
        // neither stays up after any reply.
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new BaseRequestCallBack<List<Team>>() {
            @Override
            public void onMyFailed(String failedMessage) {
                srlTeam.setRefreshing(false);
                rlLoad.setVisibility(View.GONE);
                showFailed(failedMessage);
            }

            @Override
            public void onError(Throwable throwable) {
                srlTeam.setRefreshing(false);
                rlLoad.setVisibility(View.GONE);
                showFailed(throwable.getMessage());
            }

            @Override
            public void onSuccess(List<Team> teams) {
                // An empty result is shown through the failure view with the "暂无群" text ("no
                // teams") and leaves the current adapter in place.
                if (CheckUtil.isCollectionEmpty(teams)) {
                    showFailed("暂无群");
                } else {
                    hideFailed();
                    // A fresh adapter is built from each reply, so a refresh replaces the whole
                    // list.
                    mTeamAdapter = new MyTeamAdapter(teams, MyTeamActivity.this);
                    rvTeam.setAdapter(mTeamAdapter);
                }
                srlTeam.setRefreshing(false);
                rlLoad.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the failure view without its icon, with failedMessage as its text; its click listener
     * does nothing, so tapping the view does not retry.
     */
    private void showFailed(String failedMessage) {
        flFailed.showFailedMessage(0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        flFailed.hideFailedIcon();
        flFailed.setFailedMessage(failedMessage);
    }

    private void hideFailed() {
        flFailed.hideFailed();
    }

    @Override
    public void onRefresh() {
        getMyTeam();
    }
}
