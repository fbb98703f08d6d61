/*
 * Shows the members already invited to a team. The team id comes from the launching Intent and is
 * sent with the logged-in account to the group-info presenter, which reports back through
 * onGetGroupInfo or onFailureResponseBody. A non-empty member list becomes rows in the recycler
 * view. An empty result or a failure hides the content and shows an empty or error layout, and
 * clicking it repeats the same request.
 */
package com.meldarex.meijia.module.chat.v;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.meldarex.meijia.R;
import com.meldarex.meijia.http.ErrorTypeControl;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.chat.adapter.AddMemberHistoryAdapter;
import com.meldarex.meijia.module.chat.bean.AddMemberHistoryBean;
import com.meldarex.meijia.module.chat.contract.NIMGetGroupInfoContract;
import com.meldarex.meijia.module.chat.p.NIMGetGroupInfoPresenterImpl;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.CheckUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.CommonRelativeLayout;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 已邀请好友页
 */
public class AddHistoryActivity extends BaseActivity implements NIMGetGroupInfoContract.NIMViewGroupInfoView {

    @Bind(R.id.toolbar)
    CustomHeadLayout mToolbar;
    @Bind(R.id.txt_tip)
    TextView mTxtTip;
    @Bind(R.id.recycler_add_friend_history)
    RecyclerView mRecyclerAddFriendHistory;
    @Bind(R.id.activity_add_history)
    LinearLayout mActivityAddHistory;
    @Bind(R.id.ll_common)
    CommonRelativeLayout llCommon;
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;

    private String teamId;
    private NIMGetGroupInfoContract.NIMGetGroupInfoPresenter presenter;
    private List<AddMemberHistoryBean> addMemberHistoryBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it creates the row list and layout manager that the
        // request's callback relies on.
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_history;
    }

    @Override
    protected void initView() {
        mToolbar.setMidLeftTvTitle("已邀请好友", false);
        mToolbar.setOnClickListener(true, false, false, false, false);
        mToolbar.setCustomClickListener(new CustomHeadLayout.CustomClickListener() {
            @Override
            public void clickCustomHead(int CODE_CLICK) {
                // CODE_CLICK is not checked, so every header click closes the page whichever
                // element reported it; the slide-left animation is applied right after finish.
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });

        addMemberHistoryBeanList = new ArrayList<>();
        mRecyclerAddFriendHistory.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        teamId = getIntent().getStringExtra("teamId");
        presenter = new NIMGetGroupInfoPresenterImpl(this);
        getGroupInfo();
    }

    private void getGroupInfo() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("tid", teamId);
        // The request sends tid as the team id from the Intent and accid as the current login
        // account.
        requestParams.put("accid", mSharedPreferMgr.getLoginInfo().getAccount());
        presenter.getGroupInfo(requestParams);
        ProgressDialogUtil.show(this);
    }

    @Override
    public void onGetGroupInfo(List<String> members) {
        ProgressDialogUtil.dismiss();
        // When CheckUtil reports no members, the content is hidden, and clicking the empty layout
        // sends the same request again.
        if (CheckUtil.isCollectionEmpty(members)) {
            Logger.e("空数据");
            mLlContent.setVisibility(View.GONE);
            llCommon.setEmptyLayout("暂无数据", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getGroupInfo();
                }
            });
        } else {
            mLlContent.setVisibility(View.VISIBLE);
            llCommon.hideLayout();
            // Each member string becomes one row with the fixed type label "业主" and the string as
            // its name; rows are appended to the list built in initView, and a new adapter is then
            // set over it.
            for (int i = 0; i < members.size(); i++) {
                AddMemberHistoryBean addMemberHistoryBean = new AddMemberHistoryBean();
                addMemberHistoryBean.setType("业主");
                addMemberHistoryBean.setName(members.get(i));
                addMemberHistoryBeanList.add(addMemberHistoryBean);
            }

            AddMemberHistoryAdapter addMemberHistoryAdapter = new AddMemberHistoryAdapter(addMemberHistoryBeanList);
            mRecyclerAddFriendHistory.setAdapter(addMemberHistoryAdapter);

        }
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        ProgressDialogUtil.dismiss();
        mLlContent.setVisibility(View.GONE);
        // ErrorTypeControl picks the branch from errorType: empty data gets a retryable empty
        // layout, a token timeout only shows a toast with the outer message, and onError shows
        // both a toast and a retryable error layout.
        ErrorTypeControl.controlError(errorType, message, new ErrorTypeControl.ErrorTypeCallBack() {
            @Override
            public void onDataEmpty(String errorMsg) {
                llCommon.setEmptyLayout("暂未数据", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getGroupInfo();
                    }
                });

            }

            @Override
            public void onUserTokenOverTime() {
                BdToastUtil.show(message);
            }

            @Override
            public void onError(String message) {
                BdToastUtil.show(message);
                llCommon.setErrorLayout(message, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getGroupInfo();
                    }
                });
            }
        });
    }
}
