/*
 * Shows a reward breakdown: a list of team members under a header with the current user's
 * nickname, avatar and the total amount. Callers open it through actionStart, which puts the list
 * and amount into the Intent and also into static fields. onCreate runs initData before initView,
 * so the header and adapter use the values read from the Intent. Back and instruction clicks go
 * through RxBindingUtils into clicks.
 */
package com.meldarex.meijia.module.mine.v;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.RewardDetailsAdapter;
import com.meldarex.meijia.module.Bean.NBeanTeamer;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RewardDetailsActivity extends BaseActivity implements RxBindingUtils.RxBindingView {

    /**
     * Static, so one list is shared by every instance; actionStart and initData both overwrite it.
     */
    private static List<NBeanTeamer> mList = new ArrayList<>();

    @Bind(R.id.xListView)
    ListView mListView;

    private static String totalMoney;

    private RewardDetailsAdapter mAdapter;

    private GlideLoaderImgUtil glideLoaderImgUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initView, which reads mList, totalMoney and glideLoaderImgUtil set here.
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_details;
    }

    @Override
    protected void initView() {
        RxBindingUtils.clicks(findViewById(R.id.leftLayout), this);
        RxBindingUtils.clicks(findViewById(R.id.rl_instruction), this);

        View headerView = LayoutInflater.from(this).inflate(R.layout.headerview_reward_details, null);
        TextView tv_user_name = (TextView) headerView.findViewById(R.id.tv_user_name);
        CircleImageView img_user_avater = (CircleImageView) headerView.findViewById(R.id.img_user_avater);
        TextView tv_total_money = (TextView) headerView.findViewById(R.id.tv_total_money);
        tv_total_money.setText("一个红包，共" + totalMoney + "元");
        tv_user_name.setText(mSharedPreferMgr.getUserBeanInfo().getNickname());
        // A null avatar passes an empty URL rather than dereferencing null.
        glideLoaderImgUtil.displayAvatar(mSharedPreferMgr.getUserBeanInfo().getAvatar() == null ? "" :
                mSharedPreferMgr.getUserBeanInfo().getAvatar().getUrl(), img_user_avater, false);
        // The header is attached before setAdapter and becomes list position 0, so adapter rows
        // start at position 1.
        mListView.addHeaderView(headerView);

        mAdapter = new RewardDetailsAdapter(this, mList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        glideLoaderImgUtil = new GlideLoaderImgUtil(this);
        // Unchecked cast of the list that actionStart stored as a Serializable extra.
        mList = (List<NBeanTeamer>) getIntent().getSerializableExtra("list");
        totalMoney = getIntent().getStringExtra("money");
    }

    @Override
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.leftLayout:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.rl_instruction:
                RewardInstructionActivity.actionStart(this);
                break;
        }
    }

    public static void actionStart(Activity activity, List<NBeanTeamer> list, String money) {
        Intent intent = new Intent(activity, RewardDetailsActivity.class);
        // The list must really implement Serializable, such as an ArrayList, or this cast throws
        // ClassCastException.
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("money", money);
        activity.startActivity(intent);
        // Set after startActivity, but initData later reassigns both fields from the Intent
        // extras.
        RewardDetailsActivity.mList = list;
        RewardDetailsActivity.totalMoney = money;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this,"browseRewardDetails");
    }
}
