/*
 * Shows the supervisor's acceptance notice for one stage and the stage's standards, and lets the
 * owner confirm completion. start passes an NBeanOrder and an NBeanLogInfo as serialized extras.
 * onCreate reads them before building the header, which uses both, and then loads the standards.
 * StageStandardListResponseHandler refills the standards list that the adapter displays, and
 * pull-to-refresh or the retry button loads it again. The check button posts to
 * /api/sup-order/segment-complete and, on status 200, broadcasts the refresh action and closes the
 * page.
 */
package com.meldarex.meijia.activity.decarationlive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loading.helper.ListLoadHelper;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.StageStandardAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.newbean.NBeanLogInfo;
import com.meldarex.meijia.newbean.NBeanNationalInfo;
import com.meldarex.meijia.newbean.NBeanOrder;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;

/**装修直播：阶段评价*/
public class DecorateLiveStageEvalutionActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener, XListView.OnXListViewListener{

	XListView listView;
	StageStandardAdapter adapter;
	/**
	 * Given to StageStandardAdapter; the list handler clears and refills this same list and then
	 * calls notifyDataSetChanged.
	 */
	ArrayList<NBeanNationalInfo> standards = new ArrayList<NBeanNationalInfo>();
	/**
	 * Switches the list area among the loading, content, empty and error states, and calls
	 * loadStandards from its retry button.
	 */
	ListLoadHelper loadHelper;
	
	private TextView supervisorName;
	private CircleImageView avatarView;
	private TextView contentText;
	
