/*
 * Shows how a red packet was split among team members. A header row shows the current user's
 * nickname, avatar and the total amount. Below it, a list is built by RewardAdapter from
 * NBeanTeamer entries. start() passes the list and amount both as intent extras and through static
 * fields, and onCreate then reassigns the static fields from the extras. Tapping the instruction
 * row opens RewardInstructionActivity.
 */
package com.meldarex.meijia.activity.decarationlive;

import com.meldarex.meijia.module.Bean.NBeanTeamer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.RewardAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RewardDetailsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so it is shared by every instance; start() and onCreate both assign it.
	 */
	private static List<NBeanTeamer> teamers = new ArrayList<NBeanTeamer>();
	private static String totalMoney; //总金额
	private ListView listView;

	private RewardAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward_details);
		// Unchecked cast of the extra that start() stored as a Serializable list.
		teamers = (List<NBeanTeamer>) getIntent().getSerializableExtra("list");
		totalMoney = getIntent().getStringExtra("money");

		initViews();
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(mActivity, "browseRewardDetails");
	}

	private void initViews() {

		findViewById(R.id.leftLayout).setOnClickListener(this);
		findViewById(R.id.rl_instruction).setOnClickListener(this);

		listView = (ListView) findViewById(R.id.xListView);
		View header = LayoutInflater.from(this).inflate(R.layout.headerview_reward_details, null);

		TextView tv_user_name = (TextView)header. findViewById(R.id.tv_user_name);
		CircleImageView img_user_avater = (CircleImageView) header.findViewById(R.id.img_user_avater);
		TextView tv_total_money = (TextView)header.findViewById(R.id.tv_total_money);
		
		// With money "8.8" the header reads "一个红包，共8.8元".
		tv_total_money.setText("一个红包，共"+totalMoney+"元");
		tv_user_name.setText(mSp.getUserInfo().getNickname());
		ImageLoaderMgr.getInstance().displayImage(mSp.getUserInfo().getAvatar() == null ? "" : mSp.getUserInfo().getAvatar().getUrl(), img_user_avater,false); // 加载头像
		// The header is added before setAdapter, so it appears above the teamer rows.
		listView.addHeaderView(header);
		adapter = new RewardAdapter(mActivity, teamers);
		listView.setAdapter(adapter);
	
	}

	/**
	 * The list passed in must itself implement Serializable, since it is cast to Serializable when
	 * put into the intent.
	 */
	public static void start(Activity activity,List<NBeanTeamer> mTeamers, String m){
		Intent intent = new Intent(activity, RewardDetailsActivity.class);
		intent.putExtra("list", (Serializable) mTeamers);
		intent.putExtra("money", m);
		activity.startActivity(intent);

		// Runs after startActivity returns, before the new activity is created, whose onCreate
		// then overwrites these fields from the extras.
		teamers = mTeamers;
		totalMoney = m;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftLayout:
			finish();
			break;
		case R.id.rl_instruction:
			RewardInstructionActivity.start(mActivity);
			break;

		default:
			break;
		}
	}

}
