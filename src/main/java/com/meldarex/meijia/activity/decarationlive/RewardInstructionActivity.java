/*
 * Shows the reward help entries from the reward help endpoint in a pull-to-refresh list, with a
 * footer holding two answer buttons. onCreate builds the views and then calls loadData. loadData
 * shows the loading state and sends a GET, and the response handler replaces the contents of the
 * instructions list that backs the adapter. Pull-to-refresh and the retry button both call
 * loadData again. Tapping either footer button logs an analytics event, marks that button chosen
 * and disables both, so only one answer can be given on each screen instance.
 */
package com.meldarex.meijia.activity.decarationlive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.loading.helper.ListLoadHelper;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.adapter.RewardInstructionAdapter;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.module.Bean.NBeanRewardInstruction;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏相关说明
 */
public class RewardInstructionActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener, XListView.OnXListViewListener {

	/**
	 * Switches the list area between loading, error and content states. It is created in
	 * initViews, before loadData first calls showLoading on it.
	 */
	ListLoadHelper pageHelper;
	XListView listView;
	RewardInstructionAdapter adapter;
	/**
	 * Passed to the adapter at construction. The response handler clears and refills this same
	 * instance and then notifies the adapter.
	 */
	List<NBeanRewardInstruction> instructions = new ArrayList<NBeanRewardInstruction>();
	/**
	 * Kept as fields so that each button's click can also change the other button.
	 */
	private ImageButton resolvedButton;
	private ImageButton unresolvedButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward_instruction);
		// initViews must run first, because it creates pageHelper and adapter, which loadData and
		// the response handler use.
		initViews();
		loadData();
	}
	  @Override
		public void onResume() {
			super.onResume();
			// Logged on every resume, not only on first creation.
			MobclickAgent.onEvent(mActivity, "browseRewardInstruction");
		}

	private void initViews() {
		CustomHeadLayout header = (CustomHeadLayout) findViewById(R.id.topLayout);
		header.setTitle("打赏", false);
		header.setButtonVisibility(true, false, false, false, false);
		header.setHeadLayoutListener(this);
		
		listView = (XListView) findViewById(R.id.xListView);
		// The footer is inflated with no parent and added to the list, so it scrolls after the
		// last instruction.
		View footerView = LayoutInflater.from(RewardInstructionActivity.this).inflate(R.layout.footerview_reward_instruction, null);
		resolvedButton = (ImageButton) footerView.findViewById(R.id.img_btn_resolved);
		unresolvedButton = (ImageButton) footerView.findViewById(R.id.img_btn_unresolved);
		resolvedButton.setOnClickListener(this);
		unresolvedButton.setOnClickListener(this);
		// Added before setAdapter below, because on older platform versions a ListView accepts
		// footers only before it has an adapter.
		listView.addFooterView(footerView);
		
		pageHelper = new ListLoadHelper(this, listView);
		pageHelper.setOnRetryClickListener(new RewardInstructionRetryListener(this));
		// Only pull-down refresh is on. Each load replaces the whole list, so there are no further
		// pages for onLoadMore to fetch.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		adapter = new RewardInstructionAdapter(mActivity, instructions);
		listView.setAdapter(adapter);
	}

	/**
	 * Package-visible so the retry listener can call it. Sends the shared base parameters; the
	 * result comes back in RewardInstructionResponseHandler.
	 */
	final void loadData() {
		pageHelper.showLoading();
		RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
		String url = ApiConfig.API_BASE_URL + "/api/reward/help";
		ApiClient.httpClient.get(url, params, new RewardInstructionResponseHandler(this));
	}

	@Override
	public void onHeadLeftClick(int type) {
		// Type 0 is the left head button, the only button made visible in initViews; other types
		// are ignored.
		switch (type) {
		case 0:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	@Override
	public void onLoadMore() {

	}

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, RewardInstructionActivity.class);
		activity.startActivity(intent);

	}

	@Override
	public void onClick(View v) {
		// Either answer makes both buttons unclickable, so at most one answer event is logged per
		// screen instance. The chosen button gets its selected image, and the other is dimmed to
		// alpha 128 of 255.
		switch (v.getId()) {
		case R.id.img_btn_resolved:
			MobclickAgent.onEvent(mActivity, "rewardInstructionResolved");
			resolvedButton.setImageResource(R.drawable.btn_wt_01);
			resolvedButton.setClickable(false);
			unresolvedButton.setImageAlpha(128);
			unresolvedButton.setClickable(false);
			break;

		case R.id.img_btn_unresolved:
			MobclickAgent.onEvent(mActivity, "rewardInstructionUnresolved");
			unresolvedButton.setImageResource(R.drawable.btn_wt_04);
			unresolvedButton.setClickable(false);
			resolvedButton.setImageAlpha(128);
			resolvedButton.setClickable(false);
			break;
		default:
			break;
		}
	}


	/**
	 * 加载失败后点重试
	 */
	static class RewardInstructionRetryListener implements View.OnClickListener {
		private final RewardInstructionActivity activity;

		RewardInstructionRetryListener(RewardInstructionActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadData();
		}
	}

	/**
	 * 打赏说明(data)：替换列表
	 */
	static class RewardInstructionResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
		private final RewardInstructionActivity activity;

		RewardInstructionResponseHandler(RewardInstructionActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			// Stops the refresh indicator before the status check, so it also stops on error
			// responses.
			activity.listView.stopRefresh();
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			// A non-200 status in the body shows the server message as an error and leaves the
			// current list unchanged.
			if (json.getIntValue("status") != 200) {
				activity.pageHelper.showError(json.getString("message"));
				return;
			}
			List<NBeanRewardInstruction> list = com.alibaba.fastjson.JSON.parseArray(json.getString("data"), NBeanRewardInstruction.class);
			// The list is replaced in place. A null parsed array leaves it empty, and the content
			// state is still shown.
			activity.instructions.clear();
			if (list != null) {
				activity.instructions.addAll(list);
			}
			activity.adapter.notifyDataSetChanged();
			activity.pageHelper.showContent();
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			// On a network failure the generic error state is shown, and its retry button calls
			// loadData.
			activity.listView.stopRefresh();
			activity.pageHelper.showError();
		}
	}
}