	NBeanOrder order;
	NBeanLogInfo segmentInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_decoration_stage_evalution);
		// Must run before initViews, which reads order and segmentInfo to fill the header.
		readIntentExtras();
		initViews();
		loadStandards();
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		order = (NBeanOrder)intent.getSerializableExtra("orderInfo");
		segmentInfo = (NBeanLogInfo)intent.getSerializableExtra("segmentInfo");
	}

	private void initViews(){
		
		CustomHeadLayout top = (CustomHeadLayout)findViewById(R.id.topLayout);
		top.setTitle("阶段验收", false);
		top.setButtonsVisible(true, false, false, false, false);
		top.setHeadLayoutListener(this);
		findViewById(R.id.check_btn).setOnClickListener(this);
		
		// Inflated with no parent and added as list header and footer, so they scroll with the
		// standards.
		View headerView = getLayoutInflater().inflate(R.layout.decorate_stage_evalution_head, null);
		View footerView = getLayoutInflater().inflate(R.layout.decaration_live_footer_view, null);
		supervisorName = (TextView)headerView.findViewById(R.id.tv_surpervior_name);
		avatarView = (CircleImageView)headerView.findViewById(R.id.img_user_avater);
		contentText = (TextView)headerView.findViewById(R.id.tv_content);
		
		// order.teamer_supervisor and its avatar must be non-null, or building the header throws.
		supervisorName.setText(order.teamer_supervisor.nickname);
		ImageLoaderMgr.getInstance().displayImage(order.teamer_supervisor.avatar.url, avatarView, false);
		contentText.setText("我已验收"+segmentInfo.segments.name+"，请业主确认！");
		
		listView = (XListView)findViewById(R.id.xListView);
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		loadHelper = new ListLoadHelper(this, listView);
		loadHelper.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadStandards();
			}
		});
		// Only pull-to-refresh is enabled, which is why onLoadMore does nothing.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		adapter = new StageStandardAdapter(mActivity, standards);
		listView.setAdapter(adapter);
	}
	
	/**获取阶段标准列表*/
	final void loadStandards(){
		// Each call shows the loading state again, including calls from pull-to-refresh and retry.
		loadHelper.showLoading();
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		params.put("order_id", order.id);
		// order_id and segment_id select which stage's standards the server returns.
		params.put("segment_id", segmentInfo.segment_id);
		ApiClient.httpClient.get(ApiConfig.BASE_URL+"/api/order/my_stage_standard_list", params, new StageStandardListResponseHandler(this));
	}
	
	@Override
	public void onResume() {
		MobclickAgent.onEvent(mActivity, "decorateLiveStageEvalutionBrowse");
		super.onResume();
	}
	
	@Override
	public void onHeadItemClick(int position) {
		switch (position) {
		case 0:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		loadStandards();
	}		
	
	/**
	 * Left empty because pull-to-load-more is disabled in initViews.
	 */
	@Override
	public void onLoadMore() {
		
	}
	
	public static void start(Activity activity, NBeanOrder order, NBeanLogInfo info){
		Intent intent = new Intent(activity, DecorateLiveStageEvalutionActivity.class);
		intent.putExtra("orderInfo", order);
		intent.putExtra("segmentInfo", info);
		activity.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_btn: //阶段验收完成
			submitComplete();
			break;

		default:
			break;
		}
	}
	
	private void submitComplete(){
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		params.put("order_id", order.id);
		params.put("segment_id", segmentInfo.segment_id);
		ApiClient.httpClient.post(ApiConfig.BASE_URL+"/api/sup-order/segment-complete", params, new SegmentCompleteResponseHandler(this));
		// ProgressDialogUtil.dismiss runs right after post returns, before the response arrives;
		// SegmentCompleteResponseHandler handles no dialog itself.
		ProgressDialogUtil.dismiss();
	}


	/**
	 * 阶段标准(data[].segments.stage[].stage_standard)：按顺序铺成一个列表
	 */
	static class StageStandardListResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
		private final DecorateLiveStageEvalutionActivity activity;

		StageStandardListResponseHandler(DecorateLiveStageEvalutionActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			// Stopped on both success and failure so the pull-to-refresh header always resets.
			activity.listView.stopRefresh();
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			// A non-200 status shows the server message in the error state and leaves the current
			// list untouched.
			if (json.getIntValue("status") != 200) {
				activity.loadHelper.showError(json.getString("message"));
				return;
			}
			// The data field is parsed as an array; infos is checked for null before use.
			java.util.List<com.meldarex.meijia.newbean.NBeanStageStandardInfo> infos = com.alibaba.fastjson.JSON.parseArray(
					json.getString("data"), com.meldarex.meijia.newbean.NBeanStageStandardInfo.class);
			// Cleared before refilling, so a refresh replaces the list rather than appending to
			// it.
			activity.standards.clear();
			if (infos != null) {
				for (com.meldarex.meijia.newbean.NBeanStageStandardInfo info : infos) {
					// Entries without segments or without a stage list add nothing.
					if (info.segments == null || info.segments.stage == null) {
						continue;
					}
					for (com.meldarex.meijia.newbean.NBeanStageInfo stage : info.segments.stage) {
						if (stage.stage_standard != null) {
							// Standards are appended in response order: two stages holding 3 and 2
							// standards give 5 rows, the first stage's 3 first.
							activity.standards.addAll(stage.stage_standard);
						}
					}
				}
			}
			activity.adapter.notifyDataSetChanged();
			// An empty list shows the empty state. This includes a null data array and stages that
			// have no standards.
			if (activity.standards.size() == 0) {
				activity.loadHelper.showEmpty();
			} else {
				activity.loadHelper.showContent();
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			activity.listView.stopRefresh();
			// On network failure the previous list stays, covered by the error state whose retry
			// reloads.
			activity.loadHelper.showError();
		}
	}

	/**
	 * 阶段验收完成：通知装修直播页刷新并关闭本页
	 */
	static class SegmentCompleteResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
		private final DecorateLiveStageEvalutionActivity activity;

		SegmentCompleteResponseHandler(DecorateLiveStageEvalutionActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
			// On 200 it sends DECORATE_REFRESH_ACTION so receivers of that action can reload, then
			// closes this page.
			if (json.getIntValue("status") == 200) {
				com.meldarex.meijia.utils.BdToastUtil.show("验收成功");
				activity.sendBroadcast(new Intent(UserDecorateAliveActivity.DECORATE_REFRESH_ACTION));
				activity.finish();
			} else {
				com.meldarex.meijia.utils.BdToastUtil.show(json.getString("message"));
			}
		}

		@Override
		public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
			// Failures only show a toast; the page stays open and the check button can be tapped
			// again.
			com.meldarex.meijia.utils.BdToastUtil.show("网络异常，请稍后再试");
		}
	}
}
